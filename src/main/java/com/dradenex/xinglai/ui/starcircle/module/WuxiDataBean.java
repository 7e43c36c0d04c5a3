package com.dradenex.xinglai.ui.starcircle.module;

/** One row of the order-book / latest-trades lists: a label and two numbers. */
public class WuxiDataBean {
    private String type;
    private String num1;
    private String num2;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getNum1() {
        return num1;
    }

    public void setNum1(String num1) {
        this.num1 = num1;
    }

    public String getNum2() {
        return num2;
    }

    public void setNum2(String num2) {
        this.num2 = num2;
    }
}
