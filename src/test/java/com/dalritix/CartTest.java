/*
 * Checks the cart from three sides: adding from product details with its dialog and badge, the
 * cart screen's lines and totals, and checkout. For checkout, the URL of the started web view is
 * fetched to read what the storefront received. Items are put straight into the shared Cart with
 * add. Each test drains pending starts before its tap, so the start it asserts belongs to that
 * tap.
 */
package com.dalritix;

import static com.dalritix.ProductDetailsTest.open;
import static com.dalritix.ProductDetailsTest.sizeCell;
import static com.dalritix.ProductDetailsTest.storeCollection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.dalritix.domain.model.Cart;
import com.dalritix.domain.model.CartItem;
import com.dalritix.view.WebViewClass;
import com.dalritix.view.cart.CartActivity;
import com.dalritix.view.product.ProductDetailsActivity;

import java.io.InputStream;
import java.math.BigDecimal;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class CartTest extends StandInTest {
  /**
   * Builds global ids from plain numbers; adding the same variant twice yields one line with
   * quantity 2, as cartCheckout shows.
   */
  private static void add(int product, int variant, String title, String size, String price) {
    Cart.get().add(new CartItem(gid("Product", product), gid("ProductVariant", variant), title, size,
        new BigDecimal(price), Collections.emptyList(), null));
  }

  /** The web page the started checkout opens, as the stand-in storefront serves it. */
  private static String checkoutPage() throws Exception {
    Intent next = waitForStart();
    assertEquals(WebViewClass.class.getName(), next.getComponent().getClassName());
    assertEquals("checkout", next.getStringExtra("from"));
    // The checkout URL is fetched over the network, so the page reflects the lines the app
    // actually submitted.
    try (InputStream in = new URL(next.getStringExtra("URL")).openStream()) {
      return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }
  }

  private static Intent waitForStart() {
    // A one-element array lets the lambda keep the intent it polled, because the start arrives
    // only after the checkout reply.
    Intent[] next = new Intent[1];
    waitUntil(() -> (next[0] = nextStarted()) != null);
    return next[0];
  }

  @Test
  public void addToCart() {
    storeCollection("");
    ProductDetailsActivity activity = open(127, "Canvas Tote Bag", "599.0");
    // The badge is the toolbar cart item's action view; with the cart empty, its count starts
    // hidden.
    View badge = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().findItem(R.id.cart).getActionView();
    assertEquals(View.GONE, badge.findViewById(R.id.count).getVisibility());
    activity.findViewById(R.id.addcart).performClick();
    settle(100);
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("[Canvas Tote Bag, is added to your shopping cart., CONTINUE SHOPPING, VIEW CART]",
        texts(dialog.getWindow().getDecorView()).toString());
    List<CartItem> lines = Cart.get().items().getValue();
    assertEquals(1, lines.size());
    assertEquals(gid("ProductVariant", 12701), lines.get(0).productVariantId);
    assertEquals("1", ((TextView) badge.findViewById(R.id.count)).getText().toString());
    assertEquals(View.VISIBLE, badge.findViewById(R.id.count).getVisibility());
    // Drops any start left over from opening the product, so the next check sees only the VIEW
    // CART tap.
    nextStarted();
    dialog.findViewById(R.id.tv_view).performClick();
    assertFalse(dialog.isShowing());
    assertEquals(CartActivity.class.getName(), nextStarted().getComponent().getClassName());
  }

  @Test
  public void soldOutVariantIsRefused() {
    storeCollection("");
    ProductDetailsActivity activity = open(128, "Hoop Earrings", "349.0");
    nextStarted();
    activity.findViewById(R.id.addcart).performClick();
    settle(100);
    assertEquals("Out of stock", ShadowToast.getTextOfLatestToast());
    // Cleared so that the buy-now assertion cannot pass on the add-to-cart toast.
    ShadowToast.reset();
    activity.findViewById(R.id.buynow).performClick();
    settle(500);
    assertEquals("Out of stock", ShadowToast.getTextOfLatestToast());
    assertEquals(0, Cart.get().count());
    assertNull(nextStarted());
  }

  @Test
  public void cartCheckout() throws Exception {
    add(101, 10103, "Floral Maxi Dress", "L", "1299.0");
    add(101, 10103, "Floral Maxi Dress", "L", "1299.0");
    add(127, 12701, "Canvas Tote Bag", "Default Title", "599.0");
    CartActivity activity = Robolectric.buildActivity(CartActivity.class).setup().get();
    settle(100);
    String shown = screen(activity);
    // Two L dresses at 1299 make 2,598.00, and with the 599 tote the total is 3,197.00.
    assertTrue(shown, shown.contains("Floral Maxi Dress\nL\n2 Pcs\n\u20B9 2,598.00\nCanvas Tote Bag\nDefault Title\n1 Pcs\n\u20B9 599.00"));
    assertEquals("Total: \u20B9 3,197.00", text(activity, R.id.total));
    nextStarted();
    activity.findViewById(R.id.checkout).performClick();
    String page = checkoutPage();
    assertTrue(page, page.contains("<li>Floral Maxi Dress - L x 2: 1299.0</li><li>Canvas Tote Bag - Default Title x 1: 599.0</li>"));
  }

  @Test
  public void emptyCartAndFailedCheckout() {
    CartActivity empty = Robolectric.buildActivity(CartActivity.class).setup().get();
    assertEquals(View.VISIBLE, empty.findViewById(R.id.empty).getVisibility());
    assertEquals(View.GONE, empty.findViewById(R.id.checkout).getVisibility());
    assertEquals("Total: \u20B9 0.00", text(empty, R.id.total));
    // Adding while the cart screen is open hides the empty view at once. Variant 99999 makes
    // checkout fail, so a toast appears and nothing starts.
    add(101, 99999, "Floral Maxi Dress", "S", "1299.0");
    assertEquals(View.GONE, empty.findViewById(R.id.empty).getVisibility());
    nextStarted();
    empty.findViewById(R.id.checkout).performClick();
    waitUntil(() -> "Something went wrong. Please try again.".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(nextStarted());
  }

  @Test
  public void buyNowChecksOutTheChosenVariantAlone() throws Exception {
    storeCollection("");
    add(127, 12701, "Canvas Tote Bag", "Default Title", "599.0");
    ProductDetailsActivity activity = open(101, "Floral Maxi Dress", "1299.0");
    sizeCell(activity, "L").performClick();
    settle(100);
    nextStarted();
    activity.findViewById(R.id.buynow).performClick();
    String page = checkoutPage();
    // Buy now sends only the chosen L variant with quantity 1, and the tote already in the cart
    // stays there.
    assertTrue(page, page.contains("<ul><li>Floral Maxi Dress - L x 1: 1299.0</li></ul>"));
    assertEquals(1, Cart.get().count());
  }
}
