/*
 * Fills the five row views of a Track_Detail_Adapter.ItemHolder from one inflated item view and
 * nulls them again in unbind; it is reached through ButterKnife.bind in the holder's constructor,
 * once for each holder created.
 */
package com.dalritix.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public class Track_Detail_Adapter$ItemHolder_ViewBinding implements Unbinder {
  private Track_Detail_Adapter.ItemHolder target;

  public Track_Detail_Adapter$ItemHolder_ViewBinding(Track_Detail_Adapter.ItemHolder target,
      View source) {
    this.target = target;

    // The search covers only this row's view, so ids that repeat in every row resolve to this
    // row's copy; a missing id or a wrong type throws.
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_activity = Utils.findRequiredViewAsType(source, R.id.tv_activity, "field 'tv_activity'", TextView.class);
    target.tv_location = Utils.findRequiredViewAsType(source, R.id.tv_location, "field 'tv_location'", TextView.class);
    target.img_top = Utils.findRequiredViewAsType(source, R.id.img_top, "field 'img_top'", ImageView.class);
    target.img_bottom = Utils.findRequiredViewAsType(source, R.id.img_bottom, "field 'img_bottom'", ImageView.class);
  }

  @Override
  public void unbind() {
    Track_Detail_Adapter.ItemHolder target = this.target;
    // A second unbind on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_date = null;
    target.tv_activity = null;
    target.tv_location = null;
    target.img_top = null;
    target.img_bottom = null;
  }
}
