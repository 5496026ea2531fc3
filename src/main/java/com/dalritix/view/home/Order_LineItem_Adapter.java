/*
 * Shows an order's line items as a list of rows inflated from the order_prod_child layout, one row
 * per LineItemModel in the list given to the constructor. RecyclerView asks onCreateViewHolder for
 * new rows, and each ItemHolder fills its view fields through ButterKnife. RecyclerView then calls
 * onBindViewHolder to put an item's image, title and quantity into a row, and getItemCount sets
 * how many rows there are.
 */
package com.dalritix.view.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;
import com.dalritix.view.widget.image.ShopifyDraweeView;
import com.google.gson.JsonArray;

import java.util.ArrayList;

public class Order_LineItem_Adapter extends RecyclerView.Adapter<Order_LineItem_Adapter.ItemHolder> {


    private ArrayList<LineItemModel> mOriginallist = new ArrayList<>();


    public Order_LineItem_Adapter(ArrayList<LineItemModel> list) {
        // The adapter keeps the caller's list itself, so later changes to it show once the adapter
        // is notified; a null list makes getItemCount throw.
        this.mOriginallist = list;
    }


    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.order_prod_child, parent, false);

        return new ItemHolder(view);
    }


    @Override
    public void onBindViewHolder(@NonNull final ItemHolder holder, final int position) {

        if (mOriginallist.size() > 0) {
            // Only the first row hides its divider.
            if (position == 0) {
                holder.divider.setVisibility(View.GONE);
            } else {
                // This is set back explicitly because a holder that showed row 0 can be recycled
                // for a later row and would otherwise keep GONE.
                holder.divider.setVisibility(View.VISIBLE);
            }
            holder.image.loadShopifyImage(mOriginallist.get(position).getSrc());
            holder.title.setText(mOriginallist.get(position).getTitle());
            // Quantity gets a " Pcs" suffix, so a quantity of 3 shows as "3 Pcs".
            holder.variant.setText(mOriginallist.get(position).getQuantity() + " Pcs");
        }
    }


    @Override
    public int getItemCount() {
        return mOriginallist.size();
    }


    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.image)
        ShopifyDraweeView image;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.variant)
        TextView variant;
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.divider)
        View divider;

        ItemHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields above, which stay package-private so the generated
            // binding class can assign them directly.
            ButterKnife.bind(this, itemView);
        }
    }


    public interface OnItemClickListener {
        void onItemClick(String productId, JsonArray selectedOption);
    }


}
