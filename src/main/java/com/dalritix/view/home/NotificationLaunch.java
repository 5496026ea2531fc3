/*
 * Acts as a loader screen opened from a notification: the "from" extra picks a collection or
 * product route, a GraphQL storefront query is sent for the id in the collection_id extra, and the
 * asynchronous reply starts ProductListActivity or ProductDetailsActivity. Both callbacks finish
 * this activity on success and on failure, so it does not stay behind the screen it opens. When
 * "from" is missing or has another value, no query is sent and the loader layout stays shown.
 */
package com.dalritix.view.home;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalritix.R;
import com.dalritix.retrofit.DalritixApiClient;
import com.dalritix.util.UserCredentials;
import com.dalritix.view.product.ProductDetailsActivity;
import com.dalritix.view.products.ProductListActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationLaunch extends AppCompatActivity {

    /**
     * Extra keys used when starting the next activities; EXTRAS_ID is also the key read from the
     * incoming intent.
     */
    public static final String EXTRAS_PRODUCT_ID =  "product_id";
    public static final String EXTRAS_PRODUCT_IMAGE_URL =  "product_image_url";
    public static final String EXTRAS_PRODUCT_PRICE = "product_price";
    public static final String EXTRAS_ID =  "collection_id";
    public static final String EXTRAS_ORDER_ID =  "order_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.notification_loader);
        Intent intent= getIntent();
        if (intent!= null) {
            String from = intent.getStringExtra("from");

            if(from!=null && from.equalsIgnoreCase("collection")){

            String collection_id = intent.getStringExtra(EXTRAS_ID);
                callProductList(collection_id);
            }else if(from!=null && from.equalsIgnoreCase("product")){
                // The product route reads its product id from the same collection_id extra as the
                // collection route.
                String collection_id = intent.getStringExtra(EXTRAS_ID);

                callProductDetail(collection_id);

            }
        }

    }

    // Escapes a value for use inside a quoted GraphQL string literal
    private static String escapeGraphQl(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped; in the other order the backslash
        // added before each quote would itself be doubled. Example: a"b\c becomes a\"b\\c. A null
        // value comes back null, which the callers' concatenation writes as the text null.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private void callProductDetail(String id) {
        // Asks for the product's recommendations and, for each, its first collection's id and
        // title.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/graphql"),
                "{ productRecommendations(productId: "+ "\"" +  escapeGraphQl(id)  + "\""+") {  collections(first: 1) {   edges {  node {     id     title    }    }  } }}");

        Callback<JsonObject> callback = new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if(response!=null && response.body()!=null)
                {
                    JsonObject jsonObject= response.body();
                    if(jsonObject.get("data")!=null)
                    {
                        JsonObject dataObject = jsonObject.get("data").getAsJsonObject();
                        if(dataObject!=null)
                        {
                            String collection_id = "";
                        // Only an array-valued productRecommendations is read; any other shape
                        // leaves collection_id empty.
                        if(dataObject.get("productRecommendations" )!=null && dataObject.get("productRecommendations").isJsonArray())
                        {
                            JsonArray typeJsonObject = dataObject.getAsJsonArray("productRecommendations");

                             // The id is read only when there is a first recommendation with a
                             // collection edge; otherwise it stays "".
                             if (typeJsonObject.size() > 0 && typeJsonObject.get(0).getAsJsonObject().get("collections").getAsJsonObject().get("edges").getAsJsonArray().size() > 0)
                             collection_id = typeJsonObject.get(0).getAsJsonObject().get("collections").getAsJsonObject().get("edges").getAsJsonArray().get(0).getAsJsonObject().get("node").getAsJsonObject().get("id").
                                     getAsString();
                        }

                            // The detail screen opens only when both the collection id and the
                            // product id are non-empty; otherwise the activity just finishes.
                            if(!collection_id.equalsIgnoreCase("") && !(id.equalsIgnoreCase(""))) {

                                // Both values are saved through UserCredentials before
                                // startActivity, so they are stored by the time the detail
                                // activity is launched.
                                UserCredentials.setCollectionId(NotificationLaunch.this, collection_id);
                                UserCredentials.setFromNotification(NotificationLaunch.this,true);
                                final Intent intent = new Intent(getApplicationContext(), ProductDetailsActivity.class);
                                intent.putExtra(EXTRAS_PRODUCT_ID, id);
                                // Image url, title and price are passed as empty strings; only the
                                // product id is known here.
                                intent.putExtra(EXTRAS_PRODUCT_IMAGE_URL, "");
                                intent.putExtra("product_title", "");
                                intent.putExtra(EXTRAS_PRODUCT_PRICE, "");
                                startActivity(intent);
                            }

                        }
                    }

                }

                // Runs on every response, including ones with no body or no data, so the loader
                // does not stay open after a reply.
                finish();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                finish();
            }
        };

        // enqueue runs the call asynchronously and delivers the result to the callback above.
        DalritixApiClient.getDalritixServiceInstance()
                .queryStorefront("YOUR_STOREFRONT_ACCESS_TOKEN", "application/json", "application/graphql", requestBody)
                .enqueue(callback);
    }

    private void callProductList( String collection_id) {
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/graphql"),
                "{  node(id: " + "\""+ escapeGraphQl(collection_id) + "\"" + ") { ... on Collection {   id title image { src } }}}");

        Callback<JsonObject> callback = new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                if(response!=null && response.body()!=null)
                {
                    JsonObject jsonObject= response.body();
                    if(jsonObject.get("data")!=null)
                    {
                        JsonObject dataObject = jsonObject.get("data").getAsJsonObject();
                        if(dataObject!=null)
                        {
                            String id = "";
                            String title = "";
                            String image_url ="";

                        // When node is absent or not an object, id, title and image url stay
                        // empty, yet the list screen is still started.
                        if(dataObject.get("node")!=null && dataObject.get("node").isJsonObject())
                        {
                            JsonObject node = dataObject.getAsJsonObject("node");
                            id = node.get("id").getAsString();
                            title = node.get("title").getAsString();
                            // A collection without an image object keeps image_url empty.
                            if(node.get("image")!=null && node.get("image").isJsonObject())
                            {
                                image_url =  node.getAsJsonObject("image").get("src").getAsString();
                            }
                        }

                            Intent intent = new Intent(NotificationLaunch.this, ProductListActivity.class);
                            intent.putExtra(EXTRAS_ID, id);
                            intent.putExtra("collection_image_url", image_url);
                            intent.putExtra("collection_title", title);
                            intent.putExtra("notification", true);
                            startActivity(intent);

                        }
                    }

                }

                finish();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                finish();
            }
        };

        DalritixApiClient.getDalritixServiceInstance()
                .queryStorefront("YOUR_STOREFRONT_ACCESS_TOKEN", "application/json", "application/graphql", requestBody)
                .enqueue(callback);
    }
}
