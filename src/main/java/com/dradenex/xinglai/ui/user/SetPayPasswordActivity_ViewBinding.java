/*
 * Finds the title bar, tip text and password input for SetPayPasswordActivity and assigns them to
 * its fields. unbind() nulls them and may run only once.
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.PasswordView;
import com.dradenex.xinglai.view.TitleButton;

public class SetPayPasswordActivity_ViewBinding implements Unbinder {
  private SetPayPasswordActivity target;

  @UiThread
  public SetPayPasswordActivity_ViewBinding(SetPayPasswordActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetPayPasswordActivity_ViewBinding(SetPayPasswordActivity target, View source) {
    this.target = target;

    target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_set_pay_pwd_title, "field 'titleButton'", TitleButton.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.pwd_view = Utils.findRequiredViewAsType(source, R.id.pwd_view, "field 'pwd_view'", PasswordView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetPayPasswordActivity target = this.target;
    // Guards against a repeated unbind, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleButton = null;
    target.tv_tip = null;
    target.pwd_view = null;
  }
}
