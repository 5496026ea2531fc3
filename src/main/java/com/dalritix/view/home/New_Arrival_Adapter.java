/*
 * Shows up to sixteen products as fixed-width cards, each with image, title, price, struck-through
 * compare price and a sold-out label, and hands taps on available products to the listener. The
 * list starts empty and is replaced through setAllFiles. Each card's width is derived from the
 * width passed to the constructor.
 */
package com.dalritix.view.home;

import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;
import com.dalritix.util.Util;
import com.dalritix.view.widget.image.ShopifyDraweeView;

import java.util.ArrayList;

public class New_Arrival_Adapter extends RecyclerView.Adapter<New_Arrival_Adapter.ItemHolder>  {
    private OnNewArrivalClickListener onNewArrivalClickListener;
    private ArrayList<ProductModel> mOriginallist;
    /**
     * Width in pixels from which every card's width is derived; the non-static ItemHolder reads it
     * when each holder is created.
     */
    int width;

    public New_Arrival_Adapter(OnNewArrivalClickListener onNewArrivalClickListener,int width) {
        this.onNewArrivalClickListener = onNewArrivalClickListener;
        this.mOriginallist = new ArrayList<>();
        this.width = width;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.featured_product_list_item, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        holder.draweeView.loadShopifyImage(mOriginallist.get(position).getSrc());
        // Amount and compare price must be numeric strings, because Double.parseDouble throws on
        // text it cannot read.
        holder.price.setText(Util.getFancyPriceFromDecimalValueDouble(Double.parseDouble(mOriginallist.get(position).getAmount())));
        holder.title.setText(mOriginallist.get(position).getTitle());
        holder.priceC2.setText(Util.getFancyPriceFromDecimalValueint(Double.parseDouble(mOriginallist.get(position).getPriceCompare())));
        // The strike-through flag is ORed into the existing paint flags, so other flags stay set
        // and rebinding a recycled holder just sets it again.
        holder.priceC2.setPaintFlags(holder.priceC2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // The compare price is hidden only when its text is exactly "0.0".
        holder.priceC2.setVisibility(mOriginallist.get(position).getPriceCompare().equalsIgnoreCase("0.0") ? View.GONE : View.VISIBLE);

        holder.tv_sold_out.setVisibility(mOriginallist.get(position).isAvailableForSale()?View.GONE:View.VISIBLE);

        holder.itemView.setOnClickListener((v)->{


            // Taps on sold-out products do nothing.
            if(mOriginallist.get(position).isAvailableForSale()) {
                onNewArrivalClickListener.onNewArrivalClick(mOriginallist.get(position).getId(), mOriginallist.get(position).getSrc(), mOriginallist.get(position).getTitle(), mOriginallist.get(position).getAmount());
            }
        });


    }
    /**
     * The adapter keeps the passed list itself, not a copy, and redraws every item. The list held
     * before is cleared unless it is the one passed.
     */
    public void setAllFiles(ArrayList<ProductModel> banner_image_list) {
        if (this.mOriginallist != banner_image_list) {
            this.mOriginallist.clear();
        }
        this.mOriginallist = banner_image_list;
        notifyDataSetChanged();
    }
    @Override
    public int getItemCount() {
        // The count is capped at 16: a list of 20 products shows 16 cards, and a null list shows
        // none.
        return mOriginallist == null ? 0 : Math.min(mOriginallist.size(), 16);
    }
    class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.price)
        TextView price;
        @BindView(R.id.title)
        TextView title;
        @BindView(R.id.priceC2)
        TextView priceC2;
        @BindView(R.id.tv_sold_out)
        TextView tv_sold_out;
        @BindView(R.id.image)
        ShopifyDraweeView draweeView;
        @BindView(R.id.rl_root)
        RelativeLayout rl_root;

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

            // Card width is width divided by 2.6, truncated to an int: a width of 1080 gives 415
            // pixels.
            rl_root.getLayoutParams().width= (int) (width/2.6);


        }
    }


    
    public interface OnNewArrivalClickListener {
        void onNewArrivalClick(String product_id,String image_url, String product_name, String price);
    }
}
