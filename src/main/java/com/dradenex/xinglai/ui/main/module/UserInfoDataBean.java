/*
 * A reply object whose data holds sixteen String fields of the user, read through getters only.
 * Numbers and flags alike arrive as strings. Any field missing from the reply reads as null, and
 * so does data itself.
 */
package com.dradenex.xinglai.ui.main.module;

/** The user's profile and funds, as returned by login, register and the user-info query. */
public class UserInfoDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String myid;
        private String account;
        private String avatar;
        private String nickname;
        private String realname;
        private String idcard;
        /**
         * Flag values are strings, so compare them with equals and put the literal first; calling
         * equals on a null field throws.
         */
        private String isauth;
        private String ispaypwd;
        /**
         * Amounts are strings. Parse them, for example with new BigDecimal(getAvailablefunds()),
         * before any arithmetic, and check for null first.
         */
        private String availablefunds;
        private String frozencapital;
        private String shizhi;
        /**
         * age is a string too, not an int.
         */
        private String age;
        private String sex;
        private String address;
        private String weixin;
        private String qq;

        public String getMyid() {
            return myid;
        }

        public String getAccount() {
            return account;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getRealname() {
            return realname;
        }

        public String getIdcard() {
            return idcard;
        }

        public String getIsauth() {
            return isauth;
        }

        public String getIspaypwd() {
            return ispaypwd;
        }

        public String getAvailablefunds() {
            return availablefunds;
        }

        public String getFrozencapital() {
            return frozencapital;
        }

        public String getShizhi() {
            return shizhi;
        }

        public String getAge() {
            return age;
        }

        public String getSex() {
            return sex;
        }

        public String getAddress() {
            return address;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getQq() {
            return qq;
        }
    }
}
