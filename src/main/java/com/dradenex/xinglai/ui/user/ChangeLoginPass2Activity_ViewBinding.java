/*
 * Looks up each view that ChangeLoginPass2Activity declares with @BindView, by id under a root
 * view, and stores it in the matching field; unbind clears those fields again.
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

public class ChangeLoginPass2Activity_ViewBinding implements Unbinder {
  private ChangeLoginPass2Activity target;

  @UiThread
  public ChangeLoginPass2Activity_ViewBinding(ChangeLoginPass2Activity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangeLoginPass2Activity_ViewBinding(ChangeLoginPass2Activity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the quoted field when the id is missing or
    // the view has another type.
    target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_change_login_pwd_title, "field 'titleButton'", TitleButton.class);
    target.edt_newpassword = Utils.findRequiredViewAsType(source, R.id.edt_newpassword, "field 'edt_newpassword'", EditText.class);
    target.edt_ensurepassword = Utils.findRequiredViewAsType(source, R.id.edt_ensurepassword, "field 'edt_ensurepassword'", EditText.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangeLoginPass2Activity target = this.target;
    // target is nulled before the fields, so a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleButton = null;
    target.edt_newpassword = null;
    target.edt_ensurepassword = null;
    target.iv_next = null;
  }
}
