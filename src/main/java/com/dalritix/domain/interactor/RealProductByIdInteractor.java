/*
 * Fetches one product by id with a blocking storefront query and maps the whole node into a
 * ProductDetails tree of images, options, variants and metafields. execute only builds the query;
 * the request, the not-found check and the parsing all run when the Single is subscribed, on the
 * io scheduler, and any exception there becomes the Single's error.
 */
package com.dalritix.domain.interactor;

import com.dalritix.core.UseCase;
import com.dalritix.domain.model.ProductDetails;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class RealProductByIdInteractor implements ProductByIdInteractor {
    @Override
    public Single<ProductDetails> execute(String productId) {
        // Asks for up to 250 images and 250 variants and ten metafields; anything beyond those
        // counts is not fetched.
        String query = "{node(id: " + UseCase.quote(productId) + "){... on Product{id title handle description images(first: 250){edges{node{src}}} "
                + "options{name values} variants(first: 250){edges{node{id title price availableForSale quantityAvailable "
                + "compareAtPriceV2{amount} selectedOptions{name value}}}} metafields(first: 10){edges{node{key value}}}}}}";
        return Single.fromCallable(() -> {
            JsonElement node = UseCase.data(UseCase.storefront(query).execute()).get("node");
            // An unknown id yields a null node, and an id of another type yields an object without
            // id because the fragment only applies to products; both are reported as not found.
            if (node == null || !node.isJsonObject() || !node.getAsJsonObject().has("id")) {
                throw new IOException("product not found: " + productId);
            }
            return parse(node.getAsJsonObject());
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Builds each list in response order; a missing images, options, variants or metafields field
     * throws, so a partial product is never returned.
     */
    private static ProductDetails parse(JsonObject product) {
        List<String> images = new ArrayList<>();
        for (JsonObject image : UseCase.nodes(product.getAsJsonObject("images"))) {
            images.add(UseCase.string(image, "src"));
        }
        List<ProductDetails.Option> options = new ArrayList<>();
        for (JsonElement element : product.getAsJsonArray("options")) {
            JsonObject option = element.getAsJsonObject();
            List<String> values = new ArrayList<>();
            for (JsonElement value : option.getAsJsonArray("values")) {
                values.add(value.getAsString());
            }
            options.add(new ProductDetails.Option(UseCase.string(option, "name"), values));
        }
        List<ProductDetails.Variant> variants = new ArrayList<>();
        for (JsonObject variant : UseCase.nodes(product.getAsJsonObject("variants"))) {
            List<ProductDetails.SelectedOption> selectedOptions = new ArrayList<>();
            for (JsonElement element : variant.getAsJsonArray("selectedOptions")) {
                JsonObject selected = element.getAsJsonObject();
                selectedOptions.add(new ProductDetails.SelectedOption(UseCase.string(selected, "name"), UseCase.string(selected, "value")));
            }
            // quantityAvailable may be null or absent, and then counts as 0.
            JsonElement quantity = variant.get("quantityAvailable");
            // price is parsed into a BigDecimal from the storefront's text, e.g. "1299.50", while
            // the compare-at price stays a string that is "0.0" when unset.
            variants.add(new ProductDetails.Variant(UseCase.string(variant, "id"), UseCase.string(variant, "title"),
                    new BigDecimal(UseCase.string(variant, "price")), variant.get("availableForSale").getAsBoolean(),
                    quantity == null || quantity.isJsonNull() ? 0 : quantity.getAsInt(),
                    new ProductDetails.Money(UseCase.amount(variant, "compareAtPriceV2")), selectedOptions));
        }
        List<ProductDetails.Metafield> metafields = new ArrayList<>();
        for (JsonObject metafield : UseCase.nodes(product.getAsJsonObject("metafields"))) {
            metafields.add(new ProductDetails.Metafield(UseCase.string(metafield, "key"), UseCase.string(metafield, "value")));
        }
        return new ProductDetails(UseCase.string(product, "id"), UseCase.string(product, "title"), UseCase.string(product, "handle"),
                UseCase.string(product, "description"), images, options, variants, metafields);
    }
}
