/*
 * Connects the product details screen's views to fields of ProductDetailsActivity, wires its
 * add-to-cart and buy-now clicks, and undoes all of this in unbind. The constructor looks up each
 * view by id under a source view and casts it to the field's type. By default the source is the
 * activity window's decor view. A missing or mistyped view makes the ButterKnife helpers throw,
 * and the description string names the field involved. The two clickable views are also kept in
 * this object so that unbind can detach their listeners. unbind may run only once; a second call
 * throws.
 */
package com.dalritix.view.product;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.R;
import com.dalritix.view.products.ProductListView;
import com.dalritix.view.widget.image.ImageGalleryView;
import com.google.android.material.appbar.AppBarLayout;

public final class ProductDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, and that null is how a repeated unbind is
   * detected.
   */
  private ProductDetailsActivity target;

  /**
   * Keeps the view that received the add-to-cart listener so unbind can remove it.
   */
  private View addcartClickView;

  /**
   * Keeps the view that received the buy-now listener so unbind can remove it.
   */
  private View buynowClickView;

  /**
   * Searches the activity's whole window. The content view must already be set, or the required
   * lookups below fail.
   */
  public ProductDetailsActivity_ViewBinding(ProductDetailsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ProductDetailsActivity_ViewBinding(final ProductDetailsActivity target, View source) {
    this.target = target;

    // Reused for the two views that need both a field and a click listener.
    View view;
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
    target.swipeRefreshLayoutView = Utils.findRequiredViewAsType(source, R.id.swipe_refresh_layout, "field 'swipeRefreshLayoutView'", SwipeRefreshLayout.class);
    target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
    target.imageGalleryView = Utils.findRequiredViewAsType(source, R.id.image_gallery, "field 'imageGalleryView'", ImageGalleryView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", TextView.class);
    // Looked up once as a plain View so the same instance serves as the cast field and as the
    // listener host. The description names both the field and the handler method, so a lookup
    // error points to both.
    view = Utils.findRequiredView(source, R.id.addcart, "field 'addcartView' and method 'onAddToCartClick'");
    target.addcartView = Utils.castView(view, R.id.addcart, "field 'addcartView'", TextView.class);
    addcartClickView = view;
    // The debounced listener drops rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddToCartClick();
      }
    });
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.tv_size, "field 'tvSize'", TextView.class);
    target.tvSizeTitle = Utils.findRequiredViewAsType(source, R.id.tv_sizetitle, "field 'tvSizeTitle'", TextView.class);
    // Same pattern as add-to-cart: one lookup gives the field, the stored click view, and the host
    // for the buy-now handler.
    view = Utils.findRequiredView(source, R.id.buynow, "field 'buynowView' and method 'onAddToBuyClick'");
    target.buynowView = Utils.castView(view, R.id.buynow, "field 'buynowView'", TextView.class);
    buynowClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onAddToBuyClick();
      }
    });
    target.priceView = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceView'", TextView.class);
    target.tv_Compareprice = Utils.findRequiredViewAsType(source, R.id.tv_Compareprice, "field 'tv_Compareprice'", TextView.class);
    target.related_products = Utils.findRequiredViewAsType(source, R.id.related_products, "field 'related_products'", TextView.class);
    target.detail_products = Utils.findRequiredViewAsType(source, R.id.detail_products, "field 'detail_products'", TextView.class);
    target.tv_instockCount = Utils.findRequiredViewAsType(source, R.id.tv_instockCount, "field 'tv_instockCount'", TextView.class);
    target.tv_meta = Utils.findRequiredViewAsType(source, R.id.tv_meta, "field 'tv_meta'", TextView.class);
    target.text1 = Utils.findRequiredViewAsType(source, R.id.text1, "field 'text1'", TextView.class);
    target.text2 = Utils.findRequiredViewAsType(source, R.id.text2, "field 'text2'", TextView.class);
    target.text3 = Utils.findRequiredViewAsType(source, R.id.text3, "field 'text3'", TextView.class);
    target.text4 = Utils.findRequiredViewAsType(source, R.id.text4, "field 'text4'", TextView.class);
    target.tv_instock = Utils.findRequiredViewAsType(source, R.id.tv_instock, "field 'tv_instock'", TextView.class);
    target.tvsize_chart = Utils.findRequiredViewAsType(source, R.id.tvsize_chart, "field 'tvsize_chart'", TextView.class);
    target.rvSize = Utils.findRequiredViewAsType(source, R.id.rv_size, "field 'rvSize'", RecyclerView.class);
    target.llSize = Utils.findRequiredViewAsType(source, R.id.ll_size, "field 'llSize'", LinearLayout.class);
    target.ll_meta = Utils.findRequiredViewAsType(source, R.id.ll_meta, "field 'll_meta'", LinearLayout.class);
    target.rl_desc = Utils.findRequiredViewAsType(source, R.id.rl_desc, "field 'rl_desc'", RelativeLayout.class);
    target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", TextView.class);
    // The field name differs from the layout id it is bound to.
    target.productListView = Utils.findRequiredViewAsType(source, R.id.product_list11, "field 'productListView'", ProductListView.class);
    target.mAppBarLayout = Utils.findRequiredViewAsType(source, R.id.app_bar, "field 'mAppBarLayout'", AppBarLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target into a local and clears the field before anything else, so a second unbind
    // sees null and throws instead of clearing twice.
    ProductDetailsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is set back to null, so the activity holds no view references after
    // unbinding.
    target.rootView = null;
    target.swipeRefreshLayoutView = null;
    target.toolbarView = null;
    target.imageGalleryView = null;
    target.titleView = null;
    target.addcartView = null;
    target.tvSize = null;
    target.tvSizeTitle = null;
    target.buynowView = null;
    target.priceView = null;
    target.tv_Compareprice = null;
    target.related_products = null;
    target.detail_products = null;
    target.tv_instockCount = null;
    target.tv_meta = null;
    target.text1 = null;
    target.text2 = null;
    target.text3 = null;
    target.text4 = null;
    target.tv_instock = null;
    target.tvsize_chart = null;
    target.rvSize = null;
    target.llSize = null;
    target.ll_meta = null;
    target.rl_desc = null;
    target.iv_share = null;
    target.descriptionView = null;
    target.productListView = null;
    target.mAppBarLayout = null;

    // Both click views are set by the constructor before it returns, so they are non-null on the
    // first unbind.
    addcartClickView.setOnClickListener(null);
    addcartClickView = null;
    buynowClickView.setOnClickListener(null);
    buynowClickView = null;
  }
}
