/*
 * Binds HomeActivity's progress layout and eight clickable icon and text views into its fields,
 * and routes a click on any of the eight to the activity's onViewClicked. Each clickable view is
 * found, cast to its field type, remembered in a private field and given a debouncing listener.
 * unbind may run only once after construction. It clears the activity's fields, detaches every
 * listener and drops the stored views.
 */
package com.dalritix.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.R;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  /**
   * These are kept apart from the target's fields so that unbind can still reach each view to
   * remove its click listener after those fields are nulled.
   */
  private View viewIvHome;

  private View viewIvCollection;

  private View viewIvWish;

  private View viewIvProfile;

  private View viewTvHome;

  private View viewTvCategory;

  private View viewTvWish;

  private View viewTvProfile;

  public HomeActivity_ViewBinding(HomeActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public HomeActivity_ViewBinding(final HomeActivity target, View source) {
    this.target = target;

    View view;
    target.rl_progress = Utils.findRequiredViewAsType(source, R.id.rl_progress, "field 'rl_progress'", RelativeLayout.class);
    // The view is first looked up as a plain View because it is both stored in the field and given
    // a listener. The description names both, so a failed lookup reports which field and method
    // needed it.
    view = Utils.findRequiredView(source, R.id.iv_home, "field 'iv_home' and method 'onViewClicked'");
    target.iv_home = Utils.castView(view, R.id.iv_home, "field 'iv_home'", ImageView.class);
    viewIvHome = view;
    // ButterKnife's debouncing listener shares one enabled flag across all its instances and
    // re-enables it on the next posted frame. Two quick taps, even on different views here,
    // therefore reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_collection, "field 'iv_collection' and method 'onViewClicked'");
    target.iv_collection = Utils.castView(view, R.id.iv_collection, "field 'iv_collection'", ImageView.class);
    viewIvCollection = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_wish, "field 'iv_wish' and method 'onViewClicked'");
    target.iv_wish = Utils.castView(view, R.id.iv_wish, "field 'iv_wish'", ImageView.class);
    viewIvWish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_profile, "field 'iv_profile' and method 'onViewClicked'");
    target.iv_profile = Utils.castView(view, R.id.iv_profile, "field 'iv_profile'", ImageView.class);
    viewIvProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // All eight sources share one handler, so the clicked view v passed to onViewClicked is the
    // only thing that tells them apart.
    view = Utils.findRequiredView(source, R.id.tv_home, "field 'tv_home' and method 'onViewClicked'");
    target.tv_home = Utils.castView(view, R.id.tv_home, "field 'tv_home'", TextView.class);
    viewTvHome = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_category, "field 'tv_category' and method 'onViewClicked'");
    target.tv_category = Utils.castView(view, R.id.tv_category, "field 'tv_category'", TextView.class);
    viewTvCategory = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_wish, "field 'tv_wish' and method 'onViewClicked'");
    target.tv_wish = Utils.castView(view, R.id.tv_wish, "field 'tv_wish'", TextView.class);
    viewTvWish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_profile, "field 'tv_profile' and method 'onViewClicked'");
    target.tv_profile = Utils.castView(view, R.id.tv_profile, "field 'tv_profile'", TextView.class);
    viewTvProfile = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    HomeActivity target = this.target;
    // Capturing target locally and then clearing the field makes a second unbind throw instead of
    // nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl_progress = null;
    target.iv_home = null;
    target.iv_collection = null;
    target.iv_wish = null;
    target.iv_profile = null;
    target.tv_home = null;
    target.tv_category = null;
    target.tv_wish = null;
    target.tv_profile = null;

    // The listeners are removed because each one holds the activity, and the views could otherwise
    // keep it reachable after unbinding.
    viewIvHome.setOnClickListener(null);
    viewIvHome = null;
    viewIvCollection.setOnClickListener(null);
    viewIvCollection = null;
    viewIvWish.setOnClickListener(null);
    viewIvWish = null;
    viewIvProfile.setOnClickListener(null);
    viewIvProfile = null;
    viewTvHome.setOnClickListener(null);
    viewTvHome = null;
    viewTvCategory.setOnClickListener(null);
    viewTvCategory = null;
    viewTvWish.setOnClickListener(null);
    viewTvWish = null;
    viewTvProfile.setOnClickListener(null);
    viewTvProfile = null;
  }
}
