/*
 * Finds six tappable views of the WishList layout and gives each one a click listener that
 * forwards to WishList.onViewClicked. It keeps each view so that unbind can detach its listener
 * and drop the reference. It is created through ButterKnife.bind in onCreateView and released from
 * onDestroy.
 */
package com.dalritix.view.home;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.R;

public class WishList_ViewBinding implements Unbinder {
  private WishList target;

  /**
   * Kept only so unbind can remove this view's listener; the same holds for the five fields below.
   */
  private View viewExchangePolicy;

  private View viewCancelOrder;

  private View viewContactUs;

  private View viewShare;

  private View viewCart;

  private View viewSearch;

  public WishList_ViewBinding(final WishList target, View source) {
    this.target = target;

    View view;
    // The description names the method that the view serves, and it appears in the exception if
    // the id is not found under source.
    view = Utils.findRequiredView(source, R.id.ll_exchange_policy, "method 'onViewClicked'");
    viewExchangePolicy = view;
    // DebouncingOnClickListener ignores further clicks until the current one's re-enable has run
    // on the main thread, so a quick double tap does not start two screens.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // The tapped view is passed on so that onViewClicked can switch on its id.
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_cancel_order, "method 'onViewClicked'");
    viewCancelOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_contact_us, "method 'onViewClicked'");
    viewContactUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_share, "method 'onViewClicked'");
    viewShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart, "method 'onViewClicked'");
    viewCart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws here, since target is cleared first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing the listener matters because each listener holds a reference to the fragment, and
    // the views could outlive the binding.
    viewExchangePolicy.setOnClickListener(null);
    viewExchangePolicy = null;
    viewCancelOrder.setOnClickListener(null);
    viewCancelOrder = null;
    viewContactUs.setOnClickListener(null);
    viewContactUs = null;
    viewShare.setOnClickListener(null);
    viewShare = null;
    viewCart.setOnClickListener(null);
    viewCart = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
