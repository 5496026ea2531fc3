/*
 * Adds the item to the app-wide Cart singleton, merging it with any line of the same variant.
 */
package com.dalritix.domain.interactor;

import com.dalritix.domain.model.Cart;
import com.dalritix.domain.model.CartItem;

public final class RealCartAddItemInteractor implements CartAddItemInteractor {
    @Override
    public void execute(CartItem cartItem) {
        Cart.get().add(cartItem);
    }
}
