/*
 * Fills a banner row holder's image, subtitle and title fields from the row view by id, and clears
 * them in unbind, which may run only once.
 */
package com.dalritix.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public class Banner_Adapter$ItemHolder_ViewBinding implements Unbinder {
  private Banner_Adapter.ItemHolder target;

  @UiThread
  public Banner_Adapter$ItemHolder_ViewBinding(Banner_Adapter.ItemHolder target, View source) {
    this.target = target;

    // Field names differ from ids here: draweeView receives the img_pager view as a plain
    // ImageView.
    target.draweeView = Utils.findRequiredViewAsType(source, R.id.img_pager, "field 'draweeView'", ImageView.class);
    target.tv_subtitle = Utils.findRequiredViewAsType(source, R.id.tv_subtitle, "field 'tv_subtitle'", TextView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Banner_Adapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeat unbind throw instead of clearing the fields twice.
    this.target = null;

    target.draweeView = null;
    target.tv_subtitle = null;
    target.tv_title = null;
  }
}
