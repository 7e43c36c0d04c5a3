package com.dradenex.xinglai.view;

import android.content.Context;
import android.widget.TextView;

import com.dradenex.xinglai.utils.chart.MinuteBean;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.text.DecimalFormat;
import java.util.List;

/**
 * Marker at the right edge of MyLineChart: the change (per) of the highlighted minute as a
 * percentage, e.g. 0.0123 as "1.23%". The entry's x is its index in the list.
 */
public class RightMarkerView extends MarkerView {

    private final TextView mText;
    private List<MinuteBean> mList;

    public RightMarkerView(Context context) {
        super(context);
        mText = LeftMarkerView.addLabel(this);
    }

    public void setList(List<MinuteBean> list) {
        mList = list;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int i = (int) e.getX();
        String per = mList != null && i >= 0 && i < mList.size() ? mList.get(i).getPer() : null;
        try {
            mText.setText(new DecimalFormat("#0.00%").format(Float.parseFloat(per)));
        } catch (RuntimeException notANumber) {
            mText.setText(per);
        }
        super.refreshContent(e, highlight);
    }
}
