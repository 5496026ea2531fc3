/*
 * Binds the single text view of a recent-item row to Recent_Adapter.ItemHolder and nulls it again
 * in unbind. unbind throws if it is called a second time.
 */
package com.dalritix.view.home;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public class Recent_Adapter$ItemHolder_ViewBinding implements Unbinder {
  private Recent_Adapter.ItemHolder target;

  @UiThread
  public Recent_Adapter$ItemHolder_ViewBinding(Recent_Adapter.ItemHolder target, View source) {
    this.target = target;

    target.tv_child = Utils.findRequiredViewAsType(source, R.id.tv_child, "field 'tv_child'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Recent_Adapter.ItemHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_child = null;
  }
}
