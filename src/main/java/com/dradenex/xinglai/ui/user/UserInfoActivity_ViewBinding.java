/*
 * Connects each @BindView field of UserInfoActivity to its view, looked up by id in the given root
 * view (the activity's decor view by default) and checked against the declared type. unbind clears
 * those fields again. Lookups of required views throw if an id is absent or of another type, so
 * binding must run after the activity's layout is set.
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.view.ItemButton;
import com.dradenex.xinglai.view.TitleButton;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * Held only so that unbind can reach the activity; it is null after unbind.
     */
    private UserInfoActivity target;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity source, View view) {
        target = source;

        // Each lookup names its field in the error message raised when the view is missing or has
        // the wrong type.
        source.titleButton = Utils.findRequiredViewAsType(view, R.id.ac_user_info_title, "field 'titleButton'", TitleButton.class);
        source.iv_head = Utils.findRequiredViewAsType(view, R.id.iv_head, "field 'iv_head'", ImageView.class);
        source.icv_change_nick = Utils.findRequiredViewAsType(view, R.id.icv_change_nick, "field 'icv_change_nick'", ItemButton.class);
        source.icv_change_age = Utils.findRequiredViewAsType(view, R.id.icv_change_age, "field 'icv_change_age'", ItemButton.class);
        source.icv_change_sex = Utils.findRequiredViewAsType(view, R.id.icv_change_sex, "field 'icv_change_sex'", ItemButton.class);
        source.icv_change_area = Utils.findRequiredViewAsType(view, R.id.icv_change_area, "field 'icv_change_area'", ItemButton.class);
        source.icv_change_phone = Utils.findRequiredViewAsType(view, R.id.icv_change_phone, "field 'icv_change_phone'", ItemButton.class);
        source.icv_change_wxno = Utils.findRequiredViewAsType(view, R.id.icv_change_wxno, "field 'icv_change_wxno'", ItemButton.class);
        source.icv_change_qqno = Utils.findRequiredViewAsType(view, R.id.icv_change_qqno, "field 'icv_change_qqno'", ItemButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        UserInfoActivity target = this.target;
        // A second unbind throws, since the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity's view fields are null, which is why doChangeUser checks them
        // before use.
        target.titleButton = null;
        target.iv_head = null;
        target.icv_change_nick = null;
        target.icv_change_age = null;
        target.icv_change_sex = null;
        target.icv_change_area = null;
        target.icv_change_phone = null;
        target.icv_change_wxno = null;
        target.icv_change_qqno = null;
    }
}
