/*
 * Turns a Product into a list row. The view model pairs the product with the featured-product row
 * layout and supplies an ItemViewHolder. bindModel fills the image, title, price, struck-through
 * compare price and sold-out label from the payload. A click on the row root reaches onImageClick,
 * which passes the item model to the shared click listener only when the product is available, so
 * sold-out tiles are shown but ignore taps.
 */
package com.dalritix.view.collections;

import android.graphics.Paint;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalritix.R;
import com.dalritix.domain.model.Product;
import com.dalritix.util.Util;
import com.dalritix.view.base.ListItemViewHolder;
import com.dalritix.view.base.ListItemViewModel;
import com.dalritix.view.widget.image.ShopifyDraweeView;

public final class ProductListItemViewModel extends ListItemViewModel<Product> {

    public ProductListItemViewModel(Product product) {
        super(product, R.layout.featured_product_list_item);
    }

    @Override public ListItemViewHolder<Product, ListItemViewModel<Product>> createViewHolder(
            ListItemViewHolder.OnClickListener onClickListener) {
        return new ItemViewHolder(onClickListener);
    }

    static final class ItemViewHolder extends ListItemViewHolder<Product, ListItemViewModel<Product>> {

        @BindView(R.id.image) ShopifyDraweeView draweeView;
        @BindView(R.id.title) TextView title;
        @BindView(R.id.price) TextView price;
        @BindView(R.id.priceC2) TextView priceC2;
        @BindView(R.id.tv_sold_out) TextView tv_sold_out;
        @BindView(R.id.rl_root) RelativeLayout rl_root;
        ItemViewHolder(ListItemViewHolder.OnClickListener onClickListener) {
            super(onClickListener);
        }

        @Override public void bindModel(ListItemViewModel<Product> listItem, int position) {
            super.bindModel(listItem, position);

            draweeView.loadShopifyImage(listItem.payload().image);
            // The price object is printed with toString and parsed back into a double for the
            // formatter, so its string form must be numeric or parseDouble throws
            // NumberFormatException.
            price.setText(Util.getFancyPriceFromDecimalValueint(Double.parseDouble(listItem.payload().price.toString())));
            title.setText(listItem.payload().title);
            // Only the first cPrice entry is used as the compare price.
            priceC2.setText(Util.getFancyPriceFromDecimalValueint(Double.parseDouble(String.valueOf(listItem.payload().cPrice.get(0)))));
            // ORing in the strike-through flag keeps any paint flags the view already had.
            priceC2.setPaintFlags(priceC2.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // The compare price is hidden only when its first entry prints as "0.0", ignoring
            // case; for example, a Double zero prints "0.0" and hides the view.
            priceC2.setVisibility(listItem.payload().cPrice.get(0).toString().equalsIgnoreCase("0.0")?View.GONE:View.VISIBLE);
            // The sold-out label is visible exactly when isAvailable is false.
            tv_sold_out.setVisibility(listItem.payload().isAvailable?View.GONE:View.VISIBLE);
        }

        @SuppressWarnings("unused")
        @OnClick(R.id.rl_root) void onImageClick(View v) {
            if (itemModel().payload().isAvailable) {
                onClickListener().onClick(itemModel());
            }
        }
    }
}
