/*
 * Connects CollectionListActivity to its view tree. The constructor finds the list view and
 * assigns it to the fragment, then routes clicks on the cart and search views to onViewClicked. It
 * keeps both clicked views so that unbind can detach their listeners, and unbind may run only
 * once.
 */
package com.dalritix.view.collections;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.R;

public final class CollectionListActivity_ViewBinding implements Unbinder {
    private CollectionListActivity target;

    private View cartView;
    private View searchView;

    public CollectionListActivity_ViewBinding(final CollectionListActivity target, View source) {
        this.target = target;

        // Throws if the layout has no R.id.collection_list or if that view is not a
        // CollectionListView.
        target.collectionListView = Utils.findRequiredViewAsType(source, R.id.collection_list, "field 'collectionListView'", CollectionListView.class);

        View view;
        view = Utils.findRequiredView(source, R.id.cart, "method 'onViewClicked'");
        cartView = view;
        // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
        // calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        view = Utils.findRequiredView(source, R.id.search, "method 'onViewClicked'");
        searchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
    }

    @Override
    public void unbind() {
        CollectionListActivity target = this.target;
        // Clearing target first makes any second unbind throw instead of touching views that were
        // already released.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.collectionListView = null;

        cartView.setOnClickListener(null);
        cartView = null;
        searchView.setOnClickListener(null);
        searchView = null;
    }
}
