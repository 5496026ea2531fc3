package com.dalritix.view;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;

import androidx.appcompat.app.AppCompatActivity;

import com.dalritix.R;
import com.dalritix.retrofit.DalritixApiClient;
import com.dalritix.util.UserCredentials;
import com.dalritix.view.home.CollectionModel;
import com.dalritix.view.home.HomeActivity;
import com.dalritix.view.home.ProductModel;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Splash activity that, 50 ms after creation, sends one GraphQL storefront query, parses the reply
 * into CollectionModel and ProductModel lists plus an exchange policy text, and then opens
 * HomeActivity. The parsed results stay in public fields, reachable through the static instance,
 * for other screens to read. The response path, once parsing ends, and the failure path both call
 * InitiateActivity, so the app moves on whether or not the query succeeds.
 */
public class SplashScreen extends AppCompatActivity {
    /**
     * Set in onCreate, so it always points to the most recently created splash.
     */
    public static SplashScreen instance;
    /**
     * Changed only when a reply carries a collections object with an edges array; it is then
     * cleared and refilled from a temporary list in one step.
     */
    public ArrayList<CollectionModel> collectionModelArrayList = new ArrayList<>();
    /**
     * Body of the exchange-return-policy page, empty until a reply contains that page as an
     * object.
     */
    public String exchangePolicy = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.splash_screen);
        instance = this;
        // Passes null and false to UserCredentials for the collection id and the from-notification
        // flag before the query runs.
        UserCredentials.setCollectionId(this, null);
        UserCredentials.setFromNotification(this,false);
        doRequiredTask();
    }

    private void doRequiredTask() {
        // The Handler is bound to the calling thread's Looper, so the request starts on that
        // thread 50 ms after onCreate has returned.
        new Handler().postDelayed(() ->
                getCollectionDetail(), 50
        );
    }

    /**
     * HomeActivity is started first, and the splash finishes 200 ms later so it is not left on the
     * back stack. A splash destroyed before its reply, as on rotation, leaves this to its new
     * instance.
     */
    private void InitiateActivity() {
        if (isDestroyed()) {
            return;
        }
        startActivity(new Intent(SplashScreen.this, HomeActivity.class));
        new Handler().postDelayed(this::finish, 200
        );
    }

    private void getCollectionDetail() {
        // The query asks for the first 20 collections sorted by title, each with id, title, image
        // src and its first 25 products; each product brings id, title, createdAt,
        // availableForSale, its first image, the minimum variant price and the first variant's
        // compare-at price and price. The same request also fetches the page with handle
        // exchange-return-policy.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/graphql"),
                "query MyQuery {\n  collections(first: 20, sortKey: TITLE) {\n    edges {\n      node {\n        id\n        title\n        image {\n          src\n        }\n        products(first: 25) {\n          edges {\n            node {\n              id\n              title\n              createdAt\n              availableForSale\n              images(first: 1) {\n                edges {\n                  node {\n                    src\n                  }\n                }\n              }\n              priceRange {\n                minVariantPrice {\n                  amount\n                }\n              }\n              variants(first: 1) {\n                edges {\n                  node {\n                    compareAtPriceV2 {\n                      amount\n                    }\n                    price\n                  }\n                }\n              }\n            }\n          }\n        }\n      }\n    }\n  }\n  pageByHandle(handle: \"exchange-return-policy\") {\n    body\n    title\n  }\n}\n");
        // enqueue returns at once; exactly one of the two callbacks below runs later with the
        // result.
        DalritixApiClient.getDalritixServiceInstance().queryStorefront("YOUR_STOREFRONT_ACCESS_TOKEN", "application/json", "application/graphql", requestBody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Each nested check skips only the parsing below it; control still reaches
                // InitiateActivity at the end of this method.
                if (response != null) {
                    if (response.body() != null) {
                        JsonObject root = response.body();
                        if (root.get("data") != null) {
                            JsonObject data = root.get("data").getAsJsonObject();
                            if (data != null) {
                                if (data.get("collections") != null) {
                                    if (data.get("collections").isJsonObject()) {
                                        JsonObject collections = data.getAsJsonObject("collections");
                                        // An empty collections object skips parsing and leaves the
                                        // previous list in place.
                                        if (collections.size() > 0) {
                                            if (collections.get("edges").isJsonArray()) {
                                                JsonArray edges = collections.getAsJsonArray("edges");
                                                ArrayList<CollectionModel> tempModel = new ArrayList<>();
                                                // Edges that are null or not objects are skipped;
                                                // each edge whose node is an object yields one
                                                // CollectionModel, even when its product list ends
                                                // up empty.
                                                for (int i = 0; i < edges.size(); i++) {
                                                    if (edges.get(i) != null && edges.get(i).isJsonObject()) {
                                                        JsonObject object = edges.get(i).getAsJsonObject();
                                                        if (object.size() > 0) {
                                                            if (object.get("node").isJsonObject()) {
                                                                JsonObject node = object.get("node").getAsJsonObject();
                                                                String id = node.get("id").getAsString();
                                                                String title = node.get("title").getAsString();
                                                                JsonObject image = null;
                                                                // A collection whose image is JSON null gets an
                                                                // empty src instead of an image object.
                                                                if (node.get("image").isJsonObject())
                                                                    image = node.get("image").getAsJsonObject();
                                                                String src = image != null ? image.get("src").getAsString() : "";
                                                                ArrayList<ProductModel> collectionProducts = new ArrayList<>();
                                                                if (node.size() > 0) {
                                                                    if (node.get("products").isJsonObject()) {
                                                                        JsonObject products = node.getAsJsonObject("products");
                                                                        JsonArray productArray = products.getAsJsonArray("edges");
                                                                        // Products are read in reply order, at most 25 per
                                                                        // collection as the query limits them.
                                                                        for (int j = 0; j < productArray.size(); j++) {
                                                                            if (productArray.get(j) != null && productArray.get(j).isJsonObject()) {
                                                                                JsonObject prodobj = productArray.get(j).getAsJsonObject();
                                                                                if (prodobj.size() > 0) {
                                                                                    if (prodobj.get("node").isJsonObject()) {
                                                                                        JsonObject product = prodobj.get("node").getAsJsonObject();
                                                                                        String productId = product.get("id").getAsString();
                                                                                        String productTitle = product.get("title").getAsString();
                                                                                        String createdAt = product.get("createdAt").getAsString();
                                                                                        boolean availableForSale = product.get("availableForSale").getAsBoolean();
                                                                                        // Both amounts start empty and stay empty when
                                                                                        // variants is absent; when variants is an object but
                                                                                        // has no usable node, they become "0.0".
                                                                                        String compareAtAmount = "";
                                                                                        String priceamount = "";
                                                                                        if (product.get("variants") != null) {
                                                                                            if (product.get("variants").isJsonObject()) {
                                                                                                JsonObject variants = product.get("variants").getAsJsonObject();
                                                                                                JsonArray variantEdges = variants.getAsJsonArray("edges");
                                                                                                JsonObject variantNode = null;
                                                                                                // Starts as an empty object so that an empty edges
                                                                                                // array leaves variantNode null instead of reaching
                                                                                                // has on a missing element.
                                                                                                JsonObject variantEdge = new JsonObject();
                                                                                                if (variantEdges.size() > 0)
                                                                                                    variantEdge = variantEdges.get(0).getAsJsonObject();
                                                                                                if (variantEdge.has("node"))
                                                                                                    variantNode = variantEdge.get("node").getAsJsonObject();
                                                                                                JsonObject compareAtObj = null;
                                                                                                // compareAtPriceV2 is JSON null for a variant
                                                                                                // without a compare-at price; isJsonObject is false
                                                                                                // for it, so the amount falls back to "0.0".
                                                                                                if (variantNode != null && variantNode.get("compareAtPriceV2").isJsonObject())
                                                                                                    compareAtObj = variantNode.get("compareAtPriceV2").getAsJsonObject();
                                                                                                compareAtAmount = compareAtObj != null ? compareAtObj.get("amount").getAsString() : "0.0";
                                                                                                priceamount = variantNode != null ? variantNode.get("price").getAsString() : "0.0";
                                                                                            }
                                                                                        }
                                                                                        String imgSrc = "";
                                                                                        if (product.get("images") != null) {
                                                                                            if (product.get("images").isJsonObject()) {
                                                                                                JsonObject images = product.get("images").getAsJsonObject();
                                                                                                JsonArray imageEdges = images.getAsJsonArray("edges");
                                                                                                // Only the first image is used, matching the query's
                                                                                                // limit of one; an empty edges array gives an empty
                                                                                                // imgSrc.
                                                                                                JsonObject imageEdge = imageEdges.size() > 0 ? imageEdges.get(0).getAsJsonObject() : null;
                                                                                                JsonObject imageNode = imageEdge != null ? imageEdge.get("node").getAsJsonObject() : null;
                                                                                                imgSrc = imageNode != null ? imageNode.get("src").getAsString() : "";
                                                                                            }
                                                                                        }
                                                                                        // The minimum variant price is read as a string from
                                                                                        // priceRange.minVariantPrice.amount.
                                                                                        String minVariantPrice = product.get("priceRange").getAsJsonObject().get("minVariantPrice").getAsJsonObject().get("amount").getAsString();
                                                                                        // Show the lower of the minimum variant price and the first variant's price
                                                                                        if (!TextUtils.isEmpty(minVariantPrice) && !TextUtils.isEmpty(priceamount)) {
                                                                                            // Example: "25.00" and "19.99" give "19.99"; "25.00"
                                                                                            // and "30.00" give "25.0", since String.valueOf of a
                                                                                            // double drops trailing zeros. When priceamount is
                                                                                            // empty, because variants was absent, the returned
                                                                                            // amount is kept unchanged.
                                                                                            minVariantPrice = String.valueOf(Math.min(Double.parseDouble(minVariantPrice), Double.parseDouble(priceamount)));
                                                                                        }
                                                                                        // The price passed here is the reduced value from
                                                                                        // above; compareAtAmount may be a real amount, "0.0"
                                                                                        // or empty, as set earlier.
                                                                                        collectionProducts.add(new ProductModel(productId, productTitle, imgSrc, minVariantPrice, createdAt, availableForSale,compareAtAmount));
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                                // Each collection keeps the products parsed for it,
                                                                // in the order the reply listed them.
                                                                tempModel.add(new CollectionModel(id, title, src, collectionProducts));
                                                            }
                                                        }
                                                    }
                                                }
                                                // The swap happens only after the whole edges loop
                                                // has finished, so readers never see a list that was
                                                // parsed only in part.
                                                collectionModelArrayList.clear();
                                                collectionModelArrayList.addAll(tempModel);
                                            }
                                        }
                                    }
                                }
                                // pageByHandle is JSON null when no page has that handle.
                                // isJsonObject is false for it, so exchangePolicy keeps its old
                                // value.
                                if (data.get("pageByHandle") != null) {
                                    if (data.get("pageByHandle").isJsonObject()) {
                                        JsonObject page = data.getAsJsonObject("pageByHandle");
                                        if (!page.isJsonNull()) {
                                            exchangePolicy = page.get("body").getAsString();
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // Runs after every response, including error status codes whose body is null, so
                // HomeActivity opens with whatever data the fields already held.
                InitiateActivity();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or conversion failure also continues to HomeActivity;
                // collectionModelArrayList and exchangePolicy keep their earlier values.
                InitiateActivity();
            }

        });
    }
}
