/*
 * A RecyclerView adapter that lists size strings and highlights one selected size. Each bind draws
 * its row as selected or unselected according to the selected position, and remembers which holder
 * currently shows the selection. When a row is tapped, the activity's callSizeClick decides
 * whether to accept that size. Only on acceptance does the adapter move the selection, restyling
 * the old and new holders directly without notifying the adapter. The selection starts at position
 * 0, so the first size is highlighted before any tap.
 */
package com.dalritix.view.product;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;

import java.util.ArrayList;
import java.util.List;

public class SizeAdapter extends RecyclerView.Adapter<SizeAdapter.SizeHolder> {
    /**
     * The constructor replaces this default list with the caller's list, which is used as given
     * rather than copied.
     */
    List<String> sizelist = new ArrayList<>();
    ProductDetailsActivity context;
/**
 * The holder currently drawn as selected, or null once that holder has been rebound to another
 * position.
 */
private SizeHolder selectedHolder;
/**
 * Adapter position of the selected size.
 */
private int selected=0;
    public SizeAdapter(List<String> sizelist, ProductDetailsActivity context) {

        this.sizelist = sizelist;
        this.context = context;
    }

    @Override
    public SizeHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without attaching to the parent, because RecyclerView adds the row itself.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.size_child_view, parent, false);
        return new SizeHolder(v);

    }

    @Override
    public void onBindViewHolder(final SizeHolder holder,final int position) {

        holder.tv_size_child.setText(sizelist.get(position));

        // Binding the selected position, 0 at first, records its holder as the current selection.
        // A holder rebound to another size is drawn unselected and stops being the selection.
        if(position==selected){
            selectedHolder=holder;
            holder.tv_size_child.setBackground(ContextCompat.getDrawable(context, R.drawable.size_select_bg));
            holder.tv_size_child.setTextColor(Color.WHITE);

        } else {
            if(holder==selectedHolder) selectedHolder=null;
            holder.tv_size_child.setBackground(ContextCompat.getDrawable(context, R.drawable.size_unselect_bg));
            holder.tv_size_child.setTextColor(context.getResources().getColor(R.color.colorblack));
        }
        // Each bind installs a new listener that captures this bind's position, replacing the
        // listener from the holder's previous use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the activity rejects the size, the selection and the drawing stay unchanged.
                boolean sizeAccepted=context.callSizeClick(sizelist.get(position));
                if(sizeAccepted) {
                    // Updated before restyling so that rows bound later draw the new selection.
                    selected=position;
                    // Tapping the already-selected size changes nothing. Otherwise the highlight
                    // moves from the old holder, if one still shows the selection, to this one.
                    if(holder!=selectedHolder) {

                        holder.tv_size_child.setBackground(ContextCompat.getDrawable(context, R.drawable.size_select_bg));
                        holder.tv_size_child.setTextColor(Color.WHITE);
                        if(selectedHolder!=null) {
                            selectedHolder.tv_size_child.setBackground(ContextCompat.getDrawable(context, R.drawable.size_unselect_bg));
                            selectedHolder.tv_size_child.setTextColor(context.getResources().getColor(R.color.colorblack));
                        }
                        selectedHolder=holder;

                    }
                }

            }
        });


    }


    @Override
    public int getItemCount() {
        // An empty list shows no rows.
        return sizelist.size();
    }

    /**
     * Holds the text view of one size row, bound by ButterKnife when the holder is constructed.
     */
    static class SizeHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_size_child)
        TextView tv_size_child;

        public SizeHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
