/*
 * Shows a list of BannerModel tiles in a RecyclerView, each with an image loaded by Glide, a fixed
 * "SHOP NOW" caption and a tap that reports the tile's collection id and image url to the
 * listener. The list, context and width are fixed by the constructor. The first tile's height
 * comes from that width and every later tile's height from a dimension resource.
 */
package com.dalritix.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalritix.R;

import java.util.ArrayList;

public class More_Prod_Adapter extends RecyclerView.Adapter<More_Prod_Adapter.ItemHolder>  {
    private OnMoreProdClickListener onMoreProdClickListener;
    private ArrayList<BannerModel> mOriginallist;
    Context context;
    /**
     * Pixel height applied to the tile at position 0.
     */
    private final int width;

    public More_Prod_Adapter(OnMoreProdClickListener onMoreProdClickListener, ArrayList<BannerModel> mOriginallist, Context context, int width) {
        this.onMoreProdClickListener = onMoreProdClickListener;
        this.mOriginallist = mOriginallist;
        this.context = context;
        this.width = width;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_more_adapter, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {


// Only the first tile's container has its height set, equal to the width given to the constructor;
// the others keep the layout's height.
if(position==0)
{
    // Both branches set a height because holders are recycled: a holder last used for position 0
    // can be rebound to another position and would otherwise keep the first tile's height.
    ViewGroup.LayoutParams params = holder.ll_latest_2.getLayoutParams();
    params.height = width;
    holder.ll_latest_2.setLayoutParams(params);


}
else
{
    ViewGroup.LayoutParams params = holder.ll_latest_2.getLayoutParams();
    // getDimensionPixelSize converts the more_tile_height dimension to whole pixels.
    params.height = context.getResources().getDimensionPixelSize(R.dimen.more_tile_height);
    holder.ll_latest_2.setLayoutParams(params);
}

        String imageUrl =
                mOriginallist.get(position).getImage_url().startsWith("https")
                ? mOriginallist.get(position).getImage_url()
                : "https:" + mOriginallist.get(position).getImage_url();


        holder.tv_title.setText("SHOP NOW");

        // Glide shows no_product_image when the load fails and center-crops the picture to fill
        // the image view.
        Glide.with(context)
                .load(imageUrl)
                .error(R.drawable.no_product_image)
                .centerCrop()
                .into(holder.draweeView);

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener gets the url as stored in the model, not the prefixed imageUrl.
                onMoreProdClickListener.onMoreProdClick(mOriginallist.get(position).getCollection_id(),mOriginallist.get(position).getImage_url());
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mOriginallist == null ? 0 : mOriginallist.size();
    }
    static class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.img_pager)
        ImageView draweeView;
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.ll_latest_2)
        LinearLayout ll_latest_2;

        ItemHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);

        }
    }



    public interface OnMoreProdClickListener {
        void onMoreProdClick(String id,String image_url);
    }
}
