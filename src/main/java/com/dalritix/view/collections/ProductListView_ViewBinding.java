/*
 * Binds ProductListView's RecyclerView field to the child with the list id and clears it in
 * unbind, which may run only once.
 */
package com.dalritix.view.collections;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public final class ProductListView_ViewBinding implements Unbinder {
  private ProductListView target;

  @UiThread
  public ProductListView_ViewBinding(ProductListView target) {
    // With no separate source, the view itself is searched for the list child.
    this(target, target);
  }

  @UiThread
  public ProductListView_ViewBinding(ProductListView target, View source) {
    this.target = target;

    target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListView target = this.target;
    // Nulling target before clearing the field makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listView = null;
  }
}
