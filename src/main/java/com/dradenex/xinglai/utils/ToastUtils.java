package com.dradenex.xinglai.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.dradenex.xinglai.base.MyApplication;

/**
 * Short toasts on the application context; a new message replaces the one still showing.
 */
public class ToastUtils {
    private static Toast lastToast;
    private final Context context;

    private ToastUtils(Context context) {
        this.context = context;
    }

    /**
     * A null context (e.g. a detached fragment's activity) falls back to the application.
     */
    public static ToastUtils getInstance(Context context) {
        return new ToastUtils(context != null ? context.getApplicationContext() : MyApplication.getContext());
    }

    /**
     * Must run on the main thread. Empty messages are not shown.
     */
    public void showMessage(String message) {
        if (TextUtils.isEmpty(message)) return;
        if (lastToast != null) lastToast.cancel();
        lastToast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        lastToast.show();
    }
}
