/*
 * Finds four child views of an ImageGalleryView by id in a source view and assigns them to its
 * fields: the pager and indicator lists, a ConstraintLayout and the indicator frame. unbind nulls
 * all four fields and may run only once per binding.
 */
package com.dalritix.view.widget.image;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public final class ImageGalleryView_ViewBinding implements Unbinder {
  private ImageGalleryView target;

  public ImageGalleryView_ViewBinding(ImageGalleryView target) {
    this(target, target);
  }

  public ImageGalleryView_ViewBinding(ImageGalleryView target, View source) {
    this.target = target;

    // The lookup throws if the id is absent or the view is not of the given class; the quoted
    // string names the field in that error.
    target.pagerView = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pagerView'", RecyclerView.class);
    target.constrant = Utils.findRequiredViewAsType(source, R.id.constrant, "field 'constrant'", ConstraintLayout.class);
    target.pagerIndicatorView = Utils.findRequiredViewAsType(source, R.id.pager_indicator, "field 'pagerIndicatorView'", RecyclerView.class);
    // Only presence is checked here, with no class check, so this field receives a plain View.
    target.pagerIndicatorFrameView = Utils.findRequiredView(source, R.id.pager_indicator_frame, "field 'pagerIndicatorFrameView'");
  }

  @Override
  public void unbind() {
    ImageGalleryView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first means a repeat unbind throws at the check above rather than
    // re-nulling fields.
    this.target = null;

    target.pagerView = null;
    target.constrant = null;
    target.pagerIndicatorView = null;
    target.pagerIndicatorFrameView = null;
  }
}
