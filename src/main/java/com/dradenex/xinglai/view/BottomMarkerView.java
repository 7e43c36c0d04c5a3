package com.dradenex.xinglai.view;

import android.content.Context;
import android.widget.TextView;

import com.dradenex.xinglai.utils.chart.MinuteBean;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

import java.util.List;

/**
 * Marker at the bottom edge of MyLineChart: the time (minute) of the highlighted entry. The
 * entry's x is its index in the list.
 */
public class BottomMarkerView extends MarkerView {

    private final TextView mText;
    private List<MinuteBean> mList;

    public BottomMarkerView(Context context) {
        super(context);
        mText = LeftMarkerView.addLabel(this);
    }

    public void setList(List<MinuteBean> list) {
        mList = list;
    }

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        int i = (int) e.getX();
        mText.setText(mList != null && i >= 0 && i < mList.size() ? mList.get(i).getMinute() : "");
        super.refreshContent(e, highlight);
    }
}
