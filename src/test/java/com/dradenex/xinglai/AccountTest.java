/*
 * Robolectric tests that walk the account screens against the backend server AppTest runs
 * in-process, then check both the app's stored user (UserUtils) and the server's store. The server
 * and its store live for the whole class, so each test uses a phone number of its own. Tests that
 * need an existing account create it with signedIn and then clearAll, so the screens see a
 * logged-out app while the server already knows the number. The others reach the login screen
 * through the "我的" tab with loginFromMyPage and move from screen to screen with next and submit.
 */
package com.dradenex.xinglai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.dradenex.xinglai.ui.main.Login1Activity;
import com.dradenex.xinglai.ui.main.Login2Activity;
import com.dradenex.xinglai.ui.main.MainActivity;
import com.dradenex.xinglai.ui.main.RegisterActivity;
import com.dradenex.xinglai.ui.user.SettingActivity;
import com.dradenex.xinglai.utils.UserUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs: log in, register, reset a forgotten password, log out. */
public class AccountTest extends AppTest {

    @Test
    public void logInFromMyPage() {
        String phone = "13800000301";
        // signedIn registers the number on the server with PASSWORD and stores the user in the
        // app; clearAll then empties the app's stored user, leaving a known account and a
        // logged-out app.
        String id = signedIn(phone);
        UserUtils.getInstance().clearAll();
        // The broadcast the push SDK sends when it registers, addressed to this app's package; its
        // registration id is expected to end up as the user's pushId once the login below
        // succeeds.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("cn.jpush.android.intent.REGISTRATION")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("cn.jpush.android.REGISTRATION_ID", "1a0018970a8f3c2b"));
        Activity main = loginFromMyPage();
        // A number the server already knows leads from the first login screen to the password
        // screen (Login2Activity); an unknown one leads to RegisterActivity instead, as in
        // registerANewPhone.
        Activity login1 = next(main);
        assertTrue(login1 instanceof Login1Activity);
        Activity login2 = submit(login1, R.id.edt_phone, phone);
        assertTrue(login2 instanceof Login2Activity);
        type(login2, R.id.edt_pwd, PASSWORD);
        login2.findViewById(R.id.iv_next).performClick();
        // The phone is shown masked, its first three and last four digits around four stars:
        // 13800000301 becomes 138****0301.
        waitFor("my page shows the user", () -> texts(main.findViewById(R.id.fg_user_phone)).contains("138****0301"));
        assertTrue(login2.isFinishing());
        assertEquals(id, UserUtils.getInstance().getUserID());
        assertEquals(phone, UserUtils.getInstance().getUserPhone());
        // A user with no nickname is shown under the anonymous label.
        assertTrue(texts(main.findViewById(R.id.fg_user_name)).contains("匿名"));
        // The push service's registration id, stored when it arrived, is bound to the user.
        waitFor("push bound", () -> "1a0018970a8f3c2b".equals(server.store().user(phone).pushId));
    }

    @Test
    public void registerANewPhone() {
        String phone = "13800000302";
        Activity main = loginFromMyPage();
        // 13800000302 is unknown to the server, so the reply to the phone screen opens the
        // register screen.
        Activity register = submit(next(main), R.id.edt_phone, phone);
        assertTrue(register instanceof RegisterActivity);
        // The register screen sends the SMS code when it opens, with no button tapped; until the
        // form is sent the server holds no user for the number.
        waitFor("SMS sent", () -> "验证码已发送!".equals(toast()));
        assertNull(server.store().user(phone));
        // The code is read from the server's store, as the phone would have received it.
        type(register, R.id.edt_code, server.store().lastSmsCode(phone));
        type(register, R.id.edt_pwd, "new12345");
        register.findViewById(R.id.iv_next).performClick();
        waitFor("my page shows the user", () -> texts(main.findViewById(R.id.fg_user_phone)).contains("138****0302"));
        assertTrue(register.isFinishing());
        Store.User user = server.store().user(phone);
        assertEquals("new12345", user.pwd);
        // The app keeps the id as a string while the store holds a number, hence String.valueOf.
        assertEquals(String.valueOf(user.id), UserUtils.getInstance().getUserID());
        // No registration broadcast arrives in this test, so the id bound to the new user is
        // expected to be the empty string; null would mean unbound.
        waitFor("push bound", () -> "".equals(server.store().user(phone).pushId));
    }

