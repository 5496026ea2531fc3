/*
 * Drives SearchActivity under Robolectric: each test builds the activity, submits a query through
 * its SearchView, waits until the loader is hidden again, and then reads the titles of the result
 * cards laid out in the RecyclerView. The tests cover result order and taps that open product
 * details, twenty-item pages loaded on scroll, a new query on each sort choice, blank and
 * unmatched queries, and the recent-searches list kept through UserCredentials across activities.
 * The helpers hold no state of their own: everything is read back from the activity's views or the
 * app's stored preferences.
 */
package com.dalritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.util.UserCredentials;
import com.dalritix.view.home.SearchActivity;
import com.dalritix.view.product.ProductDetailsActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class SearchTest extends StandInTest {
  private static SearchActivity open() {
    // setup() takes the activity through create, start and resume, so its views exist and are laid
    // out before a test types into them.
    return Robolectric.buildActivity(SearchActivity.class).setup().get();
  }

  private static void search(SearchActivity a, String q) {
    ((SearchView) a.findViewById(R.id.sv_search)).setQuery(q, true);
    // Passing true submits the query. The loader going back to GONE marks that the reply has been
    // handled, and waitUntil keeps the main looper running meanwhile.
    waitUntil(() -> a.findViewById(R.id.loader).getVisibility() == View.GONE);
  }

  private static RecyclerView grid(SearchActivity a) {
    return a.findViewById(R.id.rv_featured_collection);
  }

  /** Titles of the laid-out result cards. */
  private static List<String> titles(SearchActivity a) {
    // getChildCount counts only cards attached to the RecyclerView, so the list holds the laid-out
    // results, not every adapter item. The short settle lets a fresh adapter update lay out first.
    settle(100);
    List<String> out = new ArrayList<>();
    for (int i = 0; i < grid(a).getChildCount(); i++) {
      out.add(((TextView) grid(a).getChildAt(i).findViewById(R.id.title)).getText().toString());
    }
    return out;
  }

  private static View card(SearchActivity a, String title) {
    for (int i = 0; i < grid(a).getChildCount(); i++) {
      View v = grid(a).getChildAt(i);
      if (((TextView) v.findViewById(R.id.title)).getText().toString().equals(title)) {
        return v;
      }
    }
    // A missing card fails the test with its title, instead of a later NullPointerException on the
    // click.
    throw new AssertionError(title + " not shown");
  }

  private static List<String> recent() {
    return UserCredentials.getRecentSearches(RuntimeEnvironment.getApplication());
  }

  @Test
  public void searchListsMatchesAndResultTapOpensProductWithItsCollection() {
    SearchActivity a = open();
    search(a, "dress");
    assertEquals(Arrays.asList("Denim Shirt Dress", "Polka Dot Shift Dress", "Wrap Midi Dress", "Floral Maxi Dress"), titles(a));
    card(a, "Denim Shirt Dress").performClick();
    // No intent is expected here, so a fixed wait is used; waitUntil would only time out.
    settle(300);
    assertNull("sold out card ignores taps", nextStarted());
    card(a, "Floral Maxi Dress").performClick();
    // A one-slot array lets the lambda keep the intent. nextStarted removes each intent as it
    // returns it, so a second call would give null.
    Intent[] got = {null};
    waitUntil(() -> (got[0] = nextStarted()) != null);
    assertEquals(ProductDetailsActivity.class.getName(), got[0].getComponent().getClassName());
    assertEquals(gid("Product", 101), got[0].getStringExtra("product_id"));
    assertEquals("Floral Maxi Dress", got[0].getStringExtra("product_title"));
    assertEquals("1299.0", got[0].getStringExtra("product_price"));
    // Opening a product also stores its collection's id and clears the from-notification flag.
    assertEquals(gid("Collection", 1), UserCredentials.getCollectionId(a));
    assertFalse(UserCredentials.getFromNotification(a));
  }

  @Test
  public void resultsComeTwentyAPageAndMoreOnScroll() {
    SearchActivity a = open();
    search(a, "e");
    // Query "e" matches more than twenty products, so the first page is full. Scrolling to its
    // last item, index 19, asks for the next page, which brings the total to 25.
    assertEquals(20, grid(a).getAdapter().getItemCount());
    grid(a).scrollToPosition(19);
    waitUntil(() -> grid(a).getAdapter().getItemCount() == 25);
    // Scrolling to the end of the 25 results and waiting must not add more, since no further page
    // exists.
    grid(a).scrollToPosition(24);
    settle(500);
    assertEquals(25, grid(a).getAdapter().getItemCount());
  }

  @Test
  public void eachSortOrderRequeries() {
    SearchActivity a = open();
    search(a, "dress");
    Spinner sort = a.findViewById(R.id.spn_item_list);
    String[][] expected = {
        {"Floral Maxi Dress", "Denim Shirt Dress", "Polka Dot Shift Dress", "Wrap Midi Dress"},
        {"Denim Shirt Dress", "Wrap Midi Dress", "Floral Maxi Dress", "Polka Dot Shift Dress"},
        {"Polka Dot Shift Dress", "Floral Maxi Dress", "Wrap Midi Dress", "Denim Shirt Dress"},
        {"Floral Maxi Dress", "Wrap Midi Dress", "Polka Dot Shift Dress", "Denim Shirt Dress"},
        {"Denim Shirt Dress", "Polka Dot Shift Dress", "Wrap Midi Dress", "Floral Maxi Dress"}};
    // Positions 1 to 4 use rows 0 to 3 of expected. Position 0 comes last and uses row 4, which
    // equals the first search's order, so going back to the first choice must run the query again
    // rather than keep the previous sort.
    for (int position : new int[] {1, 2, 3, 4, 0}) {
      sort.setSelection(position);
      List<String> want = Arrays.asList(expected[position == 0 ? 4 : position - 1]);
      // waitUntil retries titles(), which settles on each call, until the new cards are laid out
      // in the wanted order.
      waitUntil(() -> titles(a).equals(want));
    }
  }

  @Test
  public void emptyTextDoesNothingAndNoMatchSaysNoData() {
    SearchActivity a = open();
    // Tapping the search icon with no text must not start a query: the adapter stays empty and the
    // loader stays hidden.
    a.findViewById(R.id.iv_search).performClick();
    settle(500);
    assertEquals(0, grid(a).getAdapter().getItemCount());
    assertEquals(View.GONE, a.findViewById(R.id.loader).getVisibility());
    search(a, "zzzz");
    TextView none = a.findViewById(R.id.tv_nodata);
    assertEquals(View.VISIBLE, none.getVisibility());
    assertEquals("No data found!", none.getText().toString());
    assertEquals(View.GONE, a.findViewById(R.id.rl_search_result).getVisibility());
    assertNull(recent());
  }

  @Test
  public void recentSearchesNewestFirstAtMostTenCaseBlindAndKept() {
    // Ten seeded entries, the most the list keeps.
    ArrayList<String> seeded = new ArrayList<>(Arrays.asList("kurti", "s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8", "s9"));
    UserCredentials.saveRecentSearches(RuntimeEnvironment.getApplication(), seeded);
    SearchActivity a = open();
    search(a, "Jeans");
    // The new term goes first, and the oldest entry, s9, drops off to keep ten.
    assertEquals(Arrays.asList("Jeans", "kurti", "s1", "s2", "s3", "s4", "s5", "s6", "s7", "s8"), recent());
    search(a, "KURTI");
    List<String> list = recent();
    assertEquals(Arrays.asList("KURTI", "Jeans"), list.subList(0, 2));
    // KURTI replaces the older kurti, compared without case, instead of adding a second copy. The
    // list stays at ten, so s8 is kept.
    assertFalse(list.subList(1, list.size()).stream().anyMatch("kurti"::equalsIgnoreCase));
    search(a, "zzzz");
    // An unmatched query leaves the stored list as it was.
    assertEquals(list, recent());

    SearchActivity again = open();
    // A fresh activity reads the stored list; focusing the search text box is what shows the
    // recent panel.
    again.findViewById(R.id.search_src_text).requestFocus();
    settle(300);
    assertEquals(View.VISIBLE, again.findViewById(R.id.ll_recent).getVisibility());
    RecyclerView rows = again.findViewById(R.id.rv_recent_search);
    // texts collects each visible row's text in layout order, so with one text per row the first
    // three match the stored order.
    assertEquals(list.subList(0, 3), texts(rows).subList(0, 3));
    // Row 1 holds Jeans; tapping it runs that search and moves Jeans back to the front.
    rows.getChildAt(1).performClick();
    waitUntil(() -> again.findViewById(R.id.loader).getVisibility() == View.GONE);
    assertEquals(Arrays.asList("Wide Leg Jeans", "Mom Fit Jeans", "High Rise Skinny Jeans"), titles(again));
    assertEquals("Jeans", recent().get(0));
  }
}
