/*
 * data is the card list itself. Each card has four string fields read through getters, null when
 * missing.
 */
package com.dradenex.xinglai.ui.user.module;

import java.util.List;

/** The user's bank cards. */
public class BankDataBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {
        private String id;
        private String name;
        /**
         * cardno is returned as stored, with no masking here.
         */
        private String cardno;
        private String ico;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getCardno() {
            return cardno;
        }

        public String getIco() {
            return ico;
        }
    }
}
