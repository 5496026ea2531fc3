/*
 * Opens the menu tab of HomeActivity and checks where each menu row leads: policy and contact text
 * rendered by About_Us, a cancellation web page, cart, search, and a share intent whose target app
 * depends on which packages the shadow package manager reports as installed. menu() and open()
 * pair a tap with reading the next started intent.
 */
package com.dalritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;

import com.dalritix.view.cart.CartActivity;
import com.dalritix.view.home.About_Us;
import com.dalritix.view.home.HomeActivity;
import com.dalritix.view.home.SearchActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MenuTest extends StandInTest {
  private static HomeActivity menu() {
    HomeActivity h = home();
    // The wish tab label opens the menu fragment, recorded as "WishList".
    tap(h, R.id.tv_wish);
    assertEquals("WishList", h.visibleFragment);
    return h;
  }

  private static Intent open(HomeActivity h, int id) {
    tap(h, id);
    return nextStarted();
  }

  @Test
  public void menuOpensPolicyContactCancellationCartAndSearch() {
    HomeActivity h = menu();
    // The policy text arrives asynchronously; tapping before it is loaded would give About_Us an
    // empty policy.
    waitUntil(() -> h.exchangePolicy.length() > 0);
    Intent policy = open(h, R.id.ll_exchange_policy);
    // The started intent is replayed into a real About_Us to read what it renders.
    String shown = screen(Robolectric.buildActivity(About_Us.class, policy).setup().get());
    assertTrue(shown, shown.startsWith("Exchange Policy\nItems can be exchanged or returned within 7 days of delivery."));
    assertTrue(shown, shown.contains("Sale items can be exchanged only."));

    shown = screen(Robolectric.buildActivity(About_Us.class, open(h, R.id.ll_contact_us)).setup().get());
    assertTrue(shown, shown.startsWith("Contact Us\n") && shown.contains("+91-55555 01234") && shown.contains("support@mail.example"));
    // The contact page must not include the policy text.
    assertTrue(shown, !shown.contains("Items can be exchanged"));

    Intent cancel = open(h, R.id.ll_cancel_order);
    assertEquals(Intent.ACTION_VIEW, cancel.getAction());
    assertEquals("https://shop.example/pages/request-for-cancellation", cancel.getDataString());
    assertEquals(CartActivity.class.getName(), open(h, R.id.cart).getComponent().getClassName());
    assertEquals(SearchActivity.class.getName(), open(h, R.id.search).getComponent().getClassName());
  }

  private static Intent share(HomeActivity h) {
    // Share wraps an ACTION_SEND carrying the fixed text in a chooser; the inner intent is
    // returned so callers can check its package.
    Intent chooser = open(h, R.id.ll_share);
    assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
    Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    assertEquals(Intent.ACTION_SEND, send.getAction());
    assertEquals("I love this App may be you also. \nhttps://links.example/DtUc", send.getStringExtra(Intent.EXTRA_TEXT));
    return send;
  }

  private static void install(HomeActivity h, String name) {
    PackageInfo info = new PackageInfo();
    info.packageName = name;
    shadowOf(h.getPackageManager()).installPackage(info);
  }

  @Test
  public void shareGoesToWhatsAppElseWhatsAppBusinessElseFirebase() {
    HomeActivity h = menu();
    // With neither WhatsApp package installed, no intent is started within 500 ms.
    tap(h, R.id.ll_share);
    settle(500);
    assertNull("without WhatsApp only Firebase's short link may be shared", nextStarted());
    // The business app goes in first, so the later check shows com.whatsapp wins once both are
    // installed.
    install(h, "com.whatsapp.w4b");
    assertEquals("com.whatsapp.w4b", share(h).getPackage());
    install(h, "com.whatsapp");
    assertEquals("com.whatsapp", share(h).getPackage());
  }
}
