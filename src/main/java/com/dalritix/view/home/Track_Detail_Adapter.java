/*
 * Shows a list of Track_Detail_Model entries as a vertical timeline in a RecyclerView. Each row is
 * inflated from track_detail_child_view and its views are bound through ItemHolder.
 * onBindViewHolder fills the date, activity and location, and it shows or hides the connector
 * lines by position. The list passed to the constructor is the one read on every bind and every
 * count.
 */
package com.dalritix.view.home;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;

import java.util.ArrayList;

public class Track_Detail_Adapter extends RecyclerView.Adapter<Track_Detail_Adapter.ItemHolder> {
    /**
     * The constructor stores the caller's own list, not a copy, so changes to that list show up
     * only after the caller notifies the adapter.
     */
    private ArrayList<Track_Detail_Model> mOriginallist = new ArrayList<>();

    public Track_Detail_Adapter(ArrayList<Track_Detail_Model> mylist) {
        this.mOriginallist = mylist;
    }


    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.track_detail_child_view, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, int p) {

        // Both values are read by position on each bind, so p must be below the list size.
        SpannableStringBuilder str = new SpannableStringBuilder("Activity: "+mOriginallist.get(p).getActivity());
        SpannableStringBuilder loc = new SpannableStringBuilder("Location: "+mOriginallist.get(p).getLocation());

        // Bold the "Activity" and "Location" labels
        StyleSpan font = new StyleSpan(Typeface.BOLD);
        // Span 0 to 9 covers "Activity:" (8 letters plus the colon); the next span, 0 to 10,
        // covers "Location:" plus the space after it.
        str.setSpan(font, 0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        loc.setSpan(font, 0, 10, Spannable.SPAN_INCLUSIVE_INCLUSIVE);

        holder.tv_activity.setText(str);
        holder.tv_location.setText(loc);

        holder.tv_date.setText(mOriginallist.get(p).getDate());

        // Hide the timeline connector above the first item and below the last one
        if(p==0){
            // With three items, row 0 hides only its top line, row 2 hides only its bottom line
            // and row 1 shows both; a single item hides both.
            holder.img_top.setVisibility(View.INVISIBLE);
        } else {
            // The VISIBLE branches matter because holders are reused: a holder last bound at
            // position 0 would otherwise keep its top line hidden. INVISIBLE keeps the space, so
            // rows stay aligned.
            holder.img_top.setVisibility(View.VISIBLE);
        }
        if (p == mOriginallist.size() - 1) {
            holder.img_bottom.setVisibility(View.INVISIBLE);
        } else {
            holder.img_bottom.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return mOriginallist.size();
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_date)
        TextView tv_date;
        @BindView(R.id.tv_activity)
        TextView tv_activity;
        @BindView(R.id.tv_location)
        TextView tv_location;
        @BindView(R.id.img_top)
        ImageView img_top;
        @BindView(R.id.img_bottom)
        ImageView img_bottom;

        ItemHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields from itemView before onBindViewHolder uses them.
            ButterKnife.bind(this, itemView);
        }
    }
}
