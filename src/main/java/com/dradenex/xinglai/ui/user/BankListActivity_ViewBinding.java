/*
 * Assigns the three annotated view fields of BankListActivity from views found by id under a root
 * view, and nulls them on unbind. The one-argument constructor uses the activity's window decor
 * view as that root. Each lookup throws when the id is missing or the view has another type, and
 * unbind throws IllegalStateException on a second call because target is cleared on the first.
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.TitleButton;
import com.dradenex.xinglai.view.swip.SwipeMenuListView;

public class BankListActivity_ViewBinding implements Unbinder {
  private BankListActivity target;

  @UiThread
  public BankListActivity_ViewBinding(BankListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BankListActivity_ViewBinding(BankListActivity target, View source) {
    this.target = target;

    target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_bank_list_title, "field 'titleButton'", TitleButton.class);
    target.lv_banklist = Utils.findRequiredViewAsType(source, R.id.lv_banklist, "field 'lv_banklist'", SwipeMenuListView.class);
    target.iv_addbank = Utils.findRequiredViewAsType(source, R.id.iv_addbank, "field 'iv_addbank'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BankListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleButton = null;
    target.lv_banklist = null;
    target.iv_addbank = null;
  }
}
