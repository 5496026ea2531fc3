/*
 * Supplies the collection list with paged data and its row models. Collections loaded through the
 * base class's data() are flattened into rows. Each fetch asks the fetchCollections use case for
 * the page after the last loaded collection's cursor.
 */
package com.dalritix.view.collections;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;

import com.dalritix.core.UseCase;
import com.dalritix.domain.model.Collection;
import com.dalritix.util.Util;
import com.dalritix.view.base.BasePaginatedListViewModel;
import com.dalritix.view.base.ListItemViewModel;

import java.util.ArrayList;
import java.util.List;

public final class CollectionListViewModel extends BasePaginatedListViewModel<Collection> {
    private final LiveData<List<ListItemViewModel>> items;

    public CollectionListViewModel() {
        // Each collection expands into four rows in fixed order (title, image, product strip,
        // divider), so three collections give twelve rows.
        this.items = Transformations.map(data(), collections -> Util.reduce(collections, (items, collection) -> {
            items.add(new CollectionTitleListItemViewModel(collection));
            items.add(new CollectionImageListItemViewModel(collection));
            items.add(new ProductsListItemViewModel(collection.products));
            items.add(new CollectionDividerListItemViewModel(collection));
            return items;
        }, new ArrayList<>()));
    }

    public LiveData<List<ListItemViewModel>> items() {
        return items;
    }

    @Override
    protected UseCase.Cancelable onFetchData(List<Collection> list) {
        // The reduce keeps only the last element's cursor; an empty list leaves it null.
        final String cursor = Util.reduce(list, (accumulator, value) -> value.cursor, null);

        // Asks for pages of 10 items, passes this view model to the use case, and returns the
        // Cancelable so the fetch can be stopped.
        return useCases().fetchCollections().execute(cursor, 10, this);
    }
}
