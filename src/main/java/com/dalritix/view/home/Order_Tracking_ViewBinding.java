/*
 * Connects each of the 24 view fields of Order_Tracking to a view in its window and later clears
 * them. The constructors run each lookup once and write the result straight into the activity's
 * fields, so those fields cannot be private. unbind nulls every field and refuses a second call.
 * Order_Tracking's onCreate binds only after setContentView, so the lookups find the inflated
 * track_order views.
 */
package com.dalritix.view.home;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dalritix.R;

public class Order_Tracking_ViewBinding implements Unbinder {
    private Order_Tracking target;

    /**
     * This searches the window's decor view, so any id in the activity's content, the toolbar
     * included, is found; it must run after the layout is set.
     */
    @UiThread
    public Order_Tracking_ViewBinding(Order_Tracking target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public Order_Tracking_ViewBinding(Order_Tracking target, View source) {
        // The target is stored so that unbind can clear this same activity later.
        this.target = target;

        // Each lookup throws IllegalStateException if the id is absent or the view is not of the
        // given class, and the quoted field text goes into the message to name the field.
        target.tvOrderId = Utils.findRequiredViewAsType(source, R.id.tv_order_id, "field 'tvOrderId'", TextView.class);
        target.tv_placed_date = Utils.findRequiredViewAsType(source, R.id.tv_placed_date, "field 'tv_placed_date'", TextView.class);
        target.tv_estimate_title = Utils.findRequiredViewAsType(source, R.id.tv_estimate_title, "field 'tv_estimate_title'", TextView.class);
        target.tv_estimated_day = Utils.findRequiredViewAsType(source, R.id.tv_estimated_day, "field 'tv_estimated_day'", TextView.class);
        target.tv_estimate_time = Utils.findRequiredViewAsType(source, R.id.tv_estimate_time, "field 'tv_estimate_time'", TextView.class);
        target.tv_estimated_month = Utils.findRequiredViewAsType(source, R.id.tv_estimated_month, "field 'tv_estimated_month'", TextView.class);
        target.tv_estimated_date = Utils.findRequiredViewAsType(source, R.id.tv_estimated_date, "field 'tv_estimated_date'", TextView.class);
        target.tv_estimated_year = Utils.findRequiredViewAsType(source, R.id.tv_estimated_year, "field 'tv_estimated_year'", TextView.class);
        target.tv_estimated_month2 = Utils.findRequiredViewAsType(source, R.id.tv_estimated_month2, "field 'tv_estimated_month2'", TextView.class);
        target.tv_estimated_date2 = Utils.findRequiredViewAsType(source, R.id.tv_estimated_date2, "field 'tv_estimated_date2'", TextView.class);
        target.tv_estimated_year2 = Utils.findRequiredViewAsType(source, R.id.tv_estimated_year2, "field 'tv_estimated_year2'", TextView.class);
        target.tv_status_hint = Utils.findRequiredViewAsType(source, R.id.tv_status_hint, "field 'tv_status_hint'", TextView.class);
        target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
        target.tv_tracking_id_hint = Utils.findRequiredViewAsType(source, R.id.tv_tracking_id_hint, "field 'tv_tracking_id_hint'", TextView.class);
        target.tv_tracking_id = Utils.findRequiredViewAsType(source, R.id.tv_tracking_id, "field 'tv_tracking_id'", TextView.class);
        target.tv_courier_name_hint = Utils.findRequiredViewAsType(source, R.id.tv_courier_name_hint, "field 'tv_courier_name_hint'", TextView.class);
        target.tv_courier_name = Utils.findRequiredViewAsType(source, R.id.tv_courier_name, "field 'tv_courier_name'", TextView.class);
        target.rl_day = Utils.findRequiredViewAsType(source, R.id.rl_day, "field 'rl_day'", RelativeLayout.class);
        target.img_dash = Utils.findRequiredViewAsType(source, R.id.img_dash, "field 'img_dash'", ImageView.class);
        target.rl_estimate_2 = Utils.findRequiredViewAsType(source, R.id.rl_estimate_2, "field 'rl_estimate_2'", RelativeLayout.class);
        target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", RelativeLayout.class);
        target.ll_courier_detail = Utils.findRequiredViewAsType(source, R.id.ll_courier_detail, "field 'll_courier_detail'", LinearLayout.class);
        target.rv_track_list = Utils.findRequiredViewAsType(source, R.id.rv_track_list, "field 'rv_track_list'", RecyclerView.class);
        // The toolbar id maps to toolbarView; onCreate passes this field to setSupportActionBar
        // right after binding, so it must be set by then.
        target.toolbarView = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbarView'", Toolbar.class);
    }

    /**
     * A subclass that overrides unbind must call this version so these fields are still cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        // Copying to a local lets the stored target be cleared before its fields are, and the null
        // check makes a second unbind fail loudly instead of doing nothing.
        Order_Tracking target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every view field below is null, so the activity must stop touching its
        // views before unbind runs.
        target.tvOrderId = null;
        target.tv_placed_date = null;
        target.tv_estimate_title = null;
        target.tv_estimated_day = null;
        target.tv_estimate_time = null;
        target.tv_estimated_month = null;
        target.tv_estimated_date = null;
        target.tv_estimated_year = null;
        target.tv_estimated_month2 = null;
        target.tv_estimated_date2 = null;
        target.tv_estimated_year2 = null;
        target.tv_status_hint = null;
        target.tv_status = null;
        target.tv_tracking_id_hint = null;
        target.tv_tracking_id = null;
        target.tv_courier_name_hint = null;
        target.tv_courier_name = null;
        target.rl_day = null;
        target.img_dash = null;
        target.rl_estimate_2 = null;
        target.progress = null;
        target.ll_courier_detail = null;
        target.rv_track_list = null;
        target.toolbarView = null;
    }
}
