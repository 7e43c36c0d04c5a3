/*
 * Binds the five views of Login2Activity into its fields by id and nulls them on unbind. It uses
 * the activity window's decor view when no source view is given.
 */
package com.dradenex.xinglai.ui.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.TitleButton;

public class Login2Activity_ViewBinding implements Unbinder {
  private Login2Activity target;

  @UiThread
  public Login2Activity_ViewBinding(Login2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login2Activity_ViewBinding(Login2Activity target, View source) {
    this.target = target;

    // Each lookup fails with the quoted field name if the id is absent from the source or its view
    // has another type.
    target.backBt = Utils.findRequiredViewAsType(source, R.id.login2_title_bt, "field 'backBt'", TitleButton.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_forgetpwd = Utils.findRequiredViewAsType(source, R.id.tv_forgetpwd, "field 'tv_forgetpwd'", TextView.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Login2Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeat unbind throws instead of touching the
    // activity again.
    this.target = null;

    target.backBt = null;
    target.tv_tip = null;
    target.tv_forgetpwd = null;
    target.edt_pwd = null;
    target.iv_next = null;
  }
}
