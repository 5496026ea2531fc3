/*
 * Injects the RecyclerView and SwipeRefreshLayout into a CollectionListView, and clears both
 * fields when unbound.
 */
package com.dalritix.view.collections;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public final class CollectionListView_ViewBinding implements Unbinder {
    private CollectionListView target;

    /**
     * The view is its own source, so the lookups search that view's own children.
     */
    public CollectionListView_ViewBinding(CollectionListView target) {
        this(target, target);
    }

    public CollectionListView_ViewBinding(CollectionListView target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing from the view or names a view of another type.
        target.listView = Utils.findRequiredViewAsType(source, R.id.list, "field 'listView'", RecyclerView.class);
        target.swipeRefreshLayoutView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayoutView'", SwipeRefreshLayout.class);
    }

    @Override
    public void unbind() {
        CollectionListView target = this.target;
        // A second unbind throws instead of clearing fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.listView = null;
        target.swipeRefreshLayoutView = null;
    }
}
