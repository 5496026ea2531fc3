/*
 * Exercises the messaging service and NotificationLaunch. A new token is stored, and data messages
 * become notifications whose pending intents open NotificationLaunch with the message's type and
 * id. NotificationLaunch turns a collection id into a product list and a product id into product
 * details, with the product's collection found from the storefront; any other type leads nowhere.
 * Services and activities are built with Robolectric, and notifications are read from the shadow
 * NotificationManager.
 */
package com.dalritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.dalritix.notification.MyFirebaseMessagingService;
import com.dalritix.util.UserCredentials;
import com.dalritix.view.home.HomeActivity;
import com.dalritix.view.home.NotificationLaunch;
import com.dalritix.view.product.ProductDetailsActivity;
import com.dalritix.view.products.ProductListActivity;
import com.google.firebase.messaging.RemoteMessage;
import com.google.gson.JsonArray;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class NotificationTest extends StandInTest {
  /**
   * Builds a data message from alternating keys and values, so ("id", "c1") adds id=c1; an odd
   * count throws ArrayIndexOutOfBoundsException.
   */
  private static RemoteMessage message(String... data) {
    RemoteMessage.Builder b = new RemoteMessage.Builder("420@fcm.googleapis.com");
    for (int i = 0; i < data.length; i += 2) {
      b.addData(data[i], data[i + 1]);
    }
    return b.build();
  }

  @Test
  public void newTokenStoredAndDataMessagePostsNotificationOpeningLanding() {
    MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    service.onNewToken("fcm-token-1");
    assertEquals("fcm-token-1", UserCredentials.getUserNotificationToken(service));

    NotificationManager manager = service.getSystemService(NotificationManager.class);
    // A message with no data posts nothing.
    service.onMessageReceived(message());
    assertEquals(0, shadowOf(manager).size());
    String product = gid("Product", 110);
    service.onMessageReceived(message("notification_type", "product", "id", product, "title", "Kurtis are back", "body", "Fresh picks"));
    // Without a title the notification falls back to "DalriTix", as the key set below shows.
    service.onMessageReceived(message("notification_type", "collection", "id", "c1", "body", "No title"));
    Map<String, Notification> byTitle = new HashMap<>();
    for (Notification n : shadowOf(manager).getAllNotifications()) {
      byTitle.put(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString(), n);
    }
    assertEquals(Set.of("Kurtis are back", "DalriTix"), byTitle.keySet());
    Notification titled = byTitle.get("Kurtis are back");
    // getSavedIntent returns the intent the pending intent was made from; the product id travels
    // in the collection_id extra.
    Intent open = shadowOf(titled.contentIntent).getSavedIntent();
    assertEquals(NotificationLaunch.class.getName(), open.getComponent().getClassName());
    assertEquals("product", open.getStringExtra("from"));
    assertEquals(product, open.getStringExtra("collection_id"));
    assertEquals("c1", shadowOf(byTitle.get("DalriTix").contentIntent).getSavedIntent().getStringExtra("collection_id"));
  }

  @Test
  public void eachNotificationOpensItsOwnItem() {
    MyFirebaseMessagingService service = Robolectric.buildService(MyFirebaseMessagingService.class).create().get();
    // Sixty messages with ids c0 to c59 and titles t0 to t59; replacing t with c in each title
    // must give its own id, which fails if the pending intents collapse into one and share the
    // last extras.
    for (int i = 0; i < 60; i++) {
      service.onMessageReceived(message("notification_type", "collection", "id", "c" + i, "title", "t" + i));
    }
    for (Notification n : shadowOf(service.getSystemService(NotificationManager.class)).getAllNotifications()) {
      assertEquals(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString().replace('t', 'c'),
          shadowOf(n.contentIntent).getSavedIntent().getStringExtra("collection_id"));
    }
  }

  private static NotificationLaunch land(String from, String id) {
    // Starts NotificationLaunch as a tapped notification would, with the from and collection_id
    // extras.
    Intent i = new Intent(RuntimeEnvironment.getApplication(), NotificationLaunch.class).putExtra("from", from).putExtra("collection_id", id);
    return Robolectric.buildActivity(NotificationLaunch.class, i).setup().get();
  }

  @Test
  public void collectionNotificationOpensItsProductsAndOtherTypesStartNothing() {
    NotificationLaunch a = land("collection", gid("Collection", 1));
    waitUntil(a::isFinishing);
    Intent list = nextStarted();
    assertEquals(ProductListActivity.class.getName(), list.getComponent().getClassName());
    assertEquals(gid("Collection", 1), list.getStringExtra("collection_id"));
    assertEquals("Dresses", list.getStringExtra("collection_title"));
    assertTrue(list.getStringExtra("collection_image_url").endsWith("/img/dresses.png"));
    // The product list is told it came from a notification.
    assertTrue(list.getBooleanExtra("notification", false));

    // An unknown type such as "order" starts nothing, and the activity is still open after 500 ms.
    NotificationLaunch other = land("order", gid("Collection", 1));
    settle(500);
    assertNull(nextStarted());
    assertFalse(other.isFinishing());
  }

  @Test
  public void productNotificationFindsCollectionAndBackLeadsHome() {
    String product = gid("Product", 110);
    NotificationLaunch a = land("product", product);
    waitUntil(a::isFinishing);
    Intent details = nextStarted();
    assertEquals(ProductDetailsActivity.class.getName(), details.getComponent().getClassName());
    assertEquals(product, details.getStringExtra("product_id"));
    // The collection found for the product is stored, and the from-notification flag is set for
    // the details screen.
    assertEquals(gid("Collection", 3), UserCredentials.getCollectionId(a));
    assertTrue(UserCredentials.getFromNotification(a));
    // The short settle lets the details screen start its loads; back then leads to HomeActivity
    // marked from "detail" and finishes the details screen.
    ProductDetailsActivity p = Robolectric.buildActivity(ProductDetailsActivity.class, details).setup().get();
    settle(300);
    p.onBackPressed();
    Intent home = nextStarted();
    assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
    assertEquals("detail", home.getStringExtra("from"));
    assertTrue(p.isFinishing());
  }

  @Test
  public void productWithoutRecommendationsFinishesOpeningNothing() throws Exception {
    // With productRecommendations emptied in the storefront reply, the product's collection can't
    // be found, so NotificationLaunch finishes without opening anything.
    Runnable restore = editReplies("dalritix", "dalritix.store.url", "/graphql",
        reply -> reply.getAsJsonObject("data").add("productRecommendations", new JsonArray()));
    try {
      NotificationLaunch a = land("product", gid("Product", 110));
      waitUntil(a::isFinishing);
      assertNull(nextStarted());
    } finally {
      restore.run();
    }
  }
}
