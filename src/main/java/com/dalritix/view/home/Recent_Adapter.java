/*
 * Shows a list of strings as RecyclerView rows, one text per row, and reports a tapped row's
 * string through ItemClickListener. The list is held by reference, so the caller changes it and
 * notifies the adapter to update the rows.
 */
package com.dalritix.view.home;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;

import java.util.ArrayList;

public class Recent_Adapter extends RecyclerView.Adapter<Recent_Adapter.ItemHolder> {
    private ArrayList<String> mOriginallist = new ArrayList<String>();
    private ItemClickListener itemClickListener;

    public Recent_Adapter(ItemClickListener itemClickListener, ArrayList<String> mOriginallist) {
        // The caller's list object is kept itself, not a copy. The empty list from the field
        // initializer is discarded.
        this.mOriginallist = mOriginallist;
        this.itemClickListener = itemClickListener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recent_child_view,
                parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, @SuppressLint("RecyclerView") int position) {
        holder.tv_child.setText(mOriginallist.get(position));
        // On tap, reads the string at the row's current position.
        holder.itemView.setOnClickListener(view -> {
            itemClickListener.onItemClick(mOriginallist.get(holder.getAdapterPosition()));

        });
    }

    @Override
    public int getItemCount() {
        return mOriginallist.size();
    }

    /**
     * The text view is filled by ButterKnife.bind through the generated binding, so the field must
     * stay non-private.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_child)
        TextView tv_child;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the string of the tapped row.
     */
    public interface ItemClickListener {
        void onItemClick(String result);
    }

}
