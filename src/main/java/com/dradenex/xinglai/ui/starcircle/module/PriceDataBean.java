/*
 * Either data or price may be null when the reply lacks it, and price is text that callers must
 * parse.
 */
package com.dradenex.xinglai.ui.starcircle.module;

/** Reply of the current-price query. */
public class PriceDataBean {
    private PriceBean data;

    public PriceBean getData() {
        return data;
    }

    public static class PriceBean {
        private String price;

        public String getPrice() {
            return price;
        }
    }
}