    @Test
    public void resetAForgottenPassword() {
        String phone = "13800000303";
        String id = signedIn(phone);
        UserUtils.getInstance().clearAll();
        // For a known number the phone screen opens the password screen, which offers the
        // forgotten password link.
        Activity login2 = submit(next(loginFromMyPage()), R.id.edt_phone, phone);
        login2.findViewById(R.id.tv_forgetpwd).performClick();
        Activity reset = next(login2);
        // Resetting reuses RegisterActivity; here its next button reads 登录, which tells this use
        // apart from registering.
        assertTrue(reset instanceof RegisterActivity);
        assertEquals("登录", ((TextView) reset.findViewById(R.id.iv_next)).getText().toString());
        waitFor("SMS sent", () -> "验证码已发送!".equals(toast()));
        type(reset, R.id.edt_code, server.store().lastSmsCode(phone));
        type(reset, R.id.edt_pwd, "reset123");
        reset.findViewById(R.id.iv_next).performClick();
        waitFor("logged in", () -> UserUtils.getInstance().isLogin());
        assertTrue(reset.isFinishing());
        // Resetting keeps the account: the id is still the one signedIn created.
        assertEquals(id, UserUtils.getInstance().getUserID());
        // Asked directly, the server now refuses the old password and accepts the new one.
        assertEquals("密码错误", login(phone, PASSWORD));
        assertEquals("成功", login(phone, "reset123"));
    }

