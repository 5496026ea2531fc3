/*
 * Exercises the account screens of HomeActivity end to end: login, sign-up, the profile with its
 * order list, and logout, against the storefront the app talks to. Small helpers open the login
 * form or a signed-in profile and read fields. store and token query the storefront directly,
 * either to get a token or to check one afterwards. Tests that need unusual replies install a
 * reply edit from editReplies and undo it in finally, so later tests get normal replies again.
 */
package com.dalritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.retrofit.DalritixApiClient;
import com.dalritix.util.UserCredentials;
import com.dalritix.view.WebViewClass;
import com.dalritix.view.home.HomeActivity;
import com.dalritix.view.home.OrderDetail;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

@Config(qualifiers = "w411dp-h820dp")
public class AccountTest extends StandInTest {
  /**
   * Sends a raw GraphQL body through the app's own Retrofit service and returns the reply's data
   * object; a failed HTTP reply gives a null body, so the call throws instead of returning.
   */
  static JsonObject store(String graphql) throws Exception {
    return DalritixApiClient.getDalritixServiceInstance().queryStorefront("t", "application/json", "application/graphql",
        RequestBody.create(MediaType.parse("application/graphql"), graphql)).execute().body().getAsJsonObject("data");
  }

  /**
   * Logs the fixture customer in by mutation rather than through the form, giving tests a valid
   * token without driving the UI.
   */
  static String token() throws Exception {
    return store("mutation{customerAccessTokenCreate(input:{email:\"asha@example.com\",password:\"asha123\"}){customerAccessToken{accessToken}}}")
        .getAsJsonObject("customerAccessTokenCreate").getAsJsonObject("customerAccessToken").get("accessToken").getAsString();
  }

  private static void type(HomeActivity h, int id, String text) {
    ((EditText) h.findViewById(id)).setText(text);
  }

  /**
   * Null means the layout shows no error, so assertNull checks that a field is clear.
   */
  private static String error(HomeActivity h, int id) {
    CharSequence e = ((TextInputLayout) h.findViewById(id)).getError();
    return e == null ? null : e.toString();
  }

  /**
   * A fresh HomeActivity must show LoginScreen from the profile tab; asserting it here makes every
   * caller start on the login form.
   */
  private static HomeActivity login() {
    HomeActivity h = home();
    tap(h, R.id.tv_profile);
    assertEquals("LoginScreen", h.visibleFragment);
    return h;
  }

  /**
   * The email is a parameter so callers can pass a fresh one each run and avoid a taken-email
   * reply.
   */
  private static void signUpForm(HomeActivity h, String email) {
    tap(h, R.id.ll_sign_up);
    type(h, R.id.et_fname_signup, "Nila");
    type(h, R.id.et_lname_signup, "Das");
    type(h, R.id.et_email_signup, email);
    type(h, R.id.et_password_signup, "nila1234");
  }

  /**
   * The token is stored before the tap so the profile opens instead of the login form; a non-empty
   * name shows the customer query has answered.
   */
  private static HomeActivity profile(String token) {
    HomeActivity h = home();
    UserCredentials.setUserToken(h, token);
    tap(h, R.id.iv_profile);
    waitUntil(() -> h.findViewById(R.id.name_id) != null && text(h, R.id.name_id).length() > 0);
    return h;
  }

  private static RecyclerView orders(HomeActivity h) {
    return h.findViewById(R.id.rv_order);
  }

  /**
   * Only attached children are searched, so callers scroll the order into view first; an order not
   * on screen fails with an AssertionError.
   */
  private static View row(HomeActivity h, String order) {
    RecyclerView rv = orders(h);
    for (int i = 0; i < rv.getChildCount(); i++) {
      if (((TextView) rv.getChildAt(i).findViewById(R.id.tv_orderId)).getText().toString().equals(order)) {
        return rv.getChildAt(i);
      }
    }
    throw new AssertionError(order + " not shown");
  }

