/*
 * Turns cart line items into a checkout, delivered once through a Single.
 */
package com.dalritix.domain.interactor;

import com.dalritix.domain.model.Checkout;

import java.util.List;

import io.reactivex.Single;

public interface CheckoutCreateInteractor {
    Single<Checkout> execute(List<Checkout.LineItem> lineItems);
}
