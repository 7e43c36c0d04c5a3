/*
 * Drives the app's "my" screens in Robolectric, from the my page through profile, real-name auth,
 * assets, messages, settings and feedback. Each test signs a phone number in, sets up server data
 * through direct calls where needed, reaches screens by clicking, and checks both the views and
 * what server.store() then holds. Work that finishes later is awaited with waitFor conditions, and
 * settle runs before store or view checks. The rules tests check refusals that leave the store
 * unchanged. The helpers edit one profile row, close the profile screen, and collect upUserData
 * events from the EventBus.
 */
package com.dradenex.xinglai;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.ui.main.MainActivity;
import com.dradenex.xinglai.ui.main.WebViewActivity;
import com.dradenex.xinglai.ui.user.AuthActivity;
import com.dradenex.xinglai.ui.user.ChangeInfoActivity;
import com.dradenex.xinglai.ui.user.ChangeLoginPass1Activity;
import com.dradenex.xinglai.ui.user.FeedbackActivity;
import com.dradenex.xinglai.ui.user.MsgListActivity;
import com.dradenex.xinglai.ui.user.UserInfoActivity;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.view.ItemButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The "my" pages: my page, profile, real-name auth, assets, messages, settings, feedback. */
public class MyPagesTest extends AppTest {
    /**
     * Sent as the imgStr of the upload call in myPageShowsTheUser; the imgPath in the reply
     * becomes the user's avatar.
     */
    private static final String PNG =
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAQAAAC1HAwCAAAAC0lEQVR42mNkYAAAAAYAAjCB0C8AAAAASUVORK5CYII=";

    /**
     * Avatar, nickname and real-name auth are set through server calls rather than screens, and
     * the my page must show them. The phone 13800000601 is masked to 138****0601, which keeps the
     * first three and last four digits.
     */
    @Test
    public void myPageShowsTheUser() {
        String phone = "13800000601";
        signedIn(phone);
        String path = json(call(phone, "user/center/upload", "imgStr", PNG), "imgPath");
        call(phone, "user/center/update/new", "avatar", path, "nickname", "星粉");
        call(phone, "user/center/realnameauth", "realname", "张三", "cardno", "110101199003070011");
        Activity main = myPage().get();
        assertEquals("138****0601", shown(main, R.id.fg_user_phone));
        assertEquals("星粉", shown(main, R.id.fg_user_name));
        assertEquals("已认证", des(main, R.id.icv_auth));
        // The message dot shows although this test sends no message; readAndDeleteAMessage follows
        // the one unread message behind it.
        assertEquals(View.VISIBLE, main.findViewById(R.id.user_msg_left_red_hint).getVisibility());
        ImageView head = main.findViewById(R.id.fg_user_iv);
        // The avatar loads later through Picasso, so the test polls until the drawable's simple
        // class name is PicassoDrawable.
        waitFor("avatar", () -> head.getDrawable().getClass().getSimpleName().equals("PicassoDrawable"));
    }

