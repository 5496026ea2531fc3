/*
 * Binds the image and title views of one latest-product row to its ItemHolder fields by id, and
 * nulls them on unbind. A second unbind throws IllegalStateException, because the target is
 * cleared first.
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

public class Latest_Prod_Adapter$ItemHolder_ViewBinding implements Unbinder {
  private Latest_Prod_Adapter.ItemHolder target;

  @UiThread
  public Latest_Prod_Adapter$ItemHolder_ViewBinding(Latest_Prod_Adapter.ItemHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the row layout lacks either id or has a different view type.
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.img_pager, "field 'draweeView'", ShopifyDraweeView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Latest_Prod_Adapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draweeView = null;
    target.tv_title = null;
  }
}
