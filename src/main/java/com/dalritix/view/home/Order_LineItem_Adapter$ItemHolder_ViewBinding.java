/*
 * Fills the five view fields of an Order_LineItem_Adapter.ItemHolder from one row's view and later
 * clears them. The constructor writes each lookup straight into the holder's package-private
 * fields. unbind releases those references and may run only once.
 */
package com.dalritix.view.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;
import com.dalritix.view.widget.image.ShopifyDraweeView;

public class Order_LineItem_Adapter$ItemHolder_ViewBinding implements Unbinder {
  private Order_LineItem_Adapter.ItemHolder target;

  @UiThread
  public Order_LineItem_Adapter$ItemHolder_ViewBinding(Order_LineItem_Adapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the layout lacks the id or the view has another type, and the
    // quoted field text in the error names the field.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ShopifyDraweeView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.variant = Utils.findRequiredViewAsType(source, R.id.variant, "field 'variant'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.divider = Utils.findRequiredView(source, R.id.divider, "field 'divider'");
  }

  @Override
  @CallSuper
  public void unbind() {
    Order_LineItem_Adapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.variant = null;
    target.price = null;
    target.divider = null;
  }
}
