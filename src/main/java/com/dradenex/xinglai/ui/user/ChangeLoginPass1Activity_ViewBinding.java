/*
 * Assigns the five annotated view fields of ChangeLoginPass1Activity from views found by id under
 * a root view, and nulls them again on unbind. The single-argument constructor uses the activity's
 * window decor view as that root. Each lookup throws when the id is missing or the view's type
 * does not match the field.
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.TitleButton;

public class ChangeLoginPass1Activity_ViewBinding implements Unbinder {
  private ChangeLoginPass1Activity target;

  @UiThread
  public ChangeLoginPass1Activity_ViewBinding(ChangeLoginPass1Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLoginPass1Activity_ViewBinding(ChangeLoginPass1Activity target, View source) {
    this.target = target;

    target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_change_login_pass_title, "field 'titleButton'", TitleButton.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_getcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLoginPass1Activity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so calling unbind a second time reaches the check
    // above and throws IllegalStateException.
    this.target = null;

    target.titleButton = null;
    target.tv_phone = null;
    target.tv_getcode = null;
    target.edt_code = null;
    target.iv_next = null;
  }
}
