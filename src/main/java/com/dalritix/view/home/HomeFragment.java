/*
 * Builds the home screen from lists already held by HomeActivity.instance: collections, a featured
 * collection id, banners, and the more-products and latest-products entries. onCreateView copies
 * the collections and merges all their products into one list with repeated ids dropped. It sorts
 * that list newest first for the horizontal new-arrivals row and puts the featured collection's
 * products, at most 20, in a two-column grid. Banners scroll horizontally under a row of dots that
 * addDot rebuilds from a scroll listener. Adapter clicks come back through the listener interfaces
 * and open product detail or product list screens, sometimes after saving a collection id in
 * UserCredentials.
 */
package com.dalritix.view.home;

import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalritix.R;
import com.dalritix.util.UserCredentials;
import com.dalritix.view.ScreenRouter;
import com.dalritix.view.cart.CartClickActionEvent;
import com.dalritix.view.product.ProductDetailsActivity;
import com.dalritix.view.products.ProductListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Serves as the click listener for all five adapters, and for the view-all text through
 * View.OnClickListener.
 */
public class HomeFragment extends Fragment implements View.OnClickListener, New_Arrival_Adapter.OnNewArrivalClickListener, Featured_product_Adapter.OnItemClickListener, Banner_Adapter.OnBannerItemClickListener, More_Prod_Adapter.OnMoreProdClickListener, Latest_Prod_Adapter.OnLatestProdClickListener {

    @BindView(R.id.rv_newarrival_collection)
    RecyclerView rvNewArrivalItem;
    @BindView(R.id.pager_relate)
    RecyclerView pager_relate;
    @BindView(R.id.tab_pager)
    LinearLayout tab_pager;
    @BindView(R.id.tv_vieAll)
    TextView tv_vieAll;

    @BindView(R.id.rv_featured_collection)
    RecyclerView rv_featured_collection;

    New_Arrival_Adapter newArrivalAdapter;
    Featured_product_Adapter featuredProductAdapter;
    Banner_Adapter banner_adapter;

    private LinearLayoutManager linearLayoutManager;

    @BindView(R.id.rv_more_prod)
    RecyclerView rv_more_prod;
    More_Prod_Adapter more_prod_adapter;
    @BindView(R.id.rv_latest_collection)
    RecyclerView rv_latest_collection;
    Latest_Prod_Adapter latest_prod_adapter;

