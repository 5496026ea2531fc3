/*
 * Turns a view-layer click event into a screen start. A product event opens ProductDetailsActivity
 * with the product's id, title, image and price as extras, a cart event opens CartActivity, and
 * any other object is ignored.
 */
package com.dalritix.view;

import android.content.Context;
import android.content.Intent;

import com.dalritix.domain.model.Product;
import com.dalritix.view.cart.CartActivity;
import com.dalritix.view.cart.CartClickActionEvent;
import com.dalritix.view.collections.CollectionListActivity;
import com.dalritix.view.collections.CollectionProductClickActionEvent;
import com.dalritix.view.home.HomeActivity;
import com.dalritix.view.product.ProductDetailsActivity;

public final class ScreenRouter {
    /**
     * Dispatches on the event's runtime class; an unmatched event, including null, does nothing.
     */
    public static void route(Context context, Object event) {
        if (event instanceof CollectionProductClickActionEvent) {
            Product product = ((CollectionProductClickActionEvent) event).product;
            // In HomeActivity the tap comes from the Collections tab, which stores the product's collection id.
            if (context instanceof HomeActivity) {
                CollectionListActivity.instance.getCollectionId(product.id);
            }
            // The product fields travel as separate extras, keyed by constants defined on
            // ProductDetailsActivity.
            context.startActivity(new Intent(context, ProductDetailsActivity.class)
                    .putExtra(ProductDetailsActivity.EXTRAS_PRODUCT_ID, product.id)
                    .putExtra(ProductDetailsActivity.EXTRAS_PRODUCT_TITLE, product.title)
                    .putExtra(ProductDetailsActivity.EXTRAS_PRODUCT_IMAGE_URL, product.image)
                    .putExtra(ProductDetailsActivity.EXTRAS_PRODUCT_PRICE, product.price));
        } else if (event instanceof CartClickActionEvent) {
            context.startActivity(new Intent(context, CartActivity.class));
        }
    }
}