    @Test
    public void logOutFromSettings() {
        String phone = "13800000304";
        signedIn(phone);
        server.store().user(phone).pushId = ""; // bound, as a login through the screens leaves it
        // The app launched with signedIn's user already logged in.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        settle();
        TabLayout tabs = main.get().findViewById(R.id.main_tab_layout);
        // Tab index 2 is the "我的" page, where the settings row is.
        tabs.getTabAt(2).select();
        main.get().findViewById(R.id.fg_user_setting_one_layout).performClick();
        Activity setting = next(main.get());
        assertTrue(setting instanceof SettingActivity);
        // The main screen is paused and stopped as it would be behind the settings screen, so
        // restart().resume() below brings it back to the front the way a user returns to it.
        main.pause().stop();
        setting.findViewById(R.id.iv_loginout).performClick();
        // Logging out first asks for confirmation in a dialog; its question is checked before
        // tapping sure.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(texts(dialog.getWindow().getDecorView()).contains("小主，确定要离开我吗？"));
        dialog.findViewById(R.id.common_dialog_sure_bt).performClick();
        assertTrue(setting.isFinishing());
        assertFalse(UserUtils.getInstance().isLogin());
        assertEquals("", UserUtils.getInstance().getUserPhone());
        // A null pushId means the server unbound the push id on logout.
        waitFor("push unbound", () -> server.store().user(phone).pushId == null);
        main.restart().resume();
        settle();
        // Back in front, the main screen is expected on its first tab, with the login prompt in
        // place of the user's name.
        assertEquals(0, tabs.getSelectedTabPosition());
        assertTrue(texts(main.get().findViewById(R.id.fg_user_name)).contains("注册/登录"));
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void loginRefusesAMalformedPhoneAndAWrongPassword() {
        String phone = "13800000311";
        signedIn(phone);
        UserUtils.getInstance().clearAll();
        Activity login1 = next(loginFromMyPage());
        // Ten digits, one short of the eleven of a phone number: refused with a toast, the screen
        // stays open and starts nothing.
        type(login1, R.id.edt_phone, "1380000031");
        login1.findViewById(R.id.iv_next).performClick();
        settle();
        assertEquals("请输入正确的手机号码", toast());
        assertNull(shadowOf(login1).peekNextStartedActivity());
        assertFalse(login1.isFinishing());

        Activity login2 = submit(login1, R.id.edt_phone, phone);
        type(login2, R.id.edt_pwd, "wrong123");
        login2.findViewById(R.id.iv_next).performClick();
        waitFor("refusal", () -> "密码错误".equals(toast()));
        assertFalse(login2.isFinishing());
        assertFalse(UserUtils.getInstance().isLogin());
        // A failed login binds no push id.
        assertNull(server.store().user(phone).pushId);
    }

    @Test
    public void registerRefusesAWrongSmsCode() {
        String phone = "13800000312";
        Activity register = submit(next(loginFromMyPage()), R.id.edt_phone, phone);
        waitFor("SMS sent", () -> "验证码已发送!".equals(toast()));
        String code = server.store().lastSmsCode(phone);
        // Typing 111111 when the sent code is 000000 and 000000 otherwise makes the typed code
        // differ from whatever was sent.
        type(register, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        type(register, R.id.edt_pwd, "new12345");
        register.findViewById(R.id.iv_next).performClick();
        waitFor("refusal", () -> "验证码错误".equals(toast()));
        assertFalse(register.isFinishing());
        // The refused form creates no user.
        assertNull(server.store().user(phone));
        assertFalse(UserUtils.getInstance().isLogin());
    }

    @Test
    public void aPhoneRegisteredTwiceKeepsItsOneAccount() {
        String phone = "13800000313";
        String id = signedIn(phone);
        // A nickname set on the server shows whether the existing account, rather than a new one,
        // comes back after registering again.
        server.store().user(phone).nickname = "小星";
        UserUtils.getInstance().clearAll();
        // As Login1Activity opens it for a number that was unknown when checked.
        Intent intent = new Intent().putExtra("phone", phone).putExtra("tag", 1);
        // Started directly with this intent, since the phone screen would send a known number to
        // the password screen.
        Activity register = start(RegisterActivity.class, intent);
        waitFor("SMS sent", () -> "验证码已发送!".equals(toast()));
        type(register, R.id.edt_code, server.store().lastSmsCode(phone));
        type(register, R.id.edt_pwd, "again123");
        register.findViewById(R.id.iv_next).performClick();
        waitFor("logged in", () -> UserUtils.getInstance().isLogin());
        // Registering a known number again logs in to the same account, keeps its nickname and
        // takes the new password.
        assertEquals(id, UserUtils.getInstance().getUserID());
        assertEquals("小星", UserUtils.getInstance().getUserNickName());
        assertEquals(id, String.valueOf(server.store().user(phone).id));
        assertEquals("again123", server.store().user(phone).pwd);
    }

    // ---------------------------------------------------------------- helpers

    /** The app launched; on its "我的" tab the user taps "注册/登录". */
    private Activity loginFromMyPage() {
        // Returns the main screen, not the one the tap opens; callers fetch that with next(main).
        Activity main = myPage().get();
        main.findViewById(R.id.fg_user_name).performClick();
        return main;
    }

    /** Types into the field, taps "next" and answers the screen the reply opens. */
    private static Activity submit(Activity activity, int field, String text) {
        // Overloads AppTest.submit(Activity), which taps next and waits for the screen the reply
        // starts.
        type(activity, field, text);
        return submit(activity);
    }

    /** The stand-in's answer to a login with this password. */
    private static String login(String phone, String pwd) {
        // Calls the server's store directly, bypassing the app, and returns its "msg" field, read
        // at the reply's top level or within its data.
        return json(api("user/login/new", "account", phone, "pwd", pwd), "msg");
    }
}