    /**
     * Holds only the products of the featured collection; onCreateView refills it.
     */
    private ArrayList<ProductModel> productModelsTemp = new ArrayList<>();
    /**
     * Id of the first featured collection entry. It stays "" when there is none, which turns off
     * view-all navigation in onClick and the collection id save in onItemClick.
     */
    private String featuredprod = "";
    /**
     * Number of dots addDot draws; it stays 0 until a banner list has been read.
     */
    private int bannercount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.home_fragment, container, false);
        ButterKnife.bind(this, v);
        // Everything up to the last addDot call needs HomeActivity.instance; when it is null the
        // lists stay empty and no adapters are attached.
        if (HomeActivity.instance != null) {
            // The lists are filled again each time the view is created, so they start empty.
            collectionModels.clear();
            productModels.clear();
            productModelsTemp.clear();
            collectionModels.addAll(HomeActivity.instance.collectionModelArrayList);
            if (HomeActivity.instance.featuredcollection.size() > 0) {
                // Reads the "collection_id" member of the first JSON element as a string.
                featuredprod = HomeActivity.instance.featuredcollection.get(0).getAsJsonObject().get("collection_id").getAsString();
            }
            // One dot for each banner.
            bannercount = HomeActivity.instance.banners.size();

            // Every collection's products go into productModels; only the collection whose id
            // matches featuredprod, ignoring case, also feeds productModelsTemp. Example: A holds
            // [p1,p2] and B holds [p2,p3], with B featured, giving productModels [p1,p2,p2,p3] and
            // productModelsTemp [p2,p3].
            for (int i = 0; i < collectionModels.size(); i++) {
                productModels.addAll(collectionModels.get(i).getData());
                if (collectionModels.get(i).getId().equalsIgnoreCase(featuredprod)) {
                    productModelsTemp.addAll(collectionModels.get(i).getData());
                }
            }

            // For each id taken from the copy, the live list is scanned and every match after the
            // first is removed. The copy keeps the outer indexes fixed while the live list
            // shrinks. Example: [p1,p2,p2,p3] with p2 matches at j=1 (count 1) and j=2 (count 2,
            // removed), leaving [p1,p2,p3].
            if (productModels.size() > 0) {
                List<ProductModel> clonList = new ArrayList<>(productModels);
                for (int i = 0; i < clonList.size(); i++) {
                    int count = 0;
                    for (int j = 0; j < productModels.size(); j++) {
                        if (clonList.get(i).getId().equalsIgnoreCase(productModels.get(j).getId())) {
                            count += 1;
                            if (count > 1) {
                                productModels.remove(j);
                            }
                        }
                    }
                }
            }

            // Comparing o2 to o1 puts the larger created-at value first, so the newest products
            // lead the new-arrivals row.
            Collections.sort(productModels, new Comparator<ProductModel>() {
                @Override
                public int compare(ProductModel o1, ProductModel o2) {
                    return o2.getCreatedAt().compareTo(o1.getCreatedAt());
                }
            });
            // newarrval start
            if (collectionModels.size() > 0) {
                // The new-arrivals and featured sections are set up only when at least one
                // collection exists.
                tv_vieAll.setOnClickListener(this);
                DisplayMetrics displayMetrics = new DisplayMetrics();
                requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                // The adapter receives the screen width in pixels.
                newArrivalAdapter = new New_Arrival_Adapter(this, displayMetrics.widthPixels);
                rvNewArrivalItem.setLayoutManager(new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false));
                rvNewArrivalItem.setAdapter(newArrivalAdapter);
                newArrivalAdapter.setAllFiles(productModels);
                // newarrval end

                //featured_pro_adapter start
                featuredProductAdapter = new Featured_product_Adapter(this);
                rv_featured_collection.setLayoutManager(new GridLayoutManager(requireContext(), 2));
                rv_featured_collection.setHasFixedSize(true);
                rv_featured_collection.setAdapter(featuredProductAdapter);
                // The count passed is capped at 20: 35 featured products show 20, and 7 show 7.
                featuredProductAdapter.setAllFiles(productModelsTemp,Math.min(20, productModelsTemp.size()));
                final int defaultPadding = getResources().getDimensionPixelOffset(R.dimen.default_padding);
                // Adds spacing to the two-column grid so the outer edges and the gap between
                // columns come out equal.
                rv_featured_collection.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        GridLayoutManager llm = (GridLayoutManager) parent.getLayoutManager();
                        final int pos = parent.getChildAdapterPosition(view);
                        // getChildAdapterPosition returns NO_POSITION for a view that has no
                        // adapter position, such as one being removed.
                        if (pos == RecyclerView.NO_POSITION)
                            return;
                        // Even positions are in the left column and odd positions in the right.
                        // Example with defaultPadding 16: the left item gets 8 on the left and 4
                        // on the right, and the right item gets 4 and 8. That gives 8 at each edge
                        // and 4+4=8 between the columns.
                        final int leftRight = (pos % 2 == 0)
                                ? defaultPadding / 2
                                : defaultPadding / 4;
                        final int upDown = defaultPadding / 4 ;

                        outRect.left = leftRight;
                        outRect.right = (pos % 2 == 0)
                                ? defaultPadding / 4
                                : defaultPadding / 2;
                        // Dividing the position by the span count gives the row index, so only
                        // items after the first row get a top offset. With 2 spans, positions 0
                        // and 1 are row 0.
                        if ((pos / (llm != null ? llm.getSpanCount() : 0)) > 0) {
                            outRect.top = upDown;
                        }
                        outRect.bottom = upDown;
                    }
                });
            }
            // Draws the dots with the first banner selected.
            addDot(0);
            banner_adapter = new Banner_Adapter(this, HomeActivity.instance.bannerModelsList, requireContext());
            // Kept in a field because CustomScrollListener reads the first visible banner from it.
            linearLayoutManager = new LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false);
            pager_relate.setLayoutManager(linearLayoutManager);
            pager_relate.setAdapter(banner_adapter);


            // more_prod_adapter start
            DisplayMetrics displayMetrics = new DisplayMetrics();
            requireActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int width = displayMetrics.widthPixels;
            more_prod_adapter = new More_Prod_Adapter(this, HomeActivity.instance.moreProdModelsList, requireContext(), width);
            // A one-column grid, so its decoration below sets only vertical gaps: none above the
            // first item, and a quarter of the padding above every later item and below each item.
            rv_more_prod.setLayoutManager(new GridLayoutManager(requireContext(), 1));
            rv_more_prod.setHasFixedSize(true);
            rv_more_prod.setAdapter(more_prod_adapter);
            final int defaultPadding = getResources().getDimensionPixelOffset(R.dimen.default_padding);
            rv_more_prod.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    GridLayoutManager llm = (GridLayoutManager) parent.getLayoutManager();
                    final int pos = parent.getChildAdapterPosition(view);
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    final int upDown = defaultPadding / 4 ;
                    if ((pos / (llm != null ? llm.getSpanCount() : 0)) > 0) {
                        outRect.top = upDown;
                    }
                    outRect.bottom = upDown;
                }
            });


            // latest_prod_adapter start
            latest_prod_adapter = new Latest_Prod_Adapter(this, HomeActivity.instance.latestProdModelsList, requireContext());
            rv_latest_collection.setLayoutManager(new GridLayoutManager(requireContext(), 2));
            rv_latest_collection.setHasFixedSize(true);
            rv_latest_collection.setAdapter(latest_prod_adapter);

            rv_latest_collection.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    GridLayoutManager llm = (GridLayoutManager) parent.getLayoutManager();
                    final int pos = parent.getChildAdapterPosition(view);
                    if (pos == RecyclerView.NO_POSITION)
                        return;
                    final int leftRight = (pos % 2 == 0)
                            ? defaultPadding / 2
                            : defaultPadding / 4;
                    final int upDown = defaultPadding / 4 ;

                    outRect.left = leftRight;
                    outRect.right = (pos % 2 == 0)
                            ? defaultPadding / 4
                            : defaultPadding / 2;
                    if ((pos / (llm != null ? llm.getSpanCount() : 0)) > 0) {
                        outRect.top = upDown;
                    }
                    outRect.bottom = upDown;
                }
            });
        }
        // Runs whether or not HomeActivity.instance was present; with bannercount 0 it just
        // empties tab_pager.
        addDot(0);
        // Moves the selected dot as the banners scroll.
        pager_relate.addOnScrollListener(new CustomScrollListener());
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * onScrollStateChanged only prints the state to standard output; onScrolled is the method that
     * moves the dot.
     */
    public class CustomScrollListener extends RecyclerView.OnScrollListener {
        CustomScrollListener() {
        }

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            switch (newState) {
                case RecyclerView.SCROLL_STATE_IDLE:
                    System.out.println("The RecyclerView is not scrolling");
                    break;
                case RecyclerView.SCROLL_STATE_DRAGGING:
                    System.out.println("Scrolling now");
                    break;
                case RecyclerView.SCROLL_STATE_SETTLING:
                    System.out.println("Scroll Settling");
                    break;
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            // The first onScrolled callback only sets the flag, and later ones select the first
            // visible banner. An empty list reports -1, which addDot's range check skips.
            if (isscrolled) {
                addDot(linearLayoutManager.findFirstVisibleItemPosition());
            } else {
                isscrolled = true;
            }

        }
    }

    /**
     * Shared with CustomScrollListener; it starts false on each new fragment instance.
     */
    private boolean isscrolled = false;

    /**
     * Each call removes all dots and creates bannercount new ImageViews, so no dot state survives
     * between calls. Height and width (32 pixels) are set after addView, because a new ImageView
     * has layout params only once it is added to its parent.
     */
    public void addDot(int selectindex) {
        ImageView[] dots = new ImageView[bannercount];
        tab_pager.removeAllViews();
        for (int i = 0; i < dots.length; i++) {
            dots[i] = new ImageView(requireContext());
            dots[i].setImageResource(R.drawable.track_dot);
            dots[i].setPadding(4, 4, 4, 4);
            tab_pager.addView(dots[i]);
            dots[i].getLayoutParams().height = 32;
            dots[i].getLayoutParams().width = 32;
        }
        // An index outside 0..bannercount-1 leaves every dot plain. Example: with 3 banners, -1 or
        // 3 selects none.
        if (selectindex >= 0 && selectindex < dots.length) {
            dots[selectindex].setImageResource(R.drawable.selectindicator_bg);
        }
    }

    /**
     * HomeFragment_ViewBinding forwards clicks on the cart and search views here.
     */
    @OnClick({R.id.cart, R.id.search})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id == R.id.cart) {
            ScreenRouter.route(requireContext(), new CartClickActionEvent());
        } else if (id == R.id.search) {
            startActivity(new Intent(requireContext(), SearchActivity.class));
        }
    }

    /**
     * Filled in onCreateView and read by the click handlers to look up collection ids, titles and
     * images.
     */
    ArrayList<CollectionModel> collectionModels = new ArrayList<>();
    ArrayList<ProductModel> productModels = new ArrayList<>();

    /**
     * Only tv_vieAll is given this listener, and it does nothing while featuredprod is empty. The
     * loop has no break, so the last matching collection supplies the extras. If none matches, all
     * three extras are empty strings.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent(requireContext(), ProductListActivity.class);
        if (v.getId() == R.id.tv_vieAll) {
            if (!TextUtils.isEmpty(featuredprod)) {
                String subcollection_id = "";
                String collection_image_url = "";
                String collection_title = "";
                for (int i = 0; i < collectionModels.size(); i++) {
                    if (collectionModels.get(i).getId().equalsIgnoreCase(featuredprod)) {
                        subcollection_id = collectionModels.get(i).getId();
                        collection_image_url = collectionModels.get(i).getSrc();
                        collection_title = collectionModels.get(i).getTitle();

                    }
                }
                intent.putExtra("collection_id", subcollection_id);
                intent.putExtra("collection_image_url", collection_image_url);
                intent.putExtra("collection_title", collection_title);
                startActivity(intent);
            }
        }

    }


    /**
     * Does nothing when there are no collections. The break leaves only the inner loop, so when a
     * product sits in several collections, the id saved is that of the last one containing it. The
     * detail screen opens even if no collection matched.
     */
    @Override
    public void onNewArrivalClick(String id, String image, String name, String price) {
        if (collectionModels.size() > 0) {
            for (int i = 0; i < collectionModels.size(); i++) {
                for (int j = 0; j < collectionModels.get(i).getData().size(); j++) {
                    if (collectionModels.get(i).getData().get(j).getId().equalsIgnoreCase(id)) {
                        UserCredentials.setCollectionId(requireContext(), collectionModels.get(i).getId());
                        UserCredentials.setFromNotification(requireContext(), false);
                        break;
                    }
                }
            }
            Intent intent = new Intent(requireContext(), ProductDetailsActivity.class);
            intent.putExtra("product_id", id);
            intent.putExtra("product_image_url", image);
            intent.putExtra("product_title", name);
            intent.putExtra("product_price", price);
            startActivity(intent);
        }
    }

    @Override
    public void onItemClick(String id, String image, String name, String price) {
        // Featured products all belong to featuredprod, so that id is saved without a search. The
        // from-notification flag is cleared in every case.
        if (!featuredprod.equalsIgnoreCase("")) {
            UserCredentials.setCollectionId(requireContext(), featuredprod);
        }
        UserCredentials.setFromNotification(requireContext(), false);
        Intent intent = new Intent(requireContext(), ProductDetailsActivity.class);
        intent.putExtra("product_id", id);
        intent.putExtra("product_image_url", image);
        intent.putExtra("product_title", name);
        intent.putExtra("product_price", price);
        startActivity(intent);
    }

    /**
     * Banner, more-products and latest-products clicks all lead to goToCollection.
     */
    @Override
    public void onBannerItemClick(String collection_id, String collection_image_url) {
        goToCollection(collection_id, collection_image_url);
    }

    @Override
    public void onMoreProdClick(String collection_id, String collection_image_url) {
        goToCollection(collection_id, collection_image_url);

    }

    @Override
    public void onLatestProdClick(String collection_id, String collection_image_url) {
        goToCollection(collection_id, collection_image_url);
    }

    /**
     * With a non-empty id, it looks for a collection with that id, ignoring case. On a match, that
     * collection's title and src replace the passed image url. Without a match, the title stays ""
     * and the passed url is kept. An empty id instead asks HomeActivity to run callCollection.
     */
    private void goToCollection(String collection_id, String collection_image_url) {
        String collectionTitle = "";
        if (!collection_id.equalsIgnoreCase("")) {
            for (int i = 0; i < collectionModels.size(); i++) {
                if (collectionModels.get(i).getId().equalsIgnoreCase(collection_id)) {
                    collectionTitle = collectionModels.get(i).getTitle();
                    collection_image_url = collectionModels.get(i).getSrc();
                    break;
                }
            }
            Intent intent = new Intent(requireContext(), ProductListActivity.class);
            intent.putExtra("collection_id", collection_id);
            intent.putExtra("collection_image_url", collection_image_url);
            intent.putExtra("collection_title", collectionTitle);

            startActivity(intent);
        } else {
            HomeActivity.instance.callCollection();
        }
    }
}
