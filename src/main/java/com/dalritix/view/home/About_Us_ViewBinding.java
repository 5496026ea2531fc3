/*
 * Binds About_Us's seven view fields to views found by id, searching either the activity's window
 * decor view or a given source view, and nulls them all in unbind. Every lookup is required, so a
 * layout missing any id fails at bind time with an error naming the field. unbind clears the
 * target first and throws if called again.
 */
package com.dalritix.view.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public class About_Us_ViewBinding implements Unbinder {
  private About_Us target;

  @UiThread
  public About_Us_ViewBinding(About_Us target) {
    // An activity's content sits under its window decor view, so that view is the default search
    // root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public About_Us_ViewBinding(About_Us target, View source) {
    this.target = target;

    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
    target.tv_body = Utils.findRequiredViewAsType(source, R.id.tv_body, "field 'tv_body'", TextView.class);
    target.ll_contact = Utils.findRequiredViewAsType(source, R.id.ll_contact, "field 'll_contact'", LinearLayout.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_email = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'tv_email'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    About_Us target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes unbind one-shot.
    this.target = null;

    target.toolbarView = null;
    target.tv_body = null;
    target.ll_contact = null;
    target.tv_date = null;
    target.tv_phone = null;
    target.tv_email = null;
    target.tv_note = null;
  }
}
