package com.dalritix.view;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

/**
 * Adds a scroll listener that asks for the next page whenever a RecyclerView's scroll state
 * changes while the last visible item is near the end of the list.
 */
public final class ViewUtils
{
  public static void setOnNextPageListener(final RecyclerView recyclerView, final int threshold, final OnNextPageListener onNextPageListener)
  {
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener()
    {
      @Override
      public void onScrollStateChanged(final RecyclerView recyclerView, final int newState)
      {
        final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // An adapter must be set before any scroll-state change, or requireNonNull throws.
        final int itemCount = Objects.requireNonNull(recyclerView.getAdapter()).getItemCount();
        // Example: with 30 items and threshold 10, the listener fires once the last visible
        // position reaches 20. Layout managers other than LinearLayoutManager never trigger it.
        final boolean hasNextPage = layoutManager instanceof LinearLayoutManager
                                    && (((LinearLayoutManager) layoutManager).findLastVisibleItemPosition() >= (itemCount - threshold));
        if (hasNextPage)
        {
          // Runs on each state change, such as drag, settle or idle, while near the end, so one
          // gesture can call onNextPage several times and callers must tolerate repeats.
          onNextPageListener.onNextPage();
        }
      }
    });
  }

  private ViewUtils()
  {
  }

  public interface OnNextPageListener
  {
    void onNextPage();
  }
}
