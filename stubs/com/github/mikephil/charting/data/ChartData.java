// Stand-in for MPAndroidChart's ChartData: a chart's data sets and their x range and y range per axis side.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.List;

public class ChartData<T extends IDataSet<? extends Entry>> {

    private final List<T> mDataSets;
    private int mEntryCount;
    private float mXMin = Float.MAX_VALUE;
    private float mXMax = -Float.MAX_VALUE;
    // Indexed by YAxis.AxisDependency.ordinal().
    private final float[] mYMin = {Float.MAX_VALUE, Float.MAX_VALUE};
    private final float[] mYMax = {-Float.MAX_VALUE, -Float.MAX_VALUE};

    /**
     * Extremes are computed once, in this constructor, and never recounted, where the library
     * recomputes them on notifyDataChanged.
     */
    public ChartData(List<T> dataSets) {
        mDataSets = dataSets;
        for (T set : dataSets) {
            int side = set.getAxisDependency().ordinal();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                mXMin = Math.min(mXMin, e.getX());
                mXMax = Math.max(mXMax, e.getX());
                mYMin[side] = Math.min(mYMin[side], e.getY());
                mYMax[side] = Math.max(mYMax[side], e.getY());
                mEntryCount++;
            }
        }
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public T getDataSetByIndex(int index) {
        return index >= 0 && index < mDataSets.size() ? mDataSets.get(index) : null;
    }

    public int getEntryCount() {
        return mEntryCount;
    }

    /** Sets value drawing for every data set. */
    public void setDrawValues(boolean enabled) {
        for (T set : mDataSets) {
            set.setDrawValues(enabled);
        }
    }

    public float getXMin() {
        return mXMin;
    }

    public float getXMax() {
        return mXMax;
    }

    /** An axis side without data sets takes the other side's range. */
    public float getYMin(YAxis.AxisDependency axis) {
        int i = axis.ordinal();
        return mYMin[i] <= mYMax[i] ? mYMin[i] : mYMin[1 - i];
    }

    public float getYMax(YAxis.AxisDependency axis) {
        int i = axis.ordinal();
        return mYMin[i] <= mYMax[i] ? mYMax[i] : mYMax[1 - i];
    }
}
