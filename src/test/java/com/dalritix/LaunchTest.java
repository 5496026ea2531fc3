/*
 * Starts SplashScreen and checks that it clears any stored collection, reads the collections and
 * the exchange policy from the storefront, then opens HomeActivity and finishes, whether or not
 * the storefront answers.
 */
package com.dalritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.dalritix.util.UserCredentials;
import com.dalritix.view.SplashScreen;
import com.dalritix.view.home.HomeActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class LaunchTest extends StandInTest {
  private static SplashScreen launch() {
    // A stale collection id is stored first so the null check shows the splash cleared it.
    UserCredentials.setCollectionId(RuntimeEnvironment.getApplication(), "old");
    SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
    assertNull(UserCredentials.getCollectionId(splash));
    // The one-element array lets the lambda keep the intent it pulled, since a lambda can't assign
    // a local.
    Intent[] next = {null};
    waitUntil(() -> (next[0] = nextStarted()) != null);
    assertEquals(HomeActivity.class.getName(), next[0].getComponent().getClassName());
    waitUntil(splash::isFinishing);
    return splash;
  }

  @Test
  public void splashReadsCollectionsAndPolicyThenOpensHome() {
    SplashScreen splash = launch();
    // Twelve collections are read, the first "Accessories" with four products.
    assertEquals(12, splash.collectionModelArrayList.size());
    assertEquals("Accessories", splash.collectionModelArrayList.get(0).getTitle());
    assertEquals(4, splash.collectionModelArrayList.get(0).getData().size());
    assertTrue(splash.exchangePolicy, splash.exchangePolicy.contains("returned within 7 days"));
  }

  @Test
  public void homeOpensWhenStorefrontIsDown() throws Exception {
    // Port 1 on loopback refuses the connection, so every storefront call fails; the splash still
    // opens home, with an empty list and an empty policy.
    Runnable restore = pointClient("dalritix", "dalritix.store.url", "http://127.0.0.1:1/");
    try {
      SplashScreen splash = launch();
      assertEquals(0, splash.collectionModelArrayList.size());
      assertEquals("", splash.exchangePolicy);
    } finally {
      restore.run();
    }
  }
}
