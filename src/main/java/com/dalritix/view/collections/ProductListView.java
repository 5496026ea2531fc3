/*
 * Shows a horizontally scrolling strip of products. setItems wraps each product in a
 * ProductListItemViewModel and replaces the adapter's contents. A tapped item sends a collection
 * product click event for its product through ScreenRouter. Every constructor creates the adapter
 * with this view as its click listener, but the RecyclerView is bound and configured only in
 * onFinishInflate, so the view must be inflated from a layout that contains the list id.
 */
package com.dalritix.view.collections;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;
import com.dalritix.domain.model.Product;
import com.dalritix.view.ScreenRouter;
import com.dalritix.view.base.ListItemViewModel;
import com.dalritix.view.base.RecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

public final class ProductListView extends FrameLayout implements RecyclerViewAdapter.OnItemClickListener {

    @BindView(R.id.list) RecyclerView listView;

    private final RecyclerViewAdapter listViewAdapter;

    public ProductListView(@NonNull Context context) {
        super(context);
        listViewAdapter = new RecyclerViewAdapter(this);
    }

    public ProductListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        listViewAdapter = new RecyclerViewAdapter(this);
    }

    public ProductListView(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        listViewAdapter = new RecyclerViewAdapter(this);
    }

    public void setItems(List<Product> products) {
        // Existing items are cleared first, so each call replaces the strip rather than appending
        // to it, and an empty list leaves it empty.
        listViewAdapter.clearItems();
        List<ListItemViewModel> productListItems = new ArrayList<>();
        for (Product product : products) {
            productListItems.add(new ProductListItemViewModel(product));
        }
        listViewAdapter.addItems(productListItems);
    }

    @Override public void onItemClick(ListItemViewModel item) {
        // The cast to Product holds because setItems adds only product models to the adapter.
        ScreenRouter.route(getContext(), new CollectionProductClickActionEvent((Product) item.payload()));
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before the setup below, because listView is null until it runs.
        ButterKnife.bind(this);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false);
        // This tells RecyclerView how many tiles to prepare when the strip is prefetched inside a
        // scrolling parent.
        linearLayoutManager.setInitialPrefetchItemCount(prefetchItemCount());
        linearLayoutManager.setItemPrefetchEnabled(true);
        listView.setLayoutManager(linearLayoutManager);
        listView.setAdapter(listViewAdapter);
    }

    private int prefetchItemCount() {
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        int productTileWidth = getResources().getDimensionPixelOffset(R.dimen.product_thumbnail_size);
        // Integer division counts the whole tiles that fit across the screen, plus one for the
        // partly visible next tile. For example, a 1080 px screen with 300 px tiles gives 3 + 1 =
        // 4.
        return (screenWidth / productTileWidth) + 1; // plus one extra product
    }
}
