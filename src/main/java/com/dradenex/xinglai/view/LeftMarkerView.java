package com.dradenex.xinglai.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;

/**
 * Marker at the left edge of MyLineChart: the highlighted entry's price with two decimals.
 */
public class LeftMarkerView extends MarkerView {

    private final TextView mText;

    public LeftMarkerView(Context context) {
        super(context);
        mText = addLabel(this);
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        mText.setText(new DecimalFormat("#0.00").format(e.getY()));
        super.refreshContent(e, highlight);
    }

    /** Adds the label the markers show: small white text on the highlight line's grey. */
    static TextView addLabel(MarkerView marker) {
        TextView text = new TextView(marker.getContext());
        text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.parseColor("#333333"));
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, marker.getResources().getDisplayMetrics());
        text.setPadding(pad, pad, pad, pad);
        marker.addView(text);
        return text;
    }
}
