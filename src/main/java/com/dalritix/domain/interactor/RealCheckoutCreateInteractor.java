/*
 * Creates a storefront checkout from line items by sending a checkoutCreate mutation and reading
 * back the checkout's id and web URL. The query string is built eagerly, but the blocking request
 * only runs when the returned Single is subscribed, on the io scheduler.
 */
package com.dalritix.domain.interactor;

import com.dalritix.core.UseCase;
import com.dalritix.domain.model.Checkout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.List;

import io.reactivex.Single;
import io.reactivex.schedulers.Schedulers;

public final class RealCheckoutCreateInteractor implements CheckoutCreateInteractor {
    @Override
    public Single<Checkout> execute(List<Checkout.LineItem> lineItems) {
        StringBuilder items = new StringBuilder();
        for (Checkout.LineItem lineItem : lineItems) {
            // Each item becomes {variantId: "...", quantity: 2}, comma-separated, with the id
            // escaped; an empty list sends lineItems: [].
            items.append(items.length() == 0 ? "" : ", ").append("{variantId: ").append(UseCase.quote(lineItem.variantId))
                    .append(", quantity: ").append(lineItem.quantity).append('}');
        }
        String query = "mutation{checkoutCreate(input: {lineItems: [" + items + "]}){checkout{id webUrl} checkoutUserErrors{message}}}";
        return Single.fromCallable(() -> {
            JsonObject payload = UseCase.data(UseCase.storefront(query).execute()).getAsJsonObject("checkoutCreate");
            JsonArray errors = payload.getAsJsonArray("checkoutUserErrors");
            // Only the first user error's message is reported, as an IOException.
            if (errors.size() > 0) {
                throw new IOException(UseCase.string(errors.get(0).getAsJsonObject(), "message"));
            }
            // A JSON null checkout with no user errors is still a failure.
            if (!payload.get("checkout").isJsonObject()) {
                throw new IOException("no checkout");
            }
            JsonObject checkout = payload.getAsJsonObject("checkout");
            return new Checkout(UseCase.string(checkout, "id"), UseCase.string(checkout, "webUrl"));
        }).subscribeOn(Schedulers.io());
    }
}
