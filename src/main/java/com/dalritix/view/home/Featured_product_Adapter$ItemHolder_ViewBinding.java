/*
 * Fills the view fields of a product row holder from its inflated layout and clears them again on
 * unbind. The constructor resolves each id under source and fails with an exception if a view is
 * missing or has the wrong type; unbind drops both the holder reference and every field.
 */
package com.dalritix.view.home;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;
import com.dalritix.view.widget.image.ShopifyDraweeView;

public class Featured_product_Adapter$ItemHolder_ViewBinding implements Unbinder {
  private Featured_product_Adapter.ItemHolder target;

  public Featured_product_Adapter$ItemHolder_ViewBinding(Featured_product_Adapter.ItemHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.priceC2 = Utils.findRequiredViewAsType(source, R.id.priceC2, "field 'priceC2'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.price, "field 'price'", TextView.class);
    target.tv_sold_out = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'tv_sold_out'", TextView.class);
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.image, "field 'draweeView'", ShopifyDraweeView.class);
  }

  @Override
  public void unbind() {
    Featured_product_Adapter.ItemHolder target = this.target;
    // A second unbind call throws, since the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.priceC2 = null;
    target.price = null;
    target.tv_sold_out = null;
    target.draweeView = null;
  }
}
