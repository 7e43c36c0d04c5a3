/*
 * Holds a response whose data object carries a single smstoken string, as a Serializable bean with
 * plain getters and setters.
 */
package com.dradenex.xinglai.ui.main.module;

import java.io.Serializable;

public class CodeDataBean implements Serializable {

    CodeBean data;

    public CodeBean getData() {
        return data;
    }

    public void setData(CodeBean data) {
        this.data = data;
    }

    /**
     * A non-static inner class, so each instance belongs to an enclosing CodeDataBean.
     */
    public class CodeBean {
        String smstoken;

        public String getSmstoken() {
            return smstoken;
        }

        public void setSmstoken(String smstoken) {
            this.smstoken = smstoken;
        }
    }


}
