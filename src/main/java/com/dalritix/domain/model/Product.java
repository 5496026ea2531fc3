/*
 * Immutable list-view product with value equality over every field, so two products that differ
 * only in cursor are unequal.
 */
package com.dalritix.domain.model;

import java.util.List;
import java.util.Objects;

/**
 * A product as lists show it: price is the lowest variant price as the storefront writes it,
 * cPrice the variants' compare-at prices ("0.0" for none; at least one entry).
 */
public final class Product {
    public final String id;
    public final String title;
    public final String image;
    public final String price;
    public final List<String> cPrice;
    public final boolean isAvailable;
    public final String cursor;

    public Product(String id, String title, String image, String price, List<String> cPrice, boolean isAvailable, String cursor) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.price = price;
        this.cPrice = cPrice;
        this.isAvailable = isAvailable;
        this.cursor = cursor;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Product)) return false;
        Product other = (Product) o;
        // Prices are compared as strings and cPrice as an ordered list, so "0.0" and "0.00"
        // differ, as do price "10" and "10.0".
        return id.equals(other.id) && Objects.equals(title, other.title) && Objects.equals(image, other.image)
                && Objects.equals(price, other.price) && cPrice.equals(other.cPrice) && isAvailable == other.isAvailable
                && Objects.equals(cursor, other.cursor);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, image, price, cPrice, isAvailable, cursor);
    }
}
