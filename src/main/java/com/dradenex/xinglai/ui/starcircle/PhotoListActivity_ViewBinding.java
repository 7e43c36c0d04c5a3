/*
 * Wires PhotoListActivity's title bar, image grid and refresh layout to the views with matching
 * ids under a root view. The one-argument constructor uses the activity window's decor view as
 * that root. Each lookup fails at once when the view is missing or has another type. unbind later
 * sets the three fields and the stored target back to null.
 */
package com.dradenex.xinglai.ui.starcircle;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.TitleButton;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PhotoListActivity_ViewBinding implements Unbinder {
  private PhotoListActivity target;

  @UiThread
  public PhotoListActivity_ViewBinding(PhotoListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PhotoListActivity_ViewBinding(PhotoListActivity target, View source) {
    this.target = target;

    target.acPhotoListTitle = Utils.findRequiredViewAsType(source, R.id.ac_photo_list_title, "field 'acPhotoListTitle'", TitleButton.class);
    target.acPhotoListGrid = Utils.findRequiredViewAsType(source, R.id.ac_photo_list_grid, "field 'acPhotoListGrid'", GridView.class);
    target.acPhotoListRefresh = Utils.findRequiredViewAsType(source, R.id.ac_photo_list_refresh, "field 'acPhotoListRefresh'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PhotoListActivity target = this.target;
    // Because target is cleared on the first call, calling unbind again throws an
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.acPhotoListTitle = null;
    target.acPhotoListGrid = null;
    target.acPhotoListRefresh = null;
  }
}
