/*
 * Binds and clears the three views MsgListActivity declares with @BindView. The one-argument
 * constructor looks them up under the activity's window decor view. findRequiredViewAsType throws
 * when an id is missing or holds another view type. unbind nulls the fields and the target.
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.TitleButton;
import com.dradenex.xinglai.view.swip.SwipeMenuListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MsgListActivity_ViewBinding implements Unbinder {
    private MsgListActivity target;

    @UiThread
    public MsgListActivity_ViewBinding(MsgListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MsgListActivity_ViewBinding(MsgListActivity target, View source) {
        this.target = target;

        target.titleButton = Utils.findRequiredViewAsType(source, R.id.ac_msg_list_title, "field 'titleButton'", TitleButton.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.msg_swiperefresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.lv_msg = Utils.findRequiredViewAsType(source, R.id.lv_msg, "field 'lv_msg'", SwipeMenuListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MsgListActivity target = this.target;
        // A null target means unbind already ran, so a repeated call fails here instead of passing
        // silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleButton = null;
        target.smartRefreshLayout = null;
        target.lv_msg = null;
    }
}
