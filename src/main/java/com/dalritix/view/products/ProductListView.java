/*
 * Shows a ProductListViewModel's products in a two-column grid, rebuilding all rows from the full
 * product list on each emission. Scrolling near the end requests the next page. A tapped row is
 * wrapped in a CollectionProductClickActionEvent and passed to ScreenRouter with the host context.
 */
package com.dalritix.view.products;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.R;
import com.dalritix.domain.model.Product;
import com.dalritix.util.Util;
import com.dalritix.view.Constant;
import com.dalritix.view.ScreenRouter;
import com.dalritix.view.ViewUtils;
import com.dalritix.view.base.ListItemViewModel;
import com.dalritix.view.base.RecyclerViewAdapter;
import com.dalritix.view.collections.CollectionProductClickActionEvent;
import com.dalritix.view.collections.ProductListItemViewModel;

/**
 * Two-column grid of a collection's products, paged on scroll. Taps go to the product screen
 * through ScreenRouter.
 */
public final class ProductListView extends FrameLayout implements RecyclerViewAdapter.OnItemClickListener {
    private final RecyclerViewAdapter listViewAdapter = new RecyclerViewAdapter(this);
    private RecyclerView listView;

    public ProductListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Looked up here and not in the constructor, because the children exist only once
        // inflation finishes.
        listView = findViewById(R.id.list);
        listView.setLayoutManager(new GridLayoutManager(getContext(), 2));
        listView.setAdapter(listViewAdapter);
    }

    public void bindViewModel(ProductListViewModel viewModel) {
        // Each emission holds every page loaded so far, so setItems replaces rather than appends,
        // with one ProductListItemViewModel per product.
        viewModel.data().observe((LifecycleOwner) getContext(), products -> listViewAdapter.setItems(Util.mapItems(products, ProductListItemViewModel::new)));
        ViewUtils.setOnNextPageListener(listView, Constant.THRESHOLD, viewModel::nextPage);
    }

    @Override public void onItemClick(ListItemViewModel item) {
        // The context is the hosting activity. Inside ProductListActivity, ScreenRouter's
        // startActivity goes through that activity's override, which stores the collection id
        // first.
        ScreenRouter.route(getContext(), new CollectionProductClickActionEvent((Product) item.payload()));
    }
}
