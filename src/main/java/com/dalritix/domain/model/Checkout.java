/*
 * Holds a created checkout's id and web URL; LineItem carries a variant, title, quantity and unit
 * price, of which only the variant id and quantity go into the checkoutCreate mutation.
 */
package com.dalritix.domain.model;

import java.math.BigDecimal;

public final class Checkout {
    public final String id;
    public final String webUrl;

    public Checkout(String id, String webUrl) {
        this.id = id;
        this.webUrl = webUrl;
    }

    public static final class LineItem {
        public final String variantId;
        public final String title;
        public final int quantity;
        public final BigDecimal price;

        public LineItem(String variantId, String title, int quantity, BigDecimal price) {
            this.variantId = variantId;
            this.title = title;
            this.quantity = quantity;
            this.price = price;
        }
    }
}
