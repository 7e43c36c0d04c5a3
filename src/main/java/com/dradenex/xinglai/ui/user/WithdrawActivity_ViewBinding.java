/*
 * Connects the activity's view fields to the views in its layout and disconnects them again. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root, setting each field by id and type. unbind clears every field and the stored target,
 * and a second call throws IllegalStateException.
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.TitleButton;

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, so null marks the bindings as already cleared.
   */
  private WithdrawActivity target;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Uses the whole window as the search root, so views anywhere in the activity's content can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field if the id is absent from source
    // or the view has another type, so the layout must contain all eleven ids.
    target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_with_draw_title, "field 'titleButton'", TitleButton.class);
    target.with_draw_bank_logo = Utils.findRequiredViewAsType(source, R.id.with_draw_bank_logo, "field 'with_draw_bank_logo'", ImageView.class);
    target.with_draw_bank_layout = Utils.findRequiredViewAsType(source, R.id.with_draw_bank_layout, "field 'with_draw_bank_layout'", RelativeLayout.class);
    target.with_draw_bank_name = Utils.findRequiredViewAsType(source, R.id.with_draw_bank_name, "field 'with_draw_bank_name'", TextView.class);
    target.with_draw_bank_num = Utils.findRequiredViewAsType(source, R.id.with_draw_bank_num, "field 'with_draw_bank_num'", TextView.class);
    target.with_draw_my_money_tv = Utils.findRequiredViewAsType(source, R.id.with_draw_my_money_tv, "field 'with_draw_my_money_tv'", TextView.class);
    target.with_draw_out_money_edit = Utils.findRequiredViewAsType(source, R.id.with_draw_out_money_edit, "field 'with_draw_out_money_edit'", EditText.class);
    target.with_draw_change_pwd_edit = Utils.findRequiredViewAsType(source, R.id.with_draw_change_pwd_edit, "field 'with_draw_change_pwd_edit'", EditText.class);
    target.with_draw_code_edit = Utils.findRequiredViewAsType(source, R.id.with_draw_code_edit, "field 'with_draw_code_edit'", EditText.class);
    target.with_draw_get_code = Utils.findRequiredViewAsType(source, R.id.with_draw_get_code, "field 'with_draw_get_code'", TextView.class);
    target.with_draw_submit = Utils.findRequiredViewAsType(source, R.id.with_draw_submit, "field 'with_draw_submit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so a repeated call fails at the check above.
    this.target = null;

    target.titleButton = null;
    target.with_draw_bank_logo = null;
    target.with_draw_bank_layout = null;
    target.with_draw_bank_name = null;
    target.with_draw_bank_num = null;
    target.with_draw_my_money_tv = null;
    target.with_draw_out_money_edit = null;
    target.with_draw_change_pwd_edit = null;
    target.with_draw_code_edit = null;
    target.with_draw_get_code = null;
    target.with_draw_submit = null;
  }
}
