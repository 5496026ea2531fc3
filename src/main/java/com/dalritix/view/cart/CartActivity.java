/*
 * Shows the cart's lines in a RecyclerView with a total, switching between an empty view and a
 * checkout button as lines come and go. The adapter and checkout share the items field, and each
 * emission of Cart.get().items() replaces that field and redraws all rows. checkout maps those
 * lines to Checkout.LineItem and creates a checkout through RealCheckoutCreateInteractor. On
 * success it opens WebViewClass with the returned web URL; on failure it shows a toast.
 */
package com.dalritix.view.cart;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalritix.R;
import com.dalritix.domain.interactor.RealCheckoutCreateInteractor;
import com.dalritix.domain.model.Cart;
import com.dalritix.domain.model.CartItem;
import com.dalritix.domain.model.Checkout;
import com.dalritix.util.Util;
import com.dalritix.view.WebViewClass;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * The cart's lines and total; checkout opens a storefront checkout of those lines in WebViewClass.
 */
public final class CartActivity extends AppCompatActivity {
    /**
     * Starts empty, so the adapter reports no rows until the cart's first emission.
     */
    private List<CartItem> items = new ArrayList<>();

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cart);
        setSupportActionBar(findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setTitle("Cart");
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        final RecyclerView listView = findViewById(R.id.list);
        final TextView totalView = findViewById(R.id.total);
        final View emptyView = findViewById(R.id.empty);
        final View checkoutView = findViewById(R.id.checkout);
        // The anonymous adapter reads the activity's items field when it binds, so reassigning the
        // field and calling notifyDataSetChanged is enough to refresh it.
        final RecyclerView.Adapter<LineHolder> adapter = new RecyclerView.Adapter<LineHolder>() {
            @NonNull @Override public LineHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return new LineHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cart_list_item, parent, false));
            }

            @Override public void onBindViewHolder(@NonNull LineHolder holder, int position) {
                final CartItem item = items.get(position);
                holder.title.setText(item.productTitle);
                holder.variant.setText(item.variantTitle);
                // Example: a quantity of 3 shows as "3 Pcs".
                holder.quantity.setText(item.quantity + " Pcs");
                // The line price is unit price times quantity, computed in BigDecimal and turned
                // into a double only for formatting. For example, 12.50 times 3 formats 37.5.
                holder.price.setText(Util.getFancyPriceFromDecimalValueDouble(item.price.multiply(BigDecimal.valueOf(item.quantity)).doubleValue()));
            }

            @Override public int getItemCount() {
                return items.size();
            }
        };
        listView.setLayoutManager(new LinearLayoutManager(this));
        listView.setAdapter(adapter);

        // Each cart change replaces the list wholesale and updates every dependent view. The total
        // comes from the cart itself rather than from summing the lines here.
        Cart.get().items().observe(this, lines -> {
            items = lines;
            adapter.notifyDataSetChanged();
            totalView.setText("Total: " + Util.getFancyPriceFromDecimalValueDouble(Cart.get().total().doubleValue()));
            // Exactly one of the empty view and the checkout button is visible, so checkout cannot
            // be tapped with no lines.
            emptyView.setVisibility(lines.isEmpty() ? View.VISIBLE : View.GONE);
            checkoutView.setVisibility(lines.isEmpty() ? View.GONE : View.VISIBLE);
        });
        checkoutView.setOnClickListener(v -> checkout());
    }

    private void checkout() {
        // Uses the list from the latest emission, the same one the screen shows.
        final List<Checkout.LineItem> lineItems = Util.mapItems(items,
                item -> new Checkout.LineItem(item.productVariantId, item.variantTitle, item.quantity, item.price));
        // The result is observed on the main thread, so the activity start and the toast run on
        // the UI thread.
        new RealCheckoutCreateInteractor().execute(lineItems)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(checkout -> startActivity(new Intent(this, WebViewClass.class).putExtra("URL", checkout.webUrl).putExtra("from", "checkout")),
                        e -> Toast.makeText(this, R.string.default_error, Toast.LENGTH_LONG).show());
    }

    @Override public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * Keeps the four text views of a cart_list_item row, so binding does no repeated lookups.
     */
    static final class LineHolder extends RecyclerView.ViewHolder {
        final TextView title, variant, quantity, price;

        LineHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.title);
            variant = itemView.findViewById(R.id.variant);
            quantity = itemView.findViewById(R.id.quantity);
            price = itemView.findViewById(R.id.price);
        }
    }
}
