/*
 * Hosts the collection RecyclerView and wires it to a CollectionListViewModel. Row models replace
 * the adapter's content, progress drives the swipe-refresh spinner and errors show a Snackbar. A
 * swipe calls refresh, scrolling near the end calls nextPage, and a reported tap opens
 * ProductListActivity for that collection. onFinishInflate must run before bindViewModel, because
 * the bound views are used there.
 */
package com.dalritix.view.collections;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;
import com.dalritix.domain.model.Collection;
import com.dalritix.view.Constant;
import com.dalritix.view.ViewUtils;
import com.dalritix.view.base.ListItemViewModel;
import com.dalritix.view.base.RecyclerViewAdapter;
import com.dalritix.view.products.ProductListActivity;
import com.google.android.material.snackbar.Snackbar;

/**
 * The Collections tab's list: four rows per collection, pull to refresh and paging on scroll.
 */
public final class CollectionListView extends FrameLayout implements RecyclerViewAdapter.OnItemClickListener {
    @BindView(R.id.list) RecyclerView listView;
    @BindView(R.id.swipe_refresh_layout) SwipeRefreshLayout swipeRefreshLayoutView;

    private final RecyclerViewAdapter listViewAdapter = new RecyclerViewAdapter(this);

    public CollectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        // Fills the @BindView fields, which stay null until this runs.
        ButterKnife.bind(this);
        listView.setLayoutManager(new LinearLayoutManager(getContext()));
        listView.setAdapter(listViewAdapter);
    }

    public void bindViewModel(CollectionListViewModel viewModel) {
        // The view must sit in a LifecycleOwner context such as an AppCompatActivity, or this cast
        // fails.
        final LifecycleOwner owner = (LifecycleOwner) getContext();
        viewModel.items().observe(owner, listViewAdapter::setItems);
        // The raw collection data also goes to the shared CollectionListActivity instance's
        // addCollection, apart from the row models.
        viewModel.data().observe(owner, CollectionListActivity.instance::addCollection);
        // A null progress value, or show false, stops the spinner.
        viewModel.progressLiveData().observe(owner, progress -> swipeRefreshLayoutView.setRefreshing(progress != null && progress.show));
        // Every error shows the same default_error text; the Throwable itself is not displayed.
        viewModel.errorErrorCallback().observe(owner.getLifecycle(), error -> Snackbar.make(this, R.string.default_error, Snackbar.LENGTH_LONG).show());
        swipeRefreshLayoutView.setOnRefreshListener(viewModel::refresh);
        // nextPage is safe to trigger repeatedly, since it ignores calls while loading or after
        // the last page.
        ViewUtils.setOnNextPageListener(listView, Constant.THRESHOLD, viewModel::nextPage);
    }

    /**
     * Only the title and image rows report taps; both carry the collection.
     */
    @Override public void onItemClick(ListItemViewModel item) {
        // The collection_id and collection_title keys are the ones ProductListActivity reads for
        // its view model and its toolbar title.
        final Collection collection = (Collection) item.payload();
        getContext().startActivity(new Intent(getContext(), ProductListActivity.class)
                .putExtra("collection_id", collection.id)
                .putExtra("collection_title", collection.title)
                .putExtra("collection_image_url", collection.image));
    }
}
