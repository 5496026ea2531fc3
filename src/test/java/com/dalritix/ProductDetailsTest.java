/*
 * Opens ProductDetailsActivity against the storefront replies and checks the rendered details,
 * size choice and its effect on price, stock and cart, the branches different products take, load
 * failure, related products, the image and size-chart dialogs, the share link, and Util's price
 * helpers. launch() starts the activity as a product tap would and waits for the stock text, which
 * marks the details as loaded. storeCollection sets the current collection beforehand, since
 * related products and the share link read it.
 */
package com.dalritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalritix.domain.model.Cart;
import com.dalritix.util.UserCredentials;
import com.dalritix.util.Util;
import com.dalritix.util.Zoomimageview;
import com.dalritix.view.product.ProductDetailsActivity;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class ProductDetailsTest extends StandInTest {
  static void storeCollection(String id) {
    UserCredentials.setCollectionId(RuntimeEnvironment.getApplication(), id);
    // Clearing the from-notification flag keeps a notification test's state from carrying into
    // this one.
    UserCredentials.setFromNotification(RuntimeEnvironment.getApplication(), false);
  }

  /** Opens the product the way the app's product taps do and waits for its details. */
  static ProductDetailsActivity open(int product, String title, String price) {
    return launch(product, title, price).get();
  }

  static ActivityController<ProductDetailsActivity> launch(int product, String title, String price) {
    // The extras are those a product tap passes: product id from gid, title, an image URL and the
    // raw price string.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
        .putExtra("product_id", gid("Product", product)).putExtra("product_title", title)
        .putExtra("product_image_url", "http://127.0.0.1/img/x.png").putExtra("product_price", price);
    ActivityController<ProductDetailsActivity> c = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup();
    // tv_instock gets text only once the details reply is applied, so waiting on it avoids reading
    // half-filled views.
    waitUntil(() -> text(c.get(), R.id.tv_instock).length() > 0);
    return c;
  }

  /** What a finger pulling the list down ends in: the spinner shows and the listener runs. */
  static void pull(SwipeRefreshLayout layout) throws Exception {
    // SwipeRefreshLayout keeps its listener in a private field with no getter, so reflection reads
    // it; this breaks if the library renames mListener.
    Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
    listener.setAccessible(true);
    // Setting refreshing first means a later wait for !isRefreshing shows the listener's reload
    // turned the spinner off.
    layout.setRefreshing(true);
    ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
  }

  static View sizeCell(Activity activity, String size) {
    // Only laid-out children are searched; a size outside the visible rows ends in the
    // AssertionError.
    RecyclerView sizes = activity.findViewById(R.id.rv_size);
    for (int i = 0; i < sizes.getChildCount(); i++) {
      if (texts(sizes.getChildAt(i)).contains(size)) {
        return sizes.getChildAt(i);
      }
    }
    throw new AssertionError("no size " + size);
  }

  @Test
  public void showsProductDetails() throws Exception {
    storeCollection("");
    ProductDetailsActivity activity = open(101, "Floral Maxi Dress", "1299.0");
    assertEquals("Floral Maxi Dress", text(activity, R.id.title));
    // 1299.0 is shown with the rupee sign, grouping and two decimals; a compare price exists, so
    // its view is visible.
    assertEquals("\u20B9 1,299.00", text(activity, R.id.price));
    assertEquals("\u20B9 1,599.00", text(activity, R.id.tv_Compareprice));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_Compareprice).getVisibility());
    assertEquals("Flowing floral maxi dress in soft rayon with a tie waist.", text(activity, R.id.description));
    assertEquals("Rayon. Machine wash cold.", text(activity, R.id.tv_meta));
    assertEquals("In Stock", text(activity, R.id.tv_instock));
    assertEquals("Hurry! Only 3 left in stock.", text(activity, R.id.tv_instockCount));
    assertEquals(View.VISIBLE, activity.findViewById(R.id.ll_size).getVisibility());
    // The first size, S, is preselected among the four.
    assertEquals("S", text(activity, R.id.tv_size));
    assertEquals("[S, M, L, XL]", texts(activity.findViewById(R.id.rv_size)).toString());
    // The gallery holds two images.
    assertEquals(2, ((RecyclerView) activity.findViewById(R.id.pager)).getAdapter().getItemCount());
    SwipeRefreshLayout swipe = activity.findViewById(R.id.swipe_refresh_layout);
    pull(swipe);
    // After a pull the reload finishes and the details are still in place.
    waitUntil(() -> !swipe.isRefreshing());
    assertEquals("Floral Maxi Dress", text(activity, R.id.title));
  }

  @Test
  public void sizeChoice() {
    storeCollection("");
    ProductDetailsActivity activity = open(101, "Floral Maxi Dress", "1299.0");
    // Choosing XL switches the price and the stock count to those of its variant.
    sizeCell(activity, "XL").performClick();
    settle(100);
    assertEquals("XL", text(activity, R.id.tv_size));
    assertEquals("\u20B9 1,399.00", text(activity, R.id.price));
    assertEquals("Hurry! Only 2 left in stock.", text(activity, R.id.tv_instockCount));
    // M is out of stock: tapping it raises a toast and leaves XL selected with its price.
    sizeCell(activity, "M").performClick();
    settle(100);
    assertEquals("Out Of Stock", ShadowToast.getTextOfLatestToast());
    assertEquals("XL", text(activity, R.id.tv_size));
    assertEquals("\u20B9 1,399.00", text(activity, R.id.price));
    activity.findViewById(R.id.addcart).performClick();
    settle(50);
    // Add to cart uses the selected XL variant, 10104.
    assertEquals(gid("ProductVariant", 10104), Cart.get().items().getValue().get(0).productVariantId);
  }

  @Test
  public void reboundSizeRowsShowTheChosenSizeOnly() {
    storeCollection("");
    ProductDetailsActivity activity = open(101, "Floral Maxi Dress", "1299.0");
    sizeCell(activity, "XL").performClick();
    RecyclerView sizes = activity.findViewById(R.id.rv_size);
    // Rebinds the XL holder to position 0 (S) and a fresh holder to position 3 (XL); the white
    // text marking the choice must follow the position, not the holder that last showed it.
    RecyclerView.ViewHolder xl = sizes.getChildViewHolder(sizeCell(activity, "XL"));
    RecyclerView.ViewHolder fresh = sizes.getAdapter().createViewHolder(sizes, 0);
    sizes.getAdapter().bindViewHolder(xl, 0);
    sizes.getAdapter().bindViewHolder(fresh, 3);
    int white = android.graphics.Color.WHITE;
    assertEquals(Arrays.asList("S", "XL"), Arrays.asList(texts(xl.itemView).get(0), texts(fresh.itemView).get(0)));
    assertFalse(white == ((TextView) xl.itemView.findViewById(R.id.tv_size_child)).getCurrentTextColor());
    assertEquals(white, ((TextView) fresh.itemView.findViewById(R.id.tv_size_child)).getCurrentTextColor());
  }

  @Test
  public void detailBranches() {
    storeCollection("");
    // Each product takes another branch: 102 has no compare price and its own meta text, 104 is
    // sold out so its count hides, 121 has one variant so the size row hides while prices and
    // count remain, and 130 has no compare price.
    ProductDetailsActivity plain = open(102, "Wrap Midi Dress", "1499.0");
    assertEquals("Solid wrap dress with flutter sleeves.", text(plain, R.id.tv_meta));
    assertEquals(View.GONE, plain.findViewById(R.id.tv_Compareprice).getVisibility());
    ProductDetailsActivity soldOut = open(104, "Denim Shirt Dress", "1799.0");
    assertEquals("Out Of Stock", text(soldOut, R.id.tv_instock));
    assertEquals(View.GONE, soldOut.findViewById(R.id.tv_instockCount).getVisibility());
    ProductDetailsActivity single = open(121, "Silk Saree", "4999.0");
    assertEquals(View.GONE, single.findViewById(R.id.ll_size).getVisibility());
    assertEquals("\u20B9 4,999.00", text(single, R.id.price));
    assertEquals("\u20B9 5,999.00", text(single, R.id.tv_Compareprice));
    assertEquals("Dry clean only.", text(single, R.id.tv_meta));
    assertEquals("Hurry! Only 3 left in stock.", text(single, R.id.tv_instockCount));
    ProductDetailsActivity noCompare = open(130, "Leather Belt", "699.0");
    assertEquals(View.GONE, noCompare.findViewById(R.id.tv_Compareprice).getVisibility());
  }

  @Test
  public void failedLoadShowsError() {
    storeCollection("");
    // The load for product 999 fails, and the price extra is empty.
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductDetailsActivity.class)
        .putExtra("product_id", gid("Product", 999)).putExtra("product_title", "Gone").putExtra("product_price", "");
    ProductDetailsActivity activity = Robolectric.buildActivity(ProductDetailsActivity.class, intent).setup().get();
    waitUntil(() -> screen(activity).contains("Something went wrong. Please try again."));
    // After the failure the title still comes from the intent, and the price shows as zero.
    assertEquals("Gone", text(activity, R.id.title));
    assertEquals("\u20B9 0.00", text(activity, R.id.price));
  }

  @Test
  public void relatedProducts() {
    // Collection 2 is stored because related products are drawn from the current collection.
    storeCollection(gid("Collection", 2));
    ProductDetailsActivity activity = open(105, "Ruffle Sleeve Top", "699.0");
    RecyclerView related = activity.findViewById(R.id.product_list11).findViewById(R.id.list);
    // The related list sits inside the product_list11 include and holds four items once loaded.
    waitUntil(() -> related.getChildCount() == 4);
    assertTrue(texts(related).containsAll(Arrays.asList("Ruffle Sleeve Top", "Striped Cotton Tee", "Linen Button Top")));
    // Drains any intent already started, so the next read is the tap's.
    nextStarted();
    // The second related item is product 106.
    related.getChildAt(1).performClick();
    settle(50);
    Intent next = nextStarted();
    assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(gid("Product", 106), next.getStringExtra("product_id"));
    assertEquals("Striped Cotton Tee", next.getStringExtra("product_title"));
  }

  @Test
  public void fullImageAndSizeChart() {
    storeCollection("");
    ProductDetailsActivity activity = open(110, "Chikankari Kurti", "1199.0");
    RecyclerView pager = activity.findViewById(R.id.pager);
    waitUntil(() -> pager.getChildCount() > 0);
    // Tapping the first gallery image opens a zoom dialog that its back button dismisses; the
    // size-chart link then opens a second dialog.
    pager.getChildAt(0).performClick();
    Dialog image = ShadowDialog.getLatestDialog();
    assertTrue(image.isShowing());
    assertTrue(image.findViewById(R.id.zoomView) instanceof Zoomimageview);
    image.findViewById(R.id.iv_back).performClick();
    assertFalse(image.isShowing());
    activity.findViewById(R.id.tvsize_chart).performClick();
    Dialog chart = ShadowDialog.getLatestDialog();
    assertTrue(chart.isShowing());
    assertTrue(texts(chart.getWindow().getDecorView()).contains("SIZE CHART (inches)"));
  }

  @Test
  public void galleryTapBackFromRelatedProductOpensOnTheScreenShown() {
    storeCollection("");
    // Replays opening a related product and coming back: the first screen stops, the related one
    // starts, the first resumes, and the related one is destroyed.
    ActivityController<ProductDetailsActivity> first = launch(110, "Chikankari Kurti", "1199.0");
    first.pause().stop();
    ActivityController<ProductDetailsActivity> related = launch(101, "Floral Maxi Dress", "1299.0");
    related.pause();
    first.restart().start().resume();
    related.stop().destroy();
    RecyclerView pager = first.get().findViewById(R.id.pager);
    waitUntil(() -> pager.getChildCount() > 0);
    pager.getChildAt(0).performClick();
    // The dialog's context wraps the first activity, so the gallery tap uses the screen on show
    // and not the destroyed related one.
    assertEquals(first.get(), ((ContextWrapper) ShadowDialog.getLatestDialog().getContext()).getBaseContext());
  }

  @Test
  public void shareLinkCarriesIds() throws Exception {
    storeCollection(gid("Collection", 3));
    ProductDetailsActivity activity = open(110, "Chikankari Kurti", "1199.0");
    // Drains earlier intents so the next read is the share chooser.
    nextStarted();
    activity.findViewById(R.id.iv_share).performClick();
    Intent chooser = nextStarted();
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
    // The share text is a message line and then the link; the link's path ends with the product
    // handle and its apn parameter carries the collection and product ids as JSON.
    Uri link = Uri.parse(text.substring(text.indexOf('\n') + 1));
    assertTrue(link.getPath().endsWith("/products/chikankari-kurti"));
    JSONObject ids = new JSONObject(link.getQueryParameter("apn"));
    assertEquals(gid("Collection", 3), ids.getString("collectionId"));
    assertEquals(gid("Product", 110), ids.getString("productId"));
  }

  @Test
  public void priceRules() {
    // The double formatter rounds to two decimals with grouping, so 0.005 shows as 0.01.
    assertEquals("\u20B9 1,299.50", Util.getFancyPriceFromDecimalValueDouble(1299.5));
    assertEquals("\u20B9 0.01", Util.getFancyPriceFromDecimalValueDouble(0.005));
    // The int formatter drops the fraction without rounding: 1234567.99 shows as 1,234,567.
    assertEquals("\u20B9 1,234,567", Util.getFancyPriceFromDecimalValueint(1234567.99));
    List<BigDecimal> prices = Arrays.asList(new BigDecimal("1399.0"), new BigDecimal("1299.0"), new BigDecimal("1399.0"));
    // minItem returns the least element by the comparator, 1299.0 here, and the given default for
    // an empty list.
    assertEquals(new BigDecimal("1299.0"), Util.minItem(prices, BigDecimal.ZERO, BigDecimal::compareTo));
    assertEquals(BigDecimal.ZERO, Util.minItem(Collections.<BigDecimal>emptyList(), BigDecimal.ZERO, BigDecimal::compareTo));
  }
}
