/*
 * Contract for the product screen's view model: loading details, saving and restoring state, cart
 * and buy actions, size changes, and a one-shot checkout result delivered through
 * LifeCycleBoundCallback.
 */
package com.dalritix.view.product;

import android.os.Bundle;

import androidx.lifecycle.LiveData;

import com.dalritix.domain.model.Checkout;
import com.dalritix.domain.model.ProductDetails;
import com.dalritix.view.LifeCycleBoundCallback;
import com.dalritix.view.ViewModel;

public interface ProductViewModel extends ViewModel {
  /**
   * Distinct ids, one for each kind of request this model tracks.
   */
  int REQUEST_ID_PRODUCT_DETAILS = 1;
  int REQUEST_ID_CREATE_WEB_CHECKOUT = 2;
  int REQUEST_ID_CREATE_ANDROID_PAY_CHECKOUT = 3;

  void refetch();

  Bundle saveState();

  void restoreState(Bundle savedState);

  LiveData<ProductDetails> productLiveData();

  void addToCart();

  void addTobuy();

  void onProductDetailschange(String size);

  LifeCycleBoundCallback<Checkout> webCheckoutCallback();
}
