/*
 * Registers or unregisters this device's push registration id with the backend by posting it, with
 * status "1", through HttpUtils.post. The id is read from the "jPush" shared preferences under
 * "registration_id", and an empty string is sent if it is absent. Both requests pass empty
 * callbacks, so their results are ignored.
 */
package com.dradenex.xinglai.http;

import android.content.Context;
import android.content.SharedPreferences;

import com.dradenex.xinglai.base.MyApplication;
import com.dradenex.xinglai.interfaces.IView;

import java.util.HashMap;
import java.util.Map;

public class JGPush {
    private static JGPush ourInstance;

    private Context context;

    /**
     * Returns null for a null context. Otherwise it replaces the stored instance with a new one on
     * every call, so ourInstance always holds the latest context.
     */
    public static JGPush getInstance(Context context) {
        if (context != null) {
            ourInstance = new JGPush(context);
            return ourInstance;
        }
        return null;
    }

    private JGPush(Context context) {
        this.context = context;
    }

    public void bindPush() {
        Map<String, String> map;
        map = new HashMap<>();
        map.put("registrationid", getPushId());
        map.put("status", "1");
        // post adds "myid" when a user id is known and silently skips the request when offline.
        // The callback sees request code 1000.
        HttpUtils.getInstance(context).post(Urls.getNet().push_ip(), map, null, 1000, false, new IView() {
            @Override
            public void onSuccess(int requestCode, String successResult) {
            }

            @Override
            public void onFail(int requestCode, String errorReason) {

            }
        });
    }

    public void unBindPush() {
        Map<String, String> map;
        map = new HashMap<>();
        map.put("registrationid", getPushId());
        map.put("status", "1");
        // Unbinding sends the same two parameters, including status "1", to a different endpoint
        // under request code 10001.
        HttpUtils.getInstance(context).post(Urls.getNet().un_push_ip(), map, null, 10001, false, new IView() {
            @Override
            public void onSuccess(int requestCode, String successResult) {
            }
            @Override
            public void onFail(int requestCode, String errorReason) {
            }
        });
    }

    private String getPushId(){
        // Reads through the application context rather than the stored context.
        SharedPreferences preferences = MyApplication.getContext().getSharedPreferences("jPush", Context.MODE_PRIVATE);
        return preferences.getString("registration_id", "");
    }
}
