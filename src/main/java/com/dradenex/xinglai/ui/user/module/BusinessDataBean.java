/*
 * Holds one page of the user's trade or subscription records: the outer object wraps a DataBean
 * carrying the page count and the list of BusinessBean rows. There are only getters and no
 * setters. Each row keeps every value as a String, prices and quantities included, so anything
 * numeric must be parsed before arithmetic.
 */
package com.dradenex.xinglai.ui.user.module;

import java.util.List;

/** A page of the user's trades or presale subscriptions. */
public class BusinessDataBean {
    /**
     * Null until set, and getData returns it as it is, so a caller should check it before calling
     * getData().getList().
     */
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
         * May be null; getList returns this same list, not a copy.
         */
        private List<BusinessBean> list;

        public int getTotalPage() {
            return totalPage;
        }

        public List<BusinessBean> getList() {
            return list;
        }
    }

    /** typeid "0" buy / "1" sell; state "0" in progress / "1" done. */
    public static class BusinessBean {
        private String realname;
        private String yeartime;
        private String hourtime;
        private String faxingprice;
        private String weituoliang;
        private String chengjiaoliang;
        private String chengjiaojia;
        private String totalprice;
        private String poundage;
        /**
         * A String, so compare it with "1".equals(getState()); a null state then counts as in
         * progress.
         */
        private String state;
        /**
         * A String; "0".equals(getTypeid()) picks buy, so a null typeid matches neither buy nor
         * sell.
         */
        private String typeid;

        public String getRealname() {
            return realname;
        }

        public String getYeartime() {
            return yeartime;
        }

        public String getHourtime() {
            return hourtime;
        }

        public String getFaxingprice() {
            return faxingprice;
        }

        public String getWeituoliang() {
            return weituoliang;
        }

        public String getChengjiaoliang() {
            return chengjiaoliang;
        }

        public String getChengjiaojia() {
            return chengjiaojia;
        }

        public String getTotalprice() {
            return totalprice;
        }

        public String getPoundage() {
            return poundage;
        }

        public String getState() {
            return state;
        }

        public String getTypeid() {
            return typeid;
        }
    }
}
