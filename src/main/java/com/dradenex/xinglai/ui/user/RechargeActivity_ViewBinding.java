/*
 * Finds the seven views that RechargeActivity uses and assigns them to its fields: the title bar,
 * the Alipay and WeChat rows with their status icons, the amount field and the recharge button.
 * unbind() clears all of them once.
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.TitleButton;

public class RechargeActivity_ViewBinding implements Unbinder {
  private RechargeActivity target;

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target) {
    // Searches from the window's decor view, so the layout must already be inflated.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RechargeActivity_ViewBinding(RechargeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or has another view type, and the
    // message names the field.
    target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_rechange_title, "field 'titleButton'", TitleButton.class);
    target.alipayLayout = Utils.findRequiredViewAsType(source, R.id.rl_recharge_alipay_layout, "field 'alipayLayout'", RelativeLayout.class);
    target.alipayIv = Utils.findRequiredViewAsType(source, R.id.iv_alipay_status, "field 'alipayIv'", ImageView.class);
    target.wxLayout = Utils.findRequiredViewAsType(source, R.id.rl_recharge_wx_layout, "field 'wxLayout'", RelativeLayout.class);
    target.wxIv = Utils.findRequiredViewAsType(source, R.id.iv_wx_status, "field 'wxIv'", ImageView.class);
    target.edt_money = Utils.findRequiredViewAsType(source, R.id.edt_money, "field 'edt_money'", EditText.class);
    target.iv_recharge = Utils.findRequiredViewAsType(source, R.id.iv_recharge, "field 'iv_recharge'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RechargeActivity target = this.target;
    // Throws on a second call, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleButton = null;
    target.alipayLayout = null;
    target.alipayIv = null;
    target.wxLayout = null;
    target.wxIv = null;
    target.edt_money = null;
    target.iv_recharge = null;
  }
}
