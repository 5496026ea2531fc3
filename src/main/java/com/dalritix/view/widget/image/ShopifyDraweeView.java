/*
 * Image view whose loadShopifyImage sends a URL through Glide into the view itself, with a
 * drawable fallback.
 */
package com.dalritix.view.widget.image;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.dalritix.R;

public class ShopifyDraweeView extends AppCompatImageView {

  public ShopifyDraweeView(Context context) {
    super(context);
  }

  public ShopifyDraweeView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  /**
   * An empty url or a failed load shows no_product_image.
   */
  public void loadShopifyImage(String url) {
    if (TextUtils.isEmpty(url)) {
      // Clearing first cancels any earlier request for this view, so a slower previous load cannot
      // replace the fallback image afterwards.
      Glide.with(getContext()).clear(this);
      setImageResource(R.drawable.no_product_image);
      return;
    }
    Glide.with(getContext())
        .load(url)
        .placeholder(R.drawable.no_product_image)
        .error(R.drawable.no_product_image)
        .into(this);
  }
}
