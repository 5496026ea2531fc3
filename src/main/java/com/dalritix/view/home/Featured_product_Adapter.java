/*
 * Shows product rows in a RecyclerView, with a formatted price, a struck-through compare price and
 * a sold-out marker. setAllFiles replaces the stored products and the row count, then redraws
 * everything. onBindViewHolder reads the product at each position and installs a click handler.
 * The handler passes the id, image source, title and raw amount to the listener given at
 * construction, but only for products that are available for sale.
 */
package com.dalritix.view.home;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;
import com.dalritix.util.Util;
import com.dalritix.view.widget.image.ShopifyDraweeView;

import java.util.ArrayList;

public class Featured_product_Adapter extends RecyclerView.Adapter<Featured_product_Adapter.ItemHolder> {
    private OnItemClickListener onItemClickListener;
    private ArrayList<ProductModel> mOriginallist;
    /**
     * Row count reported to RecyclerView; it comes from setAllFiles, not from the list, and stays
     * 0 until that method is first called.
     */
    private int size = 0;

    public Featured_product_Adapter(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
        this.mOriginallist = new ArrayList<>();
    }

    @Override
    public Featured_product_Adapter.ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.product_list_item, parent, false);
        return new Featured_product_Adapter.ItemHolder(view);
    }


    @Override
    public void onBindViewHolder(Featured_product_Adapter.ItemHolder holder, int position) {
        holder.draweeView.loadShopifyImage(mOriginallist.get(position).getSrc());
        // parseDouble throws if the amount or compare price is null or not numeric, so every
        // product needs both.
        holder.price.setText(Util.getFancyPriceFromDecimalValueDouble(Double.parseDouble(mOriginallist.get(position).getAmount())));
        holder.priceC2.setText(Util.getFancyPriceFromDecimalValueint(Double.parseDouble(mOriginallist.get(position).getPriceCompare())));
        holder.priceC2.setPaintFlags(holder.priceC2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Only the exact text "0.0" (in any case) hides the compare price; "0" or "0.00" would
        // still show it.
        holder.priceC2.setVisibility(mOriginallist.get(position).getPriceCompare().equalsIgnoreCase("0.0") ? View.GONE : View.VISIBLE);
        holder.title.setText(mOriginallist.get(position).getTitle());
        holder.tv_sold_out.setVisibility(mOriginallist.get(position).isAvailableForSale() ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(view -> {
            // position is fixed at bind time, but the product is read again at click time, so
            // availability is checked against the list as it is then.
            if (mOriginallist.get(position).isAvailableForSale())
                this.onItemClickListener.onItemClick(mOriginallist.get(position).getId(),mOriginallist.get(position).getSrc(),mOriginallist.get(position).getTitle(),mOriginallist.get(position).getAmount());
        });
    }

    /**
     * size must not exceed list.size(), because onBindViewHolder indexes the list by position; the
     * elements are copied in, so later changes to the caller's list do not show.
     */
    public void setAllFiles(ArrayList<ProductModel> list, int size) {
        this.size = size;
        this.mOriginallist.clear();
        this.mOriginallist.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return size;
    }

    public interface OnItemClickListener {
        void onItemClick(String id,String src, String title, String price);
    }

    static
    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.title)
        TextView title;

        @BindView(R.id.priceC2)
        TextView priceC2;

        @BindView(R.id.price)
        TextView price;

        @BindView(R.id.tv_sold_out)
        TextView tv_sold_out;

        @BindView(R.id.image)
        ShopifyDraweeView draweeView;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
        }
    }
}
