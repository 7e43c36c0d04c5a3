// Stand-in for MPAndroidChart's LineChart: draws each LineDataSet as a line through its entries, and the
// highlighted entry as cross lines. The real library is not served by any registry here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

public class LineChart extends BarLineChartBase<LineData> {

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void drawData(Canvas canvas) {
        float radius = Utils.convertDpToPixel(3f);
        for (ILineDataSet set : mData.getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float x = getPixelX(e.getX());
                float y = getPixelY(e.getY(), set.getAxisDependency());
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
                if (set.isDrawCirclesEnabled()) {
                    canvas.drawCircle(x, y, radius, getPaint(set.getColor(), 0f));
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, e.getY(), x, y);
                }
            }
            canvas.drawPath(path, getPaint(set.getColor(), Utils.convertDpToPixel(1f)));
        }
    }

    @Override
    protected void drawHighlighted(Canvas canvas) {
        ILineDataSet set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
        RectF r = getViewPortHandler().getContentRect();
        Paint p = getPaint(set.getHighLightColor(), set.getHighlightLineWidth());
        p.setPathEffect(set.getDashPathEffectHighlight());
        float x = mHighlight.getDrawX();
        float y = mHighlight.getDrawY();
        // The vertical line is always drawn here, where the library lets a data set switch it off.
        canvas.drawLine(x, r.top, x, r.bottom, p);
        if (set.isHorizontalHighlightIndicatorEnabled()) {
            canvas.drawLine(r.left, y, r.right, y, p);
        }
    }
}
