/*
 * Shows one collection as a divider row built from the collection_divider_list_item layout, with
 * the Collection as its payload. Identity and content checks only match another divider row, so a
 * divider never counts as the same item as another row type for the same collection. Its holder
 * only passes the click listener on to the base holder.
 */
package com.dalritix.view.collections;

import com.dalritix.R;
import com.dalritix.domain.model.Collection;
import com.dalritix.view.base.ListItemViewHolder;
import com.dalritix.view.base.ListItemViewModel;

final class CollectionDividerListItemViewModel extends ListItemViewModel<Collection> {
    CollectionDividerListItemViewModel(Collection collection) {
        super(collection, R.layout.collection_divider_list_item);
    }

    @Override
    public ListItemViewHolder<Collection, ListItemViewModel<Collection>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener) {
        return new ItemViewHolder(onClickListener);
    }

    @Override
    public boolean equalsById(ListItemViewModel listItemViewModel) {
        // Two dividers count as the same item when Collection.equalsById matches their
        // collections; any other row type, or null, fails the instanceof check and returns false.
        if (listItemViewModel instanceof CollectionDividerListItemViewModel) {
            final Collection collection = ((CollectionDividerListItemViewModel) listItemViewModel).payload();
            return payload().equalsById(collection);
        }
        return false;
    }

    @Override
    public boolean equalsByContent(ListItemViewModel listItemViewModel) {
        if (listItemViewModel instanceof CollectionDividerListItemViewModel) {
            final Collection collection = ((CollectionDividerListItemViewModel) listItemViewModel).payload();
            // Uses full Collection.equals rather than the id check, so two collections with the
            // same id but changed fields compare unequal here.
            return payload().equals(collection);
        }
        return false;
    }

    static final class ItemViewHolder extends ListItemViewHolder<Collection, ListItemViewModel<Collection>> {
        ItemViewHolder(ListItemViewHolder.OnClickListener onClickListener) {
            super(onClickListener);
        }
    }
}
