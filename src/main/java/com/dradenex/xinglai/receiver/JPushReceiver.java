/*
 * Listens for push-service broadcasts and reacts to two of them. A registration broadcast saves
 * the id it carries under "registration_id" in the private "jPush" preferences. An opened
 * notification passes its extra JSON to startUI. startUI unwraps a nested JSON string, and only
 * when the tag, name and user id it finds are all non-empty does it bring the app forward and post
 * a sticky "push" MessageEvent holding them. The receiver reaches the screens only through that
 * event.
 */
package com.dradenex.xinglai.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;

import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.ui.main.MainActivity;
import com.dradenex.xinglai.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Handles JPush broadcasts. REGISTRATION stores the registration id that JGPush binds, and
 * NOTIFICATION_OPENED opens the star. Every other action is accepted and dropped.
 */
public class JPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";
    private static String extras;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
            // apply() queues the write and returns at once, so the broadcast is not held up by
            // disk I/O.
            context.getSharedPreferences("jPush", Context.MODE_PRIVATE).edit()
                    .putString("registration_id", bundle.getString("cn.jpush.android.REGISTRATION_ID")).apply();
        } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
            String extraJson = bundle.getString("cn.jpush.android.EXTRA");
            startUI(context, extraJson);

        } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
        } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
        }
    }

    private void startUI(Context context, String message) {
        // All three start empty, so a parse failure at any step leaves name empty and the guard
        // below skips navigation.
        String JsonData = "";
        String name = "";
        String userMyId = "";
        try {
            JSONObject jsonObject = new JSONObject(message);
            String starKeyJson=jsonObject.optString("androidstarkey");
            // androidstarkey holds an object serialized as a string with escaped quotes. Removing
            // every backslash turns {\"name\":\"a\"} into {"name":"a"}, which the next line parses
            // again.
            JsonData = starKeyJson.replace("\\","");
            JSONObject object = new JSONObject(JsonData);
            // From here JsonData no longer holds JSON but the isfaxing value, which becomes the
            // map's tag; optString yields an empty string for a missing key.
            JsonData = object.optString("isfaxing");
            name = object.optString("name");
            userMyId = object.optString("usermyid");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If any of the three values is missing or empty, for example in a payload without
        // usermyid, no screen is opened and no event is posted.
        if (!TextUtils.isEmpty(JsonData) && !TextUtils.isEmpty(name) && !TextUtils.isEmpty(userMyId)) {

            Map<String, Object> map = new HashMap<>();
            map.put("name", name);
            map.put("transmyid", userMyId);
            map.put("tag", JsonData);
            map.put("type", 0);
            // In the background the app's launcher intent is used, with RESET_TASK_IF_NEEDED, to
            // bring its task forward. In the foreground MainActivity is started directly. Both
            // branches then post the same "push" event, with type 0, sticky, so that a main screen
            // that starts only now still receives it.
            if (Utils.isBackground(context)) {
                String packageName = "com.dradenex.xinglai";
                PackageManager manager = context.getPackageManager();
                Intent launchIntent = manager.getLaunchIntentForPackage(packageName);
                launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                context.startActivity(launchIntent);
                MessageEvent messageEvent = new MessageEvent("push", "");
                messageEvent.setMap(map);
                EventBus.getDefault().postSticky(messageEvent);
            } else {
                Intent i = new Intent(context, MainActivity.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(i);
                MessageEvent messageEvent = new MessageEvent("push", "");
                messageEvent.setMap(map);
                EventBus.getDefault().postSticky(messageEvent);
            }
        }
    }
}
