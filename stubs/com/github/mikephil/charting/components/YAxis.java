// Stand-in for MPAndroidChart's YAxis: a vertical axis, with 10% room above and below the data.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {

    public enum AxisDependency { LEFT, RIGHT }

    public YAxis() {
        mSpacePercent = 0.1f;
    }
}
