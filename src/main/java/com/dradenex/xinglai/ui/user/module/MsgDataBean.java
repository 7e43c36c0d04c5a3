/*
 * Wraps the user's message list: data holds a MsgBean whose messagelist holds the rows. The fields
 * have getters only, and each row value, including isRead and time, is a String.
 */
package com.dradenex.xinglai.ui.user.module;

import java.util.List;

/** The user's messages. */
public class MsgDataBean {
    /**
     * Null until set, so check it before reaching the list.
     */
    private MsgBean data;

    public MsgBean getData() {
        return data;
    }

    public static class MsgBean {
        /**
         * May be null; it is returned without copying.
         */
        private List<MessagelistBean> messagelist;

        public List<MessagelistBean> getMessagelist() {
            return messagelist;
        }
    }

    /** isRead "0" = unread. */
    public static class MessagelistBean {
        private String id;
        private String type;
        /**
         * Compared as a String: "0".equals(getIsRead()) finds unread rows, and a null value counts
         * as read.
         */
        private String isRead;
        private String title;
        private String time;
        private String matter;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getIsRead() {
            return isRead;
        }

        public String getTitle() {
            return title;
        }

        public String getTime() {
            return time;
        }

        public String getMatter() {
            return matter;
        }
    }
}