    @Test
    public void editTheProfile() throws Exception {
        String phone = "13800000602";
        signedIn(phone);
        ActivityController<MainActivity> main = myPage();
        Activity info = open(main.get(), R.id.fg_user_iv_layout);
        assertTrue(info instanceof UserInfoActivity);
        assertEquals("138****0602", des(info, R.id.icv_change_phone));
        // Nickname, WeChat and QQ each open ChangeInfoActivity, and each waits for that screen to
        // finish before the next row is edited.
        editText(info, R.id.icv_change_nick, "星星");
        editText(info, R.id.icv_change_wxno, "wx_star");
        editText(info, R.id.icv_change_qqno, "123456");
        info.findViewById(R.id.icv_change_age).performClick();
        // Picks index 15. The store is later expected to hold age "25", so each index in this list
        // is 10 below the age it stands for.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(25 - 10);
        info.findViewById(R.id.icv_change_sex).performClick();
        // Picks the sex option that the later checks read as 女 on screen and "2" in the store.
        ShadowDialog.getLatestDialog().findViewById(R.id.dg_three_two_tv).performClick();
        // The age dialog is kept so the wait below can tell when a newer dialog, the province
        // list, has appeared in its place.
        AlertDialog ages = ShadowAlertDialog.getLatestAlertDialog();
        info.findViewById(R.id.icv_change_area).performClick();
        waitFor("province list", () -> ShadowAlertDialog.getLatestAlertDialog() != ages);
        // The first item of the province list, then the first item of the city list that replaces
        // it, together give 北京市北京市.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        Store.User user = server.store().user(phone);
        // Sex, area and age are saved without a save screen, so the test polls the stored user
        // until all three values arrive.
        waitFor("profile saved", () -> "2".equals(user.sex) && "北京市北京市".equals(user.address) && "25".equals(user.age));
        settle();
        assertEquals("星星", user.nickname);
        assertEquals("wx_star", user.weixin);
        assertEquals("123456", user.qq);
        assertEquals("星星|25|女|北京市北京市|wx_star|123456", des(info, R.id.icv_change_nick) + "|" + des(info, R.id.icv_change_age)
                + "|" + des(info, R.id.icv_change_sex) + "|" + des(info, R.id.icv_change_area)
                + "|" + des(info, R.id.icv_change_wxno) + "|" + des(info, R.id.icv_change_qqno));
        // Once sex has been saved, its row no longer accepts clicks.
        assertFalse(info.findViewById(R.id.icv_change_sex).isEnabled());

        // The avatar: the gallery hands back a content Uri, the crop app writes a 480x480 JPEG.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Mounted storage and the read permission are set before the head is tapped, so the tap
        // reaches the gallery picker.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        info.findViewById(R.id.iv_head).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dg_three_two_tv).performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        Bitmap.createBitmap(640, 640, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, png);
        Uri picked = Uri.parse("content://media/external/images/media/42");
        // The content resolver serves the 640x640 PNG for the picked Uri.
        shadowOf(info.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png.toByteArray()));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
        Intent crop = shadowOf(info).getNextStartedActivityForResult().intent;
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals("com.dradenex.xinglai.fileprovider", crop.getData().getAuthority());
        // The crop input is a FileProvider Uri whose path starts with /external/. Mapped onto the
        // external storage directory, the file must have the picked PNG's length, which shows that
        // the picked bytes were copied there.
        File input = new File(Environment.getExternalStorageDirectory(), crop.getData().getPath().replaceFirst("^/external/", ""));
        assertEquals(png.size(), input.length());
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // Plays the crop app: a 480x480 JPEG is written to the EXTRA_OUTPUT path, and success is
        // reported with no data Intent.
        write(new File(out.getPath()), Bitmap.createBitmap(480, 480, Bitmap.Config.ARGB_8888), Bitmap.CompressFormat.JPEG);
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        waitFor("avatar saved", () -> user.avatar.endsWith(".jpg"));
        assertEquals(0xd8, server.store().file(user.avatar)[1] & 0xff);
        ImageView head = info.findViewById(R.id.iv_head);
        // The head ends up showing the 480-wide cropped bitmap, not the 640-wide picked one.
        waitFor("avatar shown", () -> head.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth() == 480);

