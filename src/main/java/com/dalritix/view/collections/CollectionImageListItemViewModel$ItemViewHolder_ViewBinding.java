/*
 * Binds CollectionImageListItemViewModel.ItemViewHolder to its row view. The view with id image
 * becomes imageView and its clicks call onImageClick, and unbind undoes both.
 */
package com.dalritix.view.collections;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.R;
import com.dalritix.view.widget.image.ShopifyDraweeView;

public final class CollectionImageListItemViewModel$ItemViewHolder_ViewBinding implements Unbinder {
    private CollectionImageListItemViewModel.ItemViewHolder target;

    private View imageClickView;

    public CollectionImageListItemViewModel$ItemViewHolder_ViewBinding(final CollectionImageListItemViewModel.ItemViewHolder target, View source) {
        this.target = target;

        View view;
        // findRequiredView throws if the layout has no image view, naming the field and the method
        // in the message.
        view = Utils.findRequiredView(source, R.id.image, "field 'imageView' and method 'onImageClick'");
        target.imageView = Utils.castView(view, R.id.image, "field 'imageView'", ShopifyDraweeView.class);
        imageClickView = view;
        // The debouncing listener ignores rapid repeat clicks, so a quick double tap does not open
        // a screen twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onImageClick();
            }
        });
    }

    @Override
    public void unbind() {
        CollectionImageListItemViewModel.ItemViewHolder target = this.target;
        // A second unbind throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.imageView = null;

        // Clearing the listener drops the click callback's reference to the holder.
        imageClickView.setOnClickListener(null);
        imageClickView = null;
    }
}
