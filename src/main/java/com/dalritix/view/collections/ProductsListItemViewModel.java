/*
 * Wraps a list of products as one row with the collection_products_list_item layout. Its holder
 * hands the whole list to the ProductListView embedded in that row.
 */
package com.dalritix.view.collections;

import butterknife.BindView;

import com.dalritix.R;
import com.dalritix.domain.model.Product;
import com.dalritix.view.base.ListItemViewHolder;
import com.dalritix.view.base.ListItemViewModel;

import java.util.List;

/**
 * Products row of a collection: a horizontal strip of its products.
 */
final class ProductsListItemViewModel extends ListItemViewModel<List<Product>> {
    ProductsListItemViewModel(List<Product> products) {
        super(products, R.layout.collection_products_list_item);
    }

    @Override
    public ListItemViewHolder<List<Product>, ListItemViewModel<List<Product>>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener) {
        // A new holder per call; RecyclerViewAdapter reuses it across rows with this layout.
        return new ItemViewHolder(onClickListener);
    }

    static final class ItemViewHolder extends ListItemViewHolder<List<Product>, ListItemViewModel<List<Product>>> {
        @BindView(R.id.product_list)
        ProductListView productListView;

        ItemViewHolder(OnClickListener onClickListener) {
            super(onClickListener);
        }

        @Override
        public void bindModel(ListItemViewModel<List<Product>> model, int position) {
            super.bindModel(model, position);
            // The whole list is passed on each bind, so a recycled row always shows the products
            // of the row it is bound to.
            productListView.setItems(model.payload());
        }
    }
}
