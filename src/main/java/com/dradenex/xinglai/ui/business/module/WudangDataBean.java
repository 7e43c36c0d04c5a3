/*
 * The reply's data holds two lists, buy and sell, each made of price and number pairs. BuyBean and
 * SellBean have the same shape but are separate types, so one list cannot be passed where the
 * other is expected.
 */
package com.dradenex.xinglai.ui.business.module;

import java.util.List;

/** Order book (五档): the buy and sell levels of a star. */
public class WudangDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Levels keep the order of the reply; nothing here sorts them.
         */
        private List<BuyBean> buy;
        private List<SellBean> sell;

        public List<BuyBean> getBuy() {
            return buy;
        }

        public List<SellBean> getSell() {
            return sell;
        }
    }

    public static class BuyBean {
        private String price;
        private String number;

        public String getPrice() {
            return price;
        }

        public String getNumber() {
            return number;
        }
    }

    public static class SellBean {
        private String price;
        private String number;

        public String getPrice() {
            return price;
        }

        public String getNumber() {
            return number;
        }
    }
}
