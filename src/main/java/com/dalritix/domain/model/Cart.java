/*
 * Holds the cart's lines in a list and republishes a fresh copy through LiveData after every
 * change, so observers always get a new list instance. count and total are computed from the lines
 * on each call rather than stored.
 */
package com.dalritix.domain.model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's one cart, kept in memory while the app runs. Change it on the main thread only.
 */
public final class Cart {
    private static final Cart INSTANCE = new Cart();

    /**
     * One entry per variant; the rule in add keeps variant ids unique here.
     */
    private final List<CartItem> lines = new ArrayList<>();
    private final MutableLiveData<List<CartItem>> items = new MutableLiveData<>(new ArrayList<>());

    private Cart() {
    }

    public static Cart get() {
        return INSTANCE;
    }

    /**
     * The same variant again raises that line's quantity.
     */
    public void add(CartItem item) {
        for (CartItem line : lines) {
            if (line.productVariantId.equals(item.productVariantId)) {
                // Merging changes the stored item's quantity in place, so the republished list
                // holds the same objects with updated counts.
                line.quantity += item.quantity;
                publish();
                return;
            }
        }
        lines.add(item);
        publish();
    }

    public LiveData<List<CartItem>> items() {
        return items;
    }

    public int count() {
        int count = 0;
        for (CartItem line : lines) {
            count += line.quantity;
        }
        return count;
    }

    public BigDecimal total() {
        BigDecimal total = BigDecimal.ZERO;
        for (CartItem line : lines) {
            // Each line adds price times quantity, e.g. lines of 100.00 × 2 and 50.00 × 1 give
            // 250.00.
            total = total.add(line.price.multiply(BigDecimal.valueOf(line.quantity)));
        }
        return total;
    }

    private void publish() {
        items.setValue(new ArrayList<>(lines));
    }
}
