/*
 * Stacks a digit-only EditText above a hint TextView. A TextWatcher compares the text length with
 * six after every edit and passes the text to the OnPasswordInputFinish set through
 * setOnFinishInput. The listener is read when the check runs, so it may be set at any time.
 */
package com.dradenex.xinglai.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenex.xinglai.R;

/**
 * Entry of the 6-digit pay password: a masked digit field and a "forgot password" hint below it.
 * The listener gets the password as soon as the sixth digit is typed.
 */
public class PasswordView extends LinearLayout {
    private final EditText editText;
    private final TextView forgetTv;
    private OnPasswordInputFinish onFinish;

    public interface OnPasswordInputFinish {
        void inputFinish(String password);
    }

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        editText = new EditText(context);
        // The number class with the password variation asks for a numeric keyboard and masks the
        // typed digits.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        // The filter cuts any insertion, including pasted text, at six characters, so the length
        // can reach six but never pass it.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        editText.setGravity(Gravity.CENTER);
        // The one-argument setTextSize takes sp.
        editText.setTextSize(24);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs after every edit that leaves exactly six characters, not only the
                // first one; with no listener the password is dropped. clearText leaves length 0
                // and does not trigger it.
                if (s.length() == 6 && onFinish != null) onFinish.inputFinish(s.toString());
            }
        });
        addView(editText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        forgetTv = new TextView(context);
        forgetTv.setText("忘记密码？");
        forgetTv.setTextColor(getResources().getColor(R.color.color_99));
        forgetTv.setGravity(Gravity.END);
        // The 20 is raw pixels, not dp, so the gap varies with screen density.
        forgetTv.setPadding(0, 20, 0, 0);
        addView(forgetTv, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnFinishInput(OnPasswordInputFinish onFinish) {
        this.onFinish = onFinish;
    }

    public void setForgetGone() {
        forgetTv.setVisibility(GONE);
    }

    public void clearText() {
        // Empties the field so the password can be typed again; the callback does not fire because
        // the length is 0.
        editText.setText("");
    }
}
