/*
 * Describes one cart line: the chosen variant with its display titles, unit price, option pairs
 * and image. quantity is the only mutable field, starting at 1, and Cart raises it when the same
 * variant is added again.
 */
package com.dalritix.domain.model;

import java.math.BigDecimal;
import java.util.List;

public final class CartItem {
    public final String productId;
    public final String productVariantId;
    public final String productTitle;
    public final String variantTitle;
    public final BigDecimal price;
    public final List<Option> options;
    public final String image;
    /**
     * Units of this variant; Cart's count and total both read it.
     */
    public int quantity = 1;

    public CartItem(String productId, String productVariantId, String productTitle, String variantTitle,
                    BigDecimal price, List<Option> options, String image) {
        this.productId = productId;
        this.productVariantId = productVariantId;
        this.productTitle = productTitle;
        this.variantTitle = variantTitle;
        this.price = price;
        this.options = options;
        this.image = image;
    }

    public static final class Option {
        public final String name;
        public final String value;

        public Option(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }
}
