/*
 * Binds the four views of Login1Activity into its fields by id and clears them again on unbind.
 * The one-argument constructor looks them up in the activity window's decor view.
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

public class Login1Activity_ViewBinding implements Unbinder {
  private Login1Activity target;

  @UiThread
  public Login1Activity_ViewBinding(Login1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public Login1Activity_ViewBinding(Login1Activity target, View source) {
    this.target = target;

    // Each lookup requires the view to exist and be of the given type, and fails with the quoted
    // field name in its message otherwise.
    target.backBt = Utils.findRequiredViewAsType(source, R.id.login1_title_bt, "field 'backBt'", TitleButton.class);
    target.tv_agreement2 = Utils.findRequiredViewAsType(source, R.id.tv_agreement2, "field 'tv_agreement2'", TextView.class);
    target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    Login1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw instead of running again.
    this.target = null;

    target.backBt = null;
    target.tv_agreement2 = null;
    target.edt_phone = null;
    target.iv_next = null;
  }
}
