/*
 * Two levels of wrapping: data holds TipBeans, whose list holds the tips. Reading the first tip
 * means checking data, then list, then the list size, in that order.
 */
package com.dradenex.xinglai.ui.starcircle.module;

import java.util.List;

/** News tips of a star; the first one is shown. */
public class TipDataBean {
    private TipBeans data;

    public TipBeans getData() {
        return data;
    }

    public static class TipBeans {
        private List<TipBean> list;

        public List<TipBean> getList() {
            return list;
        }

        public static class TipBean {
            private String id;
            private String title;

            public String getId() {
                return id;
            }

            public String getTitle() {
                return title;
            }
        }
    }
}
