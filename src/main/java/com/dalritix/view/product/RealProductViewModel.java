/*
 * Holds the product details screen's state. It loads one product by id as soon as it is
 * constructed and exposes that product through LiveData. It then turns the user's chosen size into
 * either a cart item or a single-item checkout. The size stored by onProductDetailschange selects
 * the variant whose title matches it, ignoring case; an empty size means the first variant. Each
 * request shows progress first, and both its success and error handlers hide it again. The id of a
 * created checkout is kept for saveState, and web checkouts are handed to the view through
 * webCheckoutCallback.
 */
package com.dalritix.view.product;

import android.os.Bundle;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.dalritix.domain.interactor.CartAddItemInteractor;
import com.dalritix.domain.interactor.CheckoutCreateInteractor;
import com.dalritix.domain.interactor.ProductByIdInteractor;
import com.dalritix.domain.interactor.RealCartAddItemInteractor;
import com.dalritix.domain.interactor.RealCheckoutCreateInteractor;
import com.dalritix.domain.interactor.RealProductByIdInteractor;
import com.dalritix.domain.model.CartItem;
import com.dalritix.domain.model.Checkout;
import com.dalritix.domain.model.ProductDetails;
import com.dalritix.util.WeakObserver;
import com.dalritix.view.BaseViewModel;
import com.dalritix.view.LifeCycleBoundCallback;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

import static com.dalritix.util.Util.checkNotNull;
import static com.dalritix.util.Util.firstItem;
import static com.dalritix.util.Util.mapItems;

public final class RealProductViewModel extends BaseViewModel implements ProductViewModel {
  /**
   * Bundle key under which saveState writes and restoreState reads the checkout id.
   */
  private static final String STATE_KEY_CHECKOUT_ID = "checkout_id";
  private static final String STATE_KEY_PAY_CART = "pay_cart";

  private final ProductByIdInteractor productByIdInteractor;
  private final CartAddItemInteractor cartAddItemInteractor;
  /**
   * Holds the last loaded product. It stays null until the first response arrives, and while it is
   * null addToCart and addTobuy do nothing.
   */
  private final MutableLiveData<ProductDetails> productLiveData;


  private final CheckoutCreateInteractor checkoutCreateInteractor;

  private final String productId;
  /**
   * Overwritten by every created checkout and carried across saveState and restoreState.
   */
  private String checkoutId;
  /**
   * An empty string means no size has been chosen, which makes both cart and checkout use the
   * first variant.
   */
  private String selectedSize="";

  /**
   * Notified only when a checkout was created with the web-checkout request id.
   */
  private final LifeCycleBoundCallback<Checkout> webCheckoutCallback;

  /**
   * Builds its own interactors and rejects a null product id. It starts loading at once, so the
   * product may arrive before any view observes productLiveData; a later observer still receives
   * the stored value.
   */
  public RealProductViewModel(String productId) {

    this.productByIdInteractor = new RealProductByIdInteractor();
    this.cartAddItemInteractor = new RealCartAddItemInteractor();
    this.productLiveData = new MutableLiveData<>();

    this.checkoutCreateInteractor = new RealCheckoutCreateInteractor();
    this.webCheckoutCallback = new LifeCycleBoundCallback<>();

    this.productId = checkNotNull(productId, "productId == null");

    // Runs last because refetch reads productId, which must already be assigned.
    refetch();
  }

  @Override
  public void refetch() {
    showProgress(REQUEST_ID_PRODUCT_DETAILS);
    // The result is switched to the main thread because onProductDetailsResponse calls setValue,
    // which LiveData accepts only there. The request is registered under the same id used for its
    // progress.
    registerRequest(REQUEST_ID_PRODUCT_DETAILS,
            productByIdInteractor.execute(productId)
                    .toObservable()
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeWith(WeakObserver.forTarget(this)
                            .<ProductDetails>delegateOnNext((model, details) -> model.onProductDetailsResponse(details))
                            .delegateOnError((model, e) -> model.onProductDetailsError(e))
                            .create()));
  }

