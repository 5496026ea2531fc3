/*
 * Shows a web page inside the app under a toolbar whose up arrow closes the screen. CartActivity
 * starts it with a checkout's web URL.
 */
package com.dalritix.view;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.dalritix.R;

import java.util.Objects;

/**
 * Opens the "URL" extra inside the app; the "from" extra ("track" or "checkout") picks the title.
 */
public class WebViewClass extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        Objects.requireNonNull(getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Any "from" value other than "track" (case ignored), including a missing one, gives the
        // Checkout title. Calling equalsIgnoreCase on the literal avoids dereferencing a null
        // extra.
        getSupportActionBar().setTitle("track".equalsIgnoreCase(getIntent().getStringExtra("from")) ? "Track Order" : "Checkout");
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView and does not hand it to
        // an external browser.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra("URL"));
    }

    @Override
    public boolean onSupportNavigateUp() {
        // Up just finishes, returning to whichever screen started this one.
        finish();
        return true;
    }
}
