/*
 * Binds a size row's text view to a SizeAdapter.SizeHolder and clears that field in unbind, which
 * throws if it is called a second time.
 */
package com.dalritix.view.product;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public class SizeAdapter$SizeHolder_ViewBinding implements Unbinder {
  private SizeAdapter.SizeHolder target;

  public SizeAdapter$SizeHolder_ViewBinding(SizeAdapter.SizeHolder target, View source) {
    this.target = target;

    target.tv_size_child = Utils.findRequiredViewAsType(source, R.id.tv_size_child, "field 'tv_size_child'", TextView.class);
  }

  @Override
  public void unbind() {
    SizeAdapter.SizeHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_size_child = null;
  }
}
