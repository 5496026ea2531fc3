/*
 * Wraps a Collection as a row using the collection_image_list_item layout. Its holder loads the
 * collection's image on every bind and reports image taps through the listener it was created
 * with.
 */
package com.dalritix.view.collections;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritix.R;
import com.dalritix.domain.model.Collection;
import com.dalritix.view.base.ListItemViewHolder;
import com.dalritix.view.base.ListItemViewModel;
import com.dalritix.view.widget.image.ShopifyDraweeView;

/**
 * Image row of a collection. Tapping the image passes this row's model to the list's click
 * listener.
 */
final class CollectionImageListItemViewModel extends ListItemViewModel<Collection> {
    CollectionImageListItemViewModel(Collection collection) {
        super(collection, R.layout.collection_image_list_item);
    }

    @Override
    public ListItemViewHolder<Collection, ListItemViewModel<Collection>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener) {
        // Each call makes a new holder. RecyclerViewAdapter calls this once per new view and then
        // reuses the holder.
        return new ItemViewHolder(onClickListener);
    }

    static final class ItemViewHolder extends ListItemViewHolder<Collection, ListItemViewModel<Collection>> {
        @BindView(R.id.image)
        ShopifyDraweeView imageView;

        ItemViewHolder(OnClickListener onClickListener) {
            super(onClickListener);
        }

        @Override
        public void bindModel(ListItemViewModel<Collection> model, int position) {
            super.bindModel(model, position);
            // Runs on every rebind, so a recycled view switches to the new collection's image.
            imageView.loadShopifyImage(model.payload().image);
        }

        @OnClick(R.id.image)
        void onImageClick() {
            // itemModel() is the model from the latest bindModel, so the tap reports the row shown
            // now.
            onClickListener().onClick(itemModel());
        }
    }
}