  @Override
  public Bundle saveState() {
    // Only the checkout id is saved. The selected size is not, so after a restore it stays empty
    // until onProductDetailschange runs again.
    Bundle state = new Bundle();
    state.putString(STATE_KEY_CHECKOUT_ID, checkoutId);
    return state;
  }

  @Override
  public void restoreState(Bundle savedState) {
    // A null bundle leaves checkoutId as it is.
    if (savedState == null) {
      return;
    }

    // If the key is absent, getString returns null, and checkoutId becomes null.
    checkoutId = savedState.getString(STATE_KEY_CHECKOUT_ID);

  }

  @Override public LiveData<ProductDetails> productLiveData() {
    return productLiveData;
  }

  @Override public void addToCart() {
    // Reads whatever product is currently loaded; before the first response this is null and
    // nothing is added.
    ProductDetails productDetails = productLiveData.getValue();
    if (productDetails != null) {
      if (!selectedSize.equalsIgnoreCase("")) {

        // Falls back to position 0 when no title matches. For variants titled S, M and L, the size
        // "m" picks position 1, while "XL" picks position 0 and adds the first variant.
        int selectedVariantPos = 0;
        for (int i = 0; i < productDetails.variants.size(); i++) {
          if (productDetails.variants.get(i).title.equalsIgnoreCase(selectedSize)) {
            selectedVariantPos = i;
            break;
          }
        }
        ProductDetails.Variant variants = checkNotNull(
                productDetails.variants.get(selectedVariantPos), "can't find default variant");

        // The cart item combines the product's id and title with the chosen variant's id, title,
        // price and mapped options, plus the product's first image.
        CartItem cartItem =
                new CartItem(productDetails.id, variants.id, productDetails.title,
                        variants.title, variants.price,
                        mapItems(variants.selectedOptions,
                                po -> new CartItem.Option(po.name, po.value)),
                        firstItem(productDetails.images));
        // Adds the item with no progress shown and no result observed here.
        cartAddItemInteractor.execute(cartItem);
      } else
      {

        // With no size chosen, the first variant is used; checkNotNull throws with the given
        // message if firstItem yields null.
        ProductDetails.Variant defaultVariant = checkNotNull(firstItem(productDetails.variants),
                "can't find default variant");

        CartItem cartItem =
                new CartItem(productDetails.id, defaultVariant.id, productDetails.title,
                        defaultVariant.title, defaultVariant.price,
                        mapItems(defaultVariant.selectedOptions,
                                o -> new CartItem.Option(o.name, o.value)),
                        firstItem(productDetails.images));
        cartAddItemInteractor.execute(cartItem);
      }
    }
  }

  @Override
  public void addTobuy(){
    // Passes the current product, possibly null, in which case no checkout is requested.
    webCheckout(REQUEST_ID_CREATE_WEB_CHECKOUT, productLiveData.getValue());
  }


  /**
   * Hides progress before publishing, so observers see the new product after the progress state
   * has changed.
   */
  private void onProductDetailsResponse(ProductDetails details) {
    hideProgress(REQUEST_ID_PRODUCT_DETAILS);
    productLiveData.setValue(details);
  }

  @Override
  public void onProductDetailschange(String size) {
    selectedSize=size;
  }

  /**
   * Reports the failure under the same request id that showed the progress.
   */
  private void onProductDetailsError(Throwable e) {
    hideProgress(REQUEST_ID_PRODUCT_DETAILS);
    notifyUserError(REQUEST_ID_PRODUCT_DETAILS, e);
  }


