/*
 * Fills the transaction history screen's seventeen view fields from a view tree by id, so its
 * tabs, underlines, lists, empty-state views and section layouts are set before the activity uses
 * them, and nulls the same fields in unbind().
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.NoDataBt;
import com.dradenex.xinglai.view.TitleButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class TransactionHistoryActivity_ViewBinding implements Unbinder {
  private TransactionHistoryActivity target;

  @UiThread
  public TransactionHistoryActivity_ViewBinding(TransactionHistoryActivity target) {
    // Uses the window's decor view as the tree to search, which needs the activity's layout to be
    // set already; the two-argument constructor accepts any other root.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TransactionHistoryActivity_ViewBinding(TransactionHistoryActivity target, View source) {
    this.target = target;

    // Every lookup is required and typed: a missing id, or a view that is not of the given class,
    // throws at once, and the quoted field name appears in the error.
    target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_trans_history_title, "field 'titleButton'", TitleButton.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.tv_recharge = Utils.findRequiredViewAsType(source, R.id.tv_recharge, "field 'tv_recharge'", TextView.class);
    target.tv_shengou = Utils.findRequiredViewAsType(source, R.id.tv_shengou, "field 'tv_shengou'", TextView.class);
    target.tv_buyed = Utils.findRequiredViewAsType(source, R.id.tv_buyed, "field 'tv_buyed'", TextView.class);
    // The three tab underlines are plain View fields, so they are looked up without a class and no
    // cast check is made.
    target.recharge_line = Utils.findRequiredView(source, R.id.recharge_line, "field 'recharge_line'");
    target.shengou_line = Utils.findRequiredView(source, R.id.shengou_line, "field 'shengou_line'");
    target.buyed_line = Utils.findRequiredView(source, R.id.buyed_line, "field 'buyed_line'");
    target.lv_recharge = Utils.findRequiredViewAsType(source, R.id.lv_recharge, "field 'lv_recharge'", ListView.class);
    target.lv_shengou1 = Utils.findRequiredViewAsType(source, R.id.lv_shengou1, "field 'lv_shengou1'", ListView.class);
    target.lv_buyinout = Utils.findRequiredViewAsType(source, R.id.lv_buyinout, "field 'lv_buyinout'", ListView.class);
    target.rechargeNodataBt = Utils.findRequiredViewAsType(source, R.id.lv_rechange_no_data, "field 'rechargeNodataBt'", NoDataBt.class);
    target.shenggouNodataBt = Utils.findRequiredViewAsType(source, R.id.lv_shenggou_no_data, "field 'shenggouNodataBt'", NoDataBt.class);
    target.buyinoutNoDataBt = Utils.findRequiredViewAsType(source, R.id.lv_buyinout_no_data, "field 'buyinoutNoDataBt'", NoDataBt.class);
    target.layout_recharge = Utils.findRequiredViewAsType(source, R.id.recharge_history_layout, "field 'layout_recharge'", LinearLayout.class);
    target.layout_shengou = Utils.findRequiredViewAsType(source, R.id.layout_shengou, "field 'layout_shengou'", LinearLayout.class);
    target.layout_buyinout = Utils.findRequiredViewAsType(source, R.id.layout_buyinout, "field 'layout_buyinout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TransactionHistoryActivity target = this.target;
    // A second unbind() finds target already null and throws, since the reference is cleared
    // before the fields are.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting each field to null removes the activity's references into the view tree; after this,
    // any use of these fields in the activity sees null.
    target.titleButton = null;
    target.refreshlayout = null;
    target.tv_recharge = null;
    target.tv_shengou = null;
    target.tv_buyed = null;
    target.recharge_line = null;
    target.shengou_line = null;
    target.buyed_line = null;
    target.lv_recharge = null;
    target.lv_shengou1 = null;
    target.lv_buyinout = null;
    target.rechargeNodataBt = null;
    target.shenggouNodataBt = null;
    target.buyinoutNoDataBt = null;
    target.layout_recharge = null;
    target.layout_shengou = null;
    target.layout_buyinout = null;
  }
}
