/*
 * Connects the five @BindView fields of UnBindCardActivity to their views. The one-argument
 * constructor searches from the activity window's decor view. Each field is looked up by id and
 * expected type, and unbind nulls those fields along with the stored target.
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

public class UnBindCardActivity_ViewBinding implements Unbinder {
  private UnBindCardActivity target;

  @UiThread
  public UnBindCardActivity_ViewBinding(UnBindCardActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBindCardActivity_ViewBinding(UnBindCardActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is absent under source or
    // the view is not of the given class.
    target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_unbind_card_title, "field 'titleButton'", TitleButton.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
    target.tv_getcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'tv_getcode'", TextView.class);
    target.edt_code = Utils.findRequiredViewAsType(source, R.id.edt_code, "field 'edt_code'", EditText.class);
    target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UnBindCardActivity target = this.target;
    // Clearing target on the first call makes a second unbind throw instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleButton = null;
    target.tv_phone = null;
    target.tv_getcode = null;
    target.edt_code = null;
    target.iv_next = null;
  }
}
