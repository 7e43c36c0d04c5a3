/*
 * Tests changing the login password and setting or changing the pay password, starting from the
 * settings screen reached through the my page, and checks the server's stored passwords after each
 * flow. Screens that need an SMS code go through ChangeLoginPass1Activity, which submitCode
 * passes. digits types a six-digit pay password into the pwd_view field. The rules tests check
 * that each refusal leaves the stored password unchanged.
 */
package com.dradenex.xinglai;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dradenex.xinglai.ui.main.Login1Activity;
import com.dradenex.xinglai.ui.main.Login2Activity;
import com.dradenex.xinglai.ui.user.ChangeLoginPass1Activity;
import com.dradenex.xinglai.ui.user.ChangeLoginPass2Activity;
import com.dradenex.xinglai.ui.user.SetPayPasswordActivity;
import com.dradenex.xinglai.utils.UserUtils;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The password jobs: the login password, and setting and changing the pay password. */
public class PasswordTest extends AppTest {

    /**
     * After the change, the app opens Login1Activity and finishes the change screen. Logging in
     * again with next2024 must give UserUtils the same user id the store holds.
     */
    @Test
    public void changeTheLoginPassword() {
        String phone = "13800000610";
        signedIn(phone);
        Activity verify = open(settings(), R.id.icv_change_password);
        assertTrue(verify instanceof ChangeLoginPass1Activity);
        assertEquals("138****0610", shown(verify, R.id.tv_phone));
        Activity change = submitCode(verify, phone);
        assertTrue(change instanceof ChangeLoginPass2Activity);
        type(change, R.id.edt_newpassword, "next2024");
        type(change, R.id.edt_ensurepassword, "next2024");
        Activity login1 = submit(change);
        assertTrue(login1 instanceof Login1Activity);
        assertTrue(change.isFinishing());
        assertEquals("next2024", server.store().user(phone).pwd);

        type(login1, R.id.edt_phone, phone);
        Activity login2 = submit(login1);
        assertTrue(login2 instanceof Login2Activity);
        type(login2, R.id.edt_pwd, "next2024");
        login2.findViewById(R.id.iv_next).performClick();
        waitFor("logged in", login2::isFinishing);
        assertEquals(String.valueOf(server.store().user(phone).id), UserUtils.getInstance().getUserID());
    }

    /**
     * With no pay password yet, the row first goes through SMS verification. The tip moves from
     * 请输入新交易密码 to 请再次输入交易密码 between the two entries. Success stores 258036 and marks the user as
     * having a pay password ("1").
     */
    @Test
    public void setThePayPasswordTheFirstTime() {
        String phone = "13800000611";
        signedIn(phone);
        Activity verify = open(settings(), R.id.icv_change_paypassword);
        assertTrue(verify instanceof ChangeLoginPass1Activity);
        Activity set = submitCode(verify, phone);
        assertTrue(set instanceof SetPayPasswordActivity);
        assertEquals("请输入新交易密码", shown(set, R.id.tv_tip));
        digits(set, "258036");
        assertEquals("请再次输入交易密码", shown(set, R.id.tv_tip));
        digits(set, "258036");
        waitFor("pay password set", set::isFinishing);
        assertEquals("258036", server.store().user(phone).payPwd);
        assertEquals("1", UserUtils.getInstance().getUserIsPayPwd());
    }