  /**
   * Builds the same single cart item that addToCart would, then requests a new checkout holding
   * that one line item. The request id travels to the handlers so that onCreateCheckout can tell
   * which kind of checkout was created.
   */
  private void webCheckout(int requestId, ProductDetails productDetails) {
    if (productDetails != null) {
      if (!selectedSize.equalsIgnoreCase("")) {
        ProductDetails.Variant defaultVariant=null;
        // Same lookup as in addToCart: the first variant whose title matches the size, ignoring
        // case, else position 0.
        int selectedVariantPos = 0;
        for (int i = 0; i < productDetails.variants.size(); i++) {
          if (productDetails.variants.get(i).title.equalsIgnoreCase(selectedSize)) {
            selectedVariantPos = i;
            break;
          }
        }
        defaultVariant = checkNotNull(productDetails.variants.get(selectedVariantPos),
                "can't find default variant");
        CartItem cartItem =
                new CartItem(productDetails.id, defaultVariant.id, productDetails.title,
                        defaultVariant.title, defaultVariant.price,
                        mapItems(defaultVariant.selectedOptions,
                                o -> new CartItem.Option(o.name, o.value)),
                        firstItem(productDetails.images));
        // The item is wrapped in a list so that mapItems yields exactly one line item.
        List<CartItem> cart = new ArrayList<>();
        cart.add(cartItem);
        showProgress(requestId);
        // The lambda ignores its argument and reads the captured cartItem. That gives the right
        // line item only because the list holds that single item.
        List<Checkout.LineItem> lineItems = mapItems(cart,
                i -> new Checkout.LineItem(cartItem.productVariantId, cartItem.variantTitle,
                        cartItem.quantity, cartItem.price));

        // Results come back on the main thread, tagged with the request id that was passed in.
        registerRequest(requestId, checkoutCreateInteractor.execute(lineItems)
                .toObservable()
                .observeOn( AndroidSchedulers.mainThread())
                .subscribeWith(WeakObserver.forTarget(this)
                        .<Checkout>delegateOnNext((model, checkout) -> model.onCreateCheckout(requestId, checkout))
                        .delegateOnError((model, e) -> model.onCreateCheckoutError(requestId, e))
                        .create()));
      }
      else {
        // With no size chosen, the checkout is built from the first variant, as in addToCart.
        ProductDetails.Variant defaultVariant = checkNotNull(firstItem(productDetails.variants),
                "can't find default variant");

        CartItem cartItem =
                new CartItem(productDetails.id, defaultVariant.id, productDetails.title,
                        defaultVariant.title, defaultVariant.price,
                        mapItems(defaultVariant.selectedOptions,
                                o -> new CartItem.Option(o.name, o.value)),
                        firstItem(productDetails.images));
        List<CartItem> cart = new ArrayList<>();
        cart.add(cartItem);
        showProgress(requestId);
        List<Checkout.LineItem> lineItems = mapItems(cart,
                i -> new Checkout.LineItem(cartItem.productVariantId, cartItem.variantTitle,
                        cartItem.quantity, cartItem.price));

        registerRequest(requestId, checkoutCreateInteractor.execute(lineItems)
                .toObservable()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(WeakObserver.forTarget(this)
                        .<Checkout>delegateOnNext((model, checkout) -> model.onCreateCheckout(requestId, checkout))
                        .delegateOnError((model, e) -> model.onCreateCheckoutError(requestId, e))
                        .create()));
      }
    }
  }

  /**
   * The checkout id is stored for every request id. Because addTobuy always passes the
   * web-checkout id, its results reach webCheckoutCallback.
   */
  private void onCreateCheckout(int requestId, Checkout checkout) {
    hideProgress(requestId);

    checkoutId = checkout.id;

    if (requestId == REQUEST_ID_CREATE_WEB_CHECKOUT) {
      webCheckoutCallback.notify(checkout);
    } else if (requestId == REQUEST_ID_CREATE_ANDROID_PAY_CHECKOUT) {
      // no action for Android Pay checkout
    }
  }

  /**
   * Logs the error, hides the progress for this request, and reports the error to the user under
   * the same id.
   */
  private void onCreateCheckoutError(int requestId, Throwable e) {
    Timber.e(e);
    hideProgress(requestId);
    notifyUserError(requestId, e, null);
  }


  /**
   * Returns the callback that onCreateCheckout notifies with each web checkout.
   */
  @Override public LifeCycleBoundCallback<Checkout> webCheckoutCallback() {
    return webCheckoutCallback;
  }
}
