/*
 * Builds GraphQL query strings, posts them through the shared Retrofit storefront service, and
 * parses the JSON replies into Collection and Product lists. Each use case builds its query, hands
 * enqueue a parse function and the caller's Callback1, and gets back a Cancelable for the call.
 * enqueue checks the reply with data before parsing, so HTTP errors, GraphQL errors and malformed
 * JSON all end in onError. The public helpers quote, edges, nodes, string and amount are shared
 * with the interactors that run queries synchronously.
 */
package com.dalritix.core;

import com.dalritix.domain.model.Collection;
import com.dalritix.domain.model.Product;
import com.dalritix.retrofit.DalritixApiClient;
import com.dalritix.util.Function;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Storefront use cases and the GraphQL plumbing the interactors share. Callbacks arrive on
 * Retrofit's callback executor; a cancelled request reports nothing.
 */
public final class UseCase {
    /**
     * Selection for a product connection, shared by both list queries so every Product parses from
     * one shape: one image, the lowest variant price, and the compare-at prices of up to ten
     * variants.
     */
    private static final String PRODUCT_FIELDS = "edges{cursor node{id title availableForSale images(first: 1){edges{node{src}}} "
            + "priceRange{minVariantPrice{amount}} variants(first: 10){edges{node{compareAtPriceV2{amount}}}}}}";

    private UseCase() {
    }

    public interface Cancelable {
        void cancel();
    }

    public interface Callback1<T> {
        void onResponse(T data);

        void onError(Throwable t);
    }

    public static final class UseCases {
        public FetchCollections fetchCollections() {
            return new FetchCollections();
        }

        public FetchCollectionProducts fetchCollectionProducts() {
            return new FetchCollectionProducts();
        }
    }

    public static final class FetchCollections {
        public Cancelable execute(String cursor, int perPage, Callback1<List<Collection>> callback) {
            // With perPage 20 and no cursor the query opens {collections(first: 20){...}; each
            // collection also brings its first ten products.
            return enqueue("{collections(first: " + perPage + after(cursor) + "){edges{cursor node{id title image{src} products(first: 10){"
                    + PRODUCT_FIELDS + "}}}}}", data -> {
                List<Collection> collections = new ArrayList<>();
                // Each edge's cursor is kept on its Collection and can be passed back as cursor to
                // continue after it.
                for (JsonObject edge : edges(data.getAsJsonObject("collections"))) {
                    JsonObject node = edge.getAsJsonObject("node");
                    JsonElement image = node.get("image");
                    collections.add(new Collection(string(node, "id"), string(node, "title"),
                            image.isJsonObject() ? string(image.getAsJsonObject(), "src") : null,
                            string(edge, "cursor"), products(node.getAsJsonObject("products"))));
                }
                return collections;
            }, callback);
        }
    }

    public static final class FetchCollectionProducts {
        public Cancelable execute(String collectionId, String cursor, int perPage, Callback1<List<Product>> callback) {
            // If the id names something other than a collection, the fragment yields no products
            // field and parsing throws, which reaches the caller as onError.
            return enqueue("{node(id: " + quote(collectionId) + "){... on Collection{products(first: " + perPage + after(cursor) + "){"
                    + PRODUCT_FIELDS + "}}}}", data -> products(data.getAsJsonObject("node").getAsJsonObject("products")), callback);
        }
    }

    public static Call<JsonObject> storefront(String query) {
        // Only builds the call; enqueue runs it asynchronously, while the interactors call execute
        // on it and block.
        return DalritixApiClient.getDalritixServiceInstance().queryStorefront("YOUR_STOREFRONT_ACCESS_TOKEN", "application/json", "application/graphql",
                RequestBody.create(MediaType.parse("application/graphql"), query));
    }

    /**
     * The reply's data; an HTTP error, a GraphQL error or a reply without data throws.
     */
    public static JsonObject data(Response<JsonObject> response) throws IOException {
        JsonObject body = response.body();
        // A reply carrying errors is rejected even when it also has data, so partial results never
        // reach a parser.
        if (body == null || body.has("errors") || !body.has("data") || !body.get("data").isJsonObject()) {
            // The message is the errors array as JSON when present, otherwise the HTTP code, e.g.
            // storefront reply 401.
            throw new IOException(body != null && body.has("errors") ? body.get("errors").toString() : "storefront reply " + response.code());
        }
        return body.getAsJsonObject("data");
    }

    /**
     * A GraphQL string literal of value.
     */
    public static String quote(String value) {
        // Backslashes are escaped first so those added for quotes and line breaks are not doubled;
        // a"b becomes "a\"b".
        return '"' + value.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r") + '"';
    }

    public static List<JsonObject> edges(JsonObject connection) {
        List<JsonObject> edges = new ArrayList<>();
        for (JsonElement edge : connection.getAsJsonArray("edges")) {
            edges.add(edge.getAsJsonObject());
        }
        return edges;
    }

    public static List<JsonObject> nodes(JsonObject connection) {
        List<JsonObject> nodes = new ArrayList<>();
        for (JsonObject edge : edges(connection)) {
            nodes.add(edge.getAsJsonObject("node"));
        }
        return nodes;
    }

    /**
     * A missing key and a JSON null both give null; a number comes back as its text.
     */
    public static String string(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * The amount of a MoneyV2 field, "0.0" when it is null.
     */
    public static String amount(JsonObject object, String key) {
        JsonElement money = object.get(key);
        // A missing key or a non-object value also gives "0.0"; a JSON null amount inside the
        // object still gives null.
        return money != null && money.isJsonObject() ? string(money.getAsJsonObject(), "amount") : "0.0";
    }

    /**
     * A null cursor requests the first page; cursor abc adds , after: "abc".
     */
    private static String after(String cursor) {
        return cursor == null ? "" : ", after: " + quote(cursor);
    }

    private static List<Product> products(JsonObject connection) {
        List<Product> products = new ArrayList<>();
        for (JsonObject edge : edges(connection)) {
            JsonObject node = edge.getAsJsonObject("node");
            List<String> cPrice = new ArrayList<>();
            for (JsonObject variant : nodes(node.getAsJsonObject("variants"))) {
                cPrice.add(amount(variant, "compareAtPriceV2"));
            }
            // Every product always has at least one entry, so its first compare-at price can
            // always be read.
            if (cPrice.isEmpty()) {
                cPrice.add("0.0");
            }
            List<JsonObject> images = nodes(node.getAsJsonObject("images"));
            // availableForSale must be present; without it the whole page fails rather than one
            // product.
            products.add(new Product(string(node, "id"), string(node, "title"), images.isEmpty() ? null : string(images.get(0), "src"),
                    amount(node.getAsJsonObject("priceRange"), "minVariantPrice"), cPrice,
                    node.get("availableForSale").getAsBoolean(), string(edge, "cursor")));
        }
        return products;
    }

    private static <T> Cancelable enqueue(String query, Function<JsonObject, T> parse, Callback1<T> callback) {
        Call<JsonObject> call = storefront(query);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                T result;
                try {
                    result = parse.apply(data(response));
                } catch (Exception e) {
                    callback.onError(e);
                    return;
                }
                // Outside the try, so an exception thrown by the caller's own onResponse is not
                // reported again through onError.
                callback.onResponse(result);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Cancelling through the returned handle lands here; it stays silent instead of
                // looking like an error.
                if (!call.isCanceled()) {
                    callback.onError(t);
                }
            }
        });
        return call::cancel;
    }
}
