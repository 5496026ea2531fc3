/*
 * Shows one product: placeholder title, price and image from the launching intent appear first,
 * then each product the view model delivers replaces them. callInitialize creates
 * RealProductViewModel for the product id and, when a collection id is stored, a
 * ProductListViewModel for related products. Observers on the view model's data feed
 * renderProduct, which branches on the product's first option name. The loaded product
 * (productDetailstemp), the chosen variant index (pos) and sizeAdapter are shared by the render,
 * size-click, cart, buy and share paths. The activity pushes every lifecycle event into its own
 * LifecycleRegistry, and observers registered on it depend on that.
 */
package com.dalritix.view.product;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.dalritix.R;
import com.dalritix.domain.model.Checkout;
import com.dalritix.domain.model.ProductDetails;
import com.dalritix.util.UserCredentials;
import com.dalritix.util.Util;
import com.dalritix.util.Zoomimageview;
import com.dalritix.view.ScreenRouter;
import com.dalritix.view.WebViewClass;
import com.dalritix.view.cart.CartClickActionEvent;
import com.dalritix.view.home.HomeActivity;
import com.dalritix.view.products.ProductListView;
import com.dalritix.view.products.ProductListViewModel;
import com.dalritix.view.widget.image.ImageGalleryView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.dynamiclinks.DynamicLink;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public final class ProductDetailsActivity extends AppCompatActivity {
    public static ProductDetailsActivity instance = null;
    /**
     * Intent extra keys read in callInitialize. The price is passed as a string and parsed there,
     * so a caller must put a decimal string, not a number.
     */
    public static final String EXTRAS_PRODUCT_ID = "product_id";
    public static final String EXTRAS_PRODUCT_TITLE = "product_title";
    public static final String EXTRAS_PRODUCT_PRICE = "product_price";
    public static final String EXTRAS_PRODUCT_IMAGE_URL = "product_image_url";
    @BindView(R.id.app_bar)
    AppBarLayout mAppBarLayout;
    @BindView(R.id.toolbar)
    Toolbar toolbarView;
    @BindView(R.id.swipe_refresh_layout)
    SwipeRefreshLayout swipeRefreshLayoutView;
    @BindView(R.id.title)
    TextView titleView;
    @BindView(R.id.price)
    TextView priceView;

    @BindView(R.id.rl_desc)
    RelativeLayout rl_desc;

    private Dialog fullImageDialog;

    @BindView(R.id.related_products)
    TextView related_products;

    @BindView(R.id.product_list11)
    ProductListView productListView;


    @BindView(R.id.tv_Compareprice)
    TextView tv_Compareprice;

    @BindView(R.id.detail_products)
    TextView detail_products;


    @BindView(R.id.text1)
    TextView text1;
    @BindView(R.id.text2)
    TextView text2;
    @BindView(R.id.text3)
    TextView text3;
    @BindView(R.id.text4)
    TextView text4;


    @BindView(R.id.description)
    TextView descriptionView;

    @BindView(R.id.image_gallery)
    ImageGalleryView imageGalleryView;
    @BindView(R.id.root_view)
    View rootView;

    @BindView(R.id.addcart)
    TextView addcartView;

    @BindView(R.id.buynow)
    TextView buynowView;

    @BindView(R.id.ll_size)
    LinearLayout llSize;
    @BindView(R.id.rv_size)
    RecyclerView rvSize;
    @BindView(R.id.tv_size)
    TextView tvSize;

    @BindView(R.id.ll_meta)
    LinearLayout ll_meta;




    @BindView(R.id.tvsize_chart)
    TextView tvsize_chart;

    @BindView(R.id.tv_meta)
    TextView tv_meta;

    @BindView(R.id.tv_sizetitle)
    TextView tvSizeTitle;

    @BindView(R.id.tv_instock)
    TextView tv_instock;

    @BindView(R.id.tv_instockCount)
    TextView tv_instockCount;

    @BindView(R.id.iv_share)
    ImageView iv_share;

    private ProductViewModel productViewModel;
    /**
     * Returned by getLifecycle, so observers bound to this activity become active only through the
     * events the lifecycle callbacks below push into it.
     */
    private final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * Stays null until the first product whose first option is "Size" is rendered. It doubles as
     * the flag that the size section has been built, so later deliveries neither rebuild it nor
     * reset the chosen size.
     */
    private SizeAdapter sizeAdapter;
    private OnAddToCartClickListener onAddToCartClickListener;
    private OnAddToBuyClickListener onAddToBuyClickListener;
    private String productTitle;
    /**
     * Index into productDetailstemp.variants of the selected variant. The cart and buy handlers
     * check this variant's availability, and callSizeClick moves it.
     */
    private int pos=0;
    /**
     * Last product passed to renderProductDetails. It stays null until one arrives, and while it
     * is null the cart, buy and share taps do nothing.
     */
    private ProductDetails productDetailstemp;
    /**
     * Loaded from UserCredentials in callInitialize; when true, leaving by up or back starts
     * HomeActivity with from=detail first.
     */
    private boolean fromnotification=false;


    @NonNull @Override public LifecycleRegistry getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Toolbar up arrow: it mirrors onBackPressed, starting HomeActivity when opened from a
     * notification and then finishing.
     */
    @Override
    public boolean onSupportNavigateUp() {
        if(fromnotification){
            startActivity(new Intent(this, HomeActivity.class).putExtra("from","detail"));
        }
        finish();
        return true;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu, menu);
        // The cart item uses a custom action view, so its tap is wired here and routed through
        // ScreenRouter rather than through onOptionsItemSelected.
        View menu_cart = menu.findItem(R.id.cart).getActionView();
        menu_cart.setOnClickListener(v -> ScreenRouter.route(this,new CartClickActionEvent()));
        return true;
    }

    @Override public void onBackPressed() {
        if(fromnotification){
            startActivity(new Intent(this, HomeActivity.class).putExtra("from","detail"));
        }
        super.onBackPressed();
    }
    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_details);
        ButterKnife.bind(this);
        // Refers to the screen last created or resumed, so a gallery tap reaches the screen shown,
        // and is released when that screen is destroyed.
        instance = this;

        callInitialize(getIntent());
    }

    /**
     * Reads the launch extras and sets up views, view models and click handlers. It runs once from
     * onCreate, and the order matters: the view model must exist before the refresh, cart, buy and
     * checkout wiring that call it.
     */
    private  void callInitialize(Intent intent){
        String productId = intent.getStringExtra(EXTRAS_PRODUCT_ID);
        productTitle = intent.getStringExtra(EXTRAS_PRODUCT_TITLE);
        String productImageUrl = intent.getStringExtra(EXTRAS_PRODUCT_IMAGE_URL);
        // An absent or empty price gives 0; "499.00" gives 499.0. Double.parseDouble throws
        // NumberFormatException on any other non-numeric text.
        double productPrice = TextUtils.isEmpty(intent.getStringExtra(EXTRAS_PRODUCT_PRICE)) ? 0 : Double.parseDouble(intent.getStringExtra(EXTRAS_PRODUCT_PRICE));
        fromnotification = UserCredentials.getFromNotification(this);
        Util.checkNotNull(productId, "productId == null");
        Util.checkNotNull(productTitle, "productTitle == null");

        // The related-products list is made as tall as the screen in pixels, so a 1920-pixel-high
        // display gives the list a 1920-pixel height.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int height = displayMetrics.heightPixels;
        ViewGroup.LayoutParams layoutparams1 = productListView.getLayoutParams();
        layoutparams1.height = height;
        setSupportActionBar(toolbarView);
        Objects.requireNonNull(getSupportActionBar()).setTitle("Detail");
        related_products.setText("RELATED PRODUCTS");
        text1.setText("FREE SHIPPING ON PREPAID ORDER");
        text2.setText("WITHIN 15 DAYS EXCHANGE");
        text3.setText("COD AVAILABLE");
        text4.setText("ALL INDIA DELIVERY AVAILABLE");
        detail_products.setText("PRODUCT DESCRIPTIONS");
        tvsize_chart.setText(Html.fromHtml("<u>SIZE CHART</u>"));
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_baseline_arrow_back_24);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        // Related products come from the collection id stored in UserCredentials, not from the
        // intent, and are skipped when it is empty.
        if (!TextUtils.isEmpty(UserCredentials.getCollectionId(this))) {
            initRelatedProducts(UserCredentials.getCollectionId(this));
        }
        if (!TextUtils.isEmpty(productId)) {
            initViewModels(productId);
        }
        // Shows the image passed by the caller straight away, or an empty gallery without one,
        // until the loaded product's images replace it.
        imageGalleryView.renderImages(
                TextUtils.isEmpty(productImageUrl)
                        ? Collections.emptyList()
                        : Collections.singletonList(productImageUrl)
        );

        swipeRefreshLayoutView.setOnRefreshListener(() -> productViewModel.refetch());

        // Placeholder render from the extras; the compare price stays blank until product details
        // arrive.
        renderProduct(productTitle, productPrice);

        // These listeners only forward to the view model. The availability and refresh checks
        // happen in the @OnClick handlers before they are called.
        setOnAddToCartClickListener(() -> {
            productViewModel.addToCart();
        });
        setOnAddToBuyClickListener(() -> {
            productViewModel.addTobuy();
        });
        // ON_CREATE is pushed after the view model observers are registered, so they follow the
        // registry from creation on.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);

        // When the view model emits a checkout, its web URL opens in WebViewClass with
        // from=checkout; null emissions are ignored.
        productViewModel.webCheckoutCallback()
                .observe(
                        getLifecycle(),
                        checkout -> {
                            if (checkout != null) {
                                onWebCheckoutConfirmation(checkout);
                            }
                        });

        // The size chart dialog is built once here and reused on every tap; back or a touch
        // outside closes it.
        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        dialog.setContentView(R.layout.dialog_sizechart);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        tvsize_chart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                  dialog.show();
            }
        });
        // The handle for the share link comes from the loaded product, so taps before details
        // arrive are ignored. The collection id is read again at tap time.
        iv_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(productDetailstemp!=null){
                    shareProduct(productId,UserCredentials.getCollectionId(ProductDetailsActivity.this),productDetailstemp.handle);
                }
            }
        });
    }

    private void onWebCheckoutConfirmation(Checkout checkout) {
        startActivity(new Intent(this, WebViewClass.class).putExtra("URL",checkout.webUrl).putExtra("from","checkout"));

    }

    /**
     * Events go to the registry after super on the way up (start, resume) and before super on the
     * way down (pause, stop).
     */
    @Override protected void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override protected void onResume() {
        super.onResume();
        instance = this;
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override protected void onPause() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        super.onPause();
    }

    @Override protected void onStop() {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        super.onStop();
    }

    @Override protected void onDestroy() {
        // An exception from the registry is swallowed so the static reference is still released
        // and super.onDestroy still runs.
        try{ lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY); } catch (Exception e){}
        // Cleared only when it still points here, so destroying an older screen does not drop the
        // reference held by a newer one.
        if (instance == this) instance = null;
        super.onDestroy();
    }

    /**
     * The factory builds RealProductViewModel bound to productId and returns null for any other
     * class. ViewModelProvider reuses a stored instance across configuration changes, and then the
     * factory is not called.
     */
    private void initViewModels(final String productId) {
        productViewModel = ViewModelProviders.of(
                this,
                new ViewModelProvider.Factory() {
                    @MainThread @NonNull @Override
                    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                        if (modelClass.equals(RealProductViewModel.class)) {
                            //noinspection unchecked
                            return (T) new RealProductViewModel(productId);
                        } else {
                            return null;
                        }
                    }
                }
        ).get(RealProductViewModel.class);

        // The method reference resolves to the one-argument renderProduct, so every delivered
        // ProductDetails goes through the option-name branching.
        productViewModel.productLiveData()
                .observe(this, this::renderProduct);

        // The refresh spinner follows the view model's progress. onAddToBuyClick reads
        // isRefreshing to ignore Buy Now while loading.
        productViewModel.progressLiveData()
                .observe(this, progress -> {
                    if (progress != null) {
                        swipeRefreshLayoutView.setRefreshing(progress.show);
                    }
                });

        // Any non-null error shows the same generic snackbar; the error's content is not used.
        productViewModel.errorErrorCallback()
                .observe(getLifecycle(), error -> {
                    if(error != null) {
                        showDefaultErrorMessage();
                    }
                });

    }

    /**
     * The related-products view model is keyed by the collection id, and ProductListView takes
     * over loading and display once bound.
     */
    private void initRelatedProducts(final String collectionId) {
        final ProductListViewModel productListViewModel = ViewModelProviders.of(
                this,
                new ViewModelProvider.Factory() {
                    @MainThread @NonNull @Override
                    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
                        if (modelClass.equals(ProductListViewModel.class)) {
                            //noinspection unchecked
                            return (T) new ProductListViewModel(collectionId);
                        } else {
                            return null;
                        }
                    }
                }
        ).get(ProductListViewModel.class);

        productListView.bindViewModel(productListViewModel);

    }

    /**
     * Products whose first option is "Title" are single-variant and are fully re-rendered on every
     * delivery. Products whose first option is "Size" are built once, while sizeAdapter is null,
     * so a refetch keeps the chosen size and its price. With any other first option name only the
     * gallery updates, productDetailstemp stays unset, and cart, buy and share do nothing.
     */
    private void renderProduct(ProductDetails product) {
        // Selects the first variant when the page is first built, matching the stock text below,
        // which reads variants.get(0). A later delivery keeps the size already chosen.
        if(sizeAdapter==null) pos=0;
        // The gallery is sized by image count before rendering, for example 4 for a product with
        // four images.
        imageGalleryView.setWidth(product.images.size());
        imageGalleryView.renderImages(product.images);
        if(product.options.get(0).name.equalsIgnoreCase("Title")){
            if(product.variants.get(0).available){
                tv_instock.setText("In Stock");
                tv_instock.setTextColor(getResources().getColor(R.color.colorgreen));
                // Bolds the count; quantityAvailable 3 reads "Hurry! Only 3 left in stock." with 3
                // in bold.
                String count="<b>"+product.variants.get(0).quantityAvailable+"</b>";
                tv_instockCount.setText(Html.fromHtml("Hurry! Only "+count+" left in stock."));
                tv_instockCount.setVisibility(View.VISIBLE);

            }
            else {
                tv_instock.setText("Out Of Stock");
                tv_instock.setTextColor(getResources().getColor(R.color.snackbar_error_background));
                tv_instockCount.setVisibility(View.GONE);

            }
            llSize.setVisibility(View.GONE);
            // renderProductDetails stores the product for the cart, buy and share handlers and
            // shows the lowest variant price.
            renderProductDetails(product);
        }

       else if(product.options.get(0).name.equalsIgnoreCase("Size")){
            llSize.setVisibility(View.VISIBLE);
            if(sizeAdapter==null){
                // This renders the lowest price across variants, and a few lines below priceView
                // is overwritten with variant 0's price. With variants at 499 and 399, 399 shows
                // briefly and then 499.
                renderProductDetails(product);
                tvSizeTitle.setText("Size:");
                if(product.variants.get(0).available){
                    tv_instock.setText("In Stock");
                    tv_instock.setTextColor(getResources().getColor(R.color.colorgreen));
                    String data="<b>"+product.variants.get(0).quantityAvailable+"</b>";
                    tv_instockCount.setText(Html.fromHtml("Hurry! Only "+data+" left in stock."));
                    tv_instockCount.setVisibility(View.VISIBLE);

                }
                else {
                    tv_instock.setText("Out Of Stock");
                    tv_instock.setTextColor(getResources().getColor(R.color.snackbar_error_background));
                    tv_instockCount.setVisibility(View.GONE);

                }
                // One size button per value of the first option, copied into a new list for the
                // adapter.
                ArrayList<String> list = new ArrayList<>(product.options.get(0).values);
                sizeAdapter = new SizeAdapter(list,this);
                rvSize.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
                rvSize.setAdapter(sizeAdapter);
                tvSize.setText(product.variants.get(0).title);
                priceView.setText(getResources().getString(R.string.price_from, Util.getFancyPriceFromDecimalValueDouble(product.variants.get(0).price.doubleValue())));
                tv_Compareprice.setText(getResources().getString(R.string.price_from, Util.getFancyPriceFromDecimalValueDouble(Double.parseDouble( product.variants.get(0).compareAtPriceV2.amount))));
                // Tells the view model that variant 0 is selected, the same call callSizeClick
                // makes when another size is picked.
                productViewModel.onProductDetailschange(product.variants.get(0).title);
                // OR-ing the flag adds strikethrough while keeping the TextView's other paint
                // flags.
                tv_Compareprice.setPaintFlags(tv_Compareprice.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
                // Only the exact string "0.0" hides the compare price; "129.0" shows it struck
                // through.
                tv_Compareprice.setVisibility(product.variants.get(0).compareAtPriceV2.amount.equalsIgnoreCase("0.0")? View.GONE:View.VISIBLE);
            }
        }
    }

    private void showDefaultErrorMessage() {
        Snackbar snackbar = Snackbar.make(rootView, R.string.default_error, Snackbar.LENGTH_LONG);
        snackbar.getView().setBackgroundResource(R.color.snackbar_error_background);
        snackbar.show();
    }

    /**
     * Placeholder render from the intent extras. It clears the compare price because the extras
     * carry none.
     */
    public void renderProduct(final String title,final double price) {
        titleView.setText(title);
        addcartView.setText("ADD TO CART");
        buynowView.setText("BUY NOW");
        titleView.setText(title);
        priceView.setText(getResources().getString(R.string.price_from, Util.getFancyPriceFromDecimalValueDouble(price)));
        tv_Compareprice.setText("");
    }

    /**
     * Fills the title, minimum price, compare price of variant 0, description and meta section
     * from loaded details, and stores the product for the click handlers.
     */
    private void renderProductDetails(final ProductDetails product) {
        productDetailstemp=product;
        titleView.setText(product.title);
        addcartView.setText("ADD TO CART");
        buynowView.setText("BUY NOW");
        priceView.setText(getResources().getString(R.string.price_from, formatMinPrice(product)));
        tv_Compareprice.setText(getResources().getString(R.string.price_from, Util.getFancyPriceFromDecimalValueDouble(Double.parseDouble( product.variants.get(0).compareAtPriceV2.amount))));
        descriptionView.setText(Html.fromHtml(product.description.trim()));
        rl_desc.setVisibility(View.VISIBLE);
        ll_meta.setVisibility(View.VISIBLE);
        tv_Compareprice.setPaintFlags(tv_Compareprice.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
        tv_Compareprice.setVisibility(product.variants.get(0).compareAtPriceV2.amount.equalsIgnoreCase("0.0")? View.GONE:View.VISIBLE);
        if(product.metafields.size()>0){
            // String.valueOf on the Spanned from Html.fromHtml keeps only plain text, so the
            // metafield's HTML tags are stripped before trimming.
            String htmlAsString = String.valueOf(Html.fromHtml(product.metafields.get(0).value));
            tv_meta.setText(htmlAsString.trim());
        }
        else {
            // Without metafields the description is reused, here as styled HTML text rather than
            // plain text.
            tv_meta.setText(Html.fromHtml(product.description));
        }

    }



    public void setOnAddToCartClickListener(final OnAddToCartClickListener onAddToCartClickListener) {
        this.onAddToCartClickListener = onAddToCartClickListener;
    }

    public void setOnAddToBuyClickListener(final OnAddToBuyClickListener onAddToBuyClickListener) {
        this.onAddToBuyClickListener = onAddToBuyClickListener;
    }

    /**
     * Requires a listener and loaded details, then checks the variant at pos. The confirmation
     * dialog opens right after the view model call, without waiting for its result.
     */
    @OnClick(R.id.addcart) void onAddToCartClick() {
        if (onAddToCartClickListener != null) {
            if(productDetailstemp!=null) {
                if(productDetailstemp.variants.get(pos).available){
                    onAddToCartClickListener.onAddToCartClick();
                    showDialog();
                }
                else {
                    Toast.makeText(this,"Out of stock",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Same checks as Add to Cart, plus Buy Now is silently ignored while the swipe refresh spinner
     * shows.
     */
    @OnClick(R.id.buynow) void onAddToBuyClick() {
        if (onAddToBuyClickListener != null) {
            if(productDetailstemp!=null) {
                if(productDetailstemp.variants.get(pos).available){
                    if (!swipeRefreshLayoutView.isRefreshing()) {
                        onAddToBuyClickListener.onAddToBuyClick();
                    }
                }
                else {
                    Toast.makeText(this,"Out of stock",Toast.LENGTH_SHORT).show();
                }
            }

        }
    }

    /**
     * The view model's state is saved under RealProductViewModel's class name, the key
     * onRestoreInstanceState reads back.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBundle(
                RealProductViewModel.class.getName(),
                productViewModel.saveState()
        );
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        productViewModel.restoreState(
                savedInstanceState.getBundle(
                        RealProductViewModel.class.getName()
                )
        );
    }

    /**
     * Maps each variant to its price and takes the minimum by BigDecimal.compareTo, with
     * BigDecimal.ZERO passed to Util.minItem. Prices 499, 399 and 450 give 399; compareTo treats
     * 399.0 and 399.00 as equal.
     */
    private String formatMinPrice(final ProductDetails product) {
        final BigDecimal minPrice = Util.minItem(
                Util.mapItems(product.variants, sp -> sp.price),
                BigDecimal.ZERO,
                BigDecimal::compareTo
        );
        return Util.getFancyPriceFromDecimalValueDouble(minPrice.doubleValue());
    }

    /**
     * Used to report back clicks to the "Add to Cart" button
     */
    public interface OnAddToCartClickListener {
        /**
         * Called when user clicks "Add to Cart" button
         */
        void onAddToCartClick();
    }

    /**
     * Reports Buy Now taps. It is set in callInitialize and called only for an available selected
     * variant while no refresh is running.
     */
    public interface OnAddToBuyClickListener {
        /**
         * Called when user clicks "Buy Now" button
         */
        void onAddToBuyClick();
    }

    /**
     * Looks for the first variant whose title matches sizeTitle, ignoring case. An available match
     * becomes the selection and returns true. An unavailable match shows a toast, keeps the old
     * selection and returns false, and no match also returns false. productDetailstemp must
     * already be set.
     */
    public boolean callSizeClick(String sizeTitle){
        boolean issizefound=false;
        for(int i=0;i<productDetailstemp.variants.size();i++) {
            if(productDetailstemp.variants.get(i).title.equalsIgnoreCase(sizeTitle)){
                if(productDetailstemp.variants.get(i).available){
                    tv_instock.setText("In Stock");
                    tv_instock.setTextColor(getResources().getColor(R.color.colorgreen));
                    String dataR="<b>"+productDetailstemp.variants.get(i).quantityAvailable+"</b>";
                    tv_instockCount.setText(Html.fromHtml("Hurry! Only "+dataR+" left in stock."));
                    tv_instockCount.setVisibility(View.VISIBLE);
                    tvSize.setText(sizeTitle);
                    // pos moves only on an available match, so the cart and buy checks keep
                    // pointing at the last available size that was picked.
                    pos=i;
                    priceView.setText(getResources().getString(R.string.price_from, Util.getFancyPriceFromDecimalValueDouble(productDetailstemp.variants.get(i).price.doubleValue())));
                    tv_Compareprice.setText(getResources().getString(R.string.price_from, Util.getFancyPriceFromDecimalValueDouble(Double.parseDouble( productDetailstemp.variants.get(i).compareAtPriceV2.amount))));
                    // Passes the new size title to the view model, as renderProduct does for
                    // variant 0.
                    productViewModel.onProductDetailschange(sizeTitle);
                    tv_Compareprice.setPaintFlags(tv_Compareprice.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
                    tv_Compareprice.setVisibility(productDetailstemp.variants.get(i).compareAtPriceV2.amount.equalsIgnoreCase("0.0")? View.GONE:View.VISIBLE);
                    issizefound=true;
                }
                else {
                    Toast.makeText(this,"Out Of Stock",Toast.LENGTH_LONG).show();
                }
                break;
            }
        }
        return issizefound;
    }

    /**
     * Builds a new full-screen zoom dialog on every call and keeps only the latest in
     * fullImageDialog. The back icon closes that latest one.
     */
    public void callDialogFullImage(String data){
        fullImageDialog = new Dialog(ProductDetailsActivity.this);
        fullImageDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        fullImageDialog.setContentView(R.layout.fullimagelayout);
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        Window window = fullImageDialog.getWindow();
        // Copies the window's current attributes before overriding width and height, so the other
        // attributes stay as the dialog set them.
        lp.copyFrom(Objects.requireNonNull(window).getAttributes());
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        fullImageDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        fullImageDialog.setCancelable(true);
        Zoomimageview zoomView = fullImageDialog.findViewById(R.id.zoomView);
        ImageView iv_back = fullImageDialog.findViewById(R.id.iv_back);
            // Glide loads the image URL into the zoom view and shows no_product_image if loading
            // fails.
            Glide.with(this)
                    .load(data)
                    .error(R.drawable.no_product_image)
                    .fitCenter()
                    .into(zoomView);
        fullImageDialog.show();
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                fullImageDialog.dismiss();
            }
        });


    }

    /**
     * Confirms an add-to-cart. The header shows productTitle from the launching intent, not the
     * loaded product's title.
     */
    private void showDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(true);
        builder.setView(R.layout.dialog_cartalllert);
        AlertDialog dialog = builder.show();
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The views are looked up after builder.show() because the custom layout's views exist
        // only once the dialog has been created.
        TextView tv_title = dialog.findViewById(R.id.tv_title);
        TextView tv_header = dialog.findViewById(R.id.tv_header);
        TextView tv_continue = dialog.findViewById(R.id.tv_continue);
        TextView tv_view = dialog.findViewById(R.id.tv_view);
        Objects.requireNonNull(tv_header).setText(productTitle);
        Objects.requireNonNull(tv_title).setText("is added to your shopping cart.");
        Objects.requireNonNull(tv_continue).setOnClickListener(v -> dialog.dismiss());
        // "View cart" routes to the cart screen the same way as the toolbar cart item, then
        // dismisses the dialog.
        Objects.requireNonNull(tv_view).setOnClickListener(v ->{
            ScreenRouter.route(this,new CartClickActionEvent());
            dialog.dismiss();
        });
    }

    /**
     * Builds a Firebase Dynamic Link whose domain prefix ends in the product handle. The JSON of
     * collection and product ids goes into the Android parameters. buildDynamicLink assembles the
     * long link on the device, so the share sheet opens without a network round trip.
     */
    private void shareProduct(String productid,String collectionid,String handler){
        JSONObject data = new JSONObject();
        try {
            data.put("collectionId", collectionid);
            data.put("productId", productid);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        DynamicLink link = FirebaseDynamicLinks.getInstance()
                .createDynamicLink()
                .setLink(Uri.parse("https://shop.example/"))
                .setDomainUriPrefix("https://shop.example/products/"+ handler)
                .setAndroidParameters(
                        new DynamicLink.AndroidParameters.Builder(data.toString()).build())
                .setSocialMetaTagParameters(
                        new DynamicLink.SocialMetaTagParameters.Builder()
                                .setTitle("ShopBrand")
                                .build())
                .buildDynamicLink();

        // Plain-text share with a fixed message followed by the link, offered through the system
        // chooser.
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "ShopBrand");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "Hey, I like this product please check it!"+"\n" + link.getUri().toString());
        startActivity(Intent.createChooser(shareIntent, "Share with!"));
    }

}
