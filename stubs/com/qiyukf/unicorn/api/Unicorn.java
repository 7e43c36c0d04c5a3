// Stand-in for the Qiyu (NetEase) Unicorn customer-service SDK: no service can be reached here, so it is never
// available and opening its screen does nothing. The real SDK is not served by any registry here.
package com.qiyukf.unicorn.api;

import android.content.Context;

public class Unicorn {

    public static boolean isServiceAvailable() {
        return false;
    }

    public static void openServiceActivity(Context context, String title, ConsultSource source) {
    }
}
