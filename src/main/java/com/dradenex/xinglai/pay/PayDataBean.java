package com.dradenex.xinglai.pay;

/**
 * Reply of the Alipay recharge order: data.orderinfo is the signed order string for the SDK.
 */
public class PayDataBean {
    private PayBean data;

    public PayBean getData() {
        return data;
    }

    public static class PayBean {
        private String orderinfo;

        public String getOrderinfo() {
            return orderinfo;
        }
    }
}
