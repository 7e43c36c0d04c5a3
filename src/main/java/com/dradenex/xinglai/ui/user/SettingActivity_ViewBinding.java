/*
 * Looks up the settings screen's title bar, three item buttons and logout text view by id in a
 * view tree, stores them in the activity's fields, and clears those fields again in unbind().
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.ItemButton;
import com.dradenex.xinglai.view.TitleButton;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type fails here with an error
    // naming the field in the quoted string.
    target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_setting_title, "field 'titleButton'", TitleButton.class);
    target.icv_change_myinfo = Utils.findRequiredViewAsType(source, R.id.icv_change_myinfo, "field 'icv_change_myinfo'", ItemButton.class);
    target.icv_change_password = Utils.findRequiredViewAsType(source, R.id.icv_change_password, "field 'icv_change_password'", ItemButton.class);
    target.icv_change_paypassword = Utils.findRequiredViewAsType(source, R.id.icv_change_paypassword, "field 'icv_change_paypassword'", ItemButton.class);
    target.iv_loginout = Utils.findRequiredViewAsType(source, R.id.iv_loginout, "field 'iv_loginout'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes a second unbind() hit the check above and throw
    // rather than run twice.
    this.target = null;

    target.titleButton = null;
    target.icv_change_myinfo = null;
    target.icv_change_password = null;
    target.icv_change_paypassword = null;
    target.iv_loginout = null;
  }
}