  @Test
  public void loginStoresTokenSendsDeviceTokenAndShowsProfile() {
    HomeActivity h = login();
    // A device token unique to this run, so the logged-in flag checked below reflects the app
    // server accepting a fresh token.
    UserCredentials.setUserNotificationToken(h, "device-" + System.nanoTime());
    type(h, R.id.et_email_address, "asha@example.com");
    type(h, R.id.et_password, "asha123");
    tap(h, R.id.btn_login);
    waitUntil(() -> "Profile".equals(h.visibleFragment));
    assertEquals("Account Login successfully", ShadowToast.getTextOfLatestToast());
    assertTrue(UserCredentials.getUserToken(h).length() > 0);
    assertTrue("device token accepted by the app server", UserCredentials.getUserIsLogged(h));
    waitUntil(() -> "Asha Rao".equals(text(h, R.id.name_id)));
  }

  @Test
  public void loginFieldErrorsInOrderAndBadCredentialsShowStorefrontMessage() {
    HomeActivity h = login();
    // Errors come one field at a time: an empty form flags only the email, and the password is
    // checked only once the email passes its format check.
    tap(h, R.id.btn_login);
    assertEquals("The Email field is required.", error(h, R.id.til_email_address));
    assertNull(error(h, R.id.til_password));
    type(h, R.id.et_email_address, "asha@example");
    tap(h, R.id.btn_login);
    assertEquals("The Email field must contain a valid email address.", error(h, R.id.til_email_address));
    type(h, R.id.et_email_address, "asha@example.com");
    tap(h, R.id.btn_login);
    assertNull(error(h, R.id.til_email_address));
    assertEquals("The Password field is required.", error(h, R.id.til_password));
    type(h, R.id.et_password, "wrong1");
    tap(h, R.id.btn_login);
    // The storefront rejects the wrong password; its message arrives as a toast, no token is
    // stored, and the login form stays.
    waitUntil(() -> "Unidentified customer".equals(ShadowToast.getTextOfLatestToast()));
    assertNull(UserCredentials.getUserToken(h));
    assertEquals("LoginScreen", h.visibleFragment);
  }

