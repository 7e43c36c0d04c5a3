/*
 * Fills HelpActivity's title button and six item rows from a root view by id, and releases them in
 * unbind.
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.ItemButton;
import com.dradenex.xinglai.view.TitleButton;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    // Searching from the decor view requires the activity's layout to be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view that is not the named class throws, naming
    // the quoted field in the message.
    target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_help_title, "field 'titleButton'", TitleButton.class);
    target.icv_introduce = Utils.findRequiredViewAsType(source, R.id.icv_introduce, "field 'icv_introduce'", ItemButton.class);
    target.icv_business = Utils.findRequiredViewAsType(source, R.id.icv_business, "field 'icv_business'", ItemButton.class);
    target.icv_privacy = Utils.findRequiredViewAsType(source, R.id.icv_privacy, "field 'icv_privacy'", ItemButton.class);
    target.icv_close = Utils.findRequiredViewAsType(source, R.id.icv_close, "field 'icv_close'", ItemButton.class);
    target.icv_feedback = Utils.findRequiredViewAsType(source, R.id.icv_feedback, "field 'icv_feedback'", ItemButton.class);
    target.icv_about = Utils.findRequiredViewAsType(source, R.id.icv_about, "field 'icv_about'", ItemButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // target is nulled before the fields, so a repeated unbind throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards all seven view fields are null, and the activity must not touch them.
    target.titleButton = null;
    target.icv_introduce = null;
    target.icv_business = null;
    target.icv_privacy = null;
    target.icv_close = null;
    target.icv_feedback = null;
    target.icv_about = null;
  }
}
