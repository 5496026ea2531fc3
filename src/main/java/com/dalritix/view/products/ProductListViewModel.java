/*
 * Loads one collection's products page by page, starting with a refresh from the constructor; each
 * fetch hands this view model to the use case to receive the results.
 */
package com.dalritix.view.products;

import com.dalritix.core.UseCase;
import com.dalritix.domain.model.Product;
import com.dalritix.util.Util;
import com.dalritix.view.Constant;
import com.dalritix.view.base.BasePaginatedListViewModel;

import java.util.List;

public final class ProductListViewModel extends BasePaginatedListViewModel<Product> {
    private final String collectionId;

    public ProductListViewModel(String collectionId) {
        this.collectionId = collectionId;
        refresh();
    }

    @Override
    protected UseCase.Cancelable onFetchData(List<Product> list) {
        // The lambda ignores the accumulator, so the reduction keeps the last product's cursor; an
        // empty list leaves the null start value.
        final String cursor = Util.reduce(list, (accumulator, value) -> value.cursor, null);
        return useCases().fetchCollectionProducts().execute(collectionId, cursor, Constant.PAGE_SIZE, this);
    }
}