  @Test
  public void signUpCreatesAccountAndReturnsToLogin() {
    HomeActivity h = login();
    // nanoTime makes the email unique, so the storefront creates a new account instead of
    // reporting the email taken.
    signUpForm(h, "nila" + System.nanoTime() + "@example.com");
    assertEquals(View.VISIBLE, h.findViewById(R.id.mainSignupId).getVisibility());
    tap(h, R.id.btn_signup);
    waitUntil(() -> "Account created successfully".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(View.VISIBLE, h.findViewById(R.id.mainViewId).getVisibility());
    assertEquals(View.GONE, h.findViewById(R.id.mainSignupId).getVisibility());
    // Sign-up returns to the login view without signing the new customer in.
    assertNull(UserCredentials.getUserToken(h));
  }

  @Test
  public void signUpFieldErrorsInFormOrderAndTakenEmailShowsFirstStorefrontMessage() {
    HomeActivity h = login();
    tap(h, R.id.ll_sign_up);
    // Each pair is the input layout that shows the error and the field to fill, in form order.
    int[][] steps = {{R.id.til_fname_signup, R.id.et_fname_signup}, {R.id.til_lname_signup, R.id.et_lname_signup},
        {R.id.til_email_signup, R.id.et_email_signup}, {R.id.til_password_signup, R.id.et_password_signup}};
    String[] errors = {"The First Name field is required.", "The Last Name field is required.", "The Email field is required.",
        "The Password field is required."};
    String[] values = {"Asha", "Rao", "asha@example.com", "abc"};
    // Each pass submits with the fields before i filled: only field i may show an error and every
    // later field must be clear; then field i is filled. At the email step, a value without "@" is
    // tried first to see the format error.
    for (int i = 0; i < steps.length; i++) {
      tap(h, R.id.btn_signup);
      assertEquals(errors[i], error(h, steps[i][0]));
      for (int j = i + 1; j < steps.length; j++) {
        assertNull(error(h, steps[j][0]));
      }
      if (i == 2) {
        type(h, steps[i][1], "asha.example.com");
        tap(h, R.id.btn_signup);
        assertEquals("The Email field must contain a valid email address.", error(h, steps[i][0]));
      }
      type(h, steps[i][1], values[i]);
    }
    tap(h, R.id.btn_signup);
    waitUntil(() -> "Email has already been taken".equals(ShadowToast.getTextOfLatestToast()));
    assertEquals(View.VISIBLE, h.findViewById(R.id.mainSignupId).getVisibility());
  }

  @Test
  public void nullDataOrPayloadEndsTheWaitAndSignUpShowsTheError() throws Exception {
    // A one-element array lets the reply editor read a mode the test changes; the empty mode
    // leaves replies alone.
    String[] mode = {""};
    Runnable restore = editReplies("dalritix", "dalritix.store.url", "/graphql", reply -> {
      // "data" turns the whole data field into null with a Throttled error beside it; "payload"
      // keeps data but nulls the login result inside it.
      if (mode[0].equals("data")) {
        JsonObject error = new JsonObject();
        error.addProperty("message", "Throttled");
        JsonArray errors = new JsonArray();
        errors.add(error);
        reply.add("data", JsonNull.INSTANCE);
        reply.add("errors", errors);
      } else if (mode[0].equals("payload")) {
        reply.getAsJsonObject("data").add("customerAccessTokenCreate", JsonNull.INSTANCE);
      }
    });
    try {
      HomeActivity h = login();
      type(h, R.id.et_email_address, "asha@example.com");
      type(h, R.id.et_password, "asha123");
      for (String m : new String[] {"data", "payload"}) {
        mode[0] = m;
        tap(h, R.id.btn_login);
        // For both broken replies the wait must end: once the app is quiet, the progress overlay
        // is hidden and no token is saved.
        waitUntil(StandInTest::quiet);
        assertEquals(m, View.GONE, h.rl_progress.getVisibility());
        assertNull(UserCredentials.getUserToken(h));
      }
      mode[0] = "data";
      // Still in "data" mode, sign-up must hide the progress overlay and show the error message.
      signUpForm(h, "nila" + System.nanoTime() + "@example.com");
      tap(h, R.id.btn_signup);
      waitUntil(() -> "Throttled".equals(ShadowToast.getTextOfLatestToast()));
      assertEquals(View.GONE, h.rl_progress.getVisibility());
    } finally {
      // Restoring in finally keeps later tests on unedited replies even when an assertion fails.
      restore.run();
    }
  }

  @Test
  public void leavingLoginSignUpOrProfileBeforeTheReplyIsHarmless() throws Exception {
    String token = token();
    for (int form : new int[] {R.id.btn_login, R.id.btn_signup, R.id.iv_profile}) {
      ActivityController<HomeActivity> c = launchHome();
      HomeActivity h = c.get();
      if (form == R.id.iv_profile) {
        UserCredentials.setUserToken(h, token);
      } else {
        tap(h, R.id.tv_profile);
        type(h, R.id.et_email_address, "asha@example.com");
        type(h, R.id.et_password, "asha123");
        if (form == R.id.btn_signup) {
          signUpForm(h, "nila" + System.nanoTime() + "@example.com");
        }
      }
      // The activity is destroyed right after the click, before any reply; the test passes as long
      // as nothing throws while late replies arrive.
      h.findViewById(form).performClick();
      c.pause().stop().destroy();
      waitUntil(StandInTest::quiet);
    }
  }

  @Test
  public void customerWithoutEmailAndOrdersWithoutTrackingUrlStillShow() throws Exception {
    String token = token();
    Runnable restore = editReplies("dalritix", "dalritix.store.url", "/graphql", reply -> {
      // Only replies whose customer object has orders are changed, which leaves login and other
      // queries as they are.
      JsonElement customer = reply.getAsJsonObject("data").get("customer");
      if (customer == null || !customer.isJsonObject() || !customer.getAsJsonObject().has("orders")) {
        return;
      }
      customer.getAsJsonObject().add("email", JsonNull.INSTANCE);
      for (JsonElement edge : customer.getAsJsonObject().getAsJsonObject("orders").getAsJsonArray("edges")) {
        JsonObject order = edge.getAsJsonObject().getAsJsonObject("node");
        JsonArray fulfillments = order.getAsJsonArray("successfulFulfillments");
        // Order 1027 loses all its tracking entries, while 1026 keeps its entry but with a null
        // URL; together they cover both ways a tracking URL can be absent.
        if (order.get("orderNumber").getAsInt() == 1027) {
          fulfillments.get(0).getAsJsonObject().add("trackingInfo", new JsonArray());
        } else if (order.get("orderNumber").getAsInt() == 1026) {
          fulfillments.get(0).getAsJsonObject().getAsJsonArray("trackingInfo").get(0).getAsJsonObject().add("url", JsonNull.INSTANCE);
        }
      }
    });
    try {
      HomeActivity h = profile(token);
      assertEquals("Asha Rao", text(h, R.id.name_id));
      // A null email shows as empty text rather than breaking the profile.
      assertEquals("", text(h, R.id.email_id));
      // Rows 1027 and 1026 sit further down, so the list is scrolled and given time to attach them
      // before row looks them up.
      orders(h).scrollToPosition(4);
      settle(200);
      for (String order : new String[] {"1027", "1026"}) {
        row(h, order).findViewById(R.id.img_track).performClick();
        // A track tap with no URL starts no activity.
        assertNull(nextStarted());
      }
    } finally {
      restore.run();
    }
  }

  @Test
  public void profileShowsCustomerAndNewestOrdersOpeningDetailAndTracking() throws Exception {
    HomeActivity h = profile(token());
    assertEquals("Asha Rao", text(h, R.id.name_id));
    assertEquals("asha@example.com", text(h, R.id.email_id));
    // The first page holds 25 orders, newest first, so 1030 is on top; it has no tracking, so its
    // track icon is hidden.
    assertEquals(25, orders(h).getAdapter().getItemCount());
    assertEquals("1030", ((TextView) orders(h).getChildAt(0).findViewById(R.id.tv_orderId)).getText().toString());
    assertEquals(View.GONE, row(h, "1030").findViewById(R.id.img_track).getVisibility());
    row(h, "1030").performClick();
    Intent detail = nextStarted();
    assertEquals(OrderDetail.class.getName(), detail.getComponent().getClassName());
    OrderDetail d = Robolectric.buildActivity(OrderDetail.class, detail).setup().get();
    String shown = screen(d);
    assertTrue(shown, shown.contains("Order Id: 1030") && shown.contains("Mom Fit Jeans\n2 Pcs") && shown.contains("Ruffle Sleeve Top\n2 Pcs"));

    orders(h).scrollToPosition(4);
    settle(200);
    row(h, "1027").findViewById(R.id.img_track).performClick();
    Intent web = nextStarted();
    assertEquals(WebViewClass.class.getName(), web.getComponent().getClassName());
    assertEquals("track", web.getStringExtra("from"));
    // Tracking opens the web view with from set to "track" and a URL ending in the shipment's
    // courier path.
    assertTrue(web.getStringExtra("URL"), web.getStringExtra("URL").endsWith("/track/courier/track/awb/SR7003"));
  }

  @Test
  public void ordersPageOnScrollWithLastCursor() throws Exception {
    HomeActivity h = profile(token());
    // Reaching row 24 of 25 loads the next page after the last cursor, giving 30 rows. The settled
    // scroll to row 29 must then load nothing more, and the last order, 1001, is shown.
    orders(h).scrollToPosition(24);
    waitUntil(() -> orders(h).getAdapter().getItemCount() == 30);
    orders(h).scrollToPosition(29);
    settle(500);
    assertEquals(30, orders(h).getAdapter().getItemCount());
    row(h, "1001");
  }

  @Test
  public void unknownTokenSaysSessionExpiredAndShowsLogin() {
    HomeActivity h = home();
    // An unknown token makes the profile tab drop it, show the session-expired toast and fall back
    // to login.
    UserCredentials.setUserToken(h, "gone-" + System.nanoTime());
    tap(h, R.id.tv_profile);
    waitUntil(() -> "LoginScreen".equals(h.visibleFragment));
    assertEquals("Login session expired login again.", ShadowToast.getTextOfLatestToast());
    assertNull(UserCredentials.getUserToken(h));
    settle(200);
    assertEquals(View.VISIBLE, h.findViewById(R.id.mainViewId).getVisibility());
  }

  @Test
  public void logoutDeletesTokenOnStorefrontAndLocally() throws Exception {
    String token = token();
    HomeActivity h = profile(token);
    tap(h, R.id.iv_logout);
    waitUntil(() -> "LoginScreen".equals(h.visibleFragment));
    assertEquals("Account logged out successfully", ShadowToast.getTextOfLatestToast());
    assertNull(UserCredentials.getUserToken(h));
    // Querying the storefront directly shows the old token no longer resolves a customer, so
    // logout also deleted it there.
    assertTrue(store("{customer(customerAccessToken:\"" + token + "\"){id}}").get("customer").isJsonNull());
  }
}
