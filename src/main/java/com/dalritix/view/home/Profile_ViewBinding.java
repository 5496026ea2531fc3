/*
 * Binds the five views of the profile screen to Profile's fields by id and later clears them. The
 * constructor looks up each view in the given root and casts it to the field's type, failing if an
 * id is missing. unbind nulls the same fields.
 */
package com.dalritix.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public class Profile_ViewBinding implements Unbinder {
  private Profile target;

  @UiThread
  public Profile_ViewBinding(Profile target, View source) {
    this.target = target;

    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_id, "field 'name_tv'", TextView.class);
    target.email_tv = Utils.findRequiredViewAsType(source, R.id.email_id, "field 'email_tv'", TextView.class);
    target.iv_logout = Utils.findRequiredViewAsType(source, R.id.iv_logout, "field 'iv_logout'", ImageView.class);
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.rv_order, "field 'rvOrder'", RecyclerView.class);
    target.avi = Utils.findRequiredViewAsType(source, R.id.avi, "field 'avi'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Profile target = this.target;
    // target is nulled right after this check, so a second unbind call always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name_tv = null;
    target.email_tv = null;
    target.iv_logout = null;
    target.rvOrder = null;
    target.avi = null;
  }
}
