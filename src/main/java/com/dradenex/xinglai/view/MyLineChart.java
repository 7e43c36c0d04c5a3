package com.dradenex.xinglai.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;

/**
 * The price line chart: besides the highlight cross lines it shows three markers for the
 * highlighted entry, the price at the left edge, the change at the right edge (both at the
 * entry's height) and the time at the bottom edge (under the entry).
 */
public class MyLineChart extends LineChart {

    private LeftMarkerView mLeftMarker;
    private RightMarkerView mRightMarker;
    private BottomMarkerView mBottomMarker;

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMyMarkerView(LeftMarkerView left, RightMarkerView right, BottomMarkerView bottom) {
        mLeftMarker = left;
        mRightMarker = right;
        mBottomMarker = bottom;
    }

    @Override
    protected void drawMarkers(Canvas canvas) {
        if (mLeftMarker == null) {
            return;
        }
        RectF r = getViewPortHandler().getContentRect();
        mLeftMarker.refreshContent(mHighlightEntry, mHighlight);
        mRightMarker.refreshContent(mHighlightEntry, mHighlight);
        mBottomMarker.refreshContent(mHighlightEntry, mHighlight);
        mLeftMarker.draw(canvas, r.left, markerTop(mLeftMarker, r));
        mRightMarker.draw(canvas, r.right - mRightMarker.getWidth(), markerTop(mRightMarker, r));
        float x = mHighlight.getDrawX() - mBottomMarker.getWidth() / 2f;
        mBottomMarker.draw(canvas, Math.max(r.left, Math.min(r.right - mBottomMarker.getWidth(), x)), r.bottom);
    }

    /** Centres the marker on the entry's height, kept inside the content area. */
    private float markerTop(MarkerView marker, RectF r) {
        float top = mHighlight.getDrawY() - marker.getHeight() / 2f;
        return Math.max(r.top, Math.min(r.bottom - marker.getHeight(), top));
    }
}
