/*
 * Binds a title row holder. The R.id.title view is injected as titleView and also gets a click
 * listener that calls onImageClick. unbind removes the listener and nulls both references, and may
 * run only once.
 */
package com.dalritix.view.collections;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dalritix.R;

public final class CollectionTitleListItemViewModel$ItemViewHolder_ViewBinding implements Unbinder {
    private CollectionTitleListItemViewModel.ItemViewHolder target;

    private View titleClickView;

    public CollectionTitleListItemViewModel$ItemViewHolder_ViewBinding(final CollectionTitleListItemViewModel.ItemViewHolder target, View source) {
        this.target = target;

        View view;
        // One lookup serves both the field and the click handler; the cast to TextView comes after
        // it and throws if the view is of another type.
        view = Utils.findRequiredView(source, R.id.title, "field 'titleView' and method 'onImageClick'");
        target.titleView = Utils.castView(view, R.id.title, "field 'titleView'", TextView.class);
        titleClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onImageClick();
            }
        });
    }

    @Override
    public void unbind() {
        CollectionTitleListItemViewModel.ItemViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleView = null;

        // Detaching the listener stops a recycled row view from calling into a holder that is no
        // longer bound.
        titleClickView.setOnClickListener(null);
        titleClickView = null;
    }
}
