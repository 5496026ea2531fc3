/*
 * A collection as listed, with its image, its paging cursor and the products fetched with it.
 */
package com.dalritix.domain.model;

import java.util.List;
import java.util.Objects;

public final class Collection {
    public final String id;
    public final String title;
    public final String image;
    public final String cursor;
    public final List<Product> products;

    public Collection(String id, String title, String image, String cursor, List<Product> products) {
        this.id = id;
        this.title = title;
        this.image = image;
        this.cursor = cursor;
        this.products = products;
    }

    /**
     * Matches on id alone, so a refetched collection with a changed title or products still counts
     * as the same one.
     */
    public boolean equalsById(Collection other) {
        return other != null && id.equals(other.id);
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Collection)) return false;
        Collection other = (Collection) o;
        // Full equality compares every field, products element by element through Product.equals,
        // so any content change makes two instances unequal.
        return id.equals(other.id) && Objects.equals(title, other.title) && Objects.equals(image, other.image)
                && Objects.equals(cursor, other.cursor) && products.equals(other.products);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, title, image, cursor, products);
    }
}
