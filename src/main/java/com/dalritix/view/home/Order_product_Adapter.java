/*
 * Shows a list of orders as RecyclerView rows, one per Order_Detail_Model, and sends taps back
 * through OnItemClickListener. onBindViewHolder fills the total, order number, formatted date and
 * the two status texts. It shows a track button only when the order has fulfillment data. A track
 * tap passes a tracking URL with a null array. A row tap passes the order number with the
 * line-item edges. The list is held by reference, so a caller that changes it and then calls
 * notifyDataSetChanged gets the new rows.
 */
package com.dalritix.view.home;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;
import com.dalritix.util.Util;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class Order_product_Adapter extends RecyclerView.Adapter<Order_product_Adapter.ItemHolder> {
    /**
     * The empty list built here is replaced in the constructor by the caller's own list object.
     */
    private ArrayList<Order_Detail_Model> mOriginallist = new ArrayList<>();
    private OnItemClickListener onItemClickListener;

    public Order_product_Adapter(ArrayList<Order_Detail_Model> mOriginallist, OnItemClickListener onItemClickListener) {
        this.mOriginallist = mOriginallist;
        this.onItemClickListener = onItemClickListener;
    }

    @NonNull
    @Override
    public ItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.order_product_list_item,
                parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ItemHolder holder, @SuppressLint("RecyclerView") int position) {
        final JsonObject fulfillmentObj = mOriginallist.get(position).getFullFilmentObj();
        final JsonObject dataObj = mOriginallist.get(position).getLineItems();
        // Double.parseDouble throws NumberFormatException when the amount string is not a number,
        // which stops the bind of this row.
        holder.tv_total.setText(Util.getFancyPriceFromDecimalValueDouble(Double.parseDouble(mOriginallist.get(position).getAmount())));
        holder.tv_orderId.setText(mOriginallist.get(position).getOrderNumber());
        // Expects UTC timestamps like yyyy-MM-ddTHH:mm:ssZ, and shows them as full month name, day
        // and year in the device's time zone.
        String inputPattern = "yyyy-MM-dd'T'HH:mm:ss'Z'";
        String outputPattern = "MMMM dd, yyyy";
        // No Locale is passed, so the month name comes out in the device's default language.
        SimpleDateFormat inputFormat = new SimpleDateFormat(inputPattern);
        inputFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        SimpleDateFormat outputFormat = new SimpleDateFormat(outputPattern);
        Date date = null;
        String str = null;
        try {
            date = inputFormat.parse(mOriginallist.get(position).getProcessedAt());
            str = outputFormat.format(date);
            holder.tv_date.setText(str);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        holder.tv_fulfillStatus.setText(mOriginallist.get(position).getFulfillmentStatus());
        holder.tv_paymentStatus.setText(mOriginallist.get(position).getFinancialStatus());
        // An empty fulfillment object, which Profile builds when an order has no successful
        // fulfillments, hides the button.
        if (fulfillmentObj.size() > 0) {
            holder.img_track.setVisibility(View.VISIBLE);
            holder.img_track.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Uses only the first trackingInfo entry. A null array tells the listener this
                    // is a tracking URL, not an order.
                    // No entry or a null url counts as no URL.
                    JsonArray trackingInfo = fulfillmentObj.getAsJsonArray("trackingInfo");
                    String url = trackingInfo.size() > 0 && !trackingInfo.get(0).getAsJsonObject().get("url").isJsonNull() ? trackingInfo.get(0).getAsJsonObject().get("url").getAsString() : "";
                    if (!url.equalsIgnoreCase("")) {
                        onItemClickListener.onItemClick(url, null);
                    }
                }
            });
        } else {
            // The button must be hidden explicitly here because a recycled holder may still show
            // it from an earlier row.
            holder.img_track.setVisibility(View.GONE);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty line-items object makes the row tap do nothing. An object without edges
                // still opens the detail with an empty array.
                if (dataObj.size() > 0) {
                    JsonArray jsonArrays;
                    if (dataObj.has("edges")){
                        jsonArrays = dataObj.getAsJsonArray("edges");
                    }else{
                        jsonArrays=new JsonArray();
                    }
                    // position is the value captured when the row was bound, so the tap reports
                    // that row's order number.
                    onItemClickListener.onItemClick(mOriginallist.get(position).getOrderNumber(),jsonArrays);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mOriginallist.size();
    }

    /**
     * The fields are filled by ButterKnife.bind, which uses the matching generated ViewBinding
     * class, so they must stay non-private.
     */
    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_orderId)
        TextView tv_orderId;
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_paymentStatus)
        TextView tv_paymentStatus;
        @BindView(R.id.tv_fulfillStatus)
        TextView tv_fulfillStatus;
        @BindView(R.id.tv_total)
        TextView tv_total;
        @BindView(R.id.img_track)
        Button img_track;

        ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * A null jsonArray marks result as a tracking URL. Otherwise result is an order number and
     * jsonArray holds its line-item edges.
     */
    public interface OnItemClickListener {
        void onItemClick(String result, JsonArray jsonArray);
    }

}
