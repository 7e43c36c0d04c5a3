/*
 * data holds one HomeBean whose fields are all strings apart from servicelist, a list of icon and
 * name pairs. Counts and times arrive as text and need parsing before arithmetic or comparison. A
 * field absent from the reply reads as null.
 */
package com.dradenex.xinglai.ui.starcircle.module;

import java.util.List;

/** A star's home page: profile, video, presale times, follow state and services. */
public class StarCircleHomeBean {
    private HomeBean data;

    public HomeBean getData() {
        return data;
    }

    /**
     * Times are epoch numbers; iscustom "1" = followed by the user; isfaxing "0" = presale, "1" =
     * issued.
     */
    public static class HomeBean {
        private String myid;
        private String realname;
        private String avatar;
        private String videourl;
        private String videoposter;
        private String faxingjia;
        /**
         * Compare flags with the literal first, as in "1".equals(iscustom), so a missing field
         * gives false instead of throwing.
         */
        private String iscustom;
        /**
         * A string; parse it before adding to it, since there is no setter here to store a new
         * count.
         */
        private String followcount;
        private String isfaxing;
        private String yureshijian;
        private String curtime;
        private String shengoushijian;
        /**
         * Null when the reply has no service list; check it before iterating.
         */
        private List<ServicelistBean> servicelist;

        public String getMyid() {
            return myid;
        }

        public String getRealname() {
            return realname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getVideourl() {
            return videourl;
        }

        public String getVideoposter() {
            return videoposter;
        }

        public String getFaxingjia() {
            return faxingjia;
        }

        public String getIscustom() {
            return iscustom;
        }

        public String getFollowcount() {
            return followcount;
        }

        public String getIsfaxing() {
            return isfaxing;
        }

        public String getYureshijian() {
            return yureshijian;
        }

        public String getCurtime() {
            return curtime;
        }

        public String getShengoushijian() {
            return shengoushijian;
        }

        public List<ServicelistBean> getServicelist() {
            return servicelist;
        }
    }

    /**
     * ico is a string, unlike the int ico_id of InteractDataBean.
     */
    public static class ServicelistBean {
        private String ico;
        private String name;

        public String getIco() {
            return ico;
        }

        public String getName() {
            return name;
        }
    }
}
