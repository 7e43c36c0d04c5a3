/*
 * Configures a MyLineChart to show intraday price against minute labels. The constructor caches
 * the three axes and styles the chart once; initLineDataSet then builds a grey price line on the
 * left axis and a transparent per line on the right axis, so the right axis scales to and prints
 * the per values without a visible line. The X-axis formatter reads the minuteData field, filled
 * by initLineDataSet, to map positions to minute text. setHightLimitLine replaces any earlier
 * limit line on the left axis with a dashed line at the given price.
 */
package com.dradenex.xinglai.utils.chart;

import android.graphics.Color;

import com.dradenex.xinglai.view.MyLineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 折线图
 */
public class LineChartManager {

    private MyLineChart lineChart;

    //左边Y轴
    private YAxis leftAxis;
    //右边Y轴
    private YAxis rightAxis;
    //X轴的显示格式
    private XAxis xAxis;

    /**
     * Minute text by point index, shared between initLineDataSet, which rebuilds it, and the
     * X-axis formatter, which reads it at draw time.
     */
    private List<String> minuteData;

    public LineChartManager(MyLineChart lineChart) {
        this.lineChart = lineChart;
        leftAxis = this.lineChart.getAxisLeft();
        rightAxis = this.lineChart.getAxisRight();
        xAxis = this.lineChart.getXAxis();
        initLineChart();
    }

