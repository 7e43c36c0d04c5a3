/*
 * Finds each view that ChicangListActivity binds with @BindView under a given root and assigns it
 * to the activity's field; unbind drops the references again.
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.NoDataBt;
import com.dradenex.xinglai.view.TitleButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChicangListActivity_ViewBinding implements Unbinder {
  private ChicangListActivity target;

  @UiThread
  public ChicangListActivity_ViewBinding(ChicangListActivity target) {
    // Without an explicit root the activity's decor view is searched, which only works after its
    // layout is in place.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChicangListActivity_ViewBinding(ChicangListActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is absent from the layout
    // or belongs to a view of another class; the SmartRefreshLayout lookup below works the same
    // way.
    target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_chi_chang_list_title, "field 'titleButton'", TitleButton.class);
    target.noDataBt = Utils.findRequiredViewAsType(source, R.id.ac_chi_chang_lit_no_data, "field 'noDataBt'", NoDataBt.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.tv_canusemoney = Utils.findRequiredViewAsType(source, R.id.tv_canusemoney, "field 'tv_canusemoney'", TextView.class);
    target.tv_nowmoney = Utils.findRequiredViewAsType(source, R.id.tv_nowmoney, "field 'tv_nowmoney'", TextView.class);
    target.lv_havein = Utils.findRequiredViewAsType(source, R.id.lv_havein, "field 'lv_havein'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChicangListActivity target = this.target;
    // Clearing target before the fields makes any second unbind throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field stops the activity from holding onto the view tree after unbinding.
    target.titleButton = null;
    target.noDataBt = null;
    target.refreshlayout = null;
    target.tv_canusemoney = null;
    target.tv_nowmoney = null;
    target.lv_havein = null;
  }
}
