package com.dradenex.xinglai.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen jumps. Parameters travel as one Serializable extra named "map" (a HashMap), which
 * getMap reads back; every value in it must itself be Serializable.
 */
public class SkipUtils {
    private static final SkipUtils instance = new SkipUtils();
    private static final String KEY_MAP = "map";

    private SkipUtils() {
    }

    public static SkipUtils getInstance() {
        return instance;
    }

    /**
     * Opens cls; finishSelf also closes the calling activity. A null context (a detached
     * fragment's activity) opens nothing.
     */
    public void directJump(Context context, Class<?> cls, boolean finishSelf) {
        if (context == null) return;
        start(context, new Intent(context, cls), finishSelf);
    }

    public void jumpForMap(Context context, Class<?> cls, Map<String, Object> map, boolean finishSelf) {
        if (context == null) return;
        Intent intent = new Intent(context, cls);
        putMap(intent, map);
        start(context, intent, finishSelf);
    }

    public void jumpForMapResult(Activity activity, Class<?> cls, Map<String, Object> map, int requestCode) {
        Intent intent = new Intent(activity, cls);
        putMap(intent, map);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * The map the screen was opened with; empty when there is none.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> getMap(Activity activity) {
        Serializable map = activity.getIntent().getSerializableExtra(KEY_MAP);
        return map instanceof Map ? (Map<String, Object>) map : new HashMap<String, Object>();
    }

    /**
     * Leaves the screen.
     */
    public void back(Activity activity) {
        if (!activity.isFinishing()) activity.finish();
    }

    private void putMap(Intent intent, Map<String, Object> map) {
        if (map != null) intent.putExtra(KEY_MAP, new HashMap<>(map));
    }

    private void start(Context context, Intent intent, boolean finishSelf) {
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (finishSelf && context instanceof Activity) ((Activity) context).finish();
    }
}
