/*
 * A server reply whose data holds six string fields for a WeChat payment request. The classes only
 * expose getters, and a getter returns null when its field was not set.
 */
package com.dradenex.xinglai.pay;

/**
 * Reply of the WeChat recharge order: the fields of the WeChat PayReq.
 */
public class WxDataBean {
    private WxPayBean data;

    public WxPayBean getData() {
        return data;
    }

    public static class WxPayBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * The timestamp is kept as a string and is not converted here.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
