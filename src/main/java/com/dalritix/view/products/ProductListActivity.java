/*
 * Reads the collection id, title and notification flag from its intent, builds a
 * ProductListViewModel for that id through a custom factory, and binds it to the ProductListView
 * in its layout. Every activity started through this class's startActivity first records the
 * collection id in UserCredentials and clears the notification flag there. Up and back take one
 * path.
 */
package com.dalritix.view.products;

import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.dalritix.R;
import com.dalritix.util.UserCredentials;
import com.dalritix.view.home.HomeActivity;

import java.util.Objects;

/**
 * One collection's products. Opened from a notification, leaving it lands on HomeActivity.
 */
public final class ProductListActivity extends AppCompatActivity {
    private String collectionId;
    private boolean fromNotification;

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_list);
        // Read before the factory below, which captures this field when the view model is first
        // created.
        collectionId = getIntent().getStringExtra("collection_id");
        fromNotification = getIntent().getBooleanExtra("notification", false);
        setSupportActionBar(findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setTitle(getIntent().getStringExtra("collection_title"));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // The factory runs only when no ProductListViewModel exists yet for this activity; after a
        // configuration change the existing one is returned.
        final ProductListViewModel viewModel = ViewModelProviders.of(this, new ViewModelProvider.Factory() {
            @NonNull @Override
            public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                //noinspection unchecked
                return (T) new ProductListViewModel(collectionId);
            }
        }).get(ProductListViewModel.class);
        ((ProductListView) findViewById(R.id.product_list)).bindViewModel(viewModel);
    }

    /**
     * A product tapped here opens through this method: its collection id is stored first, so the
     * product screen shows related products.
     */
    @Override public void startActivity(Intent intent) {
        UserCredentials.setCollectionId(this, collectionId);
        // Cleared so the next screen does not treat itself as opened from a notification.
        UserCredentials.setFromNotification(this, false);
        super.startActivity(intent);
    }

    @Override public boolean onSupportNavigateUp() {
        // Up goes through onBackPressed, so both paths apply the notification rule.
        onBackPressed();
        return true;
    }

    @Override public void onBackPressed() {
        if (fromNotification) {
            // super.startActivity skips this class's override, so UserCredentials stay untouched
            // when returning home. The back press that follows finishes this screen.
            super.startActivity(new Intent(this, HomeActivity.class).putExtra("from", "detail"));
        }
        super.onBackPressed();
    }
}
