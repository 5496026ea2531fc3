/*
 * Looks up twelve views of the search screen by id, stores them in the activity's fields, and
 * clears those fields again in unbind. The one-argument constructor searches the whole window, so
 * the activity's layout must already be set when it runs. ButterKnife.bind finds this class from
 * the target's class name, and each binding may be unbound only once.
 */
package com.dalritix.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the fields; null here marks the binding as already cleared.
   */
  private SearchActivity target;

  public SearchActivity_ViewBinding(SearchActivity target) {
    // The decor view is the window's root, so every view in the content layout can be reached from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public SearchActivity_ViewBinding(SearchActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and the quoted text names the field in that error, so a layout change fails at bind time
    // instead of later.
    target.rv_featured_collection = Utils.findRequiredViewAsType(source, R.id.rv_featured_collection, "field 'rv_featured_collection'", RecyclerView.class);
    target.rv_recent_search = Utils.findRequiredViewAsType(source, R.id.rv_recent_search, "field 'rv_recent_search'", RecyclerView.class);
    target.svSearch = Utils.findRequiredViewAsType(source, R.id.sv_search, "field 'svSearch'", SearchView.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_nodata = Utils.findRequiredViewAsType(source, R.id.tv_nodata, "field 'tv_nodata'", TextView.class);
    target.ll_recent = Utils.findRequiredViewAsType(source, R.id.ll_recent, "field 'll_recent'", LinearLayout.class);
    target.rl_search_result = Utils.findRequiredViewAsType(source, R.id.rl_search_result, "field 'rl_search_result'", RelativeLayout.class);
    target.iv_clear = Utils.findRequiredViewAsType(source, R.id.iv_clear, "field 'iv_clear'", ImageView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
    target.loader = Utils.findRequiredViewAsType(source, R.id.loader, "field 'loader'", RelativeLayout.class);
    target.spn_item_list = Utils.findRequiredViewAsType(source, R.id.spn_item_list, "field 'spn_item_list'", Spinner.class);
    target.iv_select_item = Utils.findRequiredViewAsType(source, R.id.iv_select_item, "field 'iv_select_item'", ImageView.class);
  }

  @Override
  public void unbind() {
    SearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a second call hits the check above and throws instead of
    // running twice.
    this.target = null;

    // Dropping these references lets the views be collected even if the activity object lives on.
    target.rv_featured_collection = null;
    target.rv_recent_search = null;
    target.svSearch = null;
    target.iv_back = null;
    target.tv_nodata = null;
    target.ll_recent = null;
    target.rl_search_result = null;
    target.iv_clear = null;
    target.iv_search = null;
    target.loader = null;
    target.spn_item_list = null;
    target.iv_select_item = null;
  }
}