    private void initLineChart() {
        Description description = new Description();
        //设置右下角标注
        description.setText("价格（元)");
        lineChart.setDescription(description);
        //禁止双击缩放
        lineChart.setDoubleTapToZoomEnabled(false);

        xAxis.setEnabled(true);
        xAxis.setDrawGridLines(false);
        xAxis.setAxisLineColor(Color.parseColor("#e5e5e5"));
        leftAxis.setDrawGridLines(false);
        rightAxis.setDrawGridLines(false);
        lineChart.setDrawGridBackground(false);
        lineChart.setDrawBorders(true);
        lineChart.setBorderColor(Color.parseColor("#e5e5e5"));
        lineChart.setBorderWidth(1f);

        // The highlight crosshair follows a drag but not a single tap; with scaling off, dragging
        // moves the highlight instead of zooming.
        lineChart.setHighlightPerDragEnabled(true);
        lineChart.setHighlightPerTapEnabled(false);
        //设置是否可以缩放
        lineChart.setScaleEnabled(false);
        lineChart.setPinchZoom(false);
        lineChart.setDragEnabled(true);
        //设置点双击
        lineChart.setDoubleTapToZoomEnabled(false);
        lineChart.setNoDataText("暂无数据");

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setTextSize(6f);
        xAxis.setTextColor(Color.parseColor("#333333"));

        //是否显示标注
        Legend legend = lineChart.getLegend();
        legend.setForm(Legend.LegendForm.EMPTY);//隐藏标记

        leftAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Two decimals with at least one integer digit, e.g. 12.3456 becomes "12.35" and
                // 0.5 becomes "0.50".
                return new DecimalFormat("#0.00").format(value);
            }
        });
        rightAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The percent pattern multiplies by 100, so a per value of 0.0123 is shown as
                // "1.23%".
                return new DecimalFormat("#0.00%").format(value);
            }
        });

        // 自定义X轴格式器
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                //只有一条数据时，仅在第一个位置显示时间
                if (minuteData != null && minuteData.size() > 0) {
                    // With one point, the X axis is forced to 3 labels at positions -1, 0 and 1.
                    // Only position 0 shows the time; every other position is blank.
                    if (minuteData.size() == 1) {
                        if (value < 0) {
                            return "";
                        } else {
                            if (value == 0) {
                                return minuteData.get(0);
                            } else if (value == 1) {
                                return "";
                            } else {
                                return "";
                            }
                        }
                    } else {
                        // Forced label positions can be fractional and are truncated to an index:
                        // with 20 points and 7 labels the step is 19/6, giving positions 0, 3.17,
                        // 6.33, 9.5, 12.67, 15.83 and 19, which show entries 0, 3, 6, 9, 12, 15
                        // and 19.
                        if (value < 0) value = 0;
                        return String.valueOf(minuteData.get((int) value));
                    }
                } else {
                    // Before any data has been set, the raw position is printed, e.g. 2.0 becomes
                    // "2.0".
                    return String.valueOf(value);
                }

            }
        });

    }

    /**
     * 生成一个数据,初始化线型数据集
     *
     * @param dataList 分时实体集合
     */
    public void initLineDataSet(List<MinuteBean> dataList) {
        // A null or empty list leaves the current data in place and only redraws.
        if (dataList != null && dataList.size() > 0) {
            ArrayList<Entry> yValueList = new ArrayList<Entry>();
            //涨跌幅数据，透明折线，对应右边Y轴
            ArrayList<Entry> yValuesP = new ArrayList<Entry>();

            minuteData = new ArrayList<>();
            for (int i = 0; i < dataList.size(); i++) {
                minuteData.add(dataList.get(i).getMinute());
                // Both lines share X indexes so a highlight at index i lines up with price and per
                // from the same record; non-numeric curprice or per text throws
                // NumberFormatException.
                yValueList.add(new Entry(i, Float.parseFloat(dataList.get(i).getCurprice())));
                yValuesP.add(new Entry(i, Float.parseFloat(dataList.get(i).getPer())));
            }

            LineDataSet lineDataSet = new LineDataSet(yValueList, "");
            LineDataSet lineDataSetPer = new LineDataSet(yValuesP, "");

            lineDataSetPer.setColor(Color.TRANSPARENT);
            lineDataSetPer.setDrawValues(false);
            lineDataSetPer.setDrawCircles(false);

            lineDataSet.setDrawHorizontalHighlightIndicator(true);
            lineDataSet.setDrawValues(true);
            lineDataSet.setDrawCircles(false);
            lineDataSet.setColor(Color.parseColor("#999999"));
            lineDataSet.setHighLightColor(Color.parseColor("#333333"));
            lineDataSet.setHighlightLineWidth(Float.valueOf("0.5"));
            lineDataSet.enableDashedHighlightLine(10f, 5f, 0f);

            int labCount;
            if (yValueList.size() != 1) {
                if (dataList.size() > 7) {
                    labCount = 7;
                } else {
                    labCount = dataList.size();
                }
                // Forced counts place exactly labCount labels evenly from the axis minimum to
                // maximum, e.g. 5 points give 5 price labels, capped at 7 for longer lists.
                leftAxis.setLabelCount(labCount, true);
                rightAxis.setLabelCount(labCount, true);
            } else {
                leftAxis.setLabelCount(yValueList.size(), true);
                rightAxis.setLabelCount(yValuesP.size(), true);
            }
            lineDataSetPer.setAxisDependency(YAxis.AxisDependency.RIGHT);

            List<ILineDataSet> lineDataSets = new ArrayList<>();

            lineDataSets.add(lineDataSet);
            lineDataSets.add(lineDataSetPer);

            LineData data = new LineData(lineDataSets);
            // Set on the LineData, this turns value text off for both data sets, overriding the
            // price set's own setting above.
            data.setDrawValues(false);

            if (dataList.size() != 1) {
                if (dataList.size() > 7) {
                    labCount = 7;
                } else {
                    labCount = dataList.size();
                }
            } else {
                // A single point spans the X axis from -1 to 1, so 3 forced labels put one at 0,
                // which the formatter above shows as the time; the other two are blank.
                labCount = 3;
            }
            xAxis.setLabelCount(labCount, true);
            lineChart.setData(data);
        }
        lineChart.invalidate();
    }

    public void setHightLimitLine(float curShoupanjia){
        // Removing first keeps repeated calls from stacking several lines on the axis.
        leftAxis.removeAllLimitLines();
        // The label is the float's text, e.g. 12.5f is labelled "12.5".
        LimitLine limitLine = new LimitLine(curShoupanjia,curShoupanjia+"");
        limitLine.setLineWidth(1f);
        limitLine.setTextSize(10f);
        limitLine.setLineColor(Color.parseColor("#a15ff7"));
        limitLine.setTextColor(Color.parseColor("#a15ff7"));
        //虚线的参数
        limitLine.enableDashedLine(5f,10f,0);
        leftAxis.addLimitLine(limitLine);
        lineChart.invalidate();
    }

}
