/*
 * Shows a list of image URLs as a horizontally snapping pager with a row of dots. Both
 * RecyclerViews use the inner Adapter class and share the images list and the current page index:
 * one binds image pages, the other binds dot markers. A scroll listener updates current when the
 * pager comes to rest and redraws the dots. renderImages replaces the list and starts again at
 * page zero.
 */
package com.dalritix.view.widget.image;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;
import com.dalritix.view.product.ProductDetailsActivity;

import java.util.Collections;
import java.util.List;

/**
 * The product's images, one page each, with a row of dots marking the current page. A tap opens
 * the full-image dialog.
 */
public final class ImageGalleryView extends FrameLayout {
    /**
     * Width and height of each dot in pixels, also used by setWidth to size the whole row.
     */
    private static final int DOT_SIZE = 32;

    @BindView(R.id.pager) RecyclerView pagerView;
    @BindView(R.id.constrant) ConstraintLayout constrant;
    @BindView(R.id.pager_indicator) RecyclerView pagerIndicatorView;
    @BindView(R.id.pager_indicator_frame) View pagerIndicatorFrameView;

    private final Adapter pagerAdapter = new Adapter(false);
    private final Adapter indicatorAdapter = new Adapter(true);
    private List<String> images = Collections.emptyList();
    /**
     * Index of the page the pager last settled on; the dot adapter reads it to pick the selected
     * drawable.
     */
    private int current;

    public ImageGalleryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.image_gallery_view, this);
        ButterKnife.bind(this);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false);
        final PagerSnapHelper snapHelper = new PagerSnapHelper();
        pagerView.setLayoutManager(layoutManager);
        pagerView.setAdapter(pagerAdapter);
        // PagerSnapHelper makes a fling stop on exactly one page, so findSnapView below names a
        // single page.
        snapHelper.attachToRecyclerView(pagerView);
        pagerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                final View page = snapHelper.findSnapView(layoutManager);
                // Only an idle pager with a snapped page updates current, so the dots change once
                // per settled swipe rather than during the drag.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && page != null) {
                    current = layoutManager.getPosition(page);
                    indicatorAdapter.notifyDataSetChanged();
                }
            }
        });
        pagerIndicatorView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.HORIZONTAL, false));
        pagerIndicatorView.setAdapter(indicatorAdapter);
    }

    public void renderImages(List<String> images) {
        this.images = images;
        current = 0;
        pagerAdapter.notifyDataSetChanged();
        indicatorAdapter.notifyDataSetChanged();
    }

    /**
     * Sizes the dot row for the given number of images.
     */
    public void setWidth(int imageCount) {
        // Each image gets one DOT_SIZE slot, e.g. five images make the row 5 × 32 = 160 pixels
        // wide; requestLayout applies the changed params.
        pagerIndicatorView.getLayoutParams().width = imageCount * DOT_SIZE;
        pagerIndicatorView.requestLayout();
    }

    private final class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final boolean dots;

        Adapter(boolean dots) {
            this.dots = dots;
        }

        @NonNull @Override public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Dots are plain fixed-size ImageViews; pages are ShopifyDraweeViews that fill the
            // pager.
            final ImageView view = dots ? new ImageView(getContext()) : new ShopifyDraweeView(getContext());
            view.setLayoutParams(dots ? new RecyclerView.LayoutParams(DOT_SIZE, DOT_SIZE)
                    : new RecyclerView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (dots) {
                ((ImageView) holder.itemView).setImageResource(position == current ? R.drawable.selectindicator_bg : R.drawable.track_dot);
            } else {
                final String url = images.get(position);
                ((ShopifyDraweeView) holder.itemView).loadShopifyImage(url);
                // The listener captures this page's URL, so a tap opens the full image for the
                // page it was bound to.
                holder.itemView.setOnClickListener(v -> ProductDetailsActivity.instance.callDialogFullImage(url));
            }
        }

        @Override public int getItemCount() {
            // Both adapters count the same list, so there is always one dot per image.
            return images.size();
        }
    }
}
