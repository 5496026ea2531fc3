/*
 * Binds ProductsListItemViewModel.ItemViewHolder's productListView to the row's product_list view,
 * throwing if that view is missing or of another type. unbind clears the field and throws if
 * called twice.
 */
package com.dalritix.view.collections;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public final class ProductsListItemViewModel$ItemViewHolder_ViewBinding implements Unbinder {
    private ProductsListItemViewModel.ItemViewHolder target;

    public ProductsListItemViewModel$ItemViewHolder_ViewBinding(ProductsListItemViewModel.ItemViewHolder target, View source) {
        this.target = target;

        target.productListView = Utils.findRequiredViewAsType(source, R.id.product_list, "field 'productListView'", ProductListView.class);
    }

    @Override
    public void unbind() {
        ProductsListItemViewModel.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.productListView = null;
    }
}
