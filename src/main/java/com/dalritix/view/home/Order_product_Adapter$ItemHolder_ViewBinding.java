/*
 * Binds the six views of one order row to the fields of Order_product_Adapter.ItemHolder and later
 * clears them. The constructor looks up each id in the row's root view and casts it to the field's
 * type; unbind nulls the same fields and the stored holder.
 */
package com.dalritix.view.home;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public class Order_product_Adapter$ItemHolder_ViewBinding implements Unbinder {
  private Order_product_Adapter.ItemHolder target;

  @UiThread
  public Order_product_Adapter$ItemHolder_ViewBinding(Order_product_Adapter.ItemHolder target,
      View source) {
    this.target = target;

    target.tv_orderId = Utils.findRequiredViewAsType(source, R.id.tv_orderId, "field 'tv_orderId'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_paymentStatus = Utils.findRequiredViewAsType(source, R.id.tv_paymentStatus, "field 'tv_paymentStatus'", TextView.class);
    target.tv_fulfillStatus = Utils.findRequiredViewAsType(source, R.id.tv_fulfillStatus, "field 'tv_fulfillStatus'", TextView.class);
    target.tv_total = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tv_total'", TextView.class);
    // The tracking view is looked up as a Button, so the layout's view with this id must be a
    // Button or one of its subclasses, or the cast fails.
    target.img_track = Utils.findRequiredViewAsType(source, R.id.img_track, "field 'img_track'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Order_product_Adapter.ItemHolder target = this.target;
    // Because target is nulled just below, a second unbind call on the same binding always reaches
    // this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_orderId = null;
    target.tv_date = null;
    target.tv_paymentStatus = null;
    target.tv_fulfillStatus = null;
    target.tv_total = null;
    target.img_track = null;
  }
}
