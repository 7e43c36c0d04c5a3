package com.dradenex.xinglai.ui.business.module;

/** Reply of the sell-time query: how many of a star's seconds the user may sell. */
public class UserTimesBean {
    private TimesBean data;

    public TimesBean getData() {
        return data;
    }

    public static class TimesBean {
        private String available;

        public String getAvailable() {
            return available;
        }
    }
}
