package com.dradenex.xinglai;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;

/**
 * The README's start command: the backend stand-in, then the manifest's launcher activity
 * against it; prints what the first screen shows.
 */
public class StartApp extends AppTest {
    @Test
    public void start() throws Exception {
        Intent intent = launchIntent();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = start(launcher, intent);
        System.out.println("Backend stand-in: " + server.url());
        System.out.println("Started " + launcher.getName() + "; the first screen shows:");
        for (String text : texts(activity.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
    }
}
