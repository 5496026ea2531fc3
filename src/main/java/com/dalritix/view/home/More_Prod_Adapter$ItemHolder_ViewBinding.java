/*
 * Looks up the image, title and container views of a More_Prod_Adapter row by id and stores them
 * in the holder's fields; unbind later nulls those fields and drops the holder.
 */
package com.dalritix.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public class More_Prod_Adapter$ItemHolder_ViewBinding implements Unbinder {
  private More_Prod_Adapter.ItemHolder target;

  public More_Prod_Adapter$ItemHolder_ViewBinding(More_Prod_Adapter.ItemHolder target,
      View source) {
    this.target = target;

    // Each lookup fails with an exception naming the field when the id is missing or the view has
    // another type.
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.img_pager, "field 'draweeView'", ImageView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.ll_latest_2 = Utils.findRequiredViewAsType(source, R.id.ll_latest_2, "field 'll_latest_2'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    More_Prod_Adapter.ItemHolder target = this.target;
    // A second unbind call throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.draweeView = null;
    target.tv_title = null;
    target.ll_latest_2 = null;
  }
}
