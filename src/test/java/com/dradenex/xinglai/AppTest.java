package com.dradenex.xinglai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dradenex.xinglai.http.HttpUtils;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.ui.main.MainActivity;
import com.dradenex.xinglai.ui.main.module.CodeDataBean;
import com.dradenex.xinglai.ui.main.module.UserInfoDataBean;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.utils.Utils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.List;
import java.util.concurrent.Callable;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import server.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the backend stand-in runs in-process on a free loopback port and the
 * app is pointed at it; helpers wait for its replies on the main looper and read the screen.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    protected static BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = BackendServer.start(0);
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Before
    public void pointAppAtServer() throws Exception {
        Urls.getNet().setUrl(server.url());
        // The app's singletons outlive one test's Application; start each test with fresh ones.
        Field http = HttpUtils.class.getDeclaredField("instance");
        http.setAccessible(true);
        http.set(null, null);
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        // Taps are told apart by the system clock, which each test starts afresh; so is the last tap.
        Field lastTap = Utils.class.getDeclaredField("lastClickTime");
        lastTap.setAccessible(true);
        lastTap.setLong(null, 0);
    }

    /** Lets the replies still on their way arrive in this test, not in the next test's app. */
    @After
    public void letRepliesArrive() throws Exception {
        Field http = HttpUtils.class.getDeclaredField("instance");
        http.setAccessible(true);
        if (http.get(null) == null) return;
        Field client = HttpUtils.class.getDeclaredField("client");
        client.setAccessible(true);
        Dispatcher calls = ((OkHttpClient) client.get(http.get(null))).dispatcher();
        long end = System.currentTimeMillis() + 5000;
        while (calls.runningCallsCount() > 0 && System.currentTimeMillis() < end) Thread.sleep(10);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts an activity as its user would reach it, and lets its first replies arrive. */
    protected <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        settle();
        return controller.get();
    }

    /** Runs the main looper until the backend's replies stop arriving. */
    protected static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(40);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds, or fails after ten seconds. */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) return;
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        fail("timed out waiting for " + what);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static Activity next(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        return intent == null ? null : Robolectric.buildActivity(classOf(intent), intent).setup().get();
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> classOf(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    /** The texts of the shown TextViews below the view, in order. */
    protected static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        collect(view, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    /**
     * A user registered with the backend (SMS code and password) and logged in on the app, as the
     * register screen leaves them. Answers the user's id.
     */
    protected static String signedIn(String phone) {
        Map<String, String> sms = new HashMap<>();
        sms.put("telphone", phone);
        String token = new Gson().fromJson(server.store().api("sms/send/new", sms), CodeDataBean.class)
                .getData().getSmstoken();
        Map<String, String> form = new HashMap<>();
        form.put("account", phone);
        form.put("pwd", PASSWORD);
        form.put("repwd", PASSWORD);
        form.put("smscode", server.store().lastSmsCode(phone));
        form.put("smstoken", token);
        UserInfoDataBean.DataBean user = new Gson().fromJson(
                server.store().api("sms/forGetPwd", form), UserInfoDataBean.class).getData();
        UserUtils.getInstance().put(user);
        return user.getMyid();
    }

    protected static final String PASSWORD = "abc12345";

    protected static Intent launchIntent() {
        return RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
    }

    // ---------------------------------------------------------------- helpers shared by the tests

    /** The app launched on its "我的" tab, with the replies in. */
    protected static ActivityController<MainActivity> myPage() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        settle();
        ((TabLayout) main.get().findViewById(R.id.main_tab_layout)).getTabAt(2).select();
        return main;
    }

    /** Taps the view and answers the screen it opens, with its first replies in. */
    protected static Activity open(Activity from, int view) {
        from.findViewById(view).performClick();
        assertNotNull(shadowOf(from).peekNextStartedActivity());
        Activity next = next(from);
        settle();
        return next;
    }

    /** Taps "next" and answers the screen the reply opens. */
    protected static Activity submit(Activity activity) {
        activity.findViewById(R.id.iv_next).performClick();
        waitFor("next screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        Activity next = next(activity);
        assertNotNull(next);
        settle();
        return next;
    }

    /** Types the text into the activity's field. */
    protected static void type(Activity activity, int field, String text) {
        ((EditText) activity.findViewById(field)).setText(text);
    }

    /** Taps "get code" and types the code the phone receives. */
    protected static void smsCode(Activity activity, int button, int field, String phone) {
        activity.findViewById(button).performClick();
        waitFor("SMS sent", () -> "验证码已发送!".equals(toast()));
        type(activity, field, server.store().lastSmsCode(phone));
    }

    /** The text of the view with that id in an activity, dialog or view. */
    protected static String text(Object in, int id) {
        View view = in instanceof Activity ? ((Activity) in).findViewById(id)
                : in instanceof Dialog ? ((Dialog) in).findViewById(id) : ((View) in).findViewById(id);
        return ((TextView) view).getText().toString();
    }

    /** The shown texts below the activity's view with that id, joined. */
    protected static String shown(Activity activity, int view) {
        return String.join("", texts(activity.findViewById(view)));
    }

    /** The view of the activity's fragment (or child fragment) of that type. */
    protected static View page(Activity activity, Class<? extends Fragment> type) {
        View view = page(((FragmentActivity) activity).getSupportFragmentManager().getFragments(), type);
        if (view == null) throw new AssertionError("no " + type.getSimpleName());
        return view;
    }

    private static View page(List<Fragment> fragments, Class<? extends Fragment> type) {
        for (Fragment f : fragments) {
            if (type.isInstance(f)) return f.getView();
            View child = f.getHost() == null ? null : page(f.getChildFragmentManager().getFragments(), type);
            if (child != null) return child;
        }
        return null;
    }

    /** The view the list's adapter shows for a row, as bound now. */
    protected static View row(AbsListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** Each row's shown texts, space-joined, as its adapter builds it (footers left out). */
    protected static List<String> rows(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            out.add(TextUtils.join(" ", texts(row(list, i))));
        }
        return out;
    }

    /** Swipes a laid-out row to the left and taps the first button of its menu. */
    protected static void swipeMenu(ListView list, int position) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1600);
        ViewGroup row = (ViewGroup) list.getChildAt(position);
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 900, y, 0));
        for (int x = 850; x >= 300; x -= 50) {
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 300, y, 0));
        assertTrue("row swiped open", row.getScrollX() > 0);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
    }

    /** Answers "sure" to the confirmation dialog now shown, checking its question. */
    protected static void confirm(String question) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(question, text(dialog, R.id.common_dialog_content_tv));
        dialog.findViewById(R.id.common_dialog_sure_bt).performClick();
    }

    /** The stand-in's answer to a call with the form's keys and values. */
    protected static String api(String path, String... kv) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) form.put(kv[i], kv[i + 1]);
        return server.store().api(path, form);
    }

    /** The stand-in's answer to the signed-in user's call, checked to succeed. */
    protected static String call(String phone, String path, String... kv) {
        Map<String, String> form = new HashMap<>();
        form.put("myid", String.valueOf(server.store().user(phone).id));
        for (int i = 0; i < kv.length; i += 2) form.put(kv[i], kv[i + 1]);
        String reply = server.store().api(path, form);
        assertEquals(reply, "1", json(reply, "rsscode"));
        return reply;
    }

    /** The reply's value for the key, at its top level or in its data. */
    protected static String json(String reply, String key) {
        JsonObject o = new JsonParser().parse(reply).getAsJsonObject();
        return o.has(key) ? o.get(key).getAsString() : o.getAsJsonObject("data").get(key).getAsString();
    }

    /** A pay password set as the app's SMS check would allow. */
    protected static void payPassword(String phone, String pwd) {
        String token = json(call(phone, "sms/send/new", "telphone", phone), "smstoken");
        call(phone, "sms/verify/new", "smscode", server.store().lastSmsCode(phone), "smstoken", token);
        call(phone, "user/center/paypwd/new", "paypwd", pwd, "repaypwd", pwd);
    }

    /** The body of a GET of the URL, which must answer 200. */
    protected static String get(String url) throws Exception {
        HttpURLConnection http = (HttpURLConnection) new URL(url).openConnection();
        assertEquals(200, http.getResponseCode());
        try (InputStream in = http.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
