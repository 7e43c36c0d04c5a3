/*
 * Binds the four views that PendingListActivity uses from its layout into the activity's fields,
 * and clears them again. The one-argument constructor searches the whole window. unbind() nulls
 * every field and works only once per binding object.
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.NoDataBt;
import com.dradenex.xinglai.view.TitleButton;
import com.dradenex.xinglai.view.swip.SwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PendingListActivity_ViewBinding implements Unbinder {
  private PendingListActivity target;

  @UiThread
  public PendingListActivity_ViewBinding(PendingListActivity target) {
    // Uses the window's decor view as the search root, so the lookups succeed only after the
    // activity has set its content view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PendingListActivity_ViewBinding(PendingListActivity target, View source) {
    this.target = target;

    target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_pending_list_title, "field 'titleButton'", TitleButton.class);
    target.refreshlayout = Utils.findRequiredViewAsType(source, R.id.refreshlayout, "field 'refreshlayout'", SmartRefreshLayout.class);
    target.lv_pending = Utils.findRequiredViewAsType(source, R.id.lv_pending, "field 'lv_pending'", SwipeMenuListView.class);
    target.noDataBt = Utils.findRequiredViewAsType(source, R.id.ac_pending_list_no_data, "field 'noDataBt'", NoDataBt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PendingListActivity target = this.target;
    // A second unbind() call throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleButton = null;
    target.refreshlayout = null;
    target.lv_pending = null;
    target.noDataBt = null;
  }
}
