/*
 * Binds the title, feedback input and commit button of FeedbackActivity by id from a root view,
 * and clears them again in unbind.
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

public class FeedbackActivity_ViewBinding implements Unbinder {
  private FeedbackActivity target;

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target) {
    // The decor view serves as the root here, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FeedbackActivity_ViewBinding(FeedbackActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes this throw, with a message naming the quoted
    // field.
    target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_feedback_title, "field 'titleButton'", TitleButton.class);
    target.edt_feedback = Utils.findRequiredViewAsType(source, R.id.edt_feedback, "field 'edt_feedback'", EditText.class);
    target.iv_commit = Utils.findRequiredViewAsType(source, R.id.iv_commit, "field 'iv_commit'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedbackActivity target = this.target;
    // target is cleared first, so unbinding twice fails at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleButton = null;
    target.edt_feedback = null;
    target.iv_commit = null;
  }
}
