/*
 * Looks up the toolbar and order list views for OrderDetail and stores them in its fields; the
 * one-argument constructor searches the window's decor view, and unbind nulls both fields,
 * throwing if called a second time.
 */
package com.dalritix.view.home;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public class OrderDetail_ViewBinding implements Unbinder {
  private OrderDetail target;

  @UiThread
  public OrderDetail_ViewBinding(OrderDetail target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDetail_ViewBinding(OrderDetail target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
    // Each lookup throws, naming the field, when the id is missing or the view has another type.
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetail target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarView = null;
    target.rvOrder = null;
  }
}
