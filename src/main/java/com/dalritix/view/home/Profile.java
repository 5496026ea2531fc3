/*
 * Fragment that shows the signed-in customer's name, email and paged order list, fetched with
 * GraphQL queries through DalritixApiClient, and that offers logout. onCreateView binds the views
 * and connects the adapter to tempdatalist. onViewCreated sends the first query for 25 orders.
 * CustomScrollListener asks for 20 more after the last cursor once the last row is fully visible,
 * hasNextPage is true and no load is pending. getAccountDetail turns each response into
 * Order_Detail_Model rows appended to tempdatalist, then clears isLoading and the loaders. Row
 * taps return through onItemClick, which opens a web view for tracking or the order detail screen.
 */
package com.dalritix.view.home;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dalritix.R;
import com.dalritix.retrofit.DalritixApiClient;
import com.dalritix.util.UserCredentials;
import com.dalritix.view.WebViewClass;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Profile extends Fragment implements Order_product_Adapter.OnItemClickListener {
    @BindView(R.id.name_id)
    TextView name_tv;
    @BindView(R.id.email_id)
    TextView email_tv;
    @BindView(R.id.iv_logout)
    ImageView iv_logout;
    @BindView(R.id.rv_order)
    RecyclerView rvOrder;
    @BindView(R.id.avi)
    LinearLayout avi;
    private Order_product_Adapter orderAdapter;
    private Unbinder unbinder;
    /**
     * Set in onCreateView. The scroll listener, hideProgress and onItemClick all use it, so they
     * depend on that call having run.
     */
    private Context CONTEXT = null;
    private LinearLayoutManager linearLayoutManager = null;
    /**
     * True while a next-page request started by the scroll listener is in flight. Every callback
     * of getAccountDetail resets it.
     */
    private boolean isLoading = false;
    /**
     * The same list object is given to the adapter, so appending here and notifying redraws the
     * rows. In the shown code it only grows.
     */
    private ArrayList<Order_Detail_Model> tempdatalist = new ArrayList<Order_Detail_Model>();
    /**
     * Taken from pageInfo of the latest order response. It stays false until the first response
     * arrives, which blocks paging before then.
     */
    private boolean hasNextPage = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_profile, container, false);
        // The Unbinder is kept so onDestroy can clear the bound fields.
        unbinder = ButterKnife.bind(this, view);
        CONTEXT = requireContext();
        orderAdapter = new Order_product_Adapter(tempdatalist, this);
        linearLayoutManager = new LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false);
        rvOrder.setLayoutManager(linearLayoutManager);
        rvOrder.addItemDecoration(new DividerItemDecoration(requireContext(), RecyclerView.VERTICAL));
        rvOrder.setAdapter(orderAdapter);
        // The listener must be created after CONTEXT is set, because its field initializer loads
        // an animation with CONTEXT.
        rvOrder.addOnScrollListener(new CustomScrollListener());
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (HomeActivity.instance != null) {
            HomeActivity.instance.rl_progress.setVisibility(View.VISIBLE);
        }
        // The customer token is embedded directly in the query text. This first request asks for
        // 25 orders, while later pages ask for 20.
        String query = "{customer(customerAccessToken:\"" + UserCredentials.getUserToken(requireContext()) + "\"){id,displayName,email,firstName,lastName,phone,updatedAt,orders(first:25,reverse:true){pageInfo{hasNextPage},edges{cursor,node{orderNumber,financialStatus,fulfillmentStatus,processedAt,totalPriceV2{amount,currencyCode},successfulFulfillments{trackingCompany,trackingInfo{number,url}} lineItems(first: 10) { edges{ node { variant { image { src } price} title quantity }}}}}}}}";
        getAccountDetail(query);
        iv_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                logout();
            }
        });
    }

    @Override
    public void onDestroy() {
        // Bindings are cleared only when the fragment itself is destroyed, and unbind throws if it
        // has already run once.
        unbinder.unbind();
        super.onDestroy();
    }

    private void getAccountDetail(String query) {
        if (HomeActivity.instance != null) {
            HomeActivity.instance.rl_progress.setVisibility(View.VISIBLE);
        }
        String shopData = "application/graphql";
        String CONTENTTYPE = "application/json";
        // The query text is sent as the raw request body with media type application/graphql. The
        // other strings are passed as the first arguments of queryStorefront.
        RequestBody body = RequestBody.create(MediaType.parse(shopData), query);
        Call<JsonObject> jsonObjectCall = DalritixApiClient.getDalritixServiceInstance().queryStorefront("YOUR_STOREFRONT_ACCESS_TOKEN",
                CONTENTTYPE, shopData, body);
        // enqueue runs the request off the main thread. Retrofit on Android delivers these
        // callbacks on the main thread, where the views may be touched.
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Once the profile has been left, only the loaders are hidden.
                if (response != null && isAdded()) {
                    if (response.body() != null) {
                        JsonObject responseBody = response.body();
                        if (responseBody.get("data") != null) {
                            JsonObject dataObj = responseBody.get("data").getAsJsonObject();
                            if (dataObj != null) {
                                // A missing or non-object customer is treated as an expired
                                // session, and the else branch signs the user out locally.
                                if (dataObj.get("customer") != null && dataObj.get("customer").isJsonObject()) {
                                    JsonObject customer = dataObj.get("customer").getAsJsonObject();
                                    String displayName = customer.get("displayName").getAsString();
                                    if (displayName == null) {
                                        displayName = "";
                                    } else {
                                        displayName = customer.get("displayName").getAsString();
                                    }
                                    // email falls back to an empty string when the server sends
                                    // JSON null for it.
                                    String email = "";
                                    if (!customer.get("email").isJsonNull()) {
                                        email = customer.get("email").getAsString();
                                    }
                                    if (customer.get("orders") != null && customer.get("orders").isJsonObject()) {
                                        ArrayList<Order_Detail_Model> datalist = new ArrayList<>();
                                        JsonObject orderObj = customer.get("orders").getAsJsonObject();
                                        JsonArray edges = orderObj.getAsJsonArray("edges");
                                        JsonObject pageinfo = orderObj.getAsJsonObject("pageInfo");
                                        // hasNextPage is updated before the edges are read, so it
                                        // applies even when this page has no orders.
                                        hasNextPage = pageinfo.get("hasNextPage").getAsBoolean();
                                        if (edges.size() > 0) {
                                            JsonObject node, totalObj, lineItemsObj;
                                            JsonArray successfulFulfillmentArray;
                                            JsonObject successfulFulfillments;
                                            String amount, orderNumber, fulfillmentStatus, financialStatus, processAt, cursor;
                                            for (int i = 0; i < edges.size(); i++) {
                                                if (edges.get(i).isJsonObject()) {
                                                    JsonObject obj = edges.get(i).getAsJsonObject();
                                                    // Each order keeps its cursor so the scroll listener
                                                    // can ask for the page after the last loaded order.
                                                    cursor = obj.get("cursor").getAsString();
                                                    node = obj.get("node").getAsJsonObject();
                                                    totalObj = node.get("totalPriceV2").getAsJsonObject();
                                                    // A missing lineItems becomes an empty object, which
                                                    // the adapter treats as a row with no tap action.
                                                    lineItemsObj = node.has("lineItems") ? node.get("lineItems").getAsJsonObject() : new JsonObject();
                                                    successfulFulfillmentArray = node.get("successfulFulfillments").getAsJsonArray();
                                                    // Only the first successful fulfillment is kept.
                                                    // With none, an empty object is stored and the
                                                    // adapter hides the track button.
                                                    successfulFulfillments = successfulFulfillmentArray.size() > 0 ? successfulFulfillmentArray.get(0).getAsJsonObject() : new JsonObject();
                                                    amount = totalObj.get("amount").getAsString();
                                                    orderNumber = node.get("orderNumber").getAsString();
                                                    fulfillmentStatus = node.get("fulfillmentStatus").getAsString();
                                                    financialStatus = node.get("financialStatus").getAsString();
                                                    processAt = node.get("processedAt").getAsString();
                                                    Order_Detail_Model model = new Order_Detail_Model(orderNumber, cursor, amount, fulfillmentStatus, financialStatus, processAt, successfulFulfillments, lineItemsObj);
                                                    // Inserting at the current size appends, so orders
                                                    // keep the order in which the server returned them.
                                                    datalist.add(datalist.size(), model);
                                                }
                                            }
                                        }
                                        // The page is appended even when empty. For example, a
                                        // first page of 25 orders and a second page of 20 leave 45
                                        // rows in tempdatalist.
                                        setListToAdapter(datalist);
                                    }
                                    name_tv.setText(displayName);
                                    email_tv.setText(email);
                                } else {
                                    // The stored token is cleared before setLogin, so the app no
                                    // longer holds the rejected token.
                                    UserCredentials.setUserToken(requireContext(), null);
                                    Toast.makeText(requireContext(), "Login session expired login again.",
                                            Toast.LENGTH_SHORT).show();
                                    HomeActivity.instance.setLogin();
                                }
                            }
                        }
                    }
                    // Both branches reset the loading flag and the loaders, so the scroll listener
                    // can ask for the next page again.
                    isLoading = false;
                    hideProgress();
                    if (HomeActivity.instance != null) {
                        HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                    }
                } else {
                    isLoading = false;
                    hideProgress();
                    if (HomeActivity.instance != null) {
                        HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // On a network failure nothing is added and hasNextPage keeps its old value, so
                // scrolling to the end retries the same cursor.
                isLoading = false;
                hideProgress();
                if (HomeActivity.instance != null) {
                    HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * Sends a customerAccessTokenDelete mutation for the current token and signs the user out
     * locally on the outcomes handled in the callback.
     */
    public void logout() {
        if (HomeActivity.instance != null) {
            HomeActivity.instance.rl_progress.setVisibility(View.VISIBLE);
        }
        String query = "mutation{customerAccessTokenDelete(customerAccessToken:\"" + UserCredentials.getUserToken(requireContext()) + "\"){deletedAccessToken,userErrors{field,message}}}";
        String shopData = "application/graphql";
        String CONTENTTYPE = "application/json";
        RequestBody body = RequestBody.create(MediaType.parse(shopData), query);
        Call<JsonObject> jsonObjectCall = DalritixApiClient.getDalritixServiceInstance().queryStorefront("YOUR_STOREFRONT_ACCESS_TOKEN",
                CONTENTTYPE, shopData, body);
        jsonObjectCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                if (response != null && isAdded()) {
                    if (response.body() != null) {
                        JsonObject responseBody = response.body();
                        if (responseBody.get("data") != null) {
                            JsonObject dataObj = responseBody.get("data").getAsJsonObject();
                            if (dataObj != null) {
                                if (dataObj.get("customerAccessTokenDelete") != null && !dataObj.get("customerAccessTokenDelete").isJsonNull()) {
                                    JsonObject customerAccessTokenDeleteObj = dataObj.get("customerAccessTokenDelete").getAsJsonObject();
                                    // A deletedAccessToken entry counts as success. The token is
                                    // cleared before setLogin switches the screen.
                                    if (customerAccessTokenDeleteObj.get("deletedAccessToken") != null) {
                                        UserCredentials.setUserToken(requireContext(), null);
                                        Toast.makeText(requireContext(), "Account logged out successfully", Toast.LENGTH_SHORT).show();
                                        HomeActivity.instance.setLogin();
                                    } else {
                                        Toast.makeText(requireContext(), "Something went wrong", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Without a customerAccessTokenDelete result, the first entry
                                    // of the top-level errors array supplies the message, and the
                                    // token is still cleared.
                                    JsonObject errorsArray = responseBody.get("errors").getAsJsonArray().get(0).getAsJsonObject();
                                    UserCredentials.setUserToken(requireContext(), null);
                                    Toast.makeText(requireContext(), errorsArray.get("message").getAsString(), Toast.LENGTH_SHORT).show();
                                    HomeActivity.instance.setLogin();
                                }
                            }
                        }
                    }
                }
                // The global progress overlay is hidden after every response, including ones
                // ignored because the fragment is gone.
                if (HomeActivity.instance != null) {
                    HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                if (HomeActivity.instance != null) {
                    HomeActivity.instance.rl_progress.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Uses the adapter's convention: a null array means result is a tracking URL. Otherwise result
     * is an order number and the line-item edges go to OrderDetail as JSON text.
     */
    @Override
    public void onItemClick(String result, JsonArray jsonArray) {
        if (jsonArray == null) {
            startActivity(new Intent(requireContext(), WebViewClass.class).putExtra("URL",result).putExtra("from","track"));
        } else {
            Intent i = new Intent(CONTEXT, OrderDetail.class);
            i.putExtra("LineItem", jsonArray.toString());
            i.putExtra("orderId", result);
            startActivity(i);
        }
    }

    /**
     * Appends after the existing rows and redraws the whole list, since notifyDataSetChanged gives
     * no item ranges.
     */
    private void setListToAdapter(ArrayList<Order_Detail_Model> datalist) {
        tempdatalist.addAll(tempdatalist.size(), datalist);
        if (orderAdapter != null) {
            orderAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs only when the bottom loader is showing. It slides the loader down and sets it to GONE
     * once the animation ends.
     */
    private void hideProgress() {
        if (avi != null && avi.getVisibility() == View.VISIBLE) {
            Animation animationUp = AnimationUtils.loadAnimation(CONTEXT, R.anim.top_to_bottom);
            avi.startAnimation(animationUp);
            animationUp.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    avi.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

    }

    /**
     * Loads the next page of orders when the user reaches the end of the list. The slide-in
     * animation is loaded once per listener, using CONTEXT.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {
        Animation slideInAnimation = AnimationUtils.loadAnimation(CONTEXT, R.anim.bottom_to_top);

        /**
         * Only logs each scroll state change. Paging is driven by onScrolled.
         */
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    System.out.println("The RecyclerView is not scrolling");
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    System.out.println("Scrolling now");
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    System.out.println("Scroll Settling");
                    break;
            }
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            int totalItemCount = linearLayoutManager.getItemCount();
            // Fires when the last row is fully visible. For example, with 25 rows the check passes
            // once position 24 is entirely on screen.
            if (linearLayoutManager.findLastCompletelyVisibleItemPosition() == totalItemCount - 1) {
                if (!isLoading && hasNextPage) {
                    // The cursor of the last loaded order becomes the after argument, so the next
                    // page starts right after it.
                    String lastcursor = tempdatalist.get(tempdatalist.size() - 1).getCursor();
                    String query = "{customer(customerAccessToken:\"" + UserCredentials.getUserToken(CONTEXT) + "\"){id,displayName,email,firstName,lastName,phone,updatedAt,orders(first:20,after:\"" + lastcursor + "\",reverse:true){pageInfo{hasNextPage},edges{cursor,node{orderNumber,financialStatus,fulfillmentStatus,processedAt,totalPriceV2{amount,currencyCode},successfulFulfillments{trackingCompany,trackingInfo{number,url}} lineItems(first: 10) { edges{ node { variant { image { src } price} title quantity }}}}}}}}";
                    getAccountDetail(query);
                    // The flag is set right after the request is queued. The callback runs later
                    // on the main thread, so it resets the flag only after this point.
                    isLoading = true;
                    avi.startAnimation(slideInAnimation);
                    avi.setVisibility(View.VISIBLE);
                }
            }
        }

    }
}
