/*
 * Fills StarDetailActivity's view fields by looking up each id in a source view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as the source, so it
 * needs the layout already set. Every lookup is required: a missing id, or a view of another type,
 * throws instead of leaving the field null. unbind works once; it drops the target reference and
 * nulls every field.
 */
package com.dradenex.xinglai.ui.starcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;

public class StarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held only between construction and unbind. Null means the bindings were already cleared.
   */
  private StarDetailActivity target;

  @UiThread
  public StarDetailActivity_ViewBinding(StarDetailActivity target) {
    // The decor view covers the whole window, so ids anywhere in the content layout are found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public StarDetailActivity_ViewBinding(StarDetailActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the error thrown when the view is absent or of another
    // type.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.ac_stardetail_tv, "field 'titleTv'", TextView.class);
    target.bgLayout = Utils.findRequiredViewAsType(source, R.id.star_detail_bg_layout, "field 'bgLayout'", LinearLayout.class);
    target.iv_share_layout = Utils.findRequiredViewAsType(source, R.id.iv_share_layout, "field 'iv_share_layout'", LinearLayout.class);
    target.shareIv = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'shareIv'", ImageView.class);
    target.remindIv = Utils.findRequiredViewAsType(source, R.id.iv_remind, "field 'remindIv'", ImageView.class);
    target.star_detail_buy_layout = Utils.findRequiredViewAsType(source, R.id.star_detail_buy_layout, "field 'star_detail_buy_layout'", RelativeLayout.class);
    target.star_detail_buy_tv = Utils.findRequiredViewAsType(source, R.id.star_detail_buy_tv, "field 'star_detail_buy_tv'", TextView.class);
    // Underline views are looked up as plain View with no type cast, matching their declared field
    // type.
    target.star_detail_buy_line = Utils.findRequiredView(source, R.id.star_detail_buy_line, "field 'star_detail_buy_line'");
    target.star_detail_exchange_layout = Utils.findRequiredViewAsType(source, R.id.star_detail_exchange_layout, "field 'star_detail_exchange_layout'", RelativeLayout.class);
    target.star_detail_exchange_tv = Utils.findRequiredViewAsType(source, R.id.star_detail_exchange_tv, "field 'star_detail_exchange_tv'", TextView.class);
    target.star_detail_exchange_line = Utils.findRequiredView(source, R.id.star_detail_exchange_line, "field 'star_detail_exchange_line'");
    target.star_detail_info_layout = Utils.findRequiredViewAsType(source, R.id.star_detail_info_layout, "field 'star_detail_info_layout'", RelativeLayout.class);
    target.star_detail_info_tv = Utils.findRequiredViewAsType(source, R.id.star_detail_info_tv, "field 'star_detail_info_tv'", TextView.class);
    target.star_detail_info_line = Utils.findRequiredView(source, R.id.star_detail_info_line, "field 'star_detail_info_line'");
    target.star_detail_travle_layout = Utils.findRequiredViewAsType(source, R.id.star_detail_travle_layout, "field 'star_detail_travle_layout'", RelativeLayout.class);
    target.star_detail_travle_tv = Utils.findRequiredViewAsType(source, R.id.star_detail_travle_tv, "field 'star_detail_travle_tv'", TextView.class);
    target.star_detail_travle_line = Utils.findRequiredView(source, R.id.star_detail_travle_line, "field 'star_detail_travle_line'");
    target.star_detail_fan_layout = Utils.findRequiredViewAsType(source, R.id.star_detail_fan_layout, "field 'star_detail_fan_layout'", RelativeLayout.class);
    target.star_detail_fan_tv = Utils.findRequiredViewAsType(source, R.id.star_detail_fan_tv, "field 'star_detail_fan_tv'", TextView.class);
    target.star_detail_fan_line = Utils.findRequiredView(source, R.id.star_detail_fan_line, "field 'star_detail_fan_line'");
    target.vp_stardetail = Utils.findRequiredViewAsType(source, R.id.vp_stardetail, "field 'vp_stardetail'", ViewPager.class);
    target.iv_back_layout = Utils.findRequiredViewAsType(source, R.id.iv_back_layout, "field 'iv_back_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    StarDetailActivity target = this.target;
    // A second unbind throws IllegalStateException instead of silently repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes that check fire on any later call.
    this.target = null;

    // Each view reference is nulled so the activity no longer holds the bound views after
    // unbinding.
    target.titleTv = null;
    target.bgLayout = null;
    target.iv_share_layout = null;
    target.shareIv = null;
    target.remindIv = null;
    target.star_detail_buy_layout = null;
    target.star_detail_buy_tv = null;
    target.star_detail_buy_line = null;
    target.star_detail_exchange_layout = null;
    target.star_detail_exchange_tv = null;
    target.star_detail_exchange_line = null;
    target.star_detail_info_layout = null;
    target.star_detail_info_tv = null;
    target.star_detail_info_line = null;
    target.star_detail_travle_layout = null;
    target.star_detail_travle_tv = null;
    target.star_detail_travle_line = null;
    target.star_detail_fan_layout = null;
    target.star_detail_fan_tv = null;
    target.star_detail_fan_line = null;
    target.vp_stardetail = null;
    target.iv_back_layout = null;
  }
}
