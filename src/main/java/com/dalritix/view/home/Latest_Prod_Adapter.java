/*
 * Shows BannerModel entries as rows with an image and a title, and reports a row click to
 * OnLatestProdClickListener with the entry's collection id and raw image url. HomeFragment
 * supplies the list and handles those clicks.
 */
package com.dalritix.view.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.dalritix.R;
import com.dalritix.view.widget.image.ShopifyDraweeView;

import java.util.ArrayList;

public class Latest_Prod_Adapter extends RecyclerView.Adapter<Latest_Prod_Adapter.ItemHolder> {
    private OnLatestProdClickListener onLatestProdClickListener;
    private ArrayList<BannerModel> mOriginallist;
    Context context;

    public Latest_Prod_Adapter(OnLatestProdClickListener onBannerItemClickListener, ArrayList<BannerModel> StringList, Context context) {
        this.onLatestProdClickListener = onBannerItemClickListener;
        this.mOriginallist = StringList;
        this.context = context;

    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.child_latest_adapter, parent, false);
        return new ItemHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ItemHolder holder, int position) {
        // A url that does not start with "https" gets "https:" prefixed, so a scheme-relative
        // value beginning with "//" gains the https scheme. A url that already starts with "https"
        // is used unchanged.
        String dataString = mOriginallist.get(position).getImage_url().startsWith("https") ?
                mOriginallist.get(position).getImage_url()
                : "https:" + mOriginallist.get(position).getImage_url();
        holder.tv_title.setText(mOriginallist.get(position).getTitle());
        // On a load failure Glide shows no_product_image; the image is center-cropped to fill the
        // view.
        Glide.with(context).load(dataString).error(R.drawable.no_product_image).centerCrop().into(holder.draweeView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the unprefixed url. The position is the one captured when the row was
                // bound.
                onLatestProdClickListener.onLatestProdClick(mOriginallist.get(position).getCollection_id(), mOriginallist.get(position).getImage_url());
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows instead of throwing.
        return mOriginallist == null ? 0 : mOriginallist.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_pager)
        ShopifyDraweeView draweeView;
        @BindView(R.id.tv_title)
        TextView tv_title;

        ItemHolder(@NonNull View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * HomeFragment implements this to receive row clicks.
     */
    public interface OnLatestProdClickListener {
        void onLatestProdClick(String id, String img_url);
    }
}
