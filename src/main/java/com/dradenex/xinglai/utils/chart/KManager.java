/*
 * Pairs a price line chart with a volume bar chart for one list of minute records. The constructor
 * creates the three marker views, hands them to the line chart and builds one LineChartManager and
 * one BarChartManager, so init must run before setData. setData pushes the same list to the right
 * and bottom markers, draws the price and percent lines, adds a limit line from the first record's
 * shoupanjia, then draws red volume bars.
 */
package com.dradenex.xinglai.utils.chart;

import android.content.Context;
import android.graphics.Color;

import com.dradenex.xinglai.view.BottomMarkerView;
import com.dradenex.xinglai.view.LeftMarkerView;
import com.dradenex.xinglai.view.MyLineChart;
import com.dradenex.xinglai.view.RightMarkerView;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class KManager {

    private LineChartManager mLineChartManager;
    private BarChartManager mBarChartManager;

    private Context context;
    private MyLineChart mLineChart;
    private BarChart mBarChart;

    private RightMarkerView rightMarkerView;
    private BottomMarkerView bottomMarkerView;

    public KManager(Context context, MyLineChart mLineChart, BarChart mBarChart) {
        this.mLineChart = mLineChart;
        this.mBarChart = mBarChart;
        this.context = context;
        init();
    }

    /**
     * The left marker view is only held by the line chart; the right and bottom ones are kept as
     * fields because setData must refresh their lists.
     */
    private void init() {

        //自定义MarkerView
        LeftMarkerView leftMarkerView = new LeftMarkerView(context);
        rightMarkerView = new RightMarkerView(context);
        bottomMarkerView = new BottomMarkerView(context);

        mLineChart.setMyMarkerView(leftMarkerView, rightMarkerView,bottomMarkerView);

        mLineChartManager = new LineChartManager(mLineChart);
        mBarChartManager = new BarChartManager(mBarChart);
    }


    public void setData(List<MinuteBean> dataList, boolean isExponent) {
        // Unlike the managers, a null or empty list returns before any chart or marker is touched,
        // so the previous display stays as it is.
        if (dataList == null || dataList.size() <= 0) {
            return;
        }

        //配置选中十字线的标记数据
        bottomMarkerView.setList(dataList);
        rightMarkerView.setList(dataList);

        mLineChartManager.initLineDataSet(dataList);
        // Only the first record's shoupanjia is used; non-numeric text throws
        // NumberFormatException before the bar chart is updated.
        mLineChartManager.setHightLimitLine(Float.parseFloat(dataList.get(0).getShoupanjia()));

        int color;
        // Bar color is fixed to red for every data set.
        color = Color.RED;
        mBarChartManager.showBarChart(dataList, color, isExponent);
    }

    /**
     * 调整视图，强行设置成一样大小
     */
    private void setOffset() {
        float lineLeft = mLineChart.getViewPortHandler().offsetLeft();
        float lineRight = mLineChart.getViewPortHandler().offsetRight();
        float barLeft = mBarChart.getViewPortHandler().offsetLeft();
        float barRight = mBarChart.getViewPortHandler().offsetRight();
        float barBottom = mBarChart.getViewPortHandler().offsetBottom();

        if (!(barLeft < lineLeft)) {
            float left = Utils.convertPixelsToDp(barLeft - lineLeft);
            mLineChart.setExtraLeftOffset(left);
            lineLeft = barLeft;
        }
        if (!(barRight < lineRight)) {
            float right = Utils.convertPixelsToDp(barRight);
            mLineChart.setExtraRightOffset(right);
            lineRight = barRight;
        }
        mBarChart.setViewPortOffsets(lineLeft, 5f, lineRight, barBottom);
    }
}
