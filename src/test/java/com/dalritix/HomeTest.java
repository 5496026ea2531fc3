/*
 * Drives HomeActivity in Robolectric against the replies the base class serves, and checks what
 * the home fragment binds, where each tap leads, how the tabs swap fragments in the vp_pager
 * container, and how tokens and deep links are handled at start. Each test builds its activity
 * through home() or Robolectric, reads lists through items(), which binds every adapter position
 * itself, and takes started intents one at a time with nextStarted(). fresh() clears the splash
 * instance and the stored tokens before each test, and drain() waits for background work to end
 * after it, so no request or token leaks between tests.
 */
package com.dalritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.R;
import com.dalritix.retrofit.DalritixApiClient;
import com.dalritix.util.UserCredentials;
import com.dalritix.view.SplashScreen;
import com.dalritix.view.collections.CollectionListActivity;
import com.dalritix.view.home.CollectionModel;
import com.dalritix.view.home.HomeActivity;
import com.dalritix.view.home.HomeFragment;
import com.dalritix.view.home.LoginScreen;
import com.dalritix.view.home.Profile;
import com.dalritix.view.home.WishList;
import com.dalritix.view.product.ProductDetailsActivity;
import com.dalritix.view.products.ProductListActivity;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;
import okio.Buffer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class HomeTest extends StandInTest {
  private static final String BASE = System.getProperty("dalritix.store.url").replace("/store/api/", "");
  /**
   * Titles of the featured collection in the order the feed gives them; the new-arrivals list
   * starts with the same twelve.
   */
  private static final List<String> NEWEST = Arrays.asList("Leather Belt", "Satin Shirt",
      "Wide Leg Jeans", "Printed Co-ord Set", "Off-Shoulder Crop Top", "Tiered Maxi Skirt", "Mom Fit Jeans",
      "Ruffle Sleeve Top", "Silk Scarf", "Palazzo Set", "Chikankari Kurti", "Floral Maxi Dress");
  private static final List<String> ARRIVALS = new ArrayList<>(NEWEST);
  static {
    // ARRIVALS is the twelve NEWEST titles followed by these four, sixteen in all, so index 5 is
    // "Tiered Maxi Skirt", 13 is "Oversized Check Shirt" and 15 is "Hoop Earrings", the positions
    // the tap tests use.
    ARRIVALS.addAll(Arrays.asList("Silk Saree", "Oversized Check Shirt", "Block Print Kurti", "Hoop Earrings"));
  }
  private final Application app = RuntimeEnvironment.getApplication();

  /**
   * The fragment currently placed in the vp_pager container; the tab tests compare its class to
   * tell which screen is up.
   */
  private static Fragment shown(HomeActivity a) {
    return a.getSupportFragmentManager().findFragmentById(R.id.vp_pager);
  }

  /** Each item of the list as the adapter binds it. */
  private static List<View> items(HomeActivity a, int id) {
    RecyclerView rv = shown(a).getView().findViewById(id);
    RecyclerView.Adapter adapter = rv.getAdapter();
    List<View> out = new ArrayList<>();
    for (int i = 0; i < adapter.getItemCount(); i++) {
      // Holders are created and bound per position rather than read from the RecyclerView's
      // children, so items past the laid-out area are included too; clicking these detached views
      // still runs the adapter's click handlers, which the tap tests rely on.
      RecyclerView.ViewHolder holder = adapter.createViewHolder(rv, adapter.getItemViewType(i));
      adapter.bindViewHolder(holder, i);
      out.add(holder.itemView);
    }
    return out;
  }

  private static List<String> titles(List<View> views, int id) {
    List<String> out = new ArrayList<>();
    for (View v : views) {
      out.add(((TextView) v.findViewById(id)).getText().toString());
    }
    return out;
  }

  @Before
  public void fresh() {
    // SplashScreen.instance is static, so without this a previous test's splash would carry into
    // this one.
    SplashScreen.instance = null;
    // Both stored tokens are cleared so each test decides for itself which token the activity sees
    // at start.
    UserCredentials.setUserToken(app, "");
    UserCredentials.setUserNotificationToken(app, "");
  }

  @After
  public void drain() {
    // Waits until the base class reports no pending work, so a request started in this test cannot
    // answer into the next one.
    waitUntil(StandInTest::quiet);
  }

  @Test
  public void feedShowsBannersArrivalsFeaturedMoreAndLatest() {
    HomeActivity a = home();
    // The hidden progress overlay shows the feed reply was applied before any list is read.
    assertEquals(View.GONE, a.rl_progress.getVisibility());
    List<View> banners = items(a, R.id.pager_relate);
    assertEquals(Arrays.asList("Summer Dresses", "Fresh florals for sunny days"), texts(banners.get(0)));
    assertEquals(3, banners.size());
    // The dot strip under the banners holds one child per banner, three here.
    assertEquals(3, ((android.view.ViewGroup) shown(a).getView().findViewById(R.id.tab_pager)).getChildCount());
    List<View> arrivals = items(a, R.id.rv_newarrival_collection);
    assertEquals(ARRIVALS, titles(arrivals, R.id.title));
    // The sale price keeps two decimals while the compare price drops them, matching the two Util
    // formatters checked in priceRules.
    assertEquals(Arrays.asList("Tiered Maxi Skirt", "\u20B9 1,099.00", "\u20B9 1,399"), texts(arrivals.get(5)));
    // A sold-out arrival puts the "SOLD OUT" label before its title and shows no compare price.
    assertEquals(Arrays.asList("SOLD OUT", "Hoop Earrings", "\u20B9 349.00"), texts(arrivals.get(15)));
    // Featured shows exactly the twelve NEWEST products, not the four extra arrivals.
    assertEquals(NEWEST, titles(items(a, R.id.rv_featured_collection), R.id.title));
    List<String> more = new ArrayList<>();
    for (View v : items(a, R.id.rv_more_prod)) {
      more.addAll(texts(v));
    }
    // Each of the four more-products rows carries only its button text.
    assertEquals(Arrays.asList("SHOP NOW", "SHOP NOW", "SHOP NOW", "SHOP NOW"), more);
    assertEquals(Arrays.asList("Tops", "Skirts", "Co-ord Sets", "Winter Wear"), titles(items(a, R.id.rv_latest_collection), R.id.tv_title));
    // The feed's pictures come protocol-relative, which the adapters turn into https.
    ImageView banner = ((RecyclerView) shown(a).getView().findViewById(R.id.pager_relate)).getChildAt(0).findViewById(R.id.img_pager);
    // Images load asynchronously, so the wait is needed; a drawable not made from no_product_image
    // means the rewritten URL loaded.
    waitUntil(() -> banner.getDrawable() != null);
    assertNotEquals(R.drawable.no_product_image, shadowOf(banner.getDrawable()).getCreatedFromResId());
  }

  @Test
  public void featuredGridStopsAtTwenty() {
    HomeActivity a = home();
    // Grows the collection numbered 11 (the one "View All" opens as "New In") by appending every
    // collection's products, its own included, so it holds far more than twenty; each copy takes a
    // snapshot because one of the source lists is the list being grown.
    for (CollectionModel c : a.collectionModelArrayList) {
      if (c.getId().equals(gid("Collection", 11))) {
        for (CollectionModel other : a.collectionModelArrayList) {
          c.getData().addAll(new ArrayList<>(other.getData()));
        }
      }
    }
    // Clears the record of the shown fragment before callHome rebuilds the home screen from the
    // enlarged list; the wait then covers the new fragment view.
    a.visibleFragment = "";
    a.callHome();
    waitUntil(() -> shown(a).getView() != null);
    // However many products the collection holds, the featured grid binds only twenty.
    assertEquals(20, items(a, R.id.rv_featured_collection).size());
  }

  @Test
  public void viewCreatedAgainShowsEachFeaturedProductOnce() {
    HomeActivity a = home();
    Fragment home = shown(a);
    // Detaching and attaching destroys and recreates the fragment's view, so its view setup runs a
    // second time on the same data; each featured product must still appear once.
    a.getSupportFragmentManager().beginTransaction().detach(home).commitNow();
    a.getSupportFragmentManager().beginTransaction().attach(home).commitNow();
    assertEquals(NEWEST, titles(items(a, R.id.rv_featured_collection), R.id.title));
  }

  @Test
  public void feedWithoutFeaturedStillShowsArrivalsAndOneDotPerBanner() throws Exception {
    // editReplies rewrites the server's /json reply to carry an empty featuredcollection array and
    // returns the Runnable that undoes it; the finally block runs it even when an assertion fails.
    Runnable restore = editReplies("server", "dalritix.server.url", "/json", feed -> feed.getAsJsonObject("data").add("featuredcollection", new JsonArray()));
    try {
      HomeActivity a = home();
      assertEquals(ARRIVALS, titles(items(a, R.id.rv_newarrival_collection), R.id.title));
      assertEquals(3, ((android.view.ViewGroup) shown(a).getView().findViewById(R.id.tab_pager)).getChildCount());
    } finally {
      restore.run();
    }
  }

  @Test
  public void failedOrBannerlessFeedSaysSomethingWentWrong() throws Exception {
    // Two ways for the feed to fail: port 1 on loopback refuses the connection, and the /nothing/
    // path on the storefront host serves no feed.
    for (String url : new String[] {"http://127.0.0.1:1/", BASE + "/nothing/"}) {
      // A fresh notification token with the logged flag false would make a working start post the
      // device token and set the flag, so the later assertFalse shows the failed start never got
      // that far.
      UserCredentials.setUserNotificationToken(app, "offline-" + System.nanoTime());
      UserCredentials.setUserIsLogged(app, false);
      Runnable restore = pointClient("server", "dalritix.server.url", url);
      try {
        HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // Waits for both the toast and the end of pending work, so the checked state is final.
        waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && quiet());
        assertEquals("Something went wrong. Restart again!", ShadowToast.getTextOfLatestToast());
        // No fragment is recorded as shown when the feed fails.
        assertEquals("", a.visibleFragment);
        assertFalse(UserCredentials.getUserIsLogged(app));
        // Clears the toast so the next round waits for its own toast instead of passing on this
        // one.
        ShadowToast.reset();
      } finally {
        restore.run();
      }
    }
    // A feed that arrives but has no banners gets the same toast and leaves no fragment shown.
    Runnable restore = editReplies("server", "dalritix.server.url", "/json", feed -> feed.getAsJsonObject("data").add("banners", new JsonArray()));
    try {
      HomeActivity a = Robolectric.buildActivity(HomeActivity.class).setup().get();
      waitUntil(() -> ShadowToast.getTextOfLatestToast() != null && quiet());
      assertEquals("Something went wrong. Restart again!", ShadowToast.getTextOfLatestToast());
      assertEquals("", a.visibleFragment);
    } finally {
      restore.run();
    }
  }

  /**
   * Checks a ProductListActivity intent for a collection number, its title and an image URL of the
   * form BASE/img/<image>.png.
   */
  private static void assertProductList(Intent intent, int collection, String title, String image) {
    assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
    assertEquals(gid("Collection", collection), intent.getStringExtra("collection_id"));
    assertEquals(title, intent.getStringExtra("collection_title"));
    assertEquals(BASE + "/img/" + image + ".png", intent.getStringExtra("collection_image_url"));
  }

  @Test
  public void bannerAndProductTapsOpenCollectionAndProduct() {
    HomeActivity a = home();
    items(a, R.id.pager_relate).get(0).performClick();
    assertProductList(nextStarted(), 1, "Dresses", "dresses");
    // Clears the stored collection so the final assertion proves the product tap itself stored
    // collection 6.
    UserCredentials.setCollectionId(app, null);
    items(a, R.id.rv_newarrival_collection).get(13).performClick();
    Intent product = nextStarted();
    assertEquals(ProductDetailsActivity.class.getName(), product.getComponent().getClassName());
    assertEquals(gid("Product", 118), product.getStringExtra("product_id"));
    assertEquals("Oversized Check Shirt", product.getStringExtra("product_title"));
    // The price extra is the raw decimal string, not the formatted text on the card.
    assertEquals("1199.0", product.getStringExtra("product_price"));
    assertEquals(BASE + "/img/oversized-check-shirt-1.png", product.getStringExtra("product_image_url"));
    assertEquals(gid("Collection", 6), UserCredentials.getCollectionId(app));
  }

  @Test
  public void moreLatestViewAllFeaturedSoldOutAndEmptyCollectionTaps() {
    HomeActivity a = home();
    // The first more-products row opens collection 3, the first latest-collection tile collection
    // 2, and View All collection 11, each with its title and image.
    items(a, R.id.rv_more_prod).get(0).performClick();
    assertProductList(nextStarted(), 3, "Kurtis", "kurtis");
    items(a, R.id.rv_latest_collection).get(0).performClick();
    assertProductList(nextStarted(), 2, "Tops", "tops");
    shown(a).getView().findViewById(R.id.tv_vieAll).performClick();
    assertProductList(nextStarted(), 11, "New In", "new-in");
    // A featured product tap opens the product and stores collection 11 as the current collection.
    items(a, R.id.rv_featured_collection).get(1).performClick();
    assertEquals(gid("Product", 119), nextStarted().getStringExtra("product_id"));
    assertEquals(gid("Collection", 11), UserCredentials.getCollectionId(app));
    // Tapping the sold-out arrival at index 15 starts nothing.
    items(a, R.id.rv_newarrival_collection).get(15).performClick();
    assertNull(nextStarted());
    // The fourth more-products row starts no activity; the home screen switches to the collections
    // tab instead, whose label turns pink.
    items(a, R.id.rv_more_prod).get(3).performClick();
    waitUntil(() -> shown(a) instanceof CollectionListActivity);
    assertEquals(app.getResources().getColor(R.color.colorpink), ((TextView) a.findViewById(R.id.tv_category)).getCurrentTextColor());
    assertNull(nextStarted());
  }

  /**
   * Checks the bottom bar for the tab at index current (0 home, 1 collections, 2 menu, 3 profile):
   * that tab shows the second, pink drawable of its art pair and a pink label, every other tab the
   * first drawable and a black label; with current 2, on is 1 only for i = 2.
   */
  private void assertTab(HomeActivity a, int current) {
    int[] icons = {R.id.iv_home, R.id.iv_collection, R.id.iv_wish, R.id.iv_profile};
    int[] labels = {R.id.tv_home, R.id.tv_category, R.id.tv_wish, R.id.tv_profile};
    int[][] art = {{R.drawable.ic_outline_home_24, R.drawable.ic_outline_home_pink_24},
        {R.drawable.ic_outline_collections_24, R.drawable.ic_outline_collections_pink_24},
        {R.drawable.ic_outline_service_24, R.drawable.ic_outline_service_pink_24},
        {R.drawable.ic_baseline_perm_identity_24, R.drawable.ic_pink_baseline_perm_identity_24}};
    for (int i = 0; i < 4; i++) {
      int on = i == current ? 1 : 0;
      assertEquals(art[i][on], shadowOf(((ImageView) a.findViewById(icons[i])).getDrawable()).getCreatedFromResId());
      assertEquals(app.getResources().getColor(on == 1 ? R.color.colorpink : R.color.colorblack), ((TextView) a.findViewById(labels[i])).getCurrentTextColor());
    }
  }

  @Test
  public void tabsSwitchScreensAndColours() {
    HomeActivity a = home();
    // The screen text ends with the four tab labels in bar order.
    assertTrue(screen(a).endsWith("Home\nCollections\nMenu\nProfile"));
    assertTab(a, 0);
    // Taps alternate between labels and icons, so both kinds of target must switch tabs.
    tap(a, R.id.tv_category);
    assertTrue(shown(a) instanceof CollectionListActivity);
    assertTab(a, 1);
    tap(a, R.id.iv_wish);
    assertTrue(shown(a) instanceof WishList);
    assertTrue(screen(a).contains("Exchange Policy"));
    assertTab(a, 2);
    tap(a, R.id.tv_profile);
    // With no known token, the profile tab shows the login screen rather than the profile.
    assertTrue(shown(a) instanceof LoginScreen);
    assertTab(a, 3);
    tap(a, R.id.iv_home);
    assertTrue(shown(a) instanceof HomeFragment);
    assertTab(a, 0);
  }

  @Test
  public void unknownTokenIsClearedAtStart() {
    // A token the server doesn't know, unique per run, is cleared to null during start-up.
    UserCredentials.setUserToken(app, "unknown-" + System.nanoTime());
    home();
    assertNull(UserCredentials.getUserToken(app));
  }

  @Test
  public void knownTokenStaysAndProfileTabShowsProfile() throws Exception {
    // AccountTest.token() supplies a token the server accepts, so it survives start-up and the
    // profile tab shows Profile.
    String token = AccountTest.token();
    UserCredentials.setUserToken(app, token);
    HomeActivity a = home();
    assertEquals(token, UserCredentials.getUserToken(app));
    tap(a, R.id.iv_profile);
    assertTrue(shown(a) instanceof Profile);
  }

  @Test
  public void deviceTokenIsPostedOnceThenSkipped() throws Exception {
    List<String> sent = new CopyOnWriteArrayList<>();
    // Called first so that okHttpClient exists before it is read and wrapped.
    DalritixApiClient.getDalritixServiceInstance();
    OkHttpClient plain = DalritixApiClient.okHttpClient;
    // The interceptor records each request's encoded path and form body as one string,
    // "/server/api/json " for the bodiless feed request, then lets the request proceed unchanged.
    DalritixApiClient.okHttpClient = plain.newBuilder().addInterceptor(chain -> {
      Buffer body = new Buffer();
      if (chain.request().body() != null) {
        chain.request().body().writeTo(body);
      }
      sent.add(chain.request().url().encodedPath() + " " + body.readUtf8());
      return chain.proceed(chain.request());
    }).build();
    // Pointing the server client at its own URL again sets it up after the swap so its requests
    // pass the recorder; both the URL and the plain client are restored in finally.
    Runnable restore = pointClient("server", "dalritix.server.url", System.getProperty("dalritix.server.url"));
    try {
      String token = "device-" + System.nanoTime();
      UserCredentials.setUserNotificationToken(app, token);
      UserCredentials.setUserIsLogged(app, false);
      // First start: the notification token is set and the flag is false, so the device token is
      // posted with device=2 and an empty email, and the flag becomes true.
      home();
      assertTrue(UserCredentials.getUserIsLogged(app));
      assertTrue(sent.toString(), sent.contains("/server/api/devicetoken device_token=" + token + "&device=2&email="));
      sent.clear();
      // Second start: the flag is already true, so only the feed is requested.
      home();
      assertEquals(Arrays.asList("/server/api/json "), sent);
    } finally {
      restore.run();
      DalritixApiClient.okHttpClient = plain;
    }
  }

  /**
   * Builds a VIEW intent aimed at HomeActivity whose apn query parameter is URL-encoded JSON with
   * the collection and product ids, the same shape ProductDetailsTest reads back from the share
   * link.
   */
  private static Intent link(String collectionId, String productId) {
    return new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/?apn=" + Uri.encode(
        "{\"collectionId\":\"" + collectionId + "\",\"productId\":\"" + productId + "\"}")))
        .setClass(RuntimeEnvironment.getApplication(), HomeActivity.class);
  }

  /**
   * The next started intent must open the product, with the collection stored and the
   * from-notification flag cleared.
   */
  private void assertOpened(String collectionId, String productId) {
    Intent next = nextStarted();
    assertEquals(ProductDetailsActivity.class.getName(), next.getComponent().getClassName());
    assertEquals(productId, next.getStringExtra("product_id"));
    assertEquals(collectionId, UserCredentials.getCollectionId(app));
    assertFalse(UserCredentials.getFromNotification(app));
  }

  @Test
  public void deepLinkStoresCollectionAndOpensProduct() {
    // The flag is set first so assertOpened can show that the link handling cleared it.
    UserCredentials.setFromNotification(app, true);
    ActivityController<HomeActivity> home =
        Robolectric.buildActivity(HomeActivity.class, link(gid("Collection", 3), gid("Product", 109))).setup();
    assertOpened(gid("Collection", 3), gid("Product", 109));
    UserCredentials.setFromNotification(app, true);
    // newIntent hands a second link to the activity that is already running.
    home.newIntent(link(gid("Collection", 7), gid("Product", 121)));
    assertOpened(gid("Collection", 7), gid("Product", 121));
    // With an empty productId nothing opens, but the collection is still stored.
    home.newIntent(link(gid("Collection", 4), ""));
    assertNull(nextStarted());
    assertEquals(gid("Collection", 4), UserCredentials.getCollectionId(app));
    // Waits for the home fragment and quiet so the feed load doesn't run into later tests.
    waitUntil(() -> "HomeFragment".equals(home.get().visibleFragment) && quiet());
  }

  @Test
  public void linkWithoutApnOpensNothing() {
    // A link without an apn parameter starts nothing, whether at creation or when delivered again.
    Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/?utm_source=mail")).setClass(app, HomeActivity.class);
    ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, link).setup();
    home.newIntent(link);
    assertNull(nextStarted());
    waitUntil(() -> "HomeFragment".equals(home.get().visibleFragment) && quiet());
  }
}
