/*
 * Holds a product's full details as a tree of immutable fields: image URLs, option names with
 * their possible values, each variant with its price, stock and the option values that describe
 * it, and key and value metafields. The constructors store the lists they are given as they are.
 */
package com.dalritix.domain.model;

import java.math.BigDecimal;
import java.util.List;

public final class ProductDetails {
    public final String id;
    public final String title;
    public final String handle;
    public final String description;
    public final List<String> images;
    public final List<Option> options;
    public final List<Variant> variants;
    public final List<Metafield> metafields;

    public ProductDetails(String id, String title, String handle, String description, List<String> images,
                          List<Option> options, List<Variant> variants, List<Metafield> metafields) {
        this.id = id;
        this.title = title;
        this.handle = handle;
        this.description = description;
        this.images = images;
        this.options = options;
        this.variants = variants;
        this.metafields = metafields;
    }

    /**
     * One option and every value it offers, in response order, e.g. name Size with values S, M, L.
     */
    public static final class Option {
        public final String name;
        public final List<String> values;

        public Option(String name, List<String> values) {
            this.name = name;
            this.values = values;
        }
    }

    public static final class Variant {
        public final String id;
        public final String title;
        /**
         * Exact decimal price, while the compare-at price is kept as a string.
         */
        public final BigDecimal price;
        /**
         * available comes from availableForSale; quantityAvailable is 0 both when stock is zero
         * and when the storefront gave none.
         */
        public final boolean available;
        public final int quantityAvailable;
        public final Money compareAtPriceV2;
        public final List<SelectedOption> selectedOptions;

        public Variant(String id, String title, BigDecimal price, boolean available, int quantityAvailable,
                       Money compareAtPriceV2, List<SelectedOption> selectedOptions) {
            this.id = id;
            this.title = title;
            this.price = price;
            this.available = available;
            this.quantityAvailable = quantityAvailable;
            this.compareAtPriceV2 = compareAtPriceV2;
            this.selectedOptions = selectedOptions;
        }
    }

    /**
     * amount is "0.0" when the variant has no compare-at price.
     */
    public static final class Money {
        public final String amount;

        public Money(String amount) {
            this.amount = amount;
        }
    }

    /**
     * One name and value pair saying which option value this variant has.
     */
    public static final class SelectedOption {
        public final String name;
        public final String value;

        public SelectedOption(String name, String value) {
            this.name = name;
            this.value = value;
        }
    }

    /**
     * A raw key and value, both kept as the storefront's strings.
     */
    public static final class Metafield {
        public final String key;
        public final String value;

        public Metafield(String key, String value) {
            this.key = key;
            this.value = value;
        }
    }
}
