/*
 * Shows the cart's item count as a badge that follows the shared Cart only while the view is
 * attached, subscribing on attach and unsubscribing on detach.
 */
package com.dalritix.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;
import com.dalritix.domain.model.Cart;
import com.dalritix.domain.model.CartItem;

import java.util.List;

/**
 * Cart icon with the number of items in the cart; the count is hidden while the cart is empty.
 */
public final class CartBadgeView extends FrameLayout {
    @BindView(R.id.count) TextView countView;

    /**
     * The emitted list is unused; the number comes from Cart.get().count(), and zero hides the
     * count view.
     */
    private final Observer<List<CartItem>> cartObserver = items -> {
        final int count = Cart.get().count();
        countView.setText(String.valueOf(count));
        countView.setVisibility(count == 0 ? GONE : VISIBLE);
    };

    public CartBadgeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override protected void onFinishInflate() {
        super.onFinishInflate();
        ButterKnife.bind(this);
    }

    @Override protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Cart.get().items().observeForever(cartObserver);
    }

    @Override protected void onDetachedFromWindow() {
        // observeForever has no lifecycle owner, so this removal is what stops updates reaching a
        // detached badge.
        Cart.get().items().removeObserver(cartObserver);
        super.onDetachedFromWindow();
    }
}
