/*
 * data is the banner list itself, with no wrapper object. Each banner's ico and url are strings
 * and read as null when missing.
 */
package com.dradenex.xinglai.ui.starcircle.module;

import java.util.List;

/** Home banners: image path and the page each opens. */
public class BannerDataBean {
    private List<BannerBean> data;

    public List<BannerBean> getData() {
        return data;
    }

    public static class BannerBean {
        private String ico;
        private String url;

        public String getIco() {
            return ico;
        }

        public String getUrl() {
            return url;
        }
    }
}
