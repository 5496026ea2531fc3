/*
 * Sets up shared ground for Robolectric tests and gives them helpers. A static block fixes how
 * OkHttp and Retrofit see the platform, once per class loading. Two @Before methods register the
 * Firebase provider and empty the Cart singleton, and an @After method drains the main looper.
 * waitUntil and settle run the main looper in real time, so replies from OkHttp's background
 * threads get posted and handled. pointClient and editReplies swap DalritixApiClient's static
 * fields by reflection and return Runnables that put the old values back; a test must run these
 * itself once it is done.
 */
package com.dalritix;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import com.dalritix.domain.model.Cart;
import com.dalritix.retrofit.DalritixApiClient;
import com.dalritix.view.SplashScreen;
import com.dalritix.view.home.HomeActivity;
import com.google.firebase.provider.FirebaseInitProvider;
import com.google.gson.JsonObject;

import okhttp3.OkHttpClient;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

/**
 * Base of the tests: Robolectric plays Android, the stand-ins of stubs/ answer over HTTP.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
  static {
    // Retrofit picks its callback executor by the VM's name; on Android callbacks come on the main
    // looper. OkHttp's platform is chosen first, on the JVM's own name.
    new okhttp3.OkHttpClient();
    // The real name is saved and put back right after Retrofit.Builder is constructed, which is
    // where Retrofit picks its platform and keeps it. Code that reads the property later therefore
    // still sees the JVM.
    final String vm = System.getProperty("java.vm.name");
    System.setProperty("java.vm.name", "Dalvik");
    new retrofit2.Retrofit.Builder();
    System.setProperty("java.vm.name", vm);
  }

  /** Android's part at the app's start: the manifest's providers; Robolectric creates none by itself. */
  @Before
  public void startProviders() {
    // Creates the provider and runs its onCreate, which is where Firebase sets up its default app.
    Robolectric.setupContentProvider(FirebaseInitProvider.class, "com.dalritix.firebaseinitprovider");
  }

  /** A new process starts with an empty cart; Robolectric keeps the app's classes from test to test. */
  @Before
  public void emptyCart() throws ReflectiveOperationException {
    // Cart.get() returns the shared instance. Its private list lines is cleared in place, then the
    // private publish is called, so that whatever Cart does after a change also runs for the
    // emptied list. Publishing before clearing would publish the old lines.
    final Field lines = Cart.class.getDeclaredField("lines");
    lines.setAccessible(true);
    ((List<?>) lines.get(Cart.get())).clear();
    final Method publish = Cart.class.getDeclaredMethod("publish");
    publish.setAccessible(true);
    publish.invoke(Cart.get());
  }

  /** Runs what the last taps queued, such as ButterKnife's shared click debouncer reset. */
  @After
  public void drainMainLooper() {
    // idle runs the tasks due now on the main looper, not ones posted with a delay.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper, network replies included, until the condition holds (10 s at most). */
  protected static void waitUntil(final BooleanSupplier condition) {
    // The deadline uses wall-clock time because the replies come on real threads. The condition is
    // checked again after each settle of about 70 ms.
    final long end = System.currentTimeMillis() + 10_000;
    while (!condition.getAsBoolean()) {
      if (System.currentTimeMillis() > end) {
        fail("timed out");
      }
      settle(70);
    }
    // One more idle after success runs tasks posted in the same pass, such as adapter updates that
    // follow a reply.
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** Runs the main looper, network replies included, for the given time. */
  protected static void settle(final long millis) {
    final long end = System.currentTimeMillis() + millis;
    while (System.currentTimeMillis() < end) {
      // Each pass moves the looper's clock by 50 ms, running the tasks due by then, and then
      // sleeps 20 ms of real time so background calls can finish and post. For example,
      // settle(100) takes at most about five passes and can advance the looper clock by some 250
      // ms.
      ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
      try {
        Thread.sleep(20);
      } catch (InterruptedException e) {
        // An interrupt fails the test instead of being swallowed.
        throw new AssertionError(e);
      }
    }
  }

  /** No storefront or app-server request is running or queued. */
  protected static boolean quiet() {
    // OkHttp's dispatcher counts running and queued calls separately, so both must be zero for no
    // request to be in flight.
    return DalritixApiClient.okHttpClient.dispatcher().runningCallsCount() == 0
        && DalritixApiClient.okHttpClient.dispatcher().queuedCallsCount() == 0;
  }

  /** HomeActivity as launched without a splash before it, settled on its Home tab. */
  protected static HomeActivity home() {
    return launchHome().get();
  }

  protected static ActivityController<HomeActivity> launchHome() {
    // Cleared so that a splash left in the static field by an earlier test does not count for this
    // launch.
    SplashScreen.instance = null;
    final ActivityController<HomeActivity> c = Robolectric.buildActivity(HomeActivity.class).setup();
    // Both parts are needed, because the Home fragment can be shown before its requests finish.
    waitUntil(() -> "HomeFragment".equals(c.get().visibleFragment) && quiet());
    return c;
  }

  protected static void tap(final Activity activity, final int id) {
    // Idling first runs work left by earlier steps, such as a click debouncer's reset, so the tap
    // is not ignored.
    shadowOf(Looper.getMainLooper()).idle();
    activity.findViewById(id).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  /** The next activity the app asked Android to start, or null. */
  protected static Intent nextStarted() {
    // Robolectric removes each intent as it returns it, so repeated calls walk through the started
    // activities in order.
    return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
  }

  /** A storefront global id, numbered as in the stand-in's data. */
  protected static String gid(final String type, final int n) {
    return Base64.getEncoder().encodeToString(("gid://shopify/" + type + "/" + n).getBytes(StandardCharsets.UTF_8));
  }

  protected static String text(final Activity activity, final int id) {
    return ((TextView) activity.findViewById(id)).getText().toString();
  }

  /** Every text shown under the view, in layout order. */
  protected static List<String> texts(final View view) {
    final List<String> out = new ArrayList<>();
    collect(view, out);
    return out;
  }

  private static void collect(final View view, final List<String> out) {
    // A hidden or gone view is skipped together with all its children; empty texts are left out
    // too.
    if (view.getVisibility() != View.VISIBLE) {
      return;
    }
    if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
      out.add(((TextView) view).getText().toString());
    }
    if (view instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
        collect(((ViewGroup) view).getChildAt(i), out);
      }
    }
  }

  /**
   * Points DalritixApiClient's client ("dalritix" or "server") at url by dropping its cached
   * Retrofit and service and setting the property; the returned Runnable restores all three.
   */
  protected static Runnable pointClient(final String client, final String property, final String url)
      throws ReflectiveOperationException {
    // The field names come from client: "server" gives serverRetrofit and serverService.
    final Field[] fields = {
      com.dalritix.retrofit.DalritixApiClient.class.getDeclaredField(client + "Retrofit"),
      com.dalritix.retrofit.DalritixApiClient.class.getDeclaredField(client + "Service")};
    final Object[] old = new Object[2];
    for (int i = 0; i < 2; i++) {
      fields[i].setAccessible(true);
      // The old values are kept for the restorer, and the fields stay accessible for it.
      old[i] = fields[i].get(null);
      fields[i].set(null, null);
    }
    final String was = System.getProperty(property);
    // Both fields are nulled before the property changes. The restorer sets the property back
    // first and then the fields.
    System.setProperty(property, url);
    return () -> {
      System.setProperty(property, was);
      try {
        for (int i = 0; i < 2; i++) {
          fields[i].set(null, old[i]);
        }
      } catch (IllegalAccessException e) {
        throw new AssertionError(e);
      }
    };
  }

  /**
   * Lets edit change each JSON reply of DalritixApiClient's client ("dalritix" or "server") whose
   * path ends with path before the app reads it; the returned Runnable puts the plain client back.
   */
  protected static Runnable editReplies(final String client, final String property, final String path,
      final Consumer<JsonObject> edit) throws ReflectiveOperationException {
    final OkHttpClient plain = DalritixApiClient.okHttpClient;
    // newBuilder shares the plain client's dispatcher and connection pool, so quiet() still sees
    // calls made through the new client.
    DalritixApiClient.okHttpClient = plain.newBuilder().addInterceptor(chain -> {
      final Response reply = chain.proceed(chain.request());
      // Only the end of the encoded path is compared, so any path ending in the given text is
      // edited; other replies pass through untouched.
      if (!chain.request().url().encodedPath().endsWith(path)) {
        return reply;
      }
      // Reading the body consumes it, so the reply is rebuilt with a new body made from the edited
      // JSON, keeping the original content type.
      final JsonObject body = DalritixApiClient.gson.fromJson(reply.body().string(), JsonObject.class);
      edit.accept(body);
      return reply.newBuilder().body(ResponseBody.create(reply.body().contentType(), body.toString())).build();
    }).build();
    // The property's own value is passed, so the URL stays the same and the call only drops the
    // cached Retrofit and service. The returned Runnable first restores those and then puts the
    // plain client back.
    final Runnable restore = pointClient(client, property, System.getProperty(property));
    return () -> {
      restore.run();
      DalritixApiClient.okHttpClient = plain;
    };
  }

  protected static String screen(final Activity activity) {
    // All visible texts of the window, one per line, which is handy in assertion messages.
    return String.join("\n", texts(activity.getWindow().getDecorView()));
  }
}
