/*
 * data is the service list itself, with no wrapper object. Each service has four string fields and
 * no setters.
 */
package com.dradenex.xinglai.ui.starcircle.module;

import java.util.List;

/** The services a star offers. */
public class ServiceDataBean {
    private List<ServiceBean> data;

    public List<ServiceBean> getData() {
        return data;
    }

    public static class ServiceBean {
        private String name;
        private String matter;
        /**
         * price is text, not a number; parse it before any arithmetic.
         */
        private String price;
        private String img;

        public String getName() {
            return name;
        }

        public String getMatter() {
            return matter;
        }

        public String getPrice() {
            return price;
        }

        public String getImg() {
            return img;
        }
    }
}
