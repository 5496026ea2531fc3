/*
 * Holds a flat list of row models and leaves each row's holder creation and binding to the row
 * itself, wrapping the ListItemViewHolder in a RecyclerView.ViewHolder. Taps from the item holders
 * go to the single OnItemClickListener.
 */
package com.dalritix.view.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * Rows are ListItemViewModels; a row's layout is its view type, and the first row with that
 * layout makes the holder.
 */
public final class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.ViewHolder> {
    private final List<ListItemViewModel> items = new ArrayList<>();
    private final OnItemClickListener onItemClickListener;

    public RecyclerViewAdapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void clearItems() {
        items.clear();
        notifyDataSetChanged();
    }

    public void addItems(List<? extends ListItemViewModel> newItems) {
        // The start index is taken before adding, so the notification covers exactly the new rows.
        // For example, 10 rows plus 5 new ones notifies positions 10 to 14.
        final int start = items.size();
        items.addAll(newItems);
        notifyItemRangeInserted(start, newItems.size());
    }

    /**
     * Replaces everything with one full-change notification, so no per-item animation runs.
     */
    public void setItems(List<? extends ListItemViewModel> newItems) {
        items.clear();
        items.addAll(newItems);
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // The layout id is also the view type, so rows that share a layout share recycled holders.
        return items.get(position).layout();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Finds the first row using this layout and uses it only as a factory for the holder. Row
        // data is bound later, in onBindViewHolder.
        ListItemViewModel model = null;
        for (ListItemViewModel item : items) {
            if (item.layout() == viewType) {
                model = item;
                break;
            }
        }
        final View itemView = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        // The method reference turns the adapter's listener into the holder's OnClickListener, so
        // item taps reach onItemClick with the row model.
        final ListItemViewHolder holder = model.createViewHolder(onItemClickListener::onItemClick);
        holder.bindView(itemView);
        return new ViewHolder(itemView, holder);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Raw types: the row at this position is taken to match the holder made for its layout.
        holder.itemHolder.bindModel(items.get(position), position);
    }

    static final class ViewHolder extends RecyclerView.ViewHolder {
        final ListItemViewHolder itemHolder;

        ViewHolder(View itemView, ListItemViewHolder itemHolder) {
            super(itemView);
            this.itemHolder = itemHolder;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(ListItemViewModel itemViewModel);
    }
}
