/*
 * Runs a product search screen. Text typed in the SearchView, or picked from the recent-search
 * list, is sent as a GraphQL products query through DalritixApiClient, and the parsed products
 * fill a two-column grid. callSearchQuery is the one path shared by new searches, sort changes and
 * extra pages; its clear flag chooses between replacing and appending. Between those calls, state
 * is carried by currentQuery, sortKey, reverse, hasNextPage and isLoading. Tapping a product first
 * requests the first collection of its recommendations and stores that id through UserCredentials,
 * then opens ProductDetailsActivity.
 */
package com.dalritix.view.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dalritix.R;
import com.dalritix.retrofit.DalritixApiClient;
import com.dalritix.util.UserCredentials;
import com.dalritix.view.product.ProductDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchActivity extends AppCompatActivity implements Featured_product_Adapter.OnItemClickListener, SearchView.OnQueryTextListener, Recent_Adapter.ItemClickListener {

    /**
     * The activity itself, kept in a field so anonymous callbacks can pass a Context where this
     * would refer to the inner class.
     */
    private final SearchActivity CONTEXT = this;

    Featured_product_Adapter featuredProductAdapter;
    @BindView(R.id.sv_search)
    SearchView svSearch;
    @BindView(R.id.loader)
    RelativeLayout loader;
    @BindView(R.id.rv_featured_collection)
    RecyclerView rv_featured_collection;
    @BindView(R.id.rl_search_result)
    RelativeLayout rl_search_result;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.iv_search)
    ImageView iv_search;
    @BindView(R.id.ll_recent)
    LinearLayout ll_recent;
    @BindView(R.id.rv_recent_search)
    RecyclerView rv_recent_search;
    @BindView(R.id.iv_select_item)
    ImageView iv_select_item;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_nodata)
    TextView tv_nodata;
    @BindView(R.id.spn_item_list)
    Spinner spn_item_list;

    private Recent_Adapter adapter_recent_search;
    GridLayoutManager gridLayoutManager;
    /**
     * The single list behind the grid. The adapter is handed this same list in onCreate and after
     * each parsed response, and callSearchQuery clears it or appends to it.
     */
    private ArrayList<ProductModel> productModelstemp = new ArrayList<>();
    /**
     * Set true when a request starts and false when it answers or fails. The scroll listener sends
     * no page request while it is true.
     */
    private boolean isLoading = false;
    /**
     * Copied from pageInfo of the last parsed response, so a new search or sort resets it. Paging
     * runs only while it is true.
     */
    private boolean hasNextPage = false;
    /**
     * Starts empty and is replaced only inside callSearchQuery, so sorting before any answered
     * search sends an empty query text.
     */
    private String currentQuery = "";
    /**
     * Newest first. The head is inserted in callSearchQuery and the list is saved through
     * UserCredentials after each change.
     */
    ArrayList<String> recentSearches = new ArrayList<>();
    ArrayList<String> sortOptions = new ArrayList<>();

    /**
     * Both values are spliced into the query text as bare GraphQL tokens, so they must stay valid
     * boolean and enum words. RELEVANCE with true matches spinner position 0.
     */
    String reverse = "true";
    String sortKey = "RELEVANCE";

    // Escapes a value for use inside a quoted GraphQL string
    private static String escapeGraphQl(String value) {
        // Backslashes are doubled first, so the backslashes added before quotes are not doubled a
        // second time; for example a"b\ becomes a\"b\\.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        ButterKnife.bind(this);
        // getRecentSearches is read twice; the null check keeps addAll from receiving null.
        if (UserCredentials.getRecentSearches(CONTEXT) != null) {
            recentSearches.addAll(UserCredentials.getRecentSearches(CONTEXT));
        }
        featuredProductAdapter = new Featured_product_Adapter(this);
        gridLayoutManager = new GridLayoutManager(this, 2);
        rv_featured_collection.setLayoutManager(gridLayoutManager);
        rv_featured_collection.setHasFixedSize(true);
        rv_featured_collection.setAdapter(featuredProductAdapter);
        // Binds the still empty list so the grid has an adapter before the first search answers.
        featuredProductAdapter.setAllFiles(productModelstemp, productModelstemp.size());

        int spanCount = 2;
        // One base spacing value, split into halves and quarters below.
        int spacing = getResources().getDimensionPixelOffset(R.dimen.default_padding);

        rv_featured_collection.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                GridLayoutManager layoutManager = (GridLayoutManager) parent.getLayoutManager();
                int position = parent.getChildAdapterPosition(view); // item position
                if (position == RecyclerView.NO_POSITION) {
                    return;
                }

                // The column comes from position modulo 2. The left column gets half spacing
                // outside and a quarter inside, and the right column the reverse; with spacing 16,
                // column 0 gets left 8 and right 4, column 1 gets left 4 and right 8, giving a gap
                // of 8 between them.
                int column = position % spanCount; // item column
                outRect.left = column == 0 ? spacing / 2 : spacing / 4;
                outRect.right = column == 0 ? spacing / 4 : spacing / 2;

                // This inner spanCount is read from the layout manager and is used only to find
                // the row; with the two-span grid, position 5 gives row 2.
                int spanCount = layoutManager != null ? layoutManager.getSpanCount() : 0;
                int row = position / spanCount; // row position
                // every row after the first gets a top margin
                if (row > 0) {
                    outRect.top = spacing / 4;
                }

                // Every item gets a bottom quarter, so together with the top quarter from row 1
                // onward, rows sit spacing/2 apart.
                outRect.bottom = spacing / 4;
            }
        });

        rv_featured_collection.addOnScrollListener(new CustomScrollListener());
        adapter_recent_search = new Recent_Adapter(this, recentSearches);
        rv_recent_search.setLayoutManager(new LinearLayoutManager(CONTEXT, LinearLayoutManager.VERTICAL, false));
        rv_recent_search.setAdapter(adapter_recent_search);

        // When the field gains focus, the recent list is shown only if it is hidden and has
        // entries. Each search reply or failure hides it again.
        svSearch.setOnQueryTextFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (b) {
                    if (!ll_recent.isShown()) {
                        if (recentSearches.size() > 0) {
                            ll_recent.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });

        svSearch.setOnQueryTextListener(this);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        iv_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit is false, so the text is cleared without starting a search.
                svSearch.setQuery("", false);
            }
        });
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting through setQuery with true routes through onQueryTextSubmit. Empty
                // text is skipped here so the loader is not shown for a search that never starts.
                String str = svSearch.getQuery().toString();
                if (!str.isEmpty()) {
                    loader.setVisibility(View.VISIBLE);
                    svSearch.setQuery(str, true);
                }
            }
        });

        // Sort options
        sortOptions.add(0, "Default Sort");
        // Each label's index is the position tested in onItemSelected, so reordering labels needs
        // the branches changed to match.
        sortOptions.add(1, "Best Selling");
        sortOptions.add(2, "Price, high to low");
        sortOptions.add(3, "Price, low to high");
        sortOptions.add(4, "Date, new to old");
        // Creating adapter for spinner

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(CONTEXT, R.layout.layout_spinner_item, sortOptions);

        // Drop down layout style
        dataAdapter.setDropDownViewResource(R.layout.layout_spinner_drop_down_item);

        // attaching data adapter to spinner
        spn_item_list.setAdapter(dataAdapter);

        // The arrow image forwards taps to the spinner so its dropdown opens.
        iv_select_item.setOnClickListener(view -> spn_item_list.performClick());
        spn_item_list.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                // Position 0 sends a request only when results are showing and the sort is not
                // already RELEVANCE. Because onQueryTextSubmit sets sortKey to RELEVANCE before
                // setSelection(0), a new search does not trigger a second request from here.
                if (position == 0) {
                    if (rl_search_result.isShown()) {
                        if (!sortKey.equalsIgnoreCase("RELEVANCE")){
                            sortKey="RELEVANCE";
                        reverse = "true";
                        String query = "{products(query: \"" +  escapeGraphQl(currentQuery) + "\", first: 20,reverse: "+reverse+", sortKey: " + sortKey + ") { edges { cursor node { availableForSale id title images(first: 1) { edges { node { src}}} priceRange { minVariantPrice { amount }} compareAtPriceRange { minVariantPrice { amount } maxVariantPrice { amount }}}} pageInfo {hasNextPage}}}";
                        loader.setVisibility(View.VISIBLE);
                        callSearchQuery(query, currentQuery, true);
                    }}
                } else {
                    // Positions map as follows: 1 is BEST_SELLING ascending, 2 is PRICE
                    // descending, 3 is PRICE ascending, and 4 is CREATED_AT with reverse true.
                    // Each one restarts at the first 20 items with clear true.
                    if (position == 1) {
                        sortKey = "BEST_SELLING";
                        reverse = "false";
                    } else if (position == 2) {
                        sortKey = "PRICE";
                        reverse = "true";
                    } else if (position == 3) {
                        sortKey = "PRICE";
                        reverse = "false";
                    } else if (position == 4) {
                        sortKey = "CREATED_AT";
                        reverse = "true";
                    }
                    // Same query shape as in onQueryTextSubmit, built from the last answered
                    // search text and the newly chosen sort.
                    String query = "{products(query: \"" +  escapeGraphQl(currentQuery) + "\", first: 20,reverse: "+reverse+", sortKey: " + sortKey + ") { edges { cursor node { availableForSale id title images(first: 1) { edges { node { src}}} priceRange { minVariantPrice { amount }} compareAtPriceRange { minVariantPrice { amount } maxVariantPrice { amount }}}} pageInfo {hasNextPage}}}";
                    loader.setVisibility(View.VISIBLE);
                    callSearchQuery(query, currentQuery, true);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
                // Do nothing...
            }
        });

    }

    @Override
    public void onBackPressed() {
        finish();
    }

    /**
     * Sends one search query and loads its edges into productModelstemp. querytxt is the plain
     * text saved to history and to currentQuery, and clear selects replace or append.
     */
    private void callSearchQuery(String query, String querytxt, boolean clear) {

        // Set before enqueue and cleared in both callbacks, which keeps the scroll listener from
        // asking for the same page twice.
        isLoading = true;
        // The raw GraphQL text is the request body, sent with media type application/graphql.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/graphql"), query);
        // The call runs asynchronously. On Android, Retrofit delivers these callbacks on the main
        // thread, so the views below are updated directly.
        DalritixApiClient.getDalritixServiceInstance().queryStorefront("YOUR_STOREFRONT_ACCESS_TOKEN", "application/json", "application/graphql", requestBody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Retrofit leaves body() null for unsuccessful HTTP responses. In that case
                // parsing is skipped, but the loader and busy flag are still reset below.
                if (response != null) {
                    if (response.body() != null) {
                        // Focus leaves the search field once any body arrives.
                        svSearch.clearFocus();
                        JsonObject rootOBJ = response.body();
                        if (rootOBJ.get("data") != null) {
                            JsonObject dataOBJ = rootOBJ.get("data").getAsJsonObject();
                            if (dataOBJ != null) {
                                // currentQuery changes only once a response carries data. Sorting and
                                // paging therefore reuse the text of the last search that got an
                                // answer, not whatever is typed in the field.
                                currentQuery = querytxt;
                                if (dataOBJ.get("products") != null && dataOBJ.get("products").isJsonObject()) {
                                    JsonObject productsOBJ = dataOBJ.getAsJsonObject("products");
                                    // A products object with no fields leaves the list, the
                                    // adapter and the history untouched.
                                    if (productsOBJ.size() > 0) {
                                        if (productsOBJ.get("edges").isJsonArray()) {
                                            JsonArray edges = productsOBJ.getAsJsonArray("edges");
                                            JsonObject pageInfo = productsOBJ.getAsJsonObject("pageInfo");
                                            // Overwritten by every parsed page, so a last page
                                            // with false stops further scrolling requests.
                                            hasNextPage = pageInfo.get("hasNextPage").getAsBoolean();
                                            ArrayList<ProductModel> temp = new ArrayList<>();
                                            for (int k = 0; k < edges.size(); k++) {
                                                if (edges.get(k) != null && edges.get(k).isJsonObject()) {
                                                    JsonObject singleEdge = edges.get(k).getAsJsonObject();
                                                    // Stays empty when an edge has no cursor field.
                                                    String cursor_value = "";
                                                    if (singleEdge.has("cursor")) {
                                                        cursor_value = singleEdge.get("cursor").getAsString();
                                                    }
                                                    // Edges without a node object are skipped. The id,
                                                    // title and availableForSale fields are read without
                                                    // presence checks.
                                                    if (singleEdge.size() > 0 && singleEdge.get("node").isJsonObject()) {
                                                        JsonObject nodeJson = singleEdge.get("node").getAsJsonObject();
                                                        String id = nodeJson.get("id").getAsString();
                                                        String title = nodeJson.get("title").getAsString();
                                                        boolean availableForSale = nodeJson.get("availableForSale").getAsBoolean();
                                                        JsonObject images;
                                                        if (nodeJson.get("images").isJsonObject()) {
                                                            images = nodeJson.get("images").getAsJsonObject();
                                                        } else {
                                                            images = null;
                                                        }
                                                        JsonObject priceRange;
                                                        if (nodeJson.get("priceRange").isJsonObject()) {
                                                            priceRange = nodeJson.get("priceRange").getAsJsonObject();
                                                        } else {
                                                            priceRange = null;
                                                        }
                                                        JsonObject minVariantPrice;
                                                        if (priceRange != null && priceRange.has("minVariantPrice")) {
                                                            minVariantPrice = priceRange.get("minVariantPrice").getAsJsonObject();
                                                        } else {
                                                            minVariantPrice = null;
                                                        }

                                                        // Defaults to the text 0.0 when the product has no
                                                        // minVariantPrice.
                                                        String regular_price = "0.0";
                                                        if (minVariantPrice != null) {
                                                            regular_price = minVariantPrice.get("amount").getAsString();
                                                        }

                                                        JsonObject compareAtPriceRange;
                                                        if (nodeJson.get("compareAtPriceRange").isJsonObject()) {
                                                            compareAtPriceRange = nodeJson.get("compareAtPriceRange").getAsJsonObject();
                                                        } else {
                                                            compareAtPriceRange = null;
                                                        }
                                                        JsonObject compare_minVariantPrice;
                                                        if (compareAtPriceRange != null && compareAtPriceRange.has("minVariantPrice")) {
                                                            compare_minVariantPrice = compareAtPriceRange.get("minVariantPrice").getAsJsonObject();
                                                        } else {
                                                            compare_minVariantPrice = null;
                                                        }

                                                        // The discounted price is the compare-at minimum.
                                                        // Only when that is exactly the text 0.0 is it
                                                        // replaced by the compare-at maximum; for example,
                                                        // min 0.0 with max 25.0 gives 25.0, while min 19.99
                                                        // stays 19.99.
                                                        String compare_minVariantPrice_value = "0.0";
                                                        if (compare_minVariantPrice != null) {
                                                            compare_minVariantPrice_value = compare_minVariantPrice.get("amount").getAsString();
                                                        }
                                                        String discounted_price = compare_minVariantPrice_value;
                                                        if (compare_minVariantPrice_value.equalsIgnoreCase("0.0")) {
                                                            JsonObject compare_maxVariantPrice;
                                                            if (compareAtPriceRange != null && compareAtPriceRange.has("maxVariantPrice")) {
                                                                compare_maxVariantPrice = compareAtPriceRange.get("maxVariantPrice").getAsJsonObject();
                                                            } else {
                                                                compare_maxVariantPrice = null;
                                                            }
                                                            if (compare_maxVariantPrice != null) {
                                                                discounted_price = compare_maxVariantPrice.get("amount").getAsString();
                                                            }
                                                        }
                                                        // Stays empty when there is no image edge. Only the
                                                        // first image is requested and read.
                                                        String image_src = "";

                                                        if (images != null) {
                                                            JsonArray imageEdges = images.getAsJsonArray("edges");
                                                            JsonObject tempOBJ = null;
                                                            if (imageEdges.size() > 0) {
                                                                tempOBJ = imageEdges.get(0).getAsJsonObject();
                                                            }
                                                            JsonObject nodeOBJ = null;
                                                            if (tempOBJ != null && tempOBJ.has("node")) {
                                                                nodeOBJ = tempOBJ.get("node").getAsJsonObject();
                                                            }
                                                            if (nodeOBJ != null && nodeOBJ.has("src")) {
                                                                image_src = nodeOBJ.get("src").getAsString();
                                                            }
                                                        }

                                                        // Argument order is id, title, image, regular price,
                                                        // cursor, availability, discounted price.
                                                        ProductModel model = new ProductModel(id, title, image_src, regular_price, cursor_value, availableForSale, discounted_price);
                                                        temp.add(model);

                                                    }
                                                }
                                            }

                                            // clear is true for a new search or a sort change and
                                            // false for a scrolled page, which is appended after
                                            // the rows already shown.
                                            if (clear) {
                                                productModelstemp.clear();
                                                productModelstemp.addAll(temp);
                                            } else {
                                                productModelstemp.addAll(temp);
                                            }

                                            // History changes only when the list has items. This
                                            // also runs for each appended page, which moves currentQuery
                                            // back to the head.
                                            if (productModelstemp.size() > 0) {
                                                tv_nodata.setVisibility(View.GONE);
                                                rv_featured_collection.setVisibility(View.VISIBLE);
                                                rl_search_result.setVisibility(View.VISIBLE);

                                              // Trimming runs before duplicate removal, so
                                              // repeating a term already in a list of 10 leaves 9
                                              // entries.
                                              if(recentSearches.size() >=10){
                                                  recentSearches.remove(recentSearches.size()-1);
                                              }
                                              // A case-insensitive match drops one earlier copy so
                                              // the term appears once, at the head; for example,
                                              // [shoes, Bags] searched with bags becomes [bags,
                                              // shoes].
                                              if (recentSearches.size()>0){
                                                  for (int i=0;i<recentSearches.size();i++){
                                                      if (querytxt.equalsIgnoreCase(recentSearches.get(i))){
                                                          recentSearches.remove(i);
                                                          break;
                                                      }
                                                  }
                                              }
                                                recentSearches.add(0, querytxt);
                                                UserCredentials.saveRecentSearches(CONTEXT, recentSearches);
                                                adapter_recent_search.notifyDataSetChanged();
                                            } else {
                                                // Reached when the list is empty after the merge,
                                                // which with clear true means the new search or sort
                                                // returned no products.
                                                tv_nodata.setText("No data found!");
                                                tv_nodata.setVisibility(View.VISIBLE);
                                                rv_featured_collection.setVisibility(View.GONE);
                                                rl_search_result.setVisibility(View.GONE);
                                            }

                                            // The adapter gets the same list and its size after
                                            // every parsed page.
                                            featuredProductAdapter.setAllFiles(productModelstemp, productModelstemp.size());
                                        }
                                    }
                                }
                            }

                        }
                    }
                    // Runs for every non-null response, whether or not data was parsed, so a reply
                    // without data also frees paging.
                    isLoading = false;
                    loader.setVisibility(View.GONE);
                    ll_recent.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // On failure the list and hasNextPage are left as they were, and scrolling can
                // retry once isLoading is false.
                isLoading = false;
                loader.setVisibility(View.GONE);
                ll_recent.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void onItemClick(String productId, String image, String name, String price) {
        // Grid taps go through a collection lookup before the details screen opens.
        findCollectionId(productId, image, name, price);
    }

    private void findCollectionId(String productId, String image, String name, String price) {
        loader.setVisibility(View.VISIBLE);
        // Requests the first collection attached to the product's recommendations; the product id
        // is placed into the query text as given.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/graphql"), "{ productRecommendations(productId: \"" + productId + "\") {collections(first: 1) {edges { node {id title}} } }}");
        DalritixApiClient.getDalritixServiceInstance().queryStorefront("YOUR_STOREFRONT_ACCESS_TOKEN", "application/json", "application/graphql", requestBody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response != null) {
                    if (response.body() != null) {
                        JsonObject rootOBJ = response.body();
                        if (rootOBJ.get("data") != null) {
                            JsonObject dataOBJ = rootOBJ.get("data").getAsJsonObject();
                            JsonArray productRecommendations;
                            if (dataOBJ != null && dataOBJ.has("productRecommendations")) {
                                // productRecommendations is read as an array. Each level that is
                                // missing leaves the following ones null instead of throwing.
                                productRecommendations = dataOBJ.getAsJsonArray("productRecommendations");
                            } else {
                                productRecommendations = null;
                            }
                            JsonObject product;
                            if (productRecommendations != null && productRecommendations.size() > 0) {
                                product = productRecommendations.get(0).getAsJsonObject();
                            } else {
                                product = null;
                            }
                            JsonObject collections;
                            if (product != null && product.has("collections")) {
                                collections = product.getAsJsonObject("collections");
                            } else {
                                collections = null;
                            }
                            JsonArray edges;
                            if (collections != null && collections.has("edges")) {
                                edges = collections.getAsJsonArray("edges");
                            } else {
                                edges = null;
                            }
                            JsonObject tempOBJ;
                            if (edges != null && edges.size() > 0) {
                                tempOBJ = edges.get(0).getAsJsonObject();
                            } else {
                                tempOBJ = null;
                            }
                            JsonObject nodeOBJ;
                            if (tempOBJ != null && tempOBJ.has("node")) {
                                nodeOBJ = tempOBJ.get("node").getAsJsonObject();
                            } else {
                                nodeOBJ = null;
                            }
                            // Stays empty when any level is missing, and the details screen still
                            // opens with that empty id.
                            String id = "";
                            if (nodeOBJ != null && nodeOBJ.has("id")) {
                                id = nodeOBJ.get("id").getAsString();
                            }

                            // Both values are stored before the activity is started, along with
                            // the four extras below.
                            UserCredentials.setCollectionId(CONTEXT, id);
                            UserCredentials.setFromNotification(CONTEXT,false);

                            Intent intent = new Intent(CONTEXT, ProductDetailsActivity.class);
                            intent.putExtra("product_id", productId);
                            intent.putExtra("product_image_url", image);
                            intent.putExtra("product_title", name);
                            intent.putExtra("product_price", price);
                            startActivity(intent);

                        }
                    }
                }
                // Hidden on every non-null response. On failure, handled below, the user stays on
                // this screen.
                loader.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                loader.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        // Only non-empty text starts a search; typing alone sends nothing because
        // onQueryTextChange does nothing.
        if (query != null && !TextUtils.isEmpty(query)) {
            // Sort state resets to the default before the spinner is moved to 0, so the position 0
            // branch of the spinner callback finds RELEVANCE already set and sends nothing.
            reverse = "true";
            sortKey = "RELEVANCE";
            spn_item_list.setSelection(0);
            String searchString = "{products(query: \"" + escapeGraphQl(query) + "\", first: 20,reverse: "+reverse+", sortKey: " + sortKey + ") { edges { cursor node { availableForSale id title images(first: 1) { edges { node { src}}} priceRange { minVariantPrice { amount }} compareAtPriceRange { minVariantPrice { amount } maxVariantPrice { amount }}}} pageInfo {hasNextPage}}}";
            loader.setVisibility(View.VISIBLE);
            callSearchQuery(searchString, query, true);

        }
        // Returning false lets the SearchView perform its default submit action as well.
        return false;
    }

    @Override
    public void onItemClick(String query) {
        // Setting the query with submit true sends the recent term through onQueryTextSubmit, the
        // same path as a typed search.
        loader.setVisibility(View.VISIBLE);
        svSearch.setQuery(query, true);
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        return false;
    }

    /**
     * Requests the next page when the last grid item becomes fully visible.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {
        CustomScrollListener() {
        }

        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            // State changes are only printed and do not affect paging.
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

            int itemCount = gridLayoutManager.getItemCount();
            // Fires when the last item is completely visible; with 20 items, last visible position
            // 19 equals 20 - 1.
            if ((gridLayoutManager.findLastCompletelyVisibleItemPosition() == (itemCount) - 1)) {
                if (!isLoading) {
                    // With no request running and more pages reported, the next 20 are asked for.
                    // The after argument is taken from getCreatedAt() of the last model in the
                    // list.
                    if (hasNextPage) {
                        String query = "{products(query: \"" + escapeGraphQl(currentQuery) + "\", first: 20,reverse: "+reverse+", sortKey: " + sortKey + ", after: \"" + productModelstemp.get(productModelstemp.size() - 1).getCreatedAt() + "\") { edges { cursor node { availableForSale id title images(first: 1) { edges { node { src}}} priceRange { minVariantPrice { amount }} compareAtPriceRange { minVariantPrice { amount } maxVariantPrice { amount }}}} pageInfo {hasNextPage}}}";
                        // Reuses currentQuery, sortKey and reverse, so the new page follows the
                        // current sort. clear false appends it.
                        callSearchQuery(query, currentQuery, false);
                    }
                }
            }
        }
    }
}
