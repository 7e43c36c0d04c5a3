// Stand-in for MPAndroidChart's Chart and BarLineChartBase (one class here): keeps the data, axes and settings
// the screens hand it and draws them plainly (axes, labels, limit lines, data, highlight, description); a touch
// highlights the nearest entry of the first data set, and a tap also clicks the view. No zoom, no animation. The
// real library is not served by any registry here.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * On each draw, sizes the x axis to the data's x range widened at both ends by getXSpace, and each
 * y axis to the data's y range for its side. It then works out the content rectangle from padding
 * and label widths, unless fixed offsets were set, and has the subclass draw its data through
 * getPixelX and getPixelY, clipped to that rectangle. A touch runs the x mapping backwards to find
 * the nearest entry, which highlightValue stores for the next draw.
 */
public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends View {

    protected T mData;
    protected Highlight mHighlight;
    protected Entry mHighlightEntry;

    private final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mPad = Utils.convertDpToPixel(5f);
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    /**
     * The legend is handed out for settings but never drawn here, while MPAndroidChart draws an
     * enabled legend.
     */
    private final Legend mLegend = new Legend();
    private Description mDescription = new Description();
    private String mNoDataText = "No chart data available.";
    private OnChartValueSelectedListener mSelectionListener;
    private boolean mDrawGridBackground = true;
    private boolean mDrawBorders;
    private boolean mDragEnabled = true;
    private boolean mHighlightPerDrag = true;
    private boolean mHighlightPerTap = true;
    private int mBorderColor = Color.BLACK;
    private float mBorderWidth = Utils.convertDpToPixel(1f);
    private float mExtraLeft;
    private float mExtraRight;
    private float[] mCustomOffsets;
    private float mDownX;
    private boolean mDragging;

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) {
        mData = data;
        highlightValue(null);
    }

    public void setDescription(Description description) {
        mDescription = description;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        mSelectionListener = listener;
    }

    /** Highlights the entry of the highlight's data set nearest its x (null clears); the listener is not told. */
    public void highlightValue(Highlight h) {
        mHighlight = null;
        mHighlightEntry = null;
        if (h != null && mData != null) {
            mHighlightEntry = nearest(mData.getDataSetByIndex(h.getDataSetIndex()), h.getX());
            mHighlight = mHighlightEntry != null ? h : null;
        }
        invalidate();
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTap = enabled;
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDrag = enabled;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    // This stand-in does not zoom, so the zoom settings are accepted and have no effect.
    public void setScaleEnabled(boolean enabled) {
    }

    public void setScaleXEnabled(boolean enabled) {
    }

    public void setScaleYEnabled(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
    }

    /** In dp, added to the computed left offset. */
    public void setExtraLeftOffset(float offset) {
        mExtraLeft = Utils.convertDpToPixel(offset);
    }

    public void setExtraRightOffset(float offset) {
        mExtraRight = Utils.convertDpToPixel(offset);
    }

    /** Fixed offsets in px, used instead of the computed ones. */
    public void setViewPortOffsets(float left, float top, float right, float bottom) {
        mCustomOffsets = new float[]{left, top, right, bottom};
        invalidate();
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void setDrawBorders(boolean enabled) {
        mDrawBorders = enabled;
    }

    public void setBorderColor(int color) {
        mBorderColor = color;
    }

    /** Width in dp. */
    public void setBorderWidth(float width) {
        mBorderWidth = Utils.convertDpToPixel(width);
    }

    /** Half the x room each entry takes at the ends of the x range (bars). */
    protected float getXSpace() {
        return 0f;
    }

    protected abstract void drawData(Canvas canvas);

    /** Draws the highlight of mHighlightEntry, whose pixel position is in mHighlight's draw x/y. */
    protected abstract void drawHighlighted(Canvas canvas);

    /** Draws markers for the highlighted entry; none here. */
    protected void drawMarkers(Canvas canvas) {
    }

    protected float getPixelX(float x) {
        RectF r = mViewPortHandler.getContentRect();
        return r.left + (x - mXAxis.mAxisMinimum) / mXAxis.mAxisRange * r.width();
    }

    protected float getPixelY(float y, YAxis.AxisDependency axis) {
        YAxis a = axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
        RectF r = mViewPortHandler.getContentRect();
        return r.bottom - (y - a.mAxisMinimum) / a.mAxisRange * r.height();
    }

    /** The paint set up for a line (width > 0, stroke) or a fill / text (width 0). */
    protected Paint getPaint(int color, float width) {
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
        mPaint.setStyle(width > 0f ? Paint.Style.STROKE : Paint.Style.FILL);
        mPaint.setPathEffect(null);
        mPaint.setTextAlign(Paint.Align.CENTER);
        mPaint.setTextSize(mXAxis.getTextSize());
        return mPaint;
    }

    /** Draws a data value centred above (x, y). */
    protected void drawValue(Canvas canvas, float value, float x, float y) {
        canvas.drawText(new DecimalFormat("#0.##").format(value), x, y - mPad, getPaint(Color.DKGRAY, 0f));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (mData == null || mData.getEntryCount() == 0) {
            Paint p = getPaint(Color.rgb(247, 189, 51), 0f);
            p.setTextSize(Utils.convertDpToPixel(12f));
            canvas.drawText(mNoDataText, w / 2f, h / 2f, p);
            return;
        }
        float space = getXSpace();
        mXAxis.calculate(mData.getXMin() - space, mData.getXMax() + space);
        mAxisLeft.calculate(mData.getYMin(YAxis.AxisDependency.LEFT), mData.getYMax(YAxis.AxisDependency.LEFT));
        mAxisRight.calculate(mData.getYMin(YAxis.AxisDependency.RIGHT), mData.getYMax(YAxis.AxisDependency.RIGHT));
        calculateOffsets(w, h);
        RectF r = mViewPortHandler.getContentRect();

        if (mDrawGridBackground) {
            canvas.drawRect(r, getPaint(Color.rgb(240, 240, 240), 0f));
        }
        drawYAxis(canvas, mAxisLeft, YAxis.AxisDependency.LEFT, r.left, Paint.Align.RIGHT, r.left - mPad / 2f);
        drawYAxis(canvas, mAxisRight, YAxis.AxisDependency.RIGHT, r.right, Paint.Align.LEFT, r.right + mPad / 2f);
        drawXAxis(canvas, r, w);

        int saved = canvas.save();
        canvas.clipRect(r);
        drawData(canvas);
        drawLimitLines(canvas, mAxisLeft, YAxis.AxisDependency.LEFT, r);
        drawLimitLines(canvas, mAxisRight, YAxis.AxisDependency.RIGHT, r);
        if (mHighlight != null) {
            IDataSet<? extends Entry> set = mData.getDataSetByIndex(mHighlight.getDataSetIndex());
            mHighlight.setDraw(getPixelX(mHighlightEntry.getX()), getPixelY(mHighlightEntry.getY(), set.getAxisDependency()));
            drawHighlighted(canvas);
        }
        canvas.restoreToCount(saved);

        if (mDrawBorders) {
            canvas.drawRect(r, getPaint(mBorderColor, mBorderWidth));
        }
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            Paint p = getPaint(mDescription.getTextColor(), 0f);
            p.setTextSize(mDescription.getTextSize());
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), r.right - mPad, r.bottom - mPad, p);
        }
        if (mHighlight != null) {
            drawMarkers(canvas);
        }
    }

    private void calculateOffsets(float w, float h) {
        if (mCustomOffsets != null) {
            mViewPortHandler.setContent(w, h, mCustomOffsets[0], mCustomOffsets[1], mCustomOffsets[2], mCustomOffsets[3]);
            return;
        }
        float top = mPad;
        float bottom = mPad;
        if (mXAxis.isEnabled()) {
            if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += mXAxis.getTextSize() + mPad;
            } else {
                top += mXAxis.getTextSize() + mPad;
            }
        }
        mViewPortHandler.setContent(w, h, mPad + mExtraLeft + getLabelWidth(mAxisLeft), top,
                mPad + mExtraRight + getLabelWidth(mAxisRight), bottom);
    }

    private float getLabelWidth(YAxis axis) {
        if (!axis.isEnabled()) {
            return 0f;
        }
        Paint p = getPaint(0, 0f);
        p.setTextSize(axis.getTextSize());
        float width = 0f;
        for (int i = 0; i < axis.mEntries.length; i++) {
            width = Math.max(width, p.measureText(axis.getFormattedLabel(i)));
        }
        return width + mPad;
    }

    private void drawYAxis(Canvas canvas, YAxis axis, YAxis.AxisDependency side, float lineX, Paint.Align align, float textX) {
        if (!axis.isEnabled()) {
            return;
        }
        RectF r = mViewPortHandler.getContentRect();
        for (int i = 0; i < axis.mEntries.length; i++) {
            float y = getPixelY(axis.mEntries[i], side);
            if (axis.isDrawGridLinesEnabled()) {
                canvas.drawLine(r.left, y, r.right, y, getPaint(Color.GRAY, 1f));
            }
            Paint p = getPaint(axis.getTextColor(), 0f);
            p.setTextSize(axis.getTextSize());
            p.setTextAlign(align);
            canvas.drawText(axis.getFormattedLabel(i), textX, y + axis.getTextSize() / 3f, p);
        }
        if (axis.isDrawAxisLineEnabled()) {
            canvas.drawLine(lineX, r.top, lineX, r.bottom, getPaint(axis.getAxisLineColor(), 1f));
        }
    }

    private void drawXAxis(Canvas canvas, RectF r, float w) {
        if (!mXAxis.isEnabled()) {
            return;
        }
        boolean bottom = mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM;
        float lineY = bottom ? r.bottom : r.top;
        float textY = bottom ? r.bottom + mPad + mXAxis.getTextSize() : r.top - mPad;
        for (int i = 0; i < mXAxis.mEntries.length; i++) {
            float x = getPixelX(mXAxis.mEntries[i]);
            if (mXAxis.isDrawGridLinesEnabled()) {
                canvas.drawLine(x, r.top, x, r.bottom, getPaint(Color.GRAY, 1f));
            }
            String label = mXAxis.getFormattedLabel(i);
            Paint p = getPaint(mXAxis.getTextColor(), 0f);
            float half = p.measureText(label) / 2f;
            canvas.drawText(label, Math.max(half, Math.min(w - half, x)), textY, p);
        }
        if (mXAxis.isDrawAxisLineEnabled()) {
            canvas.drawLine(r.left, lineY, r.right, lineY, getPaint(mXAxis.getAxisLineColor(), 1f));
        }
    }

    private void drawLimitLines(Canvas canvas, AxisBase axis, YAxis.AxisDependency side, RectF r) {
        if (!axis.isEnabled()) {
            return;
        }
        for (LimitLine line : axis.getLimitLines()) {
            float y = getPixelY(line.getLimit(), side);
            Paint p = getPaint(line.getLineColor(), line.getLineWidth());
            p.setPathEffect(line.getDashPathEffect());
            canvas.drawLine(r.left, y, r.right, y, p);
            p = getPaint(line.getTextColor(), 0f);
            p.setTextSize(line.getTextSize());
            p.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(line.getLabel(), r.right - mPad, y - mPad, p);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mData == null || mData.getEntryCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mDragging && Math.abs(event.getX() - mDownX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mDragging = mDragEnabled && mHighlightPerDrag;
                    if (mDragging && getParent() != null) {
                        getParent().requestDisallowInterceptTouchEvent(true);
                    }
                }
                if (mDragging) {
                    highlightTouched(event.getX());
                }
                break;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mHighlightPerTap) {
                    highlightTouched(event.getX());
                }
                if (!mDragging) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return true;
    }

    /** Highlights the first data set's entry nearest the touched x and tells the listener. */
    private void highlightTouched(float px) {
        RectF r = mViewPortHandler.getContentRect();
        float x = mXAxis.mAxisMinimum + (px - r.left) / r.width() * mXAxis.mAxisRange;
        // Only the first data set is searched, and by x alone; MPAndroidChart's highlighter picks
        // the closest entry across all data sets by touch distance.
        Entry e = nearest(mData.getDataSetByIndex(0), x);
        // Touching the entry already highlighted leaves it highlighted with no callback; in
        // MPAndroidChart a tap on the highlighted value clears the highlight.
        if (e == null || e == mHighlightEntry) {
            return;
        }
        Highlight h = new Highlight(e.getX(), e.getY(), 0);
        highlightValue(h);
        if (mSelectionListener != null) {
            mSelectionListener.onValueSelected(e, h);
        }
    }

    private static Entry nearest(IDataSet<? extends Entry> set, float x) {
        Entry best = null;
        for (int i = 0; set != null && i < set.getEntryCount(); i++) {
            Entry e = set.getEntryForIndex(i);
            if (best == null || Math.abs(e.getX() - x) < Math.abs(best.getX() - x)) {
                best = e;
            }
        }
        return best;
    }
}
