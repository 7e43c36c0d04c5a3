/*
 * Assigns AssetsManagerActivity's eleven view fields from its layout and clears them again. The
 * one-argument constructor looks them up under the window's decor view. The two-argument one uses
 * any given root. Each lookup fails with an exception naming the field if the id is missing or the
 * view has another type. unbind nulls the fields and drops the target, so binding is one-shot.
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.ItemButton;
import com.dradenex.xinglai.view.TitleButton;

public class AssetsManagerActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind uses null as the already-unbound marker.
   */
  private AssetsManagerActivity target;

  @UiThread
  public AssetsManagerActivity_ViewBinding(AssetsManagerActivity target) {
    // The decor view is the whole window, so every id in the activity's content is reachable from
    // it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AssetsManagerActivity_ViewBinding(AssetsManagerActivity target, View source) {
    this.target = target;

    // Each id must exist under source and be an instance of the given class; the quoted text names
    // the field in the exception message.
    target.tv_assets_title = Utils.findRequiredViewAsType(source, R.id.tv_assets_title, "field 'tv_assets_title'", TitleButton.class);
    target.tv_totalmoney = Utils.findRequiredViewAsType(source, R.id.tv_assets_totalmoney, "field 'tv_totalmoney'", TextView.class);
    target.tv_totalmoney_num = Utils.findRequiredViewAsType(source, R.id.tv_assets_total_num, "field 'tv_totalmoney_num'", TextView.class);
    target.tv_keep_money = Utils.findRequiredViewAsType(source, R.id.tv_assets_keep_quan, "field 'tv_keep_money'", TextView.class);
    target.tv_keep_num = Utils.findRequiredViewAsType(source, R.id.tv_assets_keep_num, "field 'tv_keep_num'", TextView.class);
    target.icv_bankcard = Utils.findRequiredViewAsType(source, R.id.icv_bankcard, "field 'icv_bankcard'", ItemButton.class);
    target.icv_transaction = Utils.findRequiredViewAsType(source, R.id.icv_transaction, "field 'icv_transaction'", ItemButton.class);
    target.icv_havein = Utils.findRequiredViewAsType(source, R.id.icv_havein, "field 'icv_havein'", ItemButton.class);
    target.icv_pending = Utils.findRequiredViewAsType(source, R.id.icv_pending, "field 'icv_pending'", ItemButton.class);
    target.iv_takeout = Utils.findRequiredViewAsType(source, R.id.bt_assets_take, "field 'iv_takeout'", Button.class);
    target.iv_recharge = Utils.findRequiredViewAsType(source, R.id.bt_assets_recharge, "field 'iv_recharge'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // A local copy is taken so the field can be cleared before the views are released.
    AssetsManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so a second unbind hits the check above and throws instead of nulling twice.
    this.target = null;

    target.tv_assets_title = null;
    target.tv_totalmoney = null;
    target.tv_totalmoney_num = null;
    target.tv_keep_money = null;
    target.tv_keep_num = null;
    target.icv_bankcard = null;
    target.icv_transaction = null;
    target.icv_havein = null;
    target.icv_pending = null;
    target.iv_takeout = null;
    target.iv_recharge = null;
  }
}
