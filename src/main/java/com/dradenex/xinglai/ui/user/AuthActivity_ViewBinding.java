/*
 * Assigns AuthActivity's five view fields from its layout, by default under the window's decor
 * view. Each lookup throws an exception naming the field if the id is missing or the view has
 * another type. unbind nulls the five fields and drops the target, so a second call throws
 * IllegalStateException.
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.TitleButton;

public class AuthActivity_ViewBinding implements Unbinder {
  private AuthActivity target;

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target) {
    // Delegates with the window's root view, so any id in the activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AuthActivity_ViewBinding(AuthActivity target, View source) {
    this.target = target;

    target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_auth_title, "field 'titleButton'", TitleButton.class);
    target.edt_name = Utils.findRequiredViewAsType(source, R.id.edt_name, "field 'edt_name'", EditText.class);
    target.edt_sfz = Utils.findRequiredViewAsType(source, R.id.edt_sfz, "field 'edt_sfz'", EditText.class);
    target.ac_auth_hint_tv = Utils.findRequiredViewAsType(source, R.id.ac_auth_hint_tv, "field 'ac_auth_hint_tv'", TextView.class);
    target.iv_commit = Utils.findRequiredViewAsType(source, R.id.iv_commit, "field 'iv_commit'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleButton = null;
    target.edt_name = null;
    target.edt_sfz = null;
    target.ac_auth_hint_tv = null;
    target.iv_commit = null;
  }
}
