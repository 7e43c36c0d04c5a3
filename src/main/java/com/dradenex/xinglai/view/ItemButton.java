/*
 * Builds the whole row in code in the constructor and reads the label once, from the android:text
 * attribute rather than a styled attribute set. After that, only the description (through
 * setDesTv) and the arrow's visibility (through setEnabled) change.
 */
package com.dradenex.xinglai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenex.xinglai.R;

/**
 * Settings row: a label (the XML android:text), a description on the right and an arrow.
 */
public class ItemButton extends LinearLayout {
    private static final String ANDROID = "http://schemas.android.com/apk/res/android";
    private final TextView desTv;
    private final TextView arrow;

    public ItemButton(Context context) {
        this(context, null);
    }

    public ItemButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = dp(15);
        setPadding(pad, 0, pad, 0);
        setMinimumHeight(dp(50));
        // A background set in XML is kept; color_ff is only the fallback when none was given.
        if (getBackground() == null) setBackgroundResource(R.color.color_ff);
        CharSequence label = null;
        if (attrs != null) {
            // A reference such as @string/x yields a non-zero id and is resolved through getText;
            // literal text yields 0 and is read as the raw attribute string.
            int res = attrs.getAttributeResourceValue(ANDROID, "text", 0);
            label = res != 0 ? context.getText(res) : attrs.getAttributeValue(ANDROID, "text");
        }
        TextView labelTv = text(label, R.color.color_33, 15);
        // Width 0 with weight 1 gives the label all leftover width, which pushes the description
        // and the arrow to the right edge.
        addView(labelTv, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        desTv = text(null, R.color.color_99, 14);
        addView(desTv);
        arrow = text(">", R.color.color_99, 15);
        arrow.setPadding(dp(8), 0, 0, 0);
        addView(arrow);
    }

    private TextView text(CharSequence s, int color, int sp) {
        TextView tv = new TextView(getContext());
        tv.setText(s);
        tv.setTextColor(getResources().getColor(color));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setSingleLine();
        return tv;
    }

    private int dp(int dp) {
        // Rounds dp to pixels: 15 dp at density 2.75 is 41.25 + 0.5, truncated to 41.
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** The description text, "" when none. */
    public String getDesTv() {
        return desTv.getText().toString();
    }

    public void setDesTv(String des) {
        desTv.setText(des);
    }

    /** A disabled row is not clickable and hides its arrow. */
    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // INVISIBLE, not GONE, keeps the arrow's space, so the description does not shift when the
        // row is disabled.
        arrow.setVisibility(enabled ? VISIBLE : INVISIBLE);
    }
}
