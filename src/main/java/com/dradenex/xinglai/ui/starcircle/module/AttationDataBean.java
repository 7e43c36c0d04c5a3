/*
 * Holds a response with rsscode, msg and a data object whose only value is followcount, all kept
 * as strings. AttationBean is an inner class, so each instance keeps a reference to the
 * AttationDataBean that encloses it.
 */
package com.dradenex.xinglai.ui.starcircle.module;

import java.io.Serializable;

public class AttationDataBean implements Serializable {
    private String  rsscode;
    private String  msg;
    private AttationBean data;

    public String getRsscode() {
        return rsscode;
    }

    public void setRsscode(String rsscode) {
        this.rsscode = rsscode;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public AttationBean getData() {
        return data;
    }

    public void setData(AttationBean data) {
        this.data = data;
    }

    public class AttationBean implements Serializable{
        /**
         * Kept as text, not a number, so callers must parse it and must handle null when it was
         * never set.
         */
        private String followcount;

        public String getFollowcount() {
            return followcount;
        }

        public void setFollowcount(String followcount) {
            this.followcount = followcount;
        }
    }
}
