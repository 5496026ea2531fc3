/*
 * Connects HomeFragment's view fields and click handlers to views found by id in the inflated
 * layout, and undoes that in unbind. The constructor looks up each required view with its expected
 * type. It gives the cart and search views debouncing listeners that forward to onViewClicked, and
 * keeps both views so unbind can detach those listeners.
 */
package com.dalritix.view.home;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.R;

public class HomeFragment_ViewBinding implements Unbinder {
  private HomeFragment target;

  private View cartView;

  private View searchView;

  @UiThread
  public HomeFragment_ViewBinding(final HomeFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted field description if the id is missing from the layout or
    // the view has a different type.
    target.pager_relate = Utils.findRequiredViewAsType(source, R.id.pager_relate, "field 'pager_relate'", RecyclerView.class);
    target.tab_pager = Utils.findRequiredViewAsType(source, R.id.tab_pager, "field 'tab_pager'", LinearLayout.class);
    target.tv_vieAll = Utils.findRequiredViewAsType(source, R.id.tv_vieAll, "field 'tv_vieAll'", TextView.class);
    target.rvNewArrivalItem = Utils.findRequiredViewAsType(source, R.id.rv_newarrival_collection, "field 'rvNewArrivalItem'", RecyclerView.class);
    target.rv_featured_collection = Utils.findRequiredViewAsType(source, R.id.rv_featured_collection, "field 'rv_featured_collection'", RecyclerView.class);
    target.rv_more_prod = Utils.findRequiredViewAsType(source, R.id.rv_more_prod, "field 'rv_more_prod'", RecyclerView.class);
    target.rv_latest_collection = Utils.findRequiredViewAsType(source, R.id.rv_latest_collection, "field 'rv_latest_collection'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.cart, "method 'onViewClicked'");
    cartView = view;
    // DebouncingOnClickListener drops clicks that come too quickly after the previous one, so a
    // double tap opens a screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Clearing target before anything else makes a second unbind throw instead of touching fields
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager_relate = null;
    target.tab_pager = null;
    target.tv_vieAll = null;
    target.rvNewArrivalItem = null;
    target.rv_featured_collection = null;
    target.rv_more_prod = null;
    target.rv_latest_collection = null;

    // Removing the listeners stops them from calling onViewClicked on a fragment whose views were
    // unbound.
    cartView.setOnClickListener(null);
    cartView = null;
    searchView.setOnClickListener(null);
    searchView = null;
  }
}
