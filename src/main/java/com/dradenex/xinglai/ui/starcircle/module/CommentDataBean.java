/*
 * One reply type serves two queries: a star's comments fill comments, a comment's replies fill
 * reply, and the list not sent stays null. Entry i of praiseids belongs to item i of whichever
 * list is filled. Counts and ispraise have setters, so a row can be updated in place; every other
 * field only has a getter.
 */
package com.dradenex.xinglai.ui.starcircle.module;

import java.io.Serializable;
import java.util.List;

/**
 * Fan comments of a star, or the replies to one comment. praiseids runs parallel to
 * comments/reply: each item lists, comma-separated, the user ids that praised it.
 */
public class CommentDataBean {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * Defaults to 0 when the reply has no totalPage.
         */
        private int totalPage;
        private List<CommentsBean> comments;
        private List<ReplyBean> reply;
        /**
         * Example: if praiseids.get(2) is "5,9", splitting on commas gives "5" and "9", the users
         * who praised item 2. So ispraise of item 2 is 1 for users 5 and 9 and 0 for anyone else.
         */
        private List<String> praiseids;

        public int getTotalPage() {
            return totalPage;
        }

        public List<CommentsBean> getComments() {
            return comments;
        }

        public List<ReplyBean> getReply() {
            return reply;
        }

        public List<String> getPraiseids() {
            return praiseids;
        }
    }

    /**
     * A comment; travels to CommentListActivity as an Intent extra. ispraise (1 = praised by the
     * user) is set by the client.
     */
    public static class CommentsBean implements Serializable {
        /**
         * Every field is a String or an int, which keeps the object serialisable for the Intent
         * extra; a field of a non-serialisable type would break that.
         */
        private String id;
        private String myid;
        private String nickname;
        private String avatar;
        private String shijian;
        private String matter;
        private int praisecount;
        private int replycount;
        /**
         * Stays 0 until the client sets it, so a fresh item reads as not praised.
         */
        private int ispraise;

        public String getId() {
            return id;
        }

        public String getMyid() {
            return myid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatar() {
            return avatar;
        }

        public String getShijian() {
            return shijian;
        }

        public String getMatter() {
            return matter;
        }

        public int getPraisecount() {
            return praisecount;
        }

        public void setPraisecount(int praisecount) {
            this.praisecount = praisecount;
        }

        public int getReplycount() {
            return replycount;
        }

        public void setReplycount(int replycount) {
            this.replycount = replycount;
        }

        public int getIspraise() {
            return ispraise;
        }

        public void setIspraise(int ispraise) {
            this.ispraise = ispraise;
        }
    }

    /** A reply to a comment; ispraise is set by the client. */
    public static class ReplyBean {
        private String id;
        private String myid;
        private String nickname;
        private String replynickname;
        private String reavatar;
        private String shijian;
        private String matter;
        private int praisecount;
        private int ispraise;

        public String getId() {
            return id;
        }

        public String getMyid() {
            return myid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getReplynickname() {
            return replynickname;
        }

        public String getReavatar() {
            return reavatar;
        }

        public String getShijian() {
            return shijian;
        }

        public String getMatter() {
            return matter;
        }

        public int getPraisecount() {
            return praisecount;
        }

        public void setPraisecount(int praisecount) {
            this.praisecount = praisecount;
        }

        public int getIspraise() {
            return ispraise;
        }

        public void setIspraise(int ispraise) {
            this.ispraise = ispraise;
        }
    }
}
