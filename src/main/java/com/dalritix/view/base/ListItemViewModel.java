/*
 * Pairs a payload with a layout resource and a factory for the holder that renders it.
 * RecyclerViewAdapter groups rows by layout and asks the first row of each layout for a holder.
 */
package com.dalritix.view.base;

import androidx.annotation.LayoutRes;

import java.util.Objects;

/**
 * One row of a RecyclerViewAdapter: its payload, its layout (also the row's view type) and the
 * holder that binds it.
 */
public abstract class ListItemViewModel<T> {
    private final T payload;
    private final int layout;

    public ListItemViewModel(T payload, @LayoutRes int layout) {
        this.payload = payload;
        this.layout = layout;
    }

    public T payload() {
        return payload;
    }

    public int layout() {
        return layout;
    }

    public abstract ListItemViewHolder<T, ListItemViewModel<T>> createViewHolder(ListItemViewHolder.OnClickListener onClickListener);

    /**
     * Both comparisons test payload equality through the null-tolerant Objects.equals. Two rows
     * match when their payloads are equal or both null, and a null other never matches.
     */
    public boolean equalsById(ListItemViewModel other) {
        return other != null && Objects.equals(payload, other.payload);
    }

    public boolean equalsByContent(ListItemViewModel other) {
        return other != null && Objects.equals(payload, other.payload);
    }
}
