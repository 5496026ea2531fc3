/*
 * Covers the collections tab on the home screen and the product list of a single collection. The
 * tests check row layout, the intents each tap starts, paging on scroll, pull to refresh, back
 * navigation when opened from a notification, and product cards. Helpers build the list screen
 * from an intent carrying the collection extras, and turn a click into the intent it started. That
 * way assertions work on intents rather than on the screens those intents would open.
 */
package com.dalritix;

import static com.dalritix.ProductDetailsTest.pull;
import static com.dalritix.ProductDetailsTest.storeCollection;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.dalritix.util.UserCredentials;
import com.dalritix.view.home.HomeActivity;
import com.dalritix.view.products.ProductListActivity;
import com.dalritix.view.product.ProductDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

public class CollectionsTest extends StandInTest {
  private static String storedCollection() {
    return UserCredentials.getCollectionId(RuntimeEnvironment.getApplication());
  }

  /**
   * Drains any earlier start first, so a null return means this click started nothing.
   */
  private static Intent clickAndGetStarted(View view) {
    nextStarted();
    view.performClick();
    settle(50);
    return nextStarted();
  }

  /**
   * The notification extra decides where back leads, as leavingProductsFromNotificationLandsHome
   * checks.
   */
  private static ActivityController<ProductListActivity> productList(int collection, String title, boolean notification) {
    Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductListActivity.class)
        .putExtra("collection_id", gid("Collection", collection)).putExtra("collection_title", title)
        .putExtra("collection_image_url", "http://127.0.0.1/img/c.png").putExtra("notification", notification);
    return Robolectric.buildActivity(ProductListActivity.class, intent).setup();
  }

  private static RecyclerView openCollectionsTab() {
    HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
    waitUntil(() -> "HomeFragment".equals(home.visibleFragment));
    home.findViewById(R.id.iv_collection).performClick();
    waitUntil(() -> home.findViewById(R.id.collection_list) != null);
    RecyclerView list = home.findViewById(R.id.collection_list).findViewById(R.id.list);
    // The first page is complete at 40 rows, and a few attached children are needed before rows
    // can be read.
    waitUntil(() -> list.getAdapter().getItemCount() == 40 && list.getChildCount() > 2);
    return list;
  }

  @Test
  public void collectionsTab() {
    RecyclerView list = openCollectionsTab();
    List<Integer> rows = new ArrayList<>();
    for (int i = 0; i < 8; i++) {
      rows.add(list.getAdapter().getItemViewType(i));
    }
    int[] group = {R.layout.collection_title_list_item, R.layout.collection_image_list_item,
        R.layout.collection_products_list_item, R.layout.collection_divider_list_item};
    for (int i = 0; i < 8; i++) {
      // Each collection takes four rows in this order, checked here for the first two; if that
      // holds throughout, 40 rows are ten collections and each later page of eight rows adds two.
      assertEquals(group[i % 4], (int) rows.get(i));
    }
    assertEquals("[Dresses]", texts(list.getChildAt(0)).toString());
    Intent byTitle = clickAndGetStarted(list.getChildAt(0).findViewById(R.id.title));
    assertEquals(ProductListActivity.class.getName(), byTitle.getComponent().getClassName());
    assertEquals(gid("Collection", 1), byTitle.getStringExtra("collection_id"));
    assertEquals("Dresses", byTitle.getStringExtra("collection_title"));
    assertTrue(byTitle.getStringExtra("collection_image_url").endsWith("/img/dresses.png"));
    Intent byImage = clickAndGetStarted(list.getChildAt(1).findViewById(R.id.image));
    assertEquals(gid("Collection", 1), byImage.getStringExtra("collection_id"));
    RecyclerView strip = list.getChildAt(2).findViewById(R.id.list);
    assertTrue(texts(strip).contains("Floral Maxi Dress"));
    // A different value is stored first, so the check at the end proves the product tap saved
    // collection 1.
    storeCollection("x");
    Intent product = clickAndGetStarted(strip.getChildAt(0));
    assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
    assertEquals(gid("Product", 101), product.getStringExtra("product_id"));
    assertEquals("Floral Maxi Dress", product.getStringExtra("product_title"));
    assertEquals("1299.0", product.getStringExtra("product_price"));
    assertEquals(gid("Collection", 1), storedCollection());
  }

  @Test
  public void collectionsPageOnScrollAndRefresh() throws Exception {
    RecyclerView list = openCollectionsTab();
    // Nearing the end loads the next page, giving 48 rows; reaching the end of that page must load
    // nothing more, so the count stays 48.
    list.smoothScrollToPosition(39);
    waitUntil(() -> list.getAdapter().getItemCount() == 48);
    list.smoothScrollToPosition(44);
    waitUntil(() -> texts(list).contains("Sale"));
    list.smoothScrollToPosition(47);
    settle(300);
    assertEquals(48, list.getAdapter().getItemCount());
    SwipeRefreshLayout swipe = (SwipeRefreshLayout) list.getParent();
    // A pull reloads from the start, dropping back to the 40-row first page, and the spinner must
    // stop.
    pull(swipe);
    waitUntil(() -> list.getAdapter().getItemCount() == 40 && !swipe.isRefreshing());
  }

  @Test
  public void collectionProducts() {
    ProductListActivity activity = productList(11, "New In", false).get();
    assertEquals("New In", activity.getSupportActionBar().getTitle());
    RecyclerView list = activity.findViewById(R.id.list);
    // This collection's first page has 10 products; scrolling to the last one loads the remaining
    // 2.
    waitUntil(() -> list.getAdapter().getItemCount() == 10 && list.getChildCount() > 0);
    assertEquals("[Leather Belt, \u20B9 699]", texts(list.getChildAt(0)).toString());
    storeCollection("x");
    Intent product = clickAndGetStarted(list.getChildAt(0));
    assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
    assertEquals(gid("Product", 130), product.getStringExtra("product_id"));
    assertEquals(gid("Collection", 11), storedCollection());
    list.smoothScrollToPosition(9);
    waitUntil(() -> list.getAdapter().getItemCount() == 12);
  }

  @Test
  public void leavingProductsFromNotificationLandsHome() {
    // Without the flag, back only finishes and starts nothing; with it, back starts HomeActivity
    // with from set to "detail".
    productList(11, "New In", false).get().onBackPressed();
    assertNull(nextStarted());
    productList(11, "New In", true).get().onBackPressed();
    Intent home = nextStarted();
    assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    assertEquals("detail", home.getStringExtra("from"));
  }

  @Test
  public void productCards() {
    ProductListActivity activity = productList(1, "Dresses", false).get();
    RecyclerView list = activity.findViewById(R.id.list);
    waitUntil(() -> list.getAdapter().getItemCount() == 4 && list.getChildCount() == 4);
    // The compare-at price is struck through when present and hidden when absent.
    TextView compare = list.getChildAt(0).findViewById(R.id.priceC2);
    assertEquals("[Floral Maxi Dress, \u20B9 1,299, \u20B9 1,599]", texts(list.getChildAt(0)).toString());
    assertTrue((compare.getPaintFlags() & Paint.STRIKE_THRU_TEXT_FLAG) != 0);
    assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.priceC2).getVisibility());
    assertEquals("[SOLD OUT, Denim Shirt Dress, \u20B9 1,799]", texts(list.getChildAt(3)).toString());
    // A sold-out card carries the SOLD OUT label and its tap starts nothing, while the other cards
    // keep the label hidden.
    assertNull(clickAndGetStarted(list.getChildAt(3)));
    assertEquals(View.GONE, list.getChildAt(0).findViewById(R.id.tv_sold_out).getVisibility());
  }
}