    /**
     * With a pay password already set, the row opens SetPayPasswordActivity directly and asks for
     * the old password first. That check finishes later, so the test waits before typing the new
     * password twice.
     */
    @Test
    public void changeThePayPassword() {
        String phone = "13800000612";
        signedIn(phone);
        payPassword(phone, "123456");
        Activity change = open(settings(), R.id.icv_change_paypassword);
        assertTrue(change instanceof SetPayPasswordActivity);
        assertEquals("请输入原交易密码", shown(change, R.id.tv_tip));
        digits(change, "123456");
        waitFor("old password accepted", () -> "请输入新交易密码".equals(shown(change, R.id.tv_tip)));
        digits(change, "654321");
        digits(change, "654321");
        waitFor("pay password changed", change::isFinishing);
        assertEquals("654321", server.store().user(phone).payPwd);
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void theSmsCodeIsCheckedFirst() {
        // An empty code is refused at once. The code typed next always differs from the one sent:
        // it is 000000 unless the sent code is 000000, and then 111111.
        String phone = "13800000641";
        signedIn(phone);
        Activity verify = open(settings(), R.id.icv_change_password);
        verify.findViewById(R.id.iv_next).performClick();
        assertEquals("验证码不能为空", toast());
        verify.findViewById(R.id.tv_getcode).performClick();
        waitFor("SMS sent", () -> "验证码已发送!".equals(toast()));
        String code = server.store().lastSmsCode(phone);
        type(verify, R.id.edt_code, code.equals("000000") ? "111111" : "000000");
        verify.findViewById(R.id.iv_next).performClick();
        waitFor("refusal", () -> "验证码错误".equals(toast()));
        assertNull(shadowOf(verify).peekNextStartedActivity());
        assertFalse(verify.isFinishing());
    }

    @Test
    public void newLoginPasswordsMustMatchAndMixLettersAndDigits() {
        // The checks run in order: new password, confirmation, then a match (next2024 against
        // next2025), then the rule against all digits or all letters, which 20242024 breaks. That
        // last refusal is awaited. The stored password stays PASSWORD.
        String phone = "13800000642";
        signedIn(phone);
        Activity change = submitCode(open(settings(), R.id.icv_change_password), phone);
        change.findViewById(R.id.iv_next).performClick();
        assertEquals("请输入新密码", toast());
        type(change, R.id.edt_newpassword, "next2024");
        change.findViewById(R.id.iv_next).performClick();
        assertEquals("请输入确认密码", toast());
        type(change, R.id.edt_ensurepassword, "next2025");
        change.findViewById(R.id.iv_next).performClick();
        assertEquals("两次输入密码不一致", toast());
        type(change, R.id.edt_newpassword, "20242024");
        type(change, R.id.edt_ensurepassword, "20242024");
        change.findViewById(R.id.iv_next).performClick();
        waitFor("refusal", () -> "密码须由字母和数字组成，不能纯数字或纯字母".equals(toast()));
        assertNull(shadowOf(change).peekNextStartedActivity());
        assertEquals(PASSWORD, server.store().user(phone).pwd);
    }

    @Test
    public void payPasswordsThatDifferAreRefused() {
        // The mismatch toast comes right after the second entry, and payPwd stays null, as it was
        // before any pay password was set.
        String phone = "13800000643";
        signedIn(phone);
        Activity set = submitCode(open(settings(), R.id.icv_change_paypassword), phone);
        digits(set, "111222");
        digits(set, "111223");
        assertEquals("两次密码不一致，请检查", toast());
        settle();
        assertFalse(set.isFinishing());
        assertNull(server.store().user(phone).payPwd);
    }

    @Test
    public void aWrongOldPayPasswordIsAskedAgain() {
        // A wrong old password keeps the prompt on 请输入原交易密码, and the right one then moves on; the
        // stored pay password stays 123456 throughout.
        String phone = "13800000644";
        signedIn(phone);
        payPassword(phone, "123456");
        Activity change = open(settings(), R.id.icv_change_paypassword);
        digits(change, "123457");
        waitFor("refusal", () -> "交易密码错误".equals(toast()));
        assertEquals("请输入原交易密码", shown(change, R.id.tv_tip));
        digits(change, "123456");
        waitFor("old password accepted", () -> "请输入新交易密码".equals(shown(change, R.id.tv_tip)));
        assertEquals("123456", server.store().user(phone).payPwd);
    }

    // ---------------------------------------------------------------- helpers

    /** The settings screen, opened from "我的" as the user opens it. */
    private Activity settings() {
        return open(myPage().get(), R.id.fg_user_setting_one_layout);
    }

    /** On ChangeLoginPass1Activity: gets the SMS code, types it and goes on. */
    private static Activity submitCode(Activity verify, String phone) {
        // The screen returned is the one started after the code step.
        smsCode(verify, R.id.tv_getcode, R.id.edt_code, phone);
        return submit(verify);
    }

    /** Six digits typed into the pay password field. */
    private static void digits(Activity activity, String pwd) {
        // The entry field is the first child of pwd_view. It is cleared first so each call starts
        // a fresh six-digit entry, and then the digits are appended.
        EditText field = (EditText) ((ViewGroup) activity.findViewById(R.id.pwd_view)).getChildAt(0);
        field.setText("");
        field.append(pwd);
    }
}
