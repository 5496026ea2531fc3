/*
 * Runs the main tabbed screen: it swaps the Home, Collections, Wish list and Profile or Login
 * fragments into one container and colours the matching bottom-bar icon and label pink. On
 * creation it starts several independent network calls. The server home-page call fills the banner
 * lists and then either reuses collections already loaded by SplashScreen or queries the
 * storefront GraphQL API for them. Once collection data is in place, callHome shows the home
 * fragment and hides the progress overlay. Deep-link intents, whether they arrive at creation or
 * later, can store a collection id and open a product's details screen.
 */
package com.dalritix.view.home;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.R;
import com.dalritix.retrofit.DalritixApiClient;
import com.dalritix.util.UserCredentials;
import com.dalritix.view.SplashScreen;
import com.dalritix.view.collections.CollectionListActivity;
import com.dalritix.view.product.ProductDetailsActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Objects;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * main activity having home , category, whishlist ,profile pages
 */
public class HomeActivity extends AppCompatActivity {
    /**
     * Activity reference for the anonymous Retrofit callbacks, where a bare this would mean the
     * callback object.
     */
    private final HomeActivity CONTEXT = this;
    @BindView(R.id.rl_progress)
    public RelativeLayout rl_progress;
    /**
     * Static handle to the most recently created instance; it is set in onCreate and never cleared
     * in this class.
     */
    public static HomeActivity instance;
    public boolean progress = false;
    /**
     * Simple class name of the fragment last put in vp_pager, compared case-insensitively so a tab
     * tap on the current page does nothing; it starts empty, so the first callHome always commits.
     */
    public String visibleFragment = "";
    /**
     * Filled either by taking SplashScreen's list reference or by getCollectionDetail clearing and
     * refilling this same list object.
     */
    public ArrayList<CollectionModel> collectionModelArrayList = new ArrayList<>();
    /**
     * HTML-style body of the "exchange-return-policy" page, taken from SplashScreen or from
     * getCollectionDetail.
     */
    public String exchangePolicy = "";
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.iv_collection)
    ImageView iv_collection;
    @BindView(R.id.iv_wish)
    ImageView iv_wish;
    @BindView(R.id.iv_profile)
    ImageView iv_profile;
    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.tv_category)
    TextView tv_category;
    @BindView(R.id.tv_wish)
    TextView tv_wish;
    @BindView(R.id.tv_profile)
    TextView tv_profile;
    public FragmentManager fragmentManager;
    /**
     * Raw arrays from the home-page response; morecollections and discoverlatest have no value
     * until that response is parsed.
     */
    public JsonArray banners = new JsonArray();
    public JsonArray morecollections, discoverlatest, featuredcollection = new JsonArray();
    /**
     * Models built from the raw arrays; getHomePage appends to them on each successful response.
     */
    public ArrayList<BannerModel> bannerModelsList = new ArrayList<>();
    public ArrayList<BannerModel> moreProdModelsList = new ArrayList<>();
    public ArrayList<BannerModel> latestProdModelsList = new ArrayList<>();

    @Override
    protected void onCreate (Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_activity);
        // Views must be bound before any callback touches rl_progress or the tab icons.
        ButterKnife.bind(this);

        instance = this;
        Intent intent = getIntent();
        // Asynchronous; fragmentManager is assigned a few lines below, before the callback can run
        // on the main thread.
        getHomePage();

        // Registers the push token only when one is stored and the stored flag is still false; a
        // successful registration sets the flag, so later launches skip this call.
        if (UserCredentials.getUserNotificationToken(this)  != null && !UserCredentials.getUserIsLogged(this) ) {
            sendTokenToServer();
        }
        // rl_progress matches no case in onViewClicked, so taps on the visible overlay are
        // consumed and reach no view behind it.
        rl_progress.setOnClickListener(this :: onViewClicked);
        fragmentManager = getSupportFragmentManager();
        // Validates a stored customer token; with no token the profile tab goes straight to login.
        if (!TextUtils.isEmpty(UserCredentials.getUserToken(this)) ) {
            getAccountDetail();
        }

        // deep link carrying the collection and product to open
        if (intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            if (data != null) {
                try {
                    // The apn query parameter holds a JSON object; a missing collectionId or
                    // productId key makes getString throw and the catch skips the rest.
                    if (data.getQueryParameter("apn") != null) {
                        JSONObject json = new JSONObject(data.getQueryParameter("apn"));
                        // The collection id is stored even when the product id is empty, e.g.
                        // {"collectionId":"c1","productId":""} stores c1 and opens nothing.
                        UserCredentials.setCollectionId(this, json.getString("collectionId"));
                        UserCredentials.setFromNotification(this,false);
                        if (!json.getString("collectionId").isEmpty() && !json.getString("productId").isEmpty()) {
                            // Only the product id is passed; image, title and price go as empty
                            // strings, so the details screen gets only the id.
                            Intent fromIntent = new Intent(getApplicationContext(), ProductDetailsActivity.class);
                            fromIntent.putExtra("product_id", json.getString("productId"));
                            fromIntent.putExtra("product_image_url", "");
                            fromIntent.putExtra("product_title", "");
                            fromIntent.putExtra("product_price","");
                            startActivity(fromIntent);

                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        }

    }

    @Override
    protected void onNewIntent (Intent intent) {
        super.onNewIntent(intent);

        if (intent != null && intent.getData() != null) {
            Uri data = intent.getData();
            if (data != null) {
                try {
                    if (data.getQueryParameter("apn") != null) {
                        // A null here would already have failed the check above, so requireNonNull
                        // never throws on this path.
                        JSONObject json = new JSONObject(Objects.requireNonNull(data.getQueryParameter("apn")));
                        UserCredentials.setCollectionId(this, json.getString("collectionId"));
                        UserCredentials.setFromNotification(this, false);
                        if (!json.getString("collectionId").isEmpty() && !json.getString("productId").isEmpty()) {
                            Intent fromIntent = new Intent(getApplicationContext(), ProductDetailsActivity.class);
                            fromIntent.putExtra("product_id", json.getString("productId"));
                            fromIntent.putExtra("product_image_url", "");
                            fromIntent.putExtra("product_title", "");
                            fromIntent.putExtra("product_price","");
                            startActivity(fromIntent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    protected void onResume () {
        super.onResume();
    }

    /**
     * Each tab's icon and label share one action, so tapping either one gives the same result.
     */
    @OnClick({R.id.iv_home, R.id.tv_home, R.id.iv_collection, R.id.tv_category, R.id.iv_wish, R.id.tv_wish, R.id.iv_profile, R.id.tv_profile})
    public void onViewClicked (View view) {
        switch (view.getId()) {
            case R.id.iv_home:
            case R.id.tv_home:
                callHome();
                break;
            case R.id.iv_collection:
            case R.id.tv_category:
                callCollection();
                break;
            case R.id.iv_wish:
            case R.id.tv_wish:
                callWish();
                break;
            case R.id.iv_profile:
            case R.id.tv_profile:
                callProfile();
                break;
        }
    }

    /**
     * Unlike the other tab methods, this one has no fragmentManager null check; it relies on
     * onCreate having run.
     */
    private void callWish () {
        if (!visibleFragment.equalsIgnoreCase(WishList.class.getSimpleName())) {
            // Plain commit, so a tap after state is saved would throw; callHome is the only tab
            // method using commitAllowingStateLoss.
            fragmentManager.beginTransaction().replace(R.id.vp_pager, new WishList()).commit();
            visibleFragment = WishList.class.getSimpleName();
            iv_profile.setImageResource(R.drawable.ic_baseline_perm_identity_24);
            iv_home.setImageResource(R.drawable.ic_outline_home_24);
            iv_collection.setImageResource(R.drawable.ic_outline_collections_24);
            iv_wish.setImageResource(R.drawable.ic_outline_service_pink_24);
            tv_home.setTextColor(getResources().getColor(R.color.colorblack));
            tv_category.setTextColor(getResources().getColor(R.color.colorblack));
            tv_profile.setTextColor(getResources().getColor(R.color.colorblack));
            tv_wish.setTextColor(getResources().getColor(R.color.colorpink));
        }
    }

    /**
     * Picks Profile or LoginScreen by whether a customer token is stored; getAccountDetail can
     * clear it, which redirects the next tap to login.
     */
    private void callProfile () {
        if (fragmentManager != null) {
            if (!TextUtils.isEmpty(UserCredentials.getUserToken(CONTEXT)) ) {

                setProfile();
            } else {
                setLogin();
            }
        }
    }

    /**
     * Public so other screens holding this activity can switch to the collection list; the
     * fragment is a new instance each time the tab changes.
     */
    public void callCollection () {
        if (fragmentManager != null) {
            if (!visibleFragment.equalsIgnoreCase(CollectionListActivity.class.getSimpleName())) {
                iv_profile.setImageResource(R.drawable.ic_baseline_perm_identity_24);
                iv_home.setImageResource(R.drawable.ic_outline_home_24);
                iv_collection.setImageResource(R.drawable.ic_outline_collections_pink_24);
                iv_wish.setImageResource(R.drawable.ic_outline_service_24);
                fragmentManager.beginTransaction().replace(R.id.vp_pager, new CollectionListActivity()).commit();
                visibleFragment = CollectionListActivity.class.getSimpleName();
                tv_home.setTextColor(getResources().getColor(R.color.colorblack));
                tv_category.setTextColor(getResources().getColor(R.color.colorpink));
                tv_profile.setTextColor(getResources().getColor(R.color.colorblack));
                tv_wish.setTextColor(getResources().getColor(R.color.colorblack));
            }
        }
    }

    /**
     * callHome is also reached from network callbacks, which may arrive after the state is saved,
     * so the commit allows state loss. This catch drops any other exception.
     */
    public void callHome () {
        try {
            if (fragmentManager != null) {

                // Called after collection data loads and on every home tab tap; with home already
                // visible nothing changes, so a reload does not rebuild the fragment.
                if (!visibleFragment.equalsIgnoreCase(HomeFragment.class.getSimpleName())) {
                    fragmentManager.beginTransaction().replace(R.id.vp_pager, new HomeFragment()).commitAllowingStateLoss();
                    visibleFragment = HomeFragment.class.getSimpleName();
                    iv_profile.setImageResource(R.drawable.ic_baseline_perm_identity_24);
                    iv_home.setImageResource(R.drawable.ic_outline_home_pink_24);
                    iv_wish.setImageResource(R.drawable.ic_outline_service_24);
                    iv_collection.setImageResource(R.drawable.ic_outline_collections_24);
                    tv_home.setTextColor(getResources().getColor(R.color.colorpink));
                    tv_category.setTextColor(getResources().getColor(R.color.colorblack));
                    tv_profile.setTextColor(getResources().getColor(R.color.colorblack));
                    tv_wish.setTextColor(getResources().getColor(R.color.colorblack));
                }
            }
        } catch (Exception e) {

        }
    }

    @Override
    protected void onStop () {
        super.onStop();
    }

    @Override
    public void onBackPressed () {
        super.onBackPressed();
        finish();
    }

    /**
     * Profile and login both highlight the profile tab. Their names differ in visibleFragment, so
     * moving between them always replaces the fragment.
     */
    public void setProfile () {
        if (fragmentManager != null) {
            if (!visibleFragment.equalsIgnoreCase(Profile.class.getSimpleName())) {
                fragmentManager.beginTransaction().replace(R.id.vp_pager, new Profile()).commit();
                visibleFragment = Profile.class.getSimpleName();
                iv_profile.setImageResource(R.drawable.ic_pink_baseline_perm_identity_24);
                iv_home.setImageResource(R.drawable.ic_outline_home_24);
                iv_collection.setImageResource(R.drawable.ic_outline_collections_24);
                iv_wish.setImageResource(R.drawable.ic_outline_service_24);
                tv_home.setTextColor(getResources().getColor(R.color.colorblack));
                tv_category.setTextColor(getResources().getColor(R.color.colorblack));
                tv_profile.setTextColor(getResources().getColor(R.color.colorpink));
                tv_wish.setTextColor(getResources().getColor(R.color.colorblack));
            }
        }
    }

    /**
     * Same highlighting as setProfile; replacing Profile with LoginScreen, e.g. after logout,
     * commits because the stored name differs.
     */
    public void setLogin () {
        if (fragmentManager != null) {
            if (!visibleFragment.equalsIgnoreCase(LoginScreen.class.getSimpleName())) {
                fragmentManager.beginTransaction().replace(R.id.vp_pager, new LoginScreen()).commit();
                visibleFragment = LoginScreen.class.getSimpleName();
                iv_profile.setImageResource(R.drawable.ic_pink_baseline_perm_identity_24);
                iv_home.setImageResource(R.drawable.ic_outline_home_24);
                iv_collection.setImageResource(R.drawable.ic_outline_collections_24);
                iv_wish.setImageResource(R.drawable.ic_outline_service_24);
                tv_home.setTextColor(getResources().getColor(R.color.colorblack));
                tv_category.setTextColor(getResources().getColor(R.color.colorblack));
                tv_profile.setTextColor(getResources().getColor(R.color.colorpink));
                tv_wish.setTextColor(getResources().getColor(R.color.colorblack));
            }
        }
    }

    // clears the stored token when the server no longer knows the customer
    private void getAccountDetail () {
        // The token is spliced straight into the GraphQL text inside quotes, and only id and
        // displayName are requested.
        String str = "{customer(customerAccessToken:\"" + UserCredentials.getUserToken(CONTEXT) + "\"){id,displayName}}";
        RequestBody params = RequestBody.create(MediaType.parse("application/graphql"), str);
        // Sends the raw GraphQL body with application/graphql as content type and asks for a JSON
        // reply.
        Call<JsonObject> call = DalritixApiClient.getDalritixServiceInstance().queryStorefront("YOUR_STOREFRONT_ACCESS_TOKEN", "application/json", "application/graphql", params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse (Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response != null) {
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        if (data.get("data") != null) {
                            JsonObject dataObject = data.get("data").getAsJsonObject();
                            if (dataObject != null) {
                                // A null or non-object customer means the token no longer matches
                                // an account, so it is blanked and callProfile will show login.
                                if (dataObject.get("customer") == null || !dataObject.get("customer").isJsonObject()) {
                                    UserCredentials.setUserToken(CONTEXT, "");
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure (Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Loads up to 25 collections by title, each with up to 25 products carrying their first image
     * and first variant, plus the exchange policy page, all in one query.
     */
    private void getCollectionDetail () {
        String json = "query MyQuery {\n" +
                "  collections(first: 25, sortKey: TITLE) {\n" +
                "    edges {\n" +
                "      node {\n" +
                "        id\n" +
                "        title\n" +
                "        image {\n" +
                "          src\n" +
                "        }\n" +
                "        products(first: 25) {\n" +
                "          edges {\n" +
                "            node {\n" +
                "              id\n" +
                "              title\n" +
                "              createdAt\n" +
                "              availableForSale\n" +
                "              images(first: 1) {\n" +
                "                edges {\n" +
                "                  node {\n" +
                "                    src\n" +
                "                  }\n" +
                "                }\n" +
                "              }\n" +
                "              priceRange {\n" +
                "                minVariantPrice {\n" +
                "                  amount\n" +
                "                }\n" +
                "              }\n" +
                "              variants(first: 1) {\n" +
                "                edges {\n" +
                "                  node {\n" +
                "                    compareAtPriceV2 {\n" +
                "                      amount\n" +
                "                    }\n" +
                "                    price\n" +
                "                  }\n" +
                "                }\n" +
                "              }\n" +
                "            }\n" +
                "          }\n" +
                "        }\n" +
                "      }\n" +
                "    }\n" +
                "  }\n" +
                "  pageByHandle(handle: \"exchange-return-policy\") {\n" +
                "    body\n" +
                "    title\n" +
                "  }\n" +
                "}\n";

        RequestBody params = RequestBody.create(MediaType.parse("application/graphql"), json);
        Call<JsonObject> call = DalritixApiClient.getDalritixServiceInstance().queryStorefront("YOUR_STOREFRONT_ACCESS_TOKEN", "application/json", "application/graphql", params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse (Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response != null) {
                    if (response.body() != null) {
                        JsonObject data = response.body();
                        if (data.get("data") != null) {
                            JsonObject dataObject = data.get("data").getAsJsonObject();
                            if (dataObject != null) {
                                if (dataObject.get("collections") != null && dataObject.get("collections").isJsonObject()) {
                                    JsonObject collection_ = dataObject.getAsJsonObject("collections");
                                    ArrayList<CollectionModel> collectionList = new ArrayList<>();

                                    // A collections object without an edges array leaves the
                                    // shared list and the progress overlay as they were.
                                    if (collection_.size() > 0 && collection_.get("edges").isJsonArray()) {
                                        JsonArray jsonArray = collection_.getAsJsonArray("edges");
                                        for (int i = 0; i < jsonArray.size(); i++) {
                                            if (jsonArray.get(i) != null && jsonArray.get(i).isJsonObject()) {
                                                JsonObject node = jsonArray.get(i).getAsJsonObject();
                                                if (node.size() > 0 && node.get("node").isJsonObject()) {
                                                    JsonObject collect = node.get("node").getAsJsonObject();
                                                    String collectionId = collect.get("id").getAsString();
                                                    String title = collect.get("title").getAsString();

                                                    // A JSON null image yields an empty URL rather than
                                                    // an exception.
                                                    JsonObject jsonObject = collect.get("image").isJsonObject() ? collect.get("image").getAsJsonObject() : null;
                                                    String imageUrl = jsonObject != null ? jsonObject.get("src").getAsString() : "";
                                                    // Built fresh for each collection, so products never
                                                    // leak between collections.
                                                    ArrayList<ProductModel> productsList = new ArrayList<>();
                                                    if (collect.size() > 0 && collect.get("products").isJsonObject()) {
                                                        JsonArray products = collect.getAsJsonObject("products").getAsJsonArray("edges");
                                                        for (int j = 0; j < products.size(); j++) {
                                                            if (products.get(j) != null && products.get(j).isJsonObject()) {
                                                                JsonObject product = products.get(j).getAsJsonObject();
                                                                if (product.size() > 0 && product.get("node").isJsonObject()) {
                                                                    JsonObject objProd = product.get("node").getAsJsonObject();
                                                                    String proID = objProd.get("id").getAsString();
                                                                    String proTitle = objProd.get("title").getAsString();
                                                                    String createdAt = objProd.get("createdAt").getAsString();
                                                                    boolean availableForSale = objProd.get("availableForSale").getAsBoolean();

                                                                    // Both stay empty when the variants field is missing
                                                                    // or not an object; with an empty edges array both
                                                                    // become "0.0".
                                                                    String price = "", comparePrice = "";
                                                                    if (objProd.get("variants") != null && objProd.get("variants").isJsonObject()) {
                                                                        JsonArray variantsArr = objProd.get("variants").getAsJsonObject().getAsJsonArray("edges");

                                                                        JsonObject jsonObj = variantsArr.size() > 0 ? variantsArr.get(0).getAsJsonObject() : new JsonObject();
                                                                        JsonObject jsnObj = jsonObj.has("node") ? jsonObj.get("node").getAsJsonObject() : null;
                                                                        // compareAtPriceV2 is null for variants without a
                                                                        // compare price, which gives "0.0".
                                                                        JsonObject obj = jsnObj != null && jsnObj.get("compareAtPriceV2").isJsonObject() ? jsnObj.get("compareAtPriceV2").getAsJsonObject() : null;
                                                                        comparePrice = obj != null ? obj.get("amount").getAsString() : "0.0";
                                                                        price = jsnObj != null ? jsnObj.get("price").getAsString() : "0.0";

                                                                    }
                                                                    JsonArray imagesArr = objProd.get("images") != null && objProd.get("images").isJsonObject() ? objProd.get("images").getAsJsonObject().getAsJsonArray("edges") : null;
                                                                    JsonObject jObj = imagesArr != null && imagesArr.size() > 0 ? imagesArr.get(0).getAsJsonObject() : null;
                                                                    JsonObject jObjNode = jObj != null ? jObj.get("node").getAsJsonObject() : null;
                                                                    String imgSrc = jObjNode != null ? jObjNode.get("src").getAsString() : "";

                                                                    // shown price is the lower of the minimum variant price and the first variant's price
                                                                    String prodPrice = objProd.get("priceRange").getAsJsonObject().get("minVariantPrice").getAsJsonObject().get("amount").getAsString();
                                                                    // Example: minVariantPrice "12.5" and variant price
                                                                    // "10.0" give "10.0"; String.valueOf turns "12" into
                                                                    // "12.0"; an empty price keeps the original string.
                                                                    if (!TextUtils.isEmpty(prodPrice) && !TextUtils.isEmpty(price)) {
                                                                        prodPrice = String.valueOf(Math.min(Double.parseDouble(prodPrice), Double.parseDouble(price)));
                                                                    }
                                                                    // Argument order matters: price goes before
                                                                    // createdAt, and the compare price comes last.
                                                                    ProductModel productModel = new ProductModel(proID, proTitle, imgSrc, prodPrice, createdAt, availableForSale, comparePrice);
                                                                    productsList.add(productModel);
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Every edge that holds a node object adds a
                                                    // collection, even one with no products.
                                                    CollectionModel collectionModel = new CollectionModel(collectionId, title, imageUrl, productsList);
                                                    collectionList.add(collectionModel);
                                                }

                                            }
                                        }
                                        // Refilling in place keeps the same list object, so anyone
                                        // already holding the reference sees the new data.
                                        collectionModelArrayList.clear();
                                        collectionModelArrayList.addAll(collectionList);
                                        // Home is shown only after collections are stored, because
                                        // the fragment reads them from this activity.
                                        callHome();
                                        rl_progress.setVisibility(View.GONE);
                                    }

                                }
                                // Parsed apart from collections, so the policy loads even if the
                                // collections block is absent.
                                if (dataObject.get("pageByHandle") != null && dataObject.get("pageByHandle").isJsonObject()) {
                                    JsonObject object = dataObject.getAsJsonObject("pageByHandle");
                                    if (!object.isJsonNull()) {
                                        exchangePolicy = object.get("body").getAsString();
                                    }
                                }
                            }
                        }

                    }
                    // Hides the overlay for any non-null response, including error bodies with no
                    // data.
                    rl_progress.setVisibility(View.GONE);
                }
            }

            @Override
            public void onFailure (Call<JsonObject> call, Throwable t) {
                // On network failure the overlay is hidden and the collection list stays as it
                // was.
                rl_progress.setVisibility(View.GONE);
            }
        });

    }

    private void sendTokenToServer() {
        // Sends the stored push token to the app server; the second and third arguments are passed
        // as fixed strings.
        Call<JsonObject> call = DalritixApiClient.getServerServiceInstance().registerDeviceToken(UserCredentials.getUserNotificationToken(CONTEXT), "2", "");
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse (Call<JsonObject> call, retrofit2.Response<JsonObject> response) {

                if (response != null) {

                    if (response.isSuccessful() && response.body() != null ) {
                        // Only a true status marks the device as registered; any other reply
                        // leaves the flag false so the next launch retries.
                        if (response.body().has("status") && response.body().get("status").getAsBoolean()) {

                            UserCredentials.setUserIsLogged(CONTEXT, true);

                        }
                    }
                }
            }

            @Override
            public void onFailure (Call<JsonObject> call, Throwable t) {
            }
        });
    }

    private void getHomePage () {

        // Entry point of the home data flow; collection loading and the final callHome happen only
        // inside this callback.
        Call<JsonObject> call = DalritixApiClient.getServerServiceInstance().getHomePage();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse (Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                if (response != null && response.isSuccessful()) {
                    if (response.body() != null) {
                        if (response.body().has("status") && response.body().get("status").getAsBoolean()) {
                            // Assumes data is an object once status is true; getAsJsonObject
                            // returns null if the key is absent.
                            JsonObject dataJson = response.body().getAsJsonObject("data");

                            // Nested ternary: a missing key or a non-array value both become an
                            // empty array, so the size checks below never see null.
                            banners = dataJson.has("banners") ? dataJson.get("banners").isJsonArray() ? dataJson.get("banners").getAsJsonArray() : new JsonArray() : new JsonArray();
                            morecollections = dataJson.has("morecollections") ? dataJson.get("morecollections").isJsonArray() ? dataJson.get("morecollections").getAsJsonArray() : new JsonArray() : new JsonArray();
                            discoverlatest = dataJson.has("discoverlatest") ? dataJson.get("discoverlatest").isJsonArray() ? dataJson.get("discoverlatest").getAsJsonArray() : new JsonArray() : new JsonArray();
                            featuredcollection = dataJson.has("featuredcollection") ? dataJson.get("featuredcollection").isJsonArray() ? dataJson.get("featuredcollection").getAsJsonArray() : new JsonArray() : new JsonArray();

                            // The other rows are built only when banners exist; an empty banner
                            // array leads to the error toast and no collection load.
                            if (banners.size() > 0) {
                                for (int i = 0; i < banners.size(); i++) {
                                    JsonObject obj = banners.get(i).getAsJsonObject();
                                    // Every banner entry needs title, sub_title, image_url and
                                    // collection_id, each readable as a string.
                                    BannerModel bannerModel = new BannerModel(obj.get("title").getAsString(), obj.get("sub_title").getAsString(), obj.get("image_url").getAsString(), obj.get("collection_id").getAsString());
                                    bannerModelsList.add(bannerModel);
                                }
                                for (int i = 0; i < morecollections.size(); i++) {
                                    JsonObject obj = morecollections.get(i).getAsJsonObject();
                                    // More-collection entries have no subtitle, so an empty string
                                    // goes into BannerModel.
                                    BannerModel bannerModel = new BannerModel(obj.get("title").getAsString(), "", obj.get("image_url").getAsString(), obj.get("collection_id").getAsString());
                                    moreProdModelsList.add(bannerModel);
                                }
                                for (int i = 0; i < discoverlatest.size(); i++) {
                                    JsonObject obj = discoverlatest.get(i).getAsJsonObject();
                                    BannerModel bannerModel = new BannerModel(obj.get("title").getAsString(), "", obj.get("image_url").getAsString(), obj.get("collection_id").getAsString());
                                    latestProdModelsList.add(bannerModel);
                                }

                                // reuse the collections already loaded by the splash screen when available
                                if (SplashScreen.instance != null) {
                                    if (SplashScreen.instance.collectionModelArrayList.size() > 0) {
                                        // Takes SplashScreen's list object itself, so later
                                        // changes on either side show up on both.
                                        collectionModelArrayList = SplashScreen.instance.collectionModelArrayList;
                                        callHome();
                                        rl_progress.setVisibility(View.GONE);
                                    } else {
                                        getCollectionDetail();
                                    }
                                    // Copied even when getCollectionDetail is started; that call's
                                    // page result overwrites it later if it arrives.
                                    exchangePolicy = SplashScreen.instance.exchangePolicy;
                                } else {
                                    getCollectionDetail();
                                }

                            } else {
                                Toast.makeText(CONTEXT, "Something went wrong. Restart again!", Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            // A reply whose status is missing or false gets the same message as a
                            // failed request.
                            Toast.makeText(CONTEXT, "Something went wrong. Restart again!", Toast.LENGTH_SHORT).show();
                        }
                    }

                } else {
                    Toast.makeText(CONTEXT, "Something went wrong. Restart again!", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure (Call<JsonObject> call, Throwable t) {
                // Transport failures show the same toast; the progress overlay stays on screen.
                Toast.makeText(CONTEXT, "Something went wrong. Restart again!", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
