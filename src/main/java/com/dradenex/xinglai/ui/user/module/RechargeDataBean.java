/*
 * Holds one page of fund records: data carries the page count and the ListBean rows. There are
 * only getters, and each row value is a String.
 */
package com.dradenex.xinglai.ui.user.module;

import java.util.List;

/** A page of the user's fund records. */
public class RechargeDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * An int, so it is 0 whenever it was never set.
         */
        private int totalPage;
        /**
         * May be null; it is returned without copying.
         */
        private List<ListBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<ListBean> getList() {
            return list;
        }
    }

    /**
     * paytype "0" credit / "1" debit; channelid "1" Alipay, "2" WeChat, else bank (bankico is an
     * absolute URL).
     */
    public static class ListBean {
        private String name;
        private String time;
        /**
         * A String; Utils.getDoubleStrFormat turns "12.5" into "12.50" and anything that is not a
         * number into "0.00".
         */
        private String fee;
        private String paytype;
        /**
         * Compared as a String; a null channelid matches neither "1" nor "2", so it falls into the
         * bank case.
         */
        private String channelid;
        private String bankico;

        public String getName() {
            return name;
        }

        public String getTime() {
            return time;
        }

        public String getFee() {
            return fee;
        }

        public String getPaytype() {
            return paytype;
        }

        public String getChannelid() {
            return channelid;
        }

        public String getBankico() {
            return bankico;
        }
    }
}
