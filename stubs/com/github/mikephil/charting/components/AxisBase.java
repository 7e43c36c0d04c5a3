// Stand-in for MPAndroidChart's AxisBase: an axis's settings, its range and its label positions.
package com.github.mikephil.charting.components;

import android.graphics.Color;

import com.github.mikephil.charting.formatter.IAxisValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public abstract class AxisBase extends ComponentBase {

    /** Range and label positions, set by calculate(). */
    public float mAxisMinimum;
    public float mAxisMaximum = 1f;
    public float mAxisRange = 1f;
    public float[] mEntries = new float[0];

    /** Share of the data range added above and below (below only without a set minimum). */
    protected float mSpacePercent;

    private final List<LimitLine> mLimitLines = new ArrayList<>();
    private IAxisValueFormatter mFormatter;
    private boolean mDrawGridLines = true;
    private boolean mDrawAxisLine = true;
    private boolean mForceLabels;
    private boolean mCustomMinimum;
    private int mAxisLineColor = Color.GRAY;
    private int mLabelCount = 6;
    private float mGranularity;

    public void setDrawGridLines(boolean enabled) {
        mDrawGridLines = enabled;
    }

    public boolean isDrawGridLinesEnabled() {
        return mDrawGridLines;
    }

    public void setDrawAxisLine(boolean enabled) {
        mDrawAxisLine = enabled;
    }

    public boolean isDrawAxisLineEnabled() {
        return mDrawAxisLine;
    }

    public void setAxisLineColor(int color) {
        mAxisLineColor = color;
    }

    public int getAxisLineColor() {
        return mAxisLineColor;
    }

    public void setGranularity(float granularity) {
        mGranularity = granularity;
    }

    /** force: exactly count labels, evenly from minimum to maximum. */
    public void setLabelCount(int count, boolean force) {
        // Counts below 1 become 1 here and there is no upper limit, where the library keeps the
        // count between 2 and 25.
        mLabelCount = Math.max(1, count);
        mForceLabels = force;
    }

    public void setValueFormatter(IAxisValueFormatter formatter) {
        mFormatter = formatter;
    }

    public void setAxisMinimum(float min) {
        mCustomMinimum = true;
        mAxisMinimum = min;
    }

    public void addLimitLine(LimitLine line) {
        mLimitLines.add(line);
    }

    public void removeAllLimitLines() {
        mLimitLines.clear();
    }

    public List<LimitLine> getLimitLines() {
        return mLimitLines;
    }

    /**
     * An index outside mEntries throws here, where the library answers an empty string.
     */
    public String getFormattedLabel(int index) {
        float value = mEntries[index];
        return mFormatter != null ? mFormatter.getFormattedValue(value, this) : new DecimalFormat("#0.##").format(value);
    }

    /** Sets the range from the data's extremes and places the labels in it. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomMinimum ? mAxisMinimum : dataMin;
        float max = Math.max(dataMax, min);
        if (max == min) {
            max += 1f;
            if (mSpacePercent > 0f && !mCustomMinimum) {
                min -= 1f;
            }
        }
        float range = max - min;
        max += range * mSpacePercent;
        if (!mCustomMinimum) {
            min -= range * mSpacePercent;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = max - min;

        int n = mLabelCount;
        if (n == 1) {
            mEntries = new float[]{min + mAxisRange / 2f};
        } else if (mForceLabels || mGranularity <= 0f) {
            mEntries = new float[n];
            for (int i = 0; i < n; i++) {
                mEntries[i] = i == n - 1 ? max : min + i * mAxisRange / (n - 1);
            }
        } else {
            // Steps of a whole number of granularity units, at multiples of the step.
            float step = (float) Math.ceil(Math.max(mGranularity, mAxisRange / (n - 1)) / mGranularity) * mGranularity;
            // The step above is a whole multiple of granularity here, where the library rounds it
            // to one significant digit and only raises it to granularity.
            float first = (float) Math.ceil(min / step) * step;
            int count = first > max ? 0 : (int) ((max - first) / step) + 1;
            mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                mEntries[i] = first + i * step;
            }
        }
    }
}
