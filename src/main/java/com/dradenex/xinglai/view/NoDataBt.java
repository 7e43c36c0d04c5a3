package com.dradenex.xinglai.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.dradenex.xinglai.R;

/**
 * "No data" placeholder (layout_no_data) with a button, id layout_no_data_bt, whose clicks go to
 * the listener given to setTo.
 */
public class NoDataBt extends LinearLayout {

    public NoDataBt(Context context) {
        this(context, null);
    }

    public NoDataBt(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.layout_no_data, this);
    }

    public void setTo(OnClickListener listener) {
        View bt = findViewById(R.id.layout_no_data_bt);
        if (bt != null) bt.setOnClickListener(listener);
    }
}
