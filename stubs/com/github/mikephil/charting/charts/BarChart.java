// Stand-in for MPAndroidChart's BarChart: draws each BarDataSet's entries as bars from zero, and darkens the
// highlighted bar. The real library is not served by any registry here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {

    private boolean mDrawBarShadow;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** Only matters for stacked bars, which this stand-in does not draw. */
    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    /** Half a bar at each end; a single bar gets one x unit, so it is not stretched over the chart. */
    @Override
    protected float getXSpace() {
        return mData.getXMax() > mData.getXMin() ? mData.getBarWidth() / 2f : 0.5f;
    }

    @Override
    protected void drawData(Canvas canvas) {
        RectF r = getViewPortHandler().getContentRect();
        for (IBarDataSet set : mData.getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF bar = getBar(e, set);
                if (mDrawBarShadow) {
                    canvas.drawRect(bar.left, r.top, bar.right, r.bottom, getPaint(Color.rgb(215, 215, 215), 0f));
                }
                canvas.drawRect(bar, getPaint(set.getColor(), 0f));
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, e.getY(), bar.centerX(), bar.top);
                }
            }
        }
    }

    @Override
    protected void drawHighlighted(Canvas canvas) {
        IBarDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        canvas.drawRect(getBar(mHighlightEntry, set), getPaint(Color.argb(120, 0, 0, 0), 0f));
    }

    private RectF getBar(Entry e, IBarDataSet set) {
        float half = mData.getBarWidth() / 2f;
        float top = getPixelY(Math.max(e.getY(), 0f), set.getAxisDependency());
        float bottom = getPixelY(Math.min(e.getY(), 0f), set.getAxisDependency());
        return new RectF(getPixelX(e.getX() - half), top, getPixelX(e.getX() + half), bottom);
    }
}
