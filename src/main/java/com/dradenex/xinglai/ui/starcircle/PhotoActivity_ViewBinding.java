/*
 * Wires PhotoActivity's title bar, photo view and download button to the views with matching ids
 * under a root view. The single-argument constructor uses the window's decor view as that root.
 * Each lookup fails when the view is missing or has another type. unbind clears the three fields
 * and the stored target.
 */
package com.dradenex.xinglai.ui.starcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.TitleButton;
import com.dradenex.xinglai.view.photoview.PhotoView;

public class PhotoActivity_ViewBinding implements Unbinder {
  private PhotoActivity target;

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoActivity_ViewBinding(PhotoActivity target, View source) {
    this.target = target;

    target.acPhotoTitle = Utils.findRequiredViewAsType(source, R.id.ac_photo_title, "field 'acPhotoTitle'", TitleButton.class);
    target.acPhotoShow = Utils.findRequiredViewAsType(source, R.id.ac_photo_show, "field 'acPhotoShow'", PhotoView.class);
    target.acPhotoDownBt = Utils.findRequiredViewAsType(source, R.id.ac_photo_down_bt, "field 'acPhotoDownBt'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acPhotoTitle = null;
    target.acPhotoShow = null;
    target.acPhotoDownBt = null;
  }
}
