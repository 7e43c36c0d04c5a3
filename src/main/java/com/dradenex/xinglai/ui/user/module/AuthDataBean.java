package com.dradenex.xinglai.ui.user.module;

/** Result of a real-name or bank-card check; error_code "0" means it passed. */
public class AuthDataBean {
    private AuthBean data;

    public AuthBean getData() {
        return data;
    }

    public static class AuthBean {
        private String error_code;
        private String error_msg;

        public String getError_code() {
            return error_code;
        }

        public String getError_msg() {
            return error_msg;
        }
    }
}
