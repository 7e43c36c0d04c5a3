/*
 * Serializable wrapper for a list of MinuteBean records, the list type the chart managers take.
 */
package com.dradenex.xinglai.utils.chart;

import java.io.Serializable;
import java.util.List;

public class MinutesDataBean implements Serializable {
    private List<MinuteBean> data;

    public List<MinuteBean> getData() {
        return data;
    }

    public void setData(List<MinuteBean> data) {
        this.data = data;
    }
}
