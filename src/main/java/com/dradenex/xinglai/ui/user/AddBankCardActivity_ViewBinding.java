/*
 * Finds each view of AddBankCardActivity by id under a root view, casts it to the field's type and
 * stores it in that field; unbind clears the same five fields.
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

public class AddBankCardActivity_ViewBinding implements Unbinder {
    private AddBankCardActivity target;

    @UiThread
    public AddBankCardActivity_ViewBinding(AddBankCardActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddBankCardActivity_ViewBinding(AddBankCardActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type, and the
        // quoted field name goes into that error message.
        target.titleButton = Utils.findRequiredViewAsType(source, R.id.add_bank_card_title, "field 'titleButton'", TitleButton.class);
        target.edt_people = Utils.findRequiredViewAsType(source, R.id.edt_people, "field 'edt_people'", EditText.class);
        target.edt_cardno = Utils.findRequiredViewAsType(source, R.id.edt_cardno, "field 'edt_cardno'", EditText.class);
        target.edt_phone = Utils.findRequiredViewAsType(source, R.id.edt_phone, "field 'edt_phone'", EditText.class);
        target.iv_next = Utils.findRequiredViewAsType(source, R.id.iv_next, "field 'iv_next'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddBankCardActivity target = this.target;
        // A second unbind throws, and clearing target first is what makes that check hold.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleButton = null;
        target.edt_people = null;
        target.edt_cardno = null;
        target.edt_phone = null;
        target.iv_next = null;
    }
}
