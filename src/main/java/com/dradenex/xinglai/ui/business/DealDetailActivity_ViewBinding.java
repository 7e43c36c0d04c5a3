/*
 * Binds the views of DealDetailActivity's layout to its fields, and later clears them.
 * Construction looks up each view by resource id under a root view and assigns it straight into
 * the activity's fields. unbind() reverses this by nulling every field and dropping the activity
 * reference. The two steps must run in that order, once each, because a second unbind() throws.
 */
package com.dradenex.xinglai.ui.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.MyLineChart;
import com.github.mikephil.charting.charts.BarChart;

/**
 * Implements ButterKnife's Unbinder, so whoever holds this object can call unbind() to stop the
 * activity referencing its views.
 */
public class DealDetailActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity. It is non-null from construction until unbind(), and its null value is
     * what marks the bindings as already cleared.
     */
    private DealDetailActivity target;

    @UiThread
    public DealDetailActivity_ViewBinding(DealDetailActivity target) {
        // Uses the window's decor view as the search root, so any view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DealDetailActivity_ViewBinding(DealDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent under source or the view is not of the given
        // class; the quoted field name only feeds that error message. Lookups run in order, so the
        // first missing view stops the rest.
        target.lineChart = Utils.findRequiredViewAsType(source, R.id.line_chart, "field 'lineChart'", MyLineChart.class);
        target.barChart = Utils.findRequiredViewAsType(source, R.id.bar_chart, "field 'barChart'", BarChart.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
        target.tv_upvalue = Utils.findRequiredViewAsType(source, R.id.tv_upvalue, "field 'tv_upvalue'", TextView.class);
        target.tv_highest = Utils.findRequiredViewAsType(source, R.id.tv_highest, "field 'tv_highest'", TextView.class);
        target.tv_today_price = Utils.findRequiredViewAsType(source, R.id.tv_today_price, "field 'tv_today_price'", TextView.class);
        target.tv_value_num = Utils.findRequiredViewAsType(source, R.id.tv_value_num, "field 'tv_value_num'", TextView.class);
        target.tv_percent_hand = Utils.findRequiredViewAsType(source, R.id.tv_percent_hand, "field 'tv_percent_hand'", TextView.class);
        target.tv_percent = Utils.findRequiredViewAsType(source, R.id.tv_percent, "field 'tv_percent'", TextView.class);
        target.tv_lower = Utils.findRequiredViewAsType(source, R.id.tv_lower, "field 'tv_lower'", TextView.class);
        target.tv_yestoday = Utils.findRequiredViewAsType(source, R.id.tv_yestoday, "field 'tv_yestoday'", TextView.class);
        target.tv_value_money = Utils.findRequiredViewAsType(source, R.id.tv_value_money, "field 'tv_value_money'", TextView.class);
        // The layout id deal_detail_back is stored in the field deal_back; the id and field names
        // differ.
        target.deal_back = Utils.findRequiredViewAsType(source, R.id.deal_detail_back, "field 'deal_back'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DealDetailActivity target = this.target;
        // Guards against a second call, since target is already null once the first unbind() has
        // run.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each view field releases the activity's hold on its views; the activity must not
        // use these fields after this.
        target.lineChart = null;
        target.barChart = null;
        target.tv_name = null;
        target.tv_price = null;
        target.tv_upvalue = null;
        target.tv_highest = null;
        target.tv_today_price = null;
        target.tv_value_num = null;
        target.tv_percent_hand = null;
        target.tv_percent = null;
        target.tv_lower = null;
        target.tv_yestoday = null;
        target.tv_value_money = null;
        target.deal_back = null;
    }
}
