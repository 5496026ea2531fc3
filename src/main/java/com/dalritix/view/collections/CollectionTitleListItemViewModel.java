/*
 * Shows a collection as a title row built from the collection_title_list_item layout. Its holder
 * shows the collection's title and passes taps on the title to the click listener it was given,
 * together with the holder's item model. Identity and content checks only match other title rows,
 * using the collection id and full Collection equality.
 */
package com.dalritix.view.collections;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritix.R;
import com.dalritix.domain.model.Collection;
import com.dalritix.view.base.ListItemViewHolder;
import com.dalritix.view.base.ListItemViewModel;

final class CollectionTitleListItemViewModel extends ListItemViewModel<Collection> {
    CollectionTitleListItemViewModel(Collection collection) {
        super(collection, R.layout.collection_title_list_item);
    }

    @Override
    public ListItemViewHolder<Collection, ListItemViewModel<Collection>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener) {
        return new ItemViewHolder(onClickListener);
    }

    @Override
    public boolean equalsById(ListItemViewModel listItemViewModel) {
        // Only another title row can match; a divider or image row for the same collection returns
        // false.
        if (listItemViewModel instanceof CollectionTitleListItemViewModel) {
            final Collection collection = ((CollectionTitleListItemViewModel) listItemViewModel).payload();
            return payload().equalsById(collection);
        }
        return false;
    }

    @Override
    public boolean equalsByContent(ListItemViewModel listItemViewModel) {
        if (listItemViewModel instanceof CollectionTitleListItemViewModel) {
            final Collection collection = ((CollectionTitleListItemViewModel) listItemViewModel).payload();
            // Full equality, so a changed title on the same id fails this check while equalsById
            // still passes.
            return payload().equals(collection);
        }
        return false;
    }

    static final class ItemViewHolder extends ListItemViewHolder<Collection, ListItemViewModel<Collection>> {
        /**
         * Injected by the holder's binding, and also the tap target for onImageClick.
         */
        @BindView(R.id.title)
        TextView titleView;

        ItemViewHolder(OnClickListener onClickListener) {
            super(onClickListener);
        }

        @Override
        public void bindModel(ListItemViewModel<Collection> model, int position) {
            super.bindModel(model, position);

            // Reads the title from the payload; a null payload throws NullPointerException.
            titleView.setText(model.payload().title);
        }

        @OnClick(R.id.title)
        void onImageClick() {
            // Passes the holder's item model to the listener given at creation, so the listener
            // learns which collection row was tapped.
            onClickListener().onClick(itemModel());
        }
    }
}
