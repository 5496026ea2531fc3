/*
 * Finds the badge's count TextView by id in a source view and stores it on the CartBadgeView, then
 * clears it in unbind, which may run only once.
 */
package com.dalritix.view.widget;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public final class CartBadgeView_ViewBinding implements Unbinder {
  private CartBadgeView target;

  public CartBadgeView_ViewBinding(CartBadgeView target) {
    // With no separate source, the badge view itself is searched for its child.
    this(target, target);
  }

  public CartBadgeView_ViewBinding(CartBadgeView target, View source) {
    this.target = target;

    target.countView = Utils.findRequiredViewAsType(source, R.id.count, "field 'countView'", TextView.class);
  }

  @Override
  public void unbind() {
    CartBadgeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target here makes any later unbind call fail at the check above.
    this.target = null;

    target.countView = null;
  }
}
