/*
 * Wires a product row holder to its row view. The constructor looks up six required child views by
 * id, stores them in the holder's fields, and attaches a debounced click listener to the root
 * layout that calls the holder's onImageClick. unbind undoes this once: it clears the fields and
 * the listener, and a second call throws.
 */
package com.dalritix.view.collections;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.R;
import com.dalritix.view.widget.image.ShopifyDraweeView;

public final class ProductListItemViewModel$ItemViewHolder_ViewBinding implements Unbinder {
  private ProductListItemViewModel.ItemViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the same root view.
   */
  private View rlRootView;

  @UiThread
  public ProductListItemViewModel$ItemViewHolder_ViewBinding(
      final ProductListItemViewModel.ItemViewHolder target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails at bind time with a message naming the field if the row layout
    // lacks the id.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.priceC2 = Utils.findRequiredViewAsType(source, R.id.priceC2, "field 'priceC2'", TextView.class);
    target.tv_sold_out = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'tv_sold_out'", TextView.class);
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.image, "field 'draweeView'", ShopifyDraweeView.class);
    // The root layout is looked up again for the click binding, by the same id already stored in
    // rl_root.
    view = Utils.findRequiredView(source, R.id.rl_root, "method 'onImageClick'");
    rlRootView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onImageClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProductListItemViewModel.ItemViewHolder target = this.target;
    // Clearing target first makes unbind one-shot, since a repeat call finds null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rl_root = null;
    target.price = null;
    target.priceC2 = null;
    target.tv_sold_out = null;
    target.draweeView = null;

    rlRootView.setOnClickListener(null);
    rlRootView = null;
  }
}
