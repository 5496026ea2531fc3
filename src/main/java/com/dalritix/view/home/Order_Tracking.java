/*
 * Shows the tracking screen for one order, built from extras in the launching intent. onCreate
 * reads the extras; with an AWB it calls callTrackDetail, which fetches tracking data, appends one
 * row per reported activity to trackDetaillist, then calls setManualData, and without one it calls
 * setManualData at once. setManualData appends an "Order Received" row, hands the list to a
 * Track_Detail_Adapter and picks one of three layouts: delivered, pending with no AWB, or in
 * transit with a date from etd. trackDetaillist is the state both methods share.
 */
package com.dalritix.view.home;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;
import com.dalritix.retrofit.DalritixApiClient;
import com.dalritix.util.UserCredentials;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Objects;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Order_Tracking extends AppCompatActivity {


    @BindView(R.id.toolbar)
    Toolbar toolbarView;

    @BindView(R.id.tv_order_id)
    TextView tvOrderId;
    @BindView(R.id.tv_placed_date)
    TextView tv_placed_date;
    @BindView(R.id.tv_estimate_title)
    TextView tv_estimate_title;
    @BindView(R.id.tv_estimated_day)
    TextView tv_estimated_day;
    @BindView(R.id.tv_estimated_date)
    TextView tv_estimated_date;
    @BindView(R.id.tv_estimated_month)
    TextView tv_estimated_month;
    @BindView(R.id.tv_estimate_time)
    TextView tv_estimate_time;
    @BindView(R.id.tv_estimated_year)
    TextView tv_estimated_year;
    @BindView(R.id.tv_estimated_month2)
    TextView tv_estimated_month2;
    @BindView(R.id.tv_estimated_date2)
    TextView tv_estimated_date2;
    @BindView(R.id.tv_estimated_year2)
    TextView tv_estimated_year2;
    @BindView(R.id.tv_status_hint)
    TextView tv_status_hint;
    @BindView(R.id.tv_status)
    TextView tv_status;
    @BindView(R.id.tv_tracking_id_hint)
    TextView tv_tracking_id_hint;
    @BindView(R.id.tv_tracking_id)
    TextView tv_tracking_id;
    @BindView(R.id.tv_courier_name_hint)
    TextView tv_courier_name_hint;
    @BindView(R.id.tv_courier_name)
    TextView tv_courier_name;
    @BindView(R.id.rl_day)
    RelativeLayout rl_day;
    @BindView(R.id.img_dash)
    ImageView img_dash;
    @BindView(R.id.rl_estimate_2)
    RelativeLayout rl_estimate_2;
    @BindView(R.id.progress)
    RelativeLayout progress;
    @BindView(R.id.ll_courier_detail)
    LinearLayout ll_courier_detail;
    @BindView(R.id.rv_track_list)
    RecyclerView rv_track_list;
    /**
     * Rows for the tracking list. They are only ever appended, so activity rows from the network
     * come before the order-received row.
     */
    ArrayList<Track_Detail_Model> trackDetaillist = new ArrayList<>();

    @Override
    public boolean onSupportNavigateUp() {
        // The toolbar's up arrow closes this screen, and returning true reports the navigation as
        // handled.
        finish();
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.track_order);
        // Binding comes after setContentView because the lookups search the inflated layout and
        // throw for any id that is missing.
        ButterKnife.bind(this);

        setSupportActionBar(toolbarView);
        // The empty title leaves only the up arrow on the toolbar; the action bar is non-null here
        // because setSupportActionBar has just installed the toolbar.
        Objects.requireNonNull(getSupportActionBar()).setTitle("");

        Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        if (getIntent() != null) {
            // A missing status_code reads as 0, which is treated as not delivered.
            int status_code = getIntent().getIntExtra("status_code", 0);
            String awb = getIntent().getStringExtra("awb");
            String customer_city = getIntent().getStringExtra("customer_city");
            String channel_created_at = getIntent().getStringExtra("channel_created_at");
            String etd = getIntent().getStringExtra("etd");
            String delivered_date = getIntent().getStringExtra("delivered_date");
            String order_id = getIntent().getStringExtra("order_id");
            String status = getIntent().getStringExtra("status");
            String courier = getIntent().getStringExtra("courier");
            // Without an AWB there is no shipment to track, so only the local order data is shown
            if (Objects.requireNonNull(awb).equalsIgnoreCase("")) {
                // A missing awb extra throws NullPointerException in the test above; on this path
                // channel_created_at must be present too.
                setManualData(order_id, customer_city, Objects.requireNonNull(channel_created_at), etd, delivered_date, status_code, awb, status, courier);
            } else {
                // On success the network path also ends in setManualData; on an error only a toast
                // appears and the order fields stay unfilled.
                callTrackDetail(order_id, customer_city, channel_created_at, etd, delivered_date, status_code, awb, status, courier);
            }

        }

    }

    @SuppressLint("SetTextI18n")
    private void setManualData(String order_id, String customer_city, String channel_created_at, String etd, String delivered_date, int status_code, String awb, String status, String courier) {
        // Hides the spinner whether this is called directly or from the network callback.
        progress.setVisibility(View.GONE);
        tvOrderId.setText(MessageFormat.format("Order ID: {0}", order_id));
        // Keeps the text before the first comma, e.g. "12 Mar 2021, 10:30 AM" gives "12 Mar 2021";
        // a value with no comma makes substring throw StringIndexOutOfBoundsException.
        tv_placed_date.setText(MessageFormat.format("Order Placed On: {0}", channel_created_at.substring(0, channel_created_at.indexOf(","))));
        tv_estimate_title.setText("Estimated Delivery Time");
        tv_status_hint.setText("Status:");
        // Parsing uses the device's default locale, so month and AM/PM text must match it; the
        // example above becomes "12 Mar" over "10:30 AM" in the row.
        SimpleDateFormat settime = new SimpleDateFormat("dd MMM yyyyy, hh:mm aa");
        try {
            Date settimedate = settime.parse(channel_created_at);
            SimpleDateFormat setdate = new SimpleDateFormat("dd MMM");
            SimpleDateFormat settime1 = new SimpleDateFormat("hh:mm aa");
            String formatdate = setdate.format(settimedate);
            String formattime = settime1.format(settimedate);
            String order_received_time = formatdate + "\n" + formattime;
            trackDetaillist.add(trackDetaillist.size(), new Track_Detail_Model("Order Received", customer_city, order_received_time));
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and no received row is added, but the
            // list is still shown.
            e.printStackTrace();
        }

        // The adapter wraps the activity's own list, so it shows every row gathered so far.
        Track_Detail_Adapter adapter = new Track_Detail_Adapter(trackDetaillist);
        LinearLayoutManager trackLayoutManager = new LinearLayoutManager(Order_Tracking.this, RecyclerView.VERTICAL, false);
        rv_track_list.setLayoutManager(trackLayoutManager);
        rv_track_list.setAdapter(adapter);
        rv_track_list.setNestedScrollingEnabled(false);

        // Status code 7 means delivered
        if (status_code == 7 || awb.equalsIgnoreCase("")) {
            // For status 7 this is made visible again below, so the day block stays hidden only in
            // the pending case.
            rl_day.setVisibility(View.GONE);
            ll_courier_detail.setVisibility(View.VISIBLE);
            if (status_code == 7) {
                tv_status.setText("COMPLETED");
                img_dash.setVisibility(View.GONE);
                rl_day.setVisibility(View.VISIBLE);
                tv_estimate_time.setText("");
                tv_status.setTextColor(Color.parseColor("#188C24"));
                rl_estimate_2.setVisibility(View.GONE);
                // The hint is set only for a non-empty courier, while the name is always written;
                // courier and delivered_date must be non-null here, or equalsIgnoreCase throws.
                if (!courier.equalsIgnoreCase(""))
                    tv_courier_name_hint.setText("Courier Name:");
                tv_courier_name.setText(courier);
                tv_tracking_id_hint.setText("Tracking Id:");
                tv_tracking_id.setText(awb);
                if (!delivered_date.equalsIgnoreCase("")) {
                    // delivered_date is read as "yyyy-MM-dd HH:mm:ss", e.g. "2021-03-12 14:05:00"
                    // fills the fields with Friday, 12, March and 2021 in an English locale; a
                    // parse failure only prints the stack trace.
                    SimpleDateFormat currentdate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    SimpleDateFormat setmonth = new SimpleDateFormat("MMMM");
                    SimpleDateFormat setdate = new SimpleDateFormat("dd");
                    SimpleDateFormat setyear = new SimpleDateFormat("yyyy");
                    SimpleDateFormat setday = new SimpleDateFormat("EEEE");
                    try {
                        Date currentdatetime = currentdate.parse(delivered_date);
                        String day = setdate.format(currentdatetime);
                        String month = setmonth.format(currentdatetime);
                        String year = setyear.format(currentdatetime);
                        String dayname = setday.format(currentdatetime);
                        tv_estimated_day.setText(dayname);
                        tv_estimated_date.setText(day);
                        tv_estimated_month.setText(month);
                        tv_estimated_year.setText(year);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            } else {
                // Not shipped yet: show an estimated window of 2 to 4 days from today
                ll_courier_detail.setVisibility(View.GONE);
                rl_estimate_2.setVisibility(View.VISIBLE);
                img_dash.setVisibility(View.VISIBLE);
                tv_status.setText("PENDING");
                // Dates come from the device clock, not from the order; the same Calendar is
                // advanced twice, so from 10 March the window reads 12 March to 14 March, rolling
                // into the next month or year as needed.
                Calendar c = Calendar.getInstance();
                c.add(Calendar.DAY_OF_YEAR, 2);
                SimpleDateFormat setmonth = new SimpleDateFormat("MMMM");
                SimpleDateFormat setdate = new SimpleDateFormat("dd");
                SimpleDateFormat setyear = new SimpleDateFormat("yyyy");
                Date currentdatetime = c.getTime();
                tv_estimated_date.setText(setdate.format(currentdatetime));
                tv_estimated_month.setText(setmonth.format(currentdatetime));
                tv_estimated_year.setText(setyear.format(currentdatetime));
                c.add(Calendar.DAY_OF_YEAR, 2);
                Date currentdatetime2 = c.getTime();
                tv_estimated_date2.setText(setdate.format(currentdatetime2));
                tv_estimated_month2.setText(setmonth.format(currentdatetime2));
                tv_estimated_year2.setText(setyear.format(currentdatetime2));
            }

        } else {
            // On this path etd, courier and status must be non-null, since each is tested with a
            // string method.
            rl_day.setVisibility(View.VISIBLE);
            img_dash.setVisibility(View.GONE);
            ll_courier_detail.setVisibility(View.VISIBLE);
            // An etd of "NA" leaves the date fields as they are. Otherwise it must match
            // "MMM dd, yyyyy", e.g. "Mar 12, 2021" gives Friday, 12, March, 2021.
            if (!etd.equalsIgnoreCase("NA")) {
                SimpleDateFormat currentdate = new SimpleDateFormat("MMM dd, yyyyy");
                SimpleDateFormat setmonth = new SimpleDateFormat("MMMM");
                SimpleDateFormat setdate = new SimpleDateFormat("dd");
                SimpleDateFormat setyear = new SimpleDateFormat("yyyy");
                SimpleDateFormat setday = new SimpleDateFormat("EEEE");
                try {
                    Date currentdatetime = currentdate.parse(etd);
                    String day = setday.format(currentdatetime);
                    String date = setdate.format(currentdatetime);
                    String month = setmonth.format(currentdatetime);
                    String year = setyear.format(currentdatetime);
                    tv_estimated_day.setText(day);
                    tv_estimated_date.setText(date);
                    tv_estimated_month.setText(month);
                    tv_estimated_year.setText(year);

                } catch (ParseException e) {
                    e.printStackTrace();
                }
            }
            // The courier and status fields are set whatever the etd holds.
            if (!courier.equalsIgnoreCase(""))
                tv_courier_name_hint.setText("Courier Name:");
            tv_courier_name.setText(courier);
            tv_tracking_id_hint.setText("Tracking Id:");
            tv_tracking_id.setText(awb);
            // Keeps only the text before the first hyphen, e.g. "OUT FOR DELIVERY-LOCAL" becomes
            // "OUT FOR DELIVERY"; a status with no hyphen is shown whole.
            if (!status.equalsIgnoreCase("") && status.contains("-")) {
                status = status.substring(0, status.indexOf("-"));
            }
            tv_status.setText(status);
        }
    }

    /**
     * Requests tracking for the AWB with the stored Shiprocket token. setManualData runs whenever
     * the response holds tracking_data, after any activities it lists.
     */
    private void callTrackDetail(String order_id, String customer_city, String channel_created_at, String etd, String delivered_date, int status_code, String awb, String status, String courier) {
        // The spinner stays up until the callback ends; every onResponse outcome and onFailure
        // hide it again.
        progress.setVisibility(View.VISIBLE);
        // enqueue sends the request off the main thread, and Retrofit on Android runs the callback
        // on the main thread, so the callback can update views directly.
        DalritixApiClient.getShipRocketServiceInstance().getTrackDetail(UserCredentials.getShiprocketToken(this), "application/json", awb).enqueue(new Callback<JsonObject>() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Retrofit leaves body() null for a non-2xx response, so such responses end in the
                // generic toast.
                JsonObject jsonObject = response.body();
                if (jsonObject != null && !jsonObject.isJsonNull()) {
                    if (jsonObject.get("tracking_data") != null) {

                        // tracking_data must be a JSON object; any other value ends in the toast
                        // without setManualData, so the order fields stay empty.
                        if (jsonObject.get("tracking_data").isJsonObject()) {
                            JsonObject tracking_data = jsonObject.get("tracking_data").getAsJsonObject();
                            if (!tracking_data.isJsonNull() && tracking_data.get("shipment_track") != null && tracking_data.get("shipment_track").isJsonArray()) {
                                JsonArray dataArray = tracking_data.get("shipment_track").getAsJsonArray();
                                if (dataArray.size() > 0) {
                                    dataArray.get(0).getAsJsonObject();
                                }
                            }
                            if (!tracking_data.isJsonNull() && tracking_data.get("shipment_track_activities") != null && tracking_data.get("shipment_track_activities").isJsonArray()) {
                                JsonArray activities = tracking_data.get("shipment_track_activities").getAsJsonArray();
                                if (activities.size() > 0) {
                                    // Each activity date is read as "yyyy-MM-dd HH:mm:ss" and
                                    // shown as day and month over a 12-hour time, e.g. "2021-03-12
                                    // 14:05:00" becomes "12 Mar" over "02:05 PM".
                                    SimpleDateFormat inSDF = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // This is declared outside the loop, so an activity whose date
                                    // fails to parse reuses the previous activity's time, or an
                                    // empty string for the first.
                                    String order_received_time = "";
                                    for (int i = 0; i < activities.size(); i++) {
                                        JsonObject activity = activities.get(i).getAsJsonObject();
                                        if (!activity.isJsonNull()) {
                                            try {
                                                // The date, activity and location members are read
                                                // without null checks, so each activity must carry
                                                // all three; a missing one throws a
                                                // NullPointerException that the ParseException catch
                                                // does not handle.
                                                Date settimedate = inSDF.parse(activity.get("date").getAsString());
                                                SimpleDateFormat setdate = new SimpleDateFormat("dd MMM");
                                                SimpleDateFormat settime1 = new SimpleDateFormat("hh:mm aa");
                                                String formatdate = setdate.format(settimedate);
                                                String formattime = settime1.format(settimedate);
                                                order_received_time = formatdate + "\n" + formattime;
                                            } catch (ParseException e) {
                                                e.printStackTrace();
                                            }
                                            // Rows keep the order of the response array.
                                            trackDetaillist.add(trackDetaillist.size(),
                                                    new Track_Detail_Model(activity.get("activity").getAsString(), activity.get("location").getAsString(), order_received_time));
                                        }
                                    }
                                }
                            }
                            // This runs even when neither array is present, so the screen still
                            // shows the intent's details with only the order-received row.
                            setManualData(order_id, customer_city, channel_created_at, etd, delivered_date, status_code, awb, status, courier);

                        } else {
                            Toast.makeText(Order_Tracking.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(Order_Tracking.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    Toast.makeText(Order_Tracking.this, "Something went wrong", Toast.LENGTH_SHORT).show();
                }
                progress.setVisibility(View.GONE);

            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // This covers calls that produced no usable response, such as a network error or a
                // body that could not be converted; no rows are added.
                progress.setVisibility(View.GONE);
                Toast.makeText(Order_Tracking.this, "Something went wrong", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
