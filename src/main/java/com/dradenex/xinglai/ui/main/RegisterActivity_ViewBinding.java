/*
 * Fills six view fields of RegisterActivity by id from a source view and sets them back to null on
 * unbind. The one-argument constructor passes the decor view to the two-argument one, which does
 * the lookups. unbind() clears the target reference first and then each field.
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

public class RegisterActivity_ViewBinding implements Unbinder {
  private RegisterActivity target;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Looks views up in the window's decor view, so this must run after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not of the given class, and the
    // quoted field name appears in that error.
    target.backBt = Utils.findRequiredViewAsType(source, R.id.regist_title_bt, "field 'backBt'", TitleButton.class);
    target.tv_tip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tv_tip'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.edt_pwd = Utils.findRequiredViewAsType(source, R.id.edt_pwd, "field 'edt_pwd'", EditText.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    // Unbind works once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity holds no view references, so code running later reads null from
    // these fields.
    target.backBt = null;
    target.tv_tip = null;
    target.tv_time = null;
    target.edt_code = null;
    target.edt_pwd = null;
    target.iv_next = null;
  }
}