        info.onBackPressed();
        // The my page is paused and resumed before the new nickname is read there and the avatar
        // path is read from UserUtils.
        main.pause().resume();
        settle();
        assertEquals("星星", shown(main.get(), R.id.fg_user_name));
        assertEquals(user.avatar, UserUtils.getInstance().getUserIco());
    }

    /**
     * UserInfoActivity is opened twice on its own, once to change the age and once to change the
     * area. Each exit must post upUserData with the value "1", so the caller collects two of them.
     * leave also checks that each closed screen is off the EventBus.
     */
    @Test
    public void leavingTheProfileAfterAnAgeOrAreaChangeTellsItsCaller() {
        signedIn("13800000610");
        Caller caller = new Caller();
        EventBus.getDefault().register(caller);
        ActivityController<UserInfoActivity> info = Robolectric.buildActivity(UserInfoActivity.class, new Intent()).setup();
        settle();
        info.get().findViewById(R.id.icv_change_age).performClick();
        AlertDialog ages = ShadowAlertDialog.getLatestAlertDialog();
        shadowOf(ages).clickOnItem(25 - 10);
        leave(info);
        info = Robolectric.buildActivity(UserInfoActivity.class, new Intent()).setup();
        settle();
        info.get().findViewById(R.id.icv_change_area).performClick();
        waitFor("province list", () -> ShadowAlertDialog.getLatestAlertDialog() != ages);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        leave(info);
        assertEquals(Arrays.asList("1", "1"), caller.told);
    }

    /**
     * The lower-case x typed at the end of the ID number is stored upper-cased, so
     * 11010119900307002x becomes 11010119900307002X.
     */
    @Test
    public void realNameAuthentication() {
        String phone = "13800000603";
        signedIn(phone);
        ActivityController<MainActivity> main = myPage();
        assertEquals("未认证", des(main.get(), R.id.icv_auth));
        Activity auth = open(main.get(), R.id.icv_auth);
        assertTrue(auth instanceof AuthActivity);
        type(auth, R.id.edt_name, "李四");
        type(auth, R.id.edt_sfz, "11010119900307002x");
        auth.findViewById(R.id.iv_commit).performClick();
        waitFor("authenticated", () -> "恭喜，实名认证成功".equals(toast()));
        assertTrue(auth.isFinishing());
        Store.User user = server.store().user(phone);
        assertTrue(user.authed);
        assertEquals("李四", user.realname);
        assertEquals("11010119900307002X", user.idcard);
        // The auth row reads 已认证 only after the my page is paused and resumed.
        main.pause().resume();
        settle();
        assertEquals("已认证", des(main.get(), R.id.icv_auth));
    }

    /**
     * Worked numbers: 1000 is recharged and confirmed, then a buy of 10 at 11.00 freezes 110.33.
     * That leaves 889.67 available, and 889.67 + 110.33 = 1000.00. The 100-unit holding shows as
     * 876.00, and the total 1876.00 is 1000.00 plus 876.00. The store's balance and frozen amounts
     * must match the screen.
     */
    @Test
    public void assetsOverview() {
        String phone = "13800000604";
        signedIn(phone);
        call(phone, "pay/recharge/new", "fee", "1000");
        assertTrue(server.store().payNotify(server.store().lastRecharge(phone), "1000.00"));
        // A pay password is set and validated before the buy order is sent.
        payPassword(phone, "123456");
        call(phone, "user/center/validatePayPwd", "paypwd", "123456");
        call(phone, "trans/buy/new", "transmyid", String.valueOf(Store.STAR_TRADING), "weituojia", "11.00", "weituoliang", "10");
        Store.Holding held = new Store.Holding();
        held.amount = 100;
        // The second holding is written straight into the store, not bought through a trade.
        server.store().user(phone).holdings.put(Store.STAR_TRADING2, held);
        Activity assets = open(myPage().get(), R.id.icv_assetsmanager);
        assertEquals("889.67", shown(assets, R.id.tv_assets_totalmoney));
        assertEquals("110.33", shown(assets, R.id.tv_assets_keep_num));
        assertEquals("876.00", shown(assets, R.id.tv_assets_keep_quan));
        assertEquals("1876.00", shown(assets, R.id.tv_assets_total_num));
        assertEquals("889.67", server.store().balance(phone).toPlainString());
        assertEquals("110.33", server.store().frozen(phone).toPlainString());
    }

    /**
     * A freshly signed-in user has one unread welcome message: the my page dot and the row's red
     * mark show, and the stored message is unread. Opening the message marks it read and hides
     * both marks. Swiping the row's menu then removes it from the list and from the store.
     */
    @Test
    public void readAndDeleteAMessage() throws Exception {
        String phone = "13800000608";
        signedIn(phone);
        Activity main = myPage().get();
        View dot = main.findViewById(R.id.user_msg_left_red_hint);
        assertEquals(View.VISIBLE, dot.getVisibility());
        Activity list = open(main, R.id.user_msg_center_layout);
        assertTrue(list instanceof MsgListActivity);
        ListView rows = list.findViewById(R.id.lv_msg);
        assertEquals(1, rows.getCount());
        assertTrue(texts(rows).contains("欢迎来到星来"));
        assertEquals(View.VISIBLE, rows.getChildAt(0).findViewById(R.id.tv_msg_is_red).getVisibility());
        Store.Message message = server.store().messages(phone).get(0);
        assertFalse(message.read);
        rows.performItemClick(rows.getChildAt(0), 0, rows.getItemIdAtPosition(0));
        // The row click starts the page later, so the test waits for a started Intent before
        // taking the next activity.
        waitFor("message opened", () -> shadowOf(list).peekNextStartedActivity() != null);
        Activity page = next(list);
        assertTrue(page instanceof WebViewActivity);
        String url = shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl();
        // The page text is checked by fetching the URL the WebView last loaded.
        assertTrue(get(url).contains("欢迎来到星来"));
        waitFor("dot hidden", () -> dot.getVisibility() == View.GONE);
        settle();
        assertTrue(message.read);
        assertEquals(View.GONE, rows.getChildAt(0).findViewById(R.id.tv_msg_is_red).getVisibility());
        swipeMenu(rows, 0);
        waitFor("message deleted", () -> rows.getCount() == 0);
        assertTrue(server.store().messages(phone).isEmpty());
    }

    /**
     * The login-password and pay-password rows both open ChangeLoginPass1Activity, and only their
     * title text, 修改登录密码 or 设置交易密码, tells them apart.
     */
    @Test
    public void settingsReachTheirScreens() {
        signedIn("13800000609");
        Activity setting = open(myPage().get(), R.id.fg_user_setting_one_layout);
        assertTrue(open(setting, R.id.icv_change_myinfo) instanceof UserInfoActivity);
        Activity loginPwd = open(setting, R.id.icv_change_password);
        assertTrue(loginPwd instanceof ChangeLoginPass1Activity);
        assertTrue(texts(loginPwd.getWindow().getDecorView()).contains("修改登录密码"));
        Activity payPwd = open(setting, R.id.icv_change_paypassword);
        assertTrue(payPwd instanceof ChangeLoginPass1Activity);
        assertTrue(texts(payPwd.getWindow().getDecorView()).contains("设置交易密码"));
    }

    /**
     * The leading and trailing spaces are trimmed before sending. The store keeps 希望增加更多明星
     * together with the sender's user id.
     */
    @Test
    public void sendFeedback() {
        String phone = "13800000613";
        signedIn(phone);
        Activity help = open(myPage().get(), R.id.icv_help);
        Activity feedback = open(help, R.id.icv_feedback);
        assertTrue(feedback instanceof FeedbackActivity);
        type(feedback, R.id.edt_feedback, "  希望增加更多明星  ");
        feedback.findViewById(R.id.iv_commit).performClick();
        waitFor("sent", feedback::isFinishing);
        Store.Feedback kept = server.store().feedback().get(0);
        assertEquals("希望增加更多明星", kept.description);
        assertEquals(server.store().user(phone).id, kept.user);
    }

    @Test
    public void feedbackAnsweredWithNoJsonShowsTheFailure() {
        // No sign-in is done here; the screen is started directly.
        Activity feedback = start(FeedbackActivity.class, new Intent());
        // A server answering 200 with a picture, not JSON: the stand-in's upfile/ answers any path so.
        Urls.getNet().setUrl(server.url() + "upfile/");
        type(feedback, R.id.edt_feedback, "希望增加更多明星");
        feedback.findViewById(R.id.iv_commit).performClick();
        // A reply that is not JSON gets the same toast as a network error, and the screen stays
        // open.
        waitFor("failure shown", () -> "网络异常，请稍后重试".equals(toast()));
        assertFalse(feedback.isFinishing());
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void screensRefuseEmptyAndOverlongFields() {
        // Each refusal shows its toast at once, so checks follow the clicks without waiting. The
        // nickname limit is 10 characters, and 一二三四五六七八九十壹 has 11. Auth asks for the name before
        // the ID number, and feedback made only of spaces counts as empty.
        String phone = "13800000621";
        signedIn(phone);
        Activity info = open(myPage().get(), R.id.fg_user_iv_layout);
        Activity nick = open(info, R.id.icv_change_nick);
        nick.findViewById(R.id.iv_save).performClick();
        assertEquals("请输入昵称", toast());
        type(nick, R.id.edt_change, "一二三四五六七八九十壹");
        nick.findViewById(R.id.iv_save).performClick();
        assertEquals("昵称长度不能大于10个字符", toast());
        Activity auth = open(myPage().get(), R.id.icv_auth);
        auth.findViewById(R.id.iv_commit).performClick();
        assertEquals("请输入姓名", toast());
        type(auth, R.id.edt_name, "李四");
        auth.findViewById(R.id.iv_commit).performClick();
        assertEquals("请输入身份证号", toast());
        Activity feedback = start(FeedbackActivity.class, new Intent());
        type(feedback, R.id.edt_feedback, "   ");
        feedback.findViewById(R.id.iv_commit).performClick();
        assertEquals("请输入反馈内容", toast());
        // settle lets pending work run. After it, no screen may be finishing, and the store must
        // hold no change: the nickname stays empty, auth stays off, and there is no feedback from
        // this user.
        settle();
        assertFalse(nick.isFinishing() || auth.isFinishing() || feedback.isFinishing());
        assertEquals("", server.store().user(phone).nickname);
        assertFalse(server.store().user(phone).authed);
        for (Store.Feedback kept : server.store().feedback()) assertFalse(kept.user == server.store().user(phone).id);
    }

    /**
     * Both users give the ID number 110101199003070033. The first user is authed through a server
     * call, so the second user's attempt is refused in a dialog, and that user stays unauthed.
     */
    @Test
    public void failedAuthShowsADialogAndDoneAuthIsReadOnly() {
        String phone = "13800000622";
        signedIn(phone);
        call(phone, "user/center/realnameauth", "realname", "王五", "cardno", "110101199003070033");
        signedIn("13800000623");
        Activity auth = open(myPage().get(), R.id.icv_auth);
        type(auth, R.id.edt_name, "赵六");
        type(auth, R.id.edt_sfz, "110101199003070033");
        auth.findViewById(R.id.iv_commit).performClick();
        waitFor("refusal", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("抱歉，认证失败，核对信息后重新提交认证"));
        assertFalse(auth.isFinishing());
        assertFalse(server.store().user("13800000623").authed);

        // The signed-in state is cleared before switching back to the first, authed user.
        UserUtils.getInstance().clearAll();
        signedIn(phone);
        Activity done = open(myPage().get(), R.id.icv_auth);
        assertEquals("王五", ((EditText) done.findViewById(R.id.edt_name)).getText().toString());
        // The 18-character number shows as its first four and last four characters with ten stars
        // between them; the name field and the commit button are disabled.
        assertEquals("1101**********0033", ((EditText) done.findViewById(R.id.edt_sfz)).getText().toString());
        assertFalse(done.findViewById(R.id.edt_name).isEnabled() || done.findViewById(R.id.iv_commit).isEnabled());
        assertTrue(texts(done.getWindow().getDecorView()).contains("已通过认证"));
    }

    // ---------------------------------------------------------------- helpers

    /** A row of the profile edited on ChangeInfoActivity. */
    private static void editText(Activity info, int row, String value) {
        Activity edit = open(info, row);
        assertTrue(edit instanceof ChangeInfoActivity);
        type(edit, R.id.edt_change, value);
        edit.findViewById(R.id.iv_save).performClick();
        // The editor finishing is the sign that the save succeeded.
        waitFor("saved", edit::isFinishing);
    }

    /** Backs out of the profile screen and closes it, which must leave the event bus. */
    private static void leave(ActivityController<UserInfoActivity> info) {
        // After the back press, the full pause, stop and destroy run, and the destroyed screen
        // must no longer be registered on the EventBus.
        info.get().onBackPressed();
        info.pause().stop().destroy();
        assertFalse(EventBus.getDefault().isRegistered(info.get()));
    }

    /** The profile screen's caller, as UserFragment hears it: the "upUserData" values posted. */
    public static class Caller {
        /**
         * The upUserData values in the order they arrive; events with other names are ignored.
         */
        final List<String> told = new ArrayList<>();

        /**
         * EventBus only calls subscriber methods that are public.
         */
        @Subscribe
        public void upUserData(MessageEvent event) {
            if ("upUserData".equals(event.getName())) told.add(event.getValue());
        }
    }

    private static String des(Activity activity, int row) {
        // Reads the description text of an ItemButton row, where the profile, auth and my-page
        // rows show their values.
        return ((ItemButton) activity.findViewById(row)).getDesTv();
    }

    private static void write(File file, Bitmap bitmap, Bitmap.CompressFormat format) throws Exception {
        // try-with-resources closes the file before the crop result is delivered, so the JPEG is
        // complete when the app reads it.
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(format, 90, out);
        }
    }
}
