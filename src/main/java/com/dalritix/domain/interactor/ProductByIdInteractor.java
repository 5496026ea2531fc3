/*
 * Looks up a product's full details by its id, asynchronously.
 */
package com.dalritix.domain.interactor;

import com.dalritix.domain.model.ProductDetails;

import io.reactivex.Single;

public interface ProductByIdInteractor {
    Single<ProductDetails> execute(String productId);
}
