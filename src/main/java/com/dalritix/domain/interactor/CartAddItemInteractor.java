/*
 * Adds one cart item to the cart; no result is returned.
 */
package com.dalritix.domain.interactor;

import com.dalritix.domain.model.CartItem;

public interface CartAddItemInteractor {
    void execute(CartItem cartItem);
}
