/*
 * Robolectric tests for the screens around the app's core: web pages opened from banners, tips and
 * messages, JPush notification broadcasts that lead to a star's detail screen, the help screen
 * with its pages, agreement PDF and customer service dialog, and the double back that closes the
 * app. Push tests send the broadcast the SDK would send, through push, and check which screens the
 * app then starts and in what order. PDF tests mount or remove external storage and answer the
 * permission request before the download. The exit tests add a StopsTheExit screen to
 * ActivityTask, whose finish throws ExitStopped, so the app's close is seen without System.exit
 * running.
 */
package com.dradenex.xinglai;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.receiver.JPushReceiver;
import com.dradenex.xinglai.ui.main.MainActivity;
import com.dradenex.xinglai.ui.main.WebViewActivity;
import com.dradenex.xinglai.ui.starcircle.StarDetailActivity;
import com.dradenex.xinglai.ui.user.HelpActivity;
import com.dradenex.xinglai.ui.user.MsgListActivity;
import com.dradenex.xinglai.ui.user.PDFActivity;
import com.dradenex.xinglai.utils.ActivityTask;
import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

import java.io.File;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Collections;

import cn.bingoogolapple.bgabanner.BGABanner;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Web pages, push notifications, help (pages, agreement, customer service) and leaving the app. */
public class AppShellTest extends AppTest {

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void bannerTipAndMessageOpenTheirPages() throws Exception {
        // A signed-in user, so the message list below has this user's welcome message to show.
        String phone = "13800000511";
        signedIn(phone);
        Activity main = start(MainActivity.class, launchIntent());
        BGABanner banner = main.findViewById(R.id.fragment_starcircle_bar);
        // The banners come from the server; two are expected.
        waitFor("banners", () -> banner.getItemCount() == 2);
        banner.getItemImageView(0).performClick();
        // Each banner, tip and message opens WebViewActivity on a page under xingh5/ of the
        // server, keyed by the item's id.
        assertPage(next(main), server.url() + "xingh5/banner.html?id=1", "苏晚晴预购开启");
        main.findViewById(R.id.star_circle_tip_tv).performClick();
        assertPage(next(main), server.url() + "xingh5/tip.html?id=1", "星来平台上线，首批明星开启预购");
        // Each banner shows a picture, in a colour of its own. Picasso hands finished pictures on
        // in batches, after a delay on the clock.
        waitFor("pictures", () -> {
            // Each poll moves the paused clock on 300 ms so a delayed batch falls due; the next
            // idle in waitFor then runs it.
            ShadowSystemClock.advanceBy(Duration.ofMillis(300));
            int first = colour(banner.getItemImageView(0)), second = colour(banner.getItemImageView(1));
            // colour answers 0 until a bitmap is shown, so an alpha of 0xff on both means both
            // pictures arrived, and differing colours mean each banner got its own picture.
            return Color.alpha(first) == 0xff && Color.alpha(second) == 0xff && first != second;
        });

        Activity messages = start(MsgListActivity.class, new Intent(RuntimeEnvironment.getApplication(), MsgListActivity.class));
        ListView list = messages.findViewById(R.id.lv_msg);
        // The list fills from the server's reply; exactly one message is expected.
        waitFor("messages", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        Store.Message welcome = server.store().messages(phone).get(0);
        // Unread on the server before the tap; the tap is expected to mark it read there.
        assertFalse(welcome.read);
        // performItemClick needs a row view, built here from the adapter as the list would show
        // it.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        waitFor("message read", () -> welcome.read);
        // Lets the remaining replies in before reading which screen the tap started.
        settle();
        assertPage(next(messages), server.url() + "xingh5/msg.html?id=" + welcome.id, "欢迎来到星来");
    }

    @Test
    public void aPushOpensItsStarWithTheAppInFrontOrInTheBackground() {
        // Built through its controller so the app can be sent to the background later in the test.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        settle();
        Activity main = app.get();
        // isfaxing "0" is expected to open the detail on one first tab and "1" on the other, as
        // this test's two pushes show.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"isfaxing\":\"0\",\"name\":\"苏晚晴\",\"usermyid\":\"101\"}");
        assertDetail(next(main), "苏晚晴", "预约");
        // After the detail screen the push also starts MainActivity; next(main) already took the
        // detail's intent, so this is the second one started.
        assertEquals(MainActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // To put the app in the background, the main screen is stopped and ActivityManager reports
        // the app's process as cached.
        app.pause().stop();
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo(
                RuntimeEnvironment.getApplication().getPackageName(), 1, null);
        process.importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED;
        shadowOf((ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(Collections.singletonList(process));
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"isfaxing\":\"1\",\"name\":\"林知夏\",\"usermyid\":\"103\"}");
        assertDetail(next(main), "林知夏", "买卖");
        // In the background the second intent is the app's launch intent with
        // FLAG_ACTIVITY_RESET_TASK_IF_NEEDED set, to bring the app's task back.
        Intent launch = shadowOf(main).getNextStartedActivity();
        assertEquals(launchIntent().getComponent(), launch.getComponent());
        assertTrue((launch.getFlags() & Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED) != 0);
    }

    @Test
    public void aPushTappedWithNoMainScreenOpensItsStarOnceTheAppStarts() {
        // With no screen open, the started intent is recorded on the application; the main screen
        // is then built with it.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"isfaxing\":\"1\",\"name\":\"林知夏\",\"usermyid\":\"103\"}");
        Intent launch = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        settle();
        // The main screen built from that intent goes on to the star's detail.
        assertDetail(next(main), "林知夏", "买卖");
        // A later start with the plain launch intent opens nothing, so the star is opened only
        // once.
        main = start(MainActivity.class, launchIntent());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void onlyAnOpenedNotificationNamingAStarOpensAScreen() {
        Activity main = start(MainActivity.class, launchIntent());
        // Three pushes that each miss one condition: no usermyid, an empty isfaxing, and a
        // received rather than an opened notification. None starts a screen.
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"isfaxing\":\"1\",\"name\":\"林知夏\"}");
        push("cn.jpush.android.intent.NOTIFICATION_OPENED", "{\"isfaxing\":\"\",\"name\":\"林知夏\",\"usermyid\":\"103\"}");
        push("cn.jpush.android.intent.NOTIFICATION_RECEIVED", "{\"isfaxing\":\"1\",\"name\":\"林知夏\",\"usermyid\":\"103\"}");
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void helpPagesServiceAgreementAndCustomerService() throws Exception {
        Activity help = start(HelpActivity.class, new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class));
        // items and pages line up by index: for i = 1 the business row must open
        // xingh5/business.html, whose h1 heading is 业务说明.
        int[] items = {R.id.icv_introduce, R.id.icv_business, R.id.icv_privacy, R.id.icv_about};
        String[][] pages = {{"introduce", "平台介绍"}, {"business", "业务说明"}, {"privacy", "隐私政策"}, {"about", "关于我们"}};
        for (int i = 0; i < items.length; i++) {
            tap(help, items[i]);
            assertPage(next(help), server.url() + "xingh5/" + pages[i][0] + ".html", pages[i][1]);
        }

        // Storage mounted, so the PDF screen can save the agreement.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        tap(help, R.id.icv_close);
        Activity pdf = next(help);
        assertTrue(pdf instanceof PDFActivity);
        // Grants the permissions the PDF screen asks for.
        StarContentTest.answerPermissions(pdf, true);
        File file = new File(Environment.getExternalStorageDirectory(), "Service_agreement.pdf");
        // The page counter reads 1/1 once the one-page agreement is shown.
        waitFor("agreement shown", () -> "1/1".equals(text(pdf, R.id.ac_pdf_page)));
        // The saved file holds exactly the body the server serves for the agreement.
        assertEquals(get(server.url() + "xingh5/Service_agreement.pdf"),
                new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // Customer service: the service, initialised by the application, shows that no agent can be reached.
        tap(help, R.id.common_title_right_layout);
        // The latest dialog is the customer service one; its title and the start of its message
        // are checked.
        AlertDialog service = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(service.isShowing());
        assertEquals("星来客服", shadowOf(service).getTitle().toString());
        assertTrue(shadowOf(service).getMessage().toString().startsWith("帮助："));
    }

    @Test
    public void anAgreementSentWithNoLengthIsShownToo() throws Exception {
        // A server that sends the agreement chunked, with no Content-Length.
        byte[] agreement = get(server.url() + "xingh5/Service_agreement.pdf").getBytes(StandardCharsets.UTF_8);
        // Port 0 binds a free loopback port.
        HttpServer chunked = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        chunked.createContext("/", ex -> {
            // A length of 0 makes HttpServer send the body chunked, with no Content-Length header.
            ex.sendResponseHeaders(200, 0);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(agreement);
            }
        });
        chunked.start();
        try {
            // The app's base URL points at this server for this test only; AppTest's @Before sets
            // it back before the next test.
            Urls.getNet().setUrl("http://127.0.0.1:" + chunked.getAddress().getPort() + "/");
            ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
            Activity pdf = start(PDFActivity.class, new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class));
            StarContentTest.answerPermissions(pdf, true);
            waitFor("agreement shown", () -> "1/1".equals(text(pdf, R.id.ac_pdf_page)));
        } finally {
            // Stopped even when the wait fails, so the port is freed.
            chunked.stop(0);
        }
    }

    @Test
    public void theAgreementNeedsPermissionAndStorage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFActivity.class);
        Activity pdf = start(PDFActivity.class, intent);
        // Refusing the permissions ends in the partial-permissions toast.
        StarContentTest.answerPermissions(pdf, false);
        assertEquals("部分权限获取失败，正常功能受到影响!", toast());
        // With storage removed, even granted permissions end in the no SD card toast, and no
        // agreement file is written.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        pdf = start(PDFActivity.class, intent);
        StarContentTest.answerPermissions(pdf, true);
        assertEquals("设备没有SD卡!", toast());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "Service_agreement.pdf").exists());
    }

    @Test
    public void backOnceHintsTwiceWithinTheTimeClosesTheApp() {
        Activity main = start(MainActivity.class, launchIntent());
        Activity help = start(HelpActivity.class, new Intent(RuntimeEnvironment.getApplication(), HelpActivity.class));
        // The second back finishes every screen, then calls System.exit(0). A last open screen that
        // stops the exit when asked to close lets the test see the app close without ending the JVM.
        StopsTheExit last = new StopsTheExit();
        ActivityTask.getInstance().addActivity(last);
        try {
            // The first back is consumed: it shows the hint toast and closes nothing.
            assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals("再按一次退出", toast());
            assertFalse(main.isFinishing() || help.isFinishing());
            try {
                main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                fail("the second back did not close the app");
            } catch (ExitStopped expected) {
                // closeAllActivity reached the last screen; System.exit(0) comes next
            }
            // Every screen, the help screen opened over main included, was finished before the
            // exit.
            assertTrue(main.isFinishing() && help.isFinishing());
        } finally {
            // Taken off the list again so later tests don't meet it when the app closes its
            // screens.
            ActivityTask.getInstance().removeActivity(last);
        }
    }

    @Test
    public void aSecondBackAfterTheTimeOnlyHintsAgain() throws Exception {
        Activity main = start(MainActivity.class, launchIntent());
        StopsTheExit last = new StopsTheExit();
        ActivityTask.getInstance().addActivity(last);
        try {
            main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
            // MainActivity times the two backs by System.currentTimeMillis, which the test can't set.
            Thread.sleep(2600);
            // Clearing the toasts makes toast() answer only the second back's toast, not the
            // first's.
            shadowOf(RuntimeEnvironment.getApplication()).getShownToasts().clear();
            assertTrue(main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
            assertEquals("再按一次退出", toast());
            // Past the interval, the second back only hints again and the main screen stays open.
            assertFalse(main.isFinishing());
        } finally {
            ActivityTask.getInstance().removeActivity(last);
        }
    }

    // ------------------------------------------------------------------ helpers

    /** An open screen that, asked to close, stops the app's exit by throwing. */
    public static class StopsTheExit extends Activity {
        @Override
        public void finish() {
            // Throwing instead of finishing stops the closing of screens here, before
            // System.exit(0).
            throw new ExitStopped();
        }
    }

    /**
     * Unchecked, so it passes up through dispatchKeyEvent to the test.
     */
    static class ExitStopped extends RuntimeException {
        private static final long serialVersionUID = 1L;
    }

    /** The broadcast the JPush SDK sends, with the notification's extras. */
    private static void push(String action, String star) {
        // The star's JSON goes in as a JSON string, not an object: toJson quotes and escapes it,
        // so {"a":"1"} becomes {"androidstarkey":"{\"a\":\"1\"}"}.
        String extras = "{\"androidstarkey\":" + new Gson().toJson(star) + "}";
        // Addressed to the app's package so its receiver gets the broadcast; settle then runs what
        // it starts.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(action)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.EXTRA", extras));
        settle();
    }

    /** The colour of the picture's top left pixel; 0 (transparent) while none is shown. */
    private static int colour(ImageView picture) {
        // Only a bitmap has a pixel to read; any other drawable counts as no picture.
        return picture.getDrawable() instanceof BitmapDrawable
                ? ((BitmapDrawable) picture.getDrawable()).getBitmap().getPixel(0, 0) : 0;
    }

    /**
     * The star's name ends the detail title, and firstTab is the first tab's text, which depends
     * on isfaxing.
     */
    private static void assertDetail(Activity detail, String name, String firstTab) {
        assertTrue(detail instanceof StarDetailActivity);
        assertTrue(text(detail, R.id.ac_stardetail_tv).endsWith(name));
        assertEquals(firstTab, text(detail, R.id.star_detail_buy_tv));
    }

    /**
     * Checks that the web view loaded the URL and, by fetching it directly, that the server's page
     * has the title as its h1 heading.
     */
    private static void assertPage(Activity page, String url, String title) throws Exception {
        assertTrue(page instanceof WebViewActivity);
        WebView web = page.findViewById(R.id.web_view);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
        assertTrue(get(url).contains("<h1>" + title + "</h1>"));
    }

    /** A tap, a second after the last (HelpActivity ignores taps within 500 ms). */
    private static void tap(Activity activity, int id) {
        // Advancing the clock a second keeps taps in a row more than 500 ms apart.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
        activity.findViewById(id).performClick();
    }
}
