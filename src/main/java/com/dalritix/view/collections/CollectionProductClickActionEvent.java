/*
 * Carries the tapped Product to ScreenRouter, which opens the product details screen from its
 * fields.
 */
package com.dalritix.view.collections;

import com.dalritix.domain.model.Product;

public final class CollectionProductClickActionEvent {
    public final Product product;

    public CollectionProductClickActionEvent(Product product) {
        this.product = product;
    }
}
