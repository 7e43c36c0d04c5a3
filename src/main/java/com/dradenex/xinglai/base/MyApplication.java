package com.dradenex.xinglai.base;

import android.app.Application;
import android.content.Context;

import com.dradenex.xinglai.utils.DemoCache;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.squareup.picasso.Picasso;

/**
 * The application: keeps the application context for code without one of its own, gives
 * Picasso.get() its instance and initialises customer service (Qiyu) with the options that
 * HelpActivity edits.
 */
public class MyApplication extends Application {
    private static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
        try {
            // Picasso.get() otherwise needs its ContentProvider to have run.
            Picasso.setSingletonInstance(new Picasso.Builder(this).build());
        } catch (IllegalStateException alreadySet) {
            // an earlier Application in this process (a test host) already set it
        }
        DemoCache.ysfOptions = new YSFOptions();
        Unicorn.init(this, DemoCache.ysfOptions);
    }

    public static Context getContext() {
        return context;
    }
}
