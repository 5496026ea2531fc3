/*
 * Drives a RecyclerView of banners. Each row inflates the pager-child layout, shows the banner's
 * title and unescaped subtitle, and loads its image with Glide. When tapped, a row reports the
 * banner's collection id and raw image URL to the caller's listener. The adapter keeps a reference
 * to the caller's list rather than a copy, so each bind reads whatever that list holds at the
 * time.
 */
package com.dalritix.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalritix.R;

import java.util.ArrayList;

import org.apache.commons.lang3.StringEscapeUtils;

public class Banner_Adapter extends RecyclerView.Adapter<Banner_Adapter.ItemHolder> {

    private OnBannerItemClickListener onBannerItemClickListener;
    private ArrayList<BannerModel> mOriginallist;
    Context context;
    public Banner_Adapter(OnBannerItemClickListener onBannerItemClickListener, ArrayList<BannerModel> mOriginallist,Context context) {
        this.onBannerItemClickListener = onBannerItemClickListener;
        this.mOriginallist = mOriginallist;
        this.context=context;
    }
    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View viewInflater = LayoutInflater.from(parent.getContext()).inflate(R.layout.child_home_viewpager, parent, false);
        return new ItemHolder(viewInflater);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, int position) {
        String imageUrl;
        imageUrl=mOriginallist.get(position).getImage_url().startsWith("https")? mOriginallist.get(position).getImage_url():"https:"+ mOriginallist.get(position).getImage_url();

        holder.tv_title.setText(mOriginallist.get(position).getTitle());
        // Java-style escapes in the subtitle, such as \n, are turned into real characters before
        // display.
        holder.tv_subtitle.setText(StringEscapeUtils.unescapeJava(mOriginallist.get(position).getSub_title()));
        // Glide loads with the adapter's context; a failed load shows the no-product drawable,
        // center-cropped like the real image.
        Glide.with(context)
                .load(imageUrl)
                .error(R.drawable.no_product_image)
                .centerCrop()
                .into(holder.draweeView);

        // Each bind sets a fresh listener that captures this bind's position, replacing the one
        // from the holder's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBannerItemClickListener.onBannerItemClick(mOriginallist.get(position).getCollection_id(), mOriginallist.get(position).getImage_url());
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of failing.
        return mOriginallist == null ? 0 : mOriginallist.size();
    }

    public interface OnBannerItemClickListener {
        void onBannerItemClick(String collectionId, String imgUrl);
    }

    static class ItemHolder extends RecyclerView.ViewHolder {


        @BindView(R.id.img_pager) ImageView draweeView;
        @BindView(R.id.tv_subtitle)
        TextView tv_subtitle;
        @BindView(R.id.tv_title)
        TextView tv_title;

        ItemHolder(View itemView) {
            super(itemView);
            // The three annotated fields are filled from the row view once, when the holder is
            // created, and reused on every rebind.
            ButterKnife.bind(this, itemView);
        }
    }
}
