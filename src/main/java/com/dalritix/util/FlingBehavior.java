/*
 * Extends the app bar's coordinator behavior to adjust flings that come from a nested scrolling
 * child. onNestedPreScroll records the direction of the latest drag, and onNestedFling forces the
 * fling velocity's sign to agree with it. The consumed flag given to the base behavior is then
 * recomputed from how far the target has scrolled, rather than taken as passed in.
 */
package com.dalritix.util;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ScrollingView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;

public class FlingBehavior extends AppBarLayout.Behavior {

    private static final int TOP_CHILD_FLING_THRESHOLD = 2;
    /**
     * True when the last pre-scroll had dy > 0; only onNestedPreScroll sets it.
     */
    private boolean isPositive;

    public FlingBehavior() {
        super();
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override public boolean onNestedFling(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, float velocityX, float velocityY, boolean consumed) {
        // After an upward drag, a velocity of -800 becomes 800; a zero velocity is left unchanged.
        if ((velocityY > 0 && !isPositive) || (velocityY < 0 && isPositive)) {
            velocityY = velocityY * -1;
        }
        boolean consumed2 = consumed;
        // SwipeRefreshLayout is tested first so that its inner list decides, since the wrapper
        // itself does not scroll its content.
        if (target instanceof SwipeRefreshLayout) {
            consumed2 = consumed((SwipeRefreshLayout) target, consumed);
        } else if (target instanceof RecyclerView) {
            consumed2 = consumed((RecyclerView) target);
        } else if (target instanceof ScrollingView) {
            consumed2 = target.getScrollY() < 0;
        }

        return super.onNestedFling(coordinatorLayout, child, target, velocityX, velocityY, consumed2);
    }

    @Override public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed) {
        super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed);
        isPositive = dy > 0;
    }

    private boolean consumed(SwipeRefreshLayout viewGroup, boolean consumed) {
        if (viewGroup.getChildCount() > 0) {
            if (viewGroup.getChildAt(0) instanceof RecyclerView) {
                consumed = consumed((RecyclerView) viewGroup.getChildAt(0));
            } else if (viewGroup.getChildAt(0) instanceof ScrollingView) {
                consumed = viewGroup.getScrollY() < 0;
            }
        }
        return consumed;
    }

    private boolean consumed(RecyclerView target) {
        // True once the first attached child sits beyond adapter position 2; for example, position
        // 5 gives true and positions 0 to 2 give false.
        return target.getChildAdapterPosition(target.getChildAt(0)) > TOP_CHILD_FLING_THRESHOLD;
    }
}
