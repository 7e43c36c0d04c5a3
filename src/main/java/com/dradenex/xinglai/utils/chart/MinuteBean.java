/*
 * Holds one minute's quote data as serializable strings, with getters and setters only. The chart
 * code parses curprice, per, amount and shoupanjia as floats, so those must hold numeric text
 * whenever a list of these is charted.
 */
package com.dradenex.xinglai.utils.chart;

import java.io.Serializable;

/**
 * 分时实体参数
 */
public class MinuteBean implements Serializable {
    //分钟
    private String minute;
    //最小价格
    private String minprice;
    //最大价格
    private String maxprice;
    //开盘价
    private String openprice;
    //当前价格
    private String curprice;
    //当前分钟成交量
    private String amount;
    private String dayamount;
    private String dayvolume;
    //幅度
    private String per;
    //收盘价
    private String shoupanjia;
    private String index;

    /**
     * Used verbatim as the X-axis label text for this record's index in both charts.
     */
    public String getMinute() {
        return minute;
    }

    public void setMinute(String minute) {
        this.minute = minute;
    }

    public String getMinprice() {
        return minprice;
    }

    public void setMinprice(String minprice) {
        this.minprice = minprice;
    }

    public String getMaxprice() {
        return maxprice;
    }

    public void setMaxprice(String maxprice) {
        this.maxprice = maxprice;
    }

    public String getOpenprice() {
        return openprice;
    }

    public void setOpenprice(String openprice) {
        this.openprice = openprice;
    }

    /**
     * Parsed as the Y value of this index on the grey price line against the left axis.
     */
    public String getCurprice() {
        return curprice;
    }

    public void setCurprice(String curprice) {
        this.curprice = curprice;
    }

    /**
     * Parsed as this minute's bar height in the volume chart.
     */
    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDayamount() {
        return dayamount;
    }

    public void setDayamount(String dayamount) {
        this.dayamount = dayamount;
    }

    public String getDayvolume() {
        return dayvolume;
    }

    public void setDayvolume(String dayvolume) {
        this.dayvolume = dayvolume;
    }

    /**
     * Plotted on the transparent right-axis line, whose labels print it as a percent, so 0.0123
     * appears as 1.23%.
     */
    public String getPer() {
        return per;
    }

    public void setPer(String per) {
        this.per = per;
    }

    /**
     * KManager reads this only from the first record in a list, as the price of the dashed limit
     * line.
     */
    public String getShoupanjia() {
        return shoupanjia;
    }

    public void setShoupanjia(String shoupanjia) {
        this.shoupanjia = shoupanjia;
    }

    public String getIndex() {
        return index;
    }

    public void setIndex(String index) {
        this.index = index;
    }
}
