/*
 * Checks how Order_Tracking shows one order, based on the extras it is started with. track builds
 * the activity with a fixed order id, city, courier and creation time, plus a varying AWB, status
 * code, status text, expected delivery date and delivered date, then waits until the progress view
 * hides. Tests read header texts by id and read the timeline as the flat list of visible texts in
 * rv_track_list. The four cases are an order without an AWB, an AWB with courier activities, an
 * AWB with no activities or date, and a delivered order.
 */
package com.dalritix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.dalritix.view.home.Order_Tracking;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

public class TrackingTest extends StandInTest {
  private static Order_Tracking track(String awb, int status, String statusText, String etd, String delivered) {
    Intent i = new Intent(RuntimeEnvironment.getApplication(), Order_Tracking.class)
        .putExtra("awb", awb).putExtra("status_code", status).putExtra("status", statusText)
        .putExtra("order_id", "1026").putExtra("customer_city", "Pune").putExtra("courier", "Delhivery")
        .putExtra("channel_created_at", "05 Mar 2021, 10:30 AM").putExtra("etd", etd)
        .putExtra("delivered_date", delivered);
    Order_Tracking a = Robolectric.buildActivity(Order_Tracking.class, i).setup().get();
    // The progress view going GONE marks that the tracking data, if any, has been loaded and
    // shown.
    waitUntil(() -> a.findViewById(R.id.progress).getVisibility() == View.GONE);
    return a;
  }

  private static List<String> timeline(Order_Tracking a) {
    // Each row yields three texts: date and time on two lines, then the activity, then the
    // location. The list therefore comes in groups of three, newest first.
    return texts(a.findViewById(R.id.rv_track_list));
  }

  @Test
  public void pendingOrderShowsWindowTwoToFourDaysAhead() {
    // With no AWB and an etd of "NA", the screen has to work out the delivery window itself.
    Order_Tracking a = track("", 0, "", "NA", "");
    assertEquals("PENDING", text(a, R.id.tv_status));
    assertEquals("Order ID: 1026", text(a, R.id.tv_order_id));
    // Only the date part of channel_created_at is shown; the time appears in the timeline row.
    assertEquals("Order Placed On: 05 Mar 2021", text(a, R.id.tv_placed_date));
    Calendar c = Calendar.getInstance();
    // The window runs from today plus two days to today plus four. For example, on 10 March the
    // first end reads 12 March and the second 14 March. The month is checked on the first end and
    // the year on the second.
    c.add(Calendar.DAY_OF_YEAR, 2);
    assertEquals(new SimpleDateFormat("dd").format(c.getTime()), text(a, R.id.tv_estimated_date));
    assertEquals(new SimpleDateFormat("MMMM").format(c.getTime()), text(a, R.id.tv_estimated_month));
    c.add(Calendar.DAY_OF_YEAR, 2);
    assertEquals(new SimpleDateFormat("dd").format(c.getTime()), text(a, R.id.tv_estimated_date2));
    assertEquals(new SimpleDateFormat("yyyy").format(c.getTime()), text(a, R.id.tv_estimated_year2));
    assertEquals(View.GONE, a.findViewById(R.id.ll_courier_detail).getVisibility());
    // With no AWB the courier box is hidden, and only the Order Received row appears, built from
    // the creation time and the customer city.
    assertEquals(List.of("05 Mar\n10:30 AM", "Activity: Order Received", "Location: Pune"), timeline(a));
  }

  @Test
  public void awbListsCourierActivitiesThenOrderReceived() {
    Order_Tracking a = track("SR7002", 6, "IN TRANSIT-EN ROUTE", "Mar 12, 2021", "");
    List<String> rows = timeline(a);
    assertEquals(List.of("10 Mar\n07:30 PM", "Activity: In transit", "Location: Bengaluru Hub",
        "09 Mar\n06:05 PM", "Activity: Shipment picked up", "Location: Mumbai",
        "05 Mar\n10:30 AM", "Activity: Order Received", "Location: Pune"), rows);
    // The status text is cut at its hyphen, so IN TRANSIT-EN ROUTE shows as IN TRANSIT.
    assertEquals("IN TRANSIT", text(a, R.id.tv_status));
    // The day and date come from etd; 12 March 2021 was a Friday.
    assertEquals("Friday", text(a, R.id.tv_estimated_day));
    assertEquals("12", text(a, R.id.tv_estimated_date));
    assertEquals("SR7002", text(a, R.id.tv_tracking_id));
    assertEquals("Delhivery", text(a, R.id.tv_courier_name));
  }

  @Test
  public void awbWithoutActivitiesOrEtdStillShowsOrderCourierAndStatus() {
    Order_Tracking a = track("SR9999", 6, "PICKUP SCHEDULED-AWAITING", "NA", "");
    assertEquals("Order ID: 1026", text(a, R.id.tv_order_id));
    // No courier activities come back for this AWB, so only the Order Received row is listed.
    assertEquals(List.of("05 Mar\n10:30 AM", "Activity: Order Received", "Location: Pune"), timeline(a));
    assertEquals("PICKUP SCHEDULED", text(a, R.id.tv_status));
    assertEquals("SR9999", text(a, R.id.tv_tracking_id));
    assertEquals("Delhivery", text(a, R.id.tv_courier_name));
  }

  @Test
  public void deliveredOrderShowsCompletedWithDeliveredDate() {
    Order_Tracking a = track("SR7001", 7, "DELIVERED", "NA", "2021-03-06 14:05:00");
    // Status code 7 shows COMPLETED whatever the status text says. delivered_date 2021-03-06, a
    // Saturday, replaces the estimate, and the second estimate box is hidden.
    assertEquals("COMPLETED", text(a, R.id.tv_status));
    assertEquals("Saturday", text(a, R.id.tv_estimated_day));
    assertEquals("06", text(a, R.id.tv_estimated_date));
    assertEquals("March", text(a, R.id.tv_estimated_month));
    assertEquals("2021", text(a, R.id.tv_estimated_year));
    assertEquals(View.GONE, a.findViewById(R.id.rl_estimate_2).getVisibility());
    assertEquals("SR7001", text(a, R.id.tv_tracking_id));
    List<String> rows = timeline(a);
    // Index 1 is the first row's activity and size minus 2 is the last row's, so the delivery must
    // lead and the order row must close the list. The rows go into the message on failure.
    assertTrue(rows.toString(), rows.get(1).equals("Activity: Delivered") && rows.get(rows.size() - 2).equals("Activity: Order Received"));
  }
}
