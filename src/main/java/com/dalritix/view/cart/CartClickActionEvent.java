/*
 * Marker event with no data; when ScreenRouter receives one, it opens CartActivity.
 */
package com.dalritix.view.cart;

public final class CartClickActionEvent {
}
