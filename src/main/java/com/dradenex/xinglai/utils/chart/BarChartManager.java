/*
 * Builds and shows a volume bar chart with one red or caller-colored bar per minute record. The
 * constructor caches the chart's axes, and each showBarChart call restyles the chart through
 * initBarChart, rebuilds the minute label list and the bar data set, then redraws. The X-axis
 * formatter reads the shared minuteData field at draw time to turn a bar index back into its
 * minute text.
 */
package com.dradenex.xinglai.utils.chart;

import android.graphics.Color;

import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.ArrayList;
import java.util.List;

/**
 * 柱状图
 */
public class BarChartManager {


    private BarChart mBarChart;

    //X轴的显示格式
    private XAxis xAxis;
    //左边Y轴
    private YAxis leftAxis;
    //右边Y轴
    private YAxis rightAxis;

    /**
     * Minute text by bar index; replaced on each non-empty showBarChart call and read by the
     * X-axis formatter when labels are drawn, so labels follow the most recent data.
     */
    private List<String> minuteData;

    /**
     * Only the axis references are cached here. All styling is applied in initBarChart, which
     * runs on every showBarChart call.
     */
    public BarChartManager(BarChart barChart) {
        this.mBarChart = barChart;
        leftAxis = mBarChart.getAxisLeft();
        rightAxis = mBarChart.getAxisRight();
        xAxis = mBarChart.getXAxis();
    }

    /**
     * Runs on every showBarChart call, so any style change made to the chart elsewhere is reset to
     * these values before each redraw.
     */
    private void initBarChart() {
        //设置背景
        mBarChart.setBackgroundColor(Color.WHITE);
        //设置是否有网格背景
        mBarChart.setDrawGridBackground(false);
        //禁止双击缩放
        mBarChart.setDoubleTapToZoomEnabled(false);
        //隐藏阴影
        mBarChart.setDrawBarShadow(false);
        mBarChart.setHighlightFullBarEnabled(false);
        //默认情况下，它会显示"无数据图表"消息，而不是空白。此属性可以更改此消息或取消显示。
        mBarChart.setNoDataText("暂无数据");
        Description d = new Description();
        d.setText("成交量");
        mBarChart.setDescription(d);
        //设置是否支持拖拽
        mBarChart.setDragEnabled(false);
        // With drag and every scale direction turned off, the X range stays fixed at the full data
        // set and cannot be zoomed or panned.
        mBarChart.setScaleEnabled(false);
        mBarChart.setScaleXEnabled(false);
        mBarChart.setScaleYEnabled(false);
        //设置点双击
        mBarChart.setDoubleTapToZoomEnabled(false);
        //设置边界
        mBarChart.setDrawBorders(true);
        mBarChart.setBorderColor(Color.parseColor("#e5e5e5"));
        mBarChart.setBorderWidth(1f);
        //隐藏图例标记
        mBarChart.getLegend().setForm(Legend.LegendForm.EMPTY);
        //设置X轴的位置
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        //取消X轴的网格线
        xAxis.setDrawGridLines(false);
        xAxis.setDrawAxisLine(false);
        // Granularity 1 keeps X labels on whole positions, so each label maps to exactly one
        // minuteData entry.
        xAxis.setGranularity(1f);
        //设置Y轴的最小值
        leftAxis.setAxisMinimum(0f);
        // Both axes start at 0 so bars rise from the baseline, even though the axes themselves are
        // hidden below.
        rightAxis.setAxisMinimum(0f);
        //关闭左边Y轴
        leftAxis.setEnabled(false);
        //关闭右边Y轴
        rightAxis.setEnabled(false);
        //设置X轴文字大小
        xAxis.setTextSize(6f);
        //设置X轴自定义格式器
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Negative positions are clamped to the first entry and fractions are truncated,
                // e.g. 3.0 gives minuteData.get(3) and -0.4 gives minuteData.get(0).
                if (value < 0) value = 0;
                return String.valueOf(minuteData.get((int) value));
            }
        });

    }

    /**
     * 生成柱状图数据并显示
     *
     */
    public void showBarChart(List<MinuteBean> dataList, int color, boolean isExponent) {

        // Styling comes first so the formatter and axis settings are in place before setData
        // triggers layout.
        initBarChart();

        // For a null or empty list no data is set, so the chart keeps whatever data it already had
        // and is only redrawn.
        if (dataList != null && dataList.size() > 0) {
            ArrayList<BarEntry> yValueList = new ArrayList<BarEntry>();

            minuteData = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                minuteData.add(dataList.get(i).getMinute());
                // X is the list index and Y is the parsed amount; non-numeric amount text throws
                // NumberFormatException here.
                yValueList.add(new BarEntry(i, Float.valueOf(dataList.get(i).getAmount())));
            }
            BarDataSet barDataSet = new BarDataSet(yValueList, "");

            barDataSet.setColor(color);
            barDataSet.setDrawValues(false);

            ArrayList<IBarDataSet> sets = new ArrayList<>();
            sets.add(barDataSet);
            BarData barData = new BarData(sets);
            int labelCount;
            // Bar width is in X units and bars are one unit apart, so 0.1 fills a tenth of each
            // slot; more than 7 bars caps labels at 7, otherwise there is one label per bar and
            // index charts get the thinner 0.05 bars.
            if (dataList.size() > 7) {
                barData.setBarWidth(0.1f);
                labelCount = 7;
            } else {
                labelCount = dataList.size();
                if (isExponent) {
                    barData.setBarWidth(0.05f);
                } else {
                    barData.setBarWidth(0.1f);
                }
            }
            // Not forced, so the library may shift label positions to fit granularity rather than
            // spacing exactly labelCount labels.
            xAxis.setLabelCount(labelCount, false);
            //设置数据
            mBarChart.setData(barData);
        }
        mBarChart.invalidate();
    }

}
