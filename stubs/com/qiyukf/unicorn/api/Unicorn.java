// Stand-in for the Qiyu (NetEase) Unicorn customer-service SDK: no agent can be reached here. As the SDK
// does, it is available once the application has initialised it, and its service screen is a plain dialog
// that says no agent can be reached. The real SDK is not served by any registry here.
package com.qiyukf.unicorn.api;

import android.app.AlertDialog;
import android.content.Context;

public class Unicorn {

    private static YSFOptions options;

    public static void init(Context context, YSFOptions ysfOptions) {
        options = ysfOptions;
    }

    public static boolean isServiceAvailable() {
        return options != null;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(source.title + "：此处无法联系到客服人员")
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}
