/*
 * Base holder for one kind of row. The adapter creates it with a click listener and binds its
 * fields to an inflated view once. It then calls bindModel on each reuse, and the current model is
 * kept for click handlers.
 */
package com.dalritix.view.base;

import android.view.View;

import butterknife.ButterKnife;

public abstract class ListItemViewHolder<T, M extends ListItemViewModel<T>> {
    private final OnClickListener onClickListener;
    private M itemModel;

    public ListItemViewHolder(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    /**
     * Binds the fields through the holder's *_ViewBinding, if it has one.
     */
    public void bindView(View itemView) {
        ButterKnife.bind(this, itemView);
    }

    public void bindModel(M model, int position) {
        // Subclasses call super first, so itemModel() returns the row now shown when a click
        // fires.
        itemModel = model;
    }

    public M itemModel() {
        return itemModel;
    }

    public OnClickListener onClickListener() {
        return onClickListener;
    }

    public interface OnClickListener {
        void onClick(ListItemViewModel itemViewModel);
    }
}
