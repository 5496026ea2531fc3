/*
 * Finds the title, root layout, price, compare price, sold-out label and product image views of a
 * New_Arrival_Adapter row by id and assigns them to the holder's fields; unbind clears the same
 * six fields.
 */
package com.dalritix.view.home;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;
import com.dalritix.view.widget.image.ShopifyDraweeView;

public class New_Arrival_Adapter$ItemHolder_ViewBinding implements Unbinder {
  private New_Arrival_Adapter.ItemHolder target;

  public New_Arrival_Adapter$ItemHolder_ViewBinding(New_Arrival_Adapter.ItemHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.rl_root = Utils.findRequiredViewAsType(source, R.id.rl_root, "field 'rl_root'", RelativeLayout.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.priceC2 = Utils.findRequiredViewAsType(source, R.id.priceC2, "field 'priceC2'", TextView.class);
    target.tv_sold_out = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'tv_sold_out'", TextView.class);
    // The image is looked up as the holder field's own image view class, so a view of another
    // class under that id makes the lookup throw.
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.image, "field 'draweeView'", ShopifyDraweeView.class);
  }

  @Override
  public void unbind() {
    New_Arrival_Adapter.ItemHolder target = this.target;
    // Calling unbind twice throws because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.rl_root = null;
    target.price = null;
    target.priceC2 = null;
    target.tv_sold_out = null;
    target.draweeView = null;
  }
}
