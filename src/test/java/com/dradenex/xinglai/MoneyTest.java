/*
 * Robolectric tests of the recharge, withdrawal and bank-card screens, run against the test
 * server's Store, which they seed through call() and api() and inspect for balances, orders and
 * cards. Screens are reached from the assets page, which is opened from the user's page. Follow-on
 * activities are started by hand from the intents the previous activity recorded, and their
 * results are handed back through shadowOf(...).receiveResult. One test sets PayTask's static
 * resultStatus by reflection and sets it back in a finally block. Helpers build a user with real
 * name, card, pay password and money; add a card; and find a view by its text.
 */
package com.dradenex.xinglai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.dradenex.xinglai.ui.user.AddBankCardActivity;
import com.dradenex.xinglai.ui.user.AssetsManagerActivity;
import com.dradenex.xinglai.ui.user.AuthActivity;
import com.dradenex.xinglai.ui.user.BankListActivity;
import com.dradenex.xinglai.ui.user.RechargeActivity;
import com.dradenex.xinglai.ui.user.TransactionHistoryActivity;
import com.dradenex.xinglai.ui.user.UnBindCardActivity;
import com.dradenex.xinglai.ui.user.WithdrawActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.Arrays;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The money jobs: recharge, withdraw, bank cards. */
public class MoneyTest extends AppTest {
    /**
     * The last four digits, 3445, show as '尾号3445', and the tests expect this number under 工商银行.
     */
    private static final String CARD = "6222020200112233445";

    @Test
    public void rechargeStaysUnpaid() {
        String phone = "13800000605";
        signedIn(phone);
        Activity recharge = open(assets(), R.id.bt_assets_recharge);
        assertTrue(recharge instanceof RechargeActivity);
        type(recharge, R.id.edt_money, "100");
        recharge.findViewById(R.id.iv_recharge).performClick();
        // The Alipay attempt ends with '支付未完成' and leaves an unpaid order, whose channel and fee
        // are checked next.
        waitFor("Alipay answers", () -> "支付未完成".equals(toast()));
        Store.Recharge alipay = server.store().recharge(server.store().lastRecharge(phone));
        assertEquals("1", alipay.channel);
        // The typed '100' is stored as fee '100.00'.
        assertEquals("100.00", alipay.fee.toPlainString());
        // Choosing the WeChat row switches the channel to '2' for the next order.
        recharge.findViewById(R.id.rl_recharge_wx_layout).performClick();
        recharge.findViewById(R.id.iv_recharge).performClick();
        // No toast is awaited here; the WeChat order is detected by a new last order number.
        waitFor("WeChat order", () -> !alipay.orderNo.equals(server.store().lastRecharge(phone)));
        settle();
        Store.Recharge wechat = server.store().recharge(server.store().lastRecharge(phone));
        assertEquals("2", wechat.channel);
        // Neither order is paid, the screen stays open, and the balance is still '0.00'.
        assertFalse(alipay.paid || wechat.paid);
        assertFalse(recharge.isFinishing());
        assertEquals("0.00", server.store().balance(phone).toPlainString());
    }

    @Test
    public void withdrawToTheChosenCard() {
        String phone = "13800000606";
        ready(phone, "1000");
        // A second card is bound so the picker has two rows; the new card ends in 7890.
        call(phone, "user/bank/edit/new", "realname", "郑九", "cardno", "6217000000001237890", "telphone", phone);
        Activity assets = assets();
        assets.findViewById(R.id.bt_assets_take).performClick();
        Activity withdraw = next(assets);
        assertTrue(withdraw instanceof WithdrawActivity);
        settle();
        assertTrue(texts(withdraw.findViewById(R.id.with_draw_my_money_tv)).contains("账户可提金额1000.00元"));
        assertTrue(texts(withdraw.findViewById(R.id.with_draw_bank_layout)).containsAll(
                Arrays.asList("工商银行", "尾号3445")));
        withdraw.findViewById(R.id.with_draw_bank_layout).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(withdraw).getNextStartedActivityForResult();
        // The withdraw screen starts the card picker with request code 1010, and the result below
        // is delivered under that intent.
        assertEquals(1010, pick.requestCode);
        // The picker is started by hand from the recorded intent.
        Activity cards = start(BankListActivity.class, pick.intent);
        ListView list = cards.findViewById(R.id.lv_banklist);
        // Position 1 is the second card, the one ending in 7890.
        list.performItemClick(list.getChildAt(1), 1, 1);
        assertTrue(cards.isFinishing());
        // The picker's result is handed back by hand, and the withdraw screen must then show 建设银行
        // 7890.
        shadowOf(withdraw).receiveResult(pick.intent, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        assertTrue(texts(withdraw.findViewById(R.id.with_draw_bank_layout)).containsAll(
                Arrays.asList("建设银行", "尾号7890")));
        type(withdraw, R.id.with_draw_out_money_edit, "300");
        type(withdraw, R.id.with_draw_change_pwd_edit, "123456");
        smsCode(withdraw, R.id.with_draw_get_code, R.id.with_draw_code_edit, phone);
        withdraw.findViewById(R.id.with_draw_submit).performClick();
        waitFor("submitted", () -> "恭喜，您的提现申请已提交，请关注账户变动".equals(toast()));
        // The 300 leaves the balance at once: 1000.00 − 300.00 = 700.00.
        assertEquals("700.00", server.store().balance(phone).toPlainString());
        Activity history = open(assets, R.id.icv_transaction);
        assertTrue(history instanceof TransactionHistoryActivity);
        // History lists the withdrawal as -300.00 and the pay-in from ready() as an Alipay
        // '+1000.00'.
        assertTrue(texts(history.findViewById(R.id.lv_recharge)).containsAll(
                Arrays.asList("提现到建设银行(7890)", "-300.00", "支付宝充值", "+1000.00")));
    }

    @Test
    public void withdrawWithNoCardShowsTheCardAddedFromItsPrompt() {
        String phone = "13800000634";
        signedIn(phone);
        call(phone, "user/center/realnameauth", "realname", "郑九", "cardno", "110101199003070034");
        // With real-name auth but no card, opening withdraw prompts at once to add a card.
        Activity withdraw = start(WithdrawActivity.class, new Intent(RuntimeEnvironment.getApplication(), WithdrawActivity.class));
        confirm("您还没有绑定银行卡，现在就去增加吗？");
        ShadowActivity.IntentForResult add = shadowOf(withdraw).getNextStartedActivityForResult();
        Activity card = start(AddBankCardActivity.class, add.intent);
        type(card, R.id.edt_people, "郑九");
        addCard(card, phone);
        // After the add screen's result is passed back, the withdraw screen must show card 3445
        // without being restarted.
        shadowOf(withdraw).receiveResult(add.intent, shadowOf(card).getResultCode(), shadowOf(card).getResultIntent());
        waitFor("card shown", () -> texts(withdraw.findViewById(R.id.with_draw_bank_layout)).contains("尾号3445"));
    }

    @Test
    public void aCardAddedFromTheAssetsPromptLetsTheUserWithdraw() {
        String phone = "13800000635";
        signedIn(phone);
        call(phone, "user/center/realnameauth", "realname", "郑九", "cardno", "110101199003070035");
        Activity main = myPage().get();
        main.findViewById(R.id.icv_assetsmanager).performClick();
        // The assets screen is built with a controller so it can be paused and resumed after the
        // card is added.
        ActivityController<AssetsManagerActivity> assets =
                Robolectric.buildActivity(AssetsManagerActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        settle();
        assets.get().findViewById(R.id.bt_assets_take).performClick();
        confirm("您还没有绑定银行卡，现在就去增加吗？");
        Activity list = next(assets.get());
        settle();
        addCard(open(list, R.id.iv_addbank), phone);
        // Pausing and resuming stands for coming back to the assets screen, which must then see
        // the new card so the take-out tap opens WithdrawActivity, not the prompt.
        assets.pause().resume();
        settle();
        assets.get().findViewById(R.id.bt_assets_take).performClick();
        assertTrue(next(assets.get()) instanceof WithdrawActivity);
    }

    @Test
    public void addAndUnbindABankCard() {
        String phone = "13800000607";
        signedIn(phone);
        call(phone, "user/center/realnameauth", "realname", "周七", "cardno", "110101199003070071");
        BankListActivity list = (BankListActivity) open(assets(), R.id.icv_bankcard);
        ListView cards = list.findViewById(R.id.lv_banklist);
        // A user with real-name auth but no cards starts with an empty list.
        assertEquals(0, cards.getCount());
        Activity add = open(list, R.id.iv_addbank);
        assertTrue(add instanceof AddBankCardActivity);
        // The holder name is prefilled from the real-name record '周七'.
        assertEquals("周七", ((EditText) add.findViewById(R.id.edt_people)).getText().toString());
        type(add, R.id.edt_cardno, CARD);
        type(add, R.id.edt_phone, phone);
        add.findViewById(R.id.iv_next).performClick();
        waitFor("card added", add::isFinishing);
        assertEquals("恭喜您，增加成功", toast());
        assertEquals(CARD, server.store().cards(phone).get(0).cardno);
        waitFor("list shows the card", () -> cards.getCount() == 1);
        settle();
        assertTrue(texts(cards).contains("工商银行"));

        // The delete button is found by its text, searching the list's views.
        withText(cards, "删除").performClick();
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(texts(sure.getWindow().getDecorView()).contains("您确定要解绑此银行卡吗？"));
        sure.findViewById(R.id.common_dialog_sure_bt).performClick();
        Activity unbind = next(list);
        assertTrue(unbind instanceof UnBindCardActivity);
        smsCode(unbind, R.id.tv_getcode, R.id.edt_code, phone);
        unbind.findViewById(R.id.iv_next).performClick();
        waitFor("unbound", unbind::isFinishing);
        assertEquals("解绑成功", toast());
        // Unbinding removes the card on the server, and the list then empties.
        assertTrue(server.store().cards(phone).isEmpty());
        waitFor("list empty", () -> cards.getCount() == 0);
    }

    // ---------------------------------------------------------------- rules

    @Test
    public void aPaidRechargeCreditsTheBalance() throws Exception {
        String phone = "13800000631";
        signedIn(phone);
        Activity assets = assets();
        Activity recharge = open(assets, R.id.bt_assets_recharge);
        // An empty amount is refused first, with '请输入充值金额'.
        type(recharge, R.id.edt_money, "");
        recharge.findViewById(R.id.iv_recharge).performClick();
        assertEquals("请输入充值金额", toast());
        // 0.001 is less than one cent and is refused with '不支持此金额的充值'.
        type(recharge, R.id.edt_money, "0.001");
        recharge.findViewById(R.id.iv_recharge).performClick();
        assertEquals("不支持此金额的充值", toast());
        // PayTask's static resultStatus is set to '9000' so this recharge reaches success; the
        // finally block sets it to '6001' even if an assert fails.
        Field status = PayTask.class.getDeclaredField("resultStatus");
        status.setAccessible(true);
        status.set(null, "9000");
        try {
            type(recharge, R.id.edt_money, "100");
            recharge.findViewById(R.id.iv_recharge).performClick();
            // The payment server reports the order paid while the app waits for Alipay's answer.
            long end = System.currentTimeMillis() + 10000;
            while (server.store().lastRecharge(phone) == null && System.currentTimeMillis() < end) Thread.sleep(20);
            // The order exists only once the app's request reaches the server, hence the poll of
            // up to 10 s; payNotify with '100' then marks it paid and must return true.
            assertTrue(server.store().payNotify(server.store().lastRecharge(phone), "100"));
            // The screen closes once the paid balance has been reloaded.
            waitFor("balance reloaded", recharge::isFinishing);
        } finally {
            status.set(null, "6001");
        }
        assertEquals("充值100元成功", toast());
        assertEquals("100.00", server.store().balance(phone).toPlainString());
        // The assets screen shows the new total '100.00'; its texts are joined in case the amount
        // spans several views.
        assertEquals("100.00", String.join("", texts(assets.findViewById(R.id.tv_assets_totalmoney))));
    }

    @Test
    public void withdrawRefusesEmptyFieldsAWrongCodeAndMoreThanTheBalance() {
        String phone = "13800000632";
        ready(phone, "500");
        Activity assets = assets();
        assets.findViewById(R.id.bt_assets_take).performClick();
        Activity withdraw = next(assets);
        settle();
        View submit = withdraw.findViewById(R.id.with_draw_submit);
        // Each submit passes one more field, so the refusals come in order: amount, pay password,
        // code.
        submit.performClick();
        assertEquals("请输入提现金额", toast());
        type(withdraw, R.id.with_draw_out_money_edit, "200");
        submit.performClick();
        assertEquals("请输入交易密码", toast());
        type(withdraw, R.id.with_draw_change_pwd_edit, "123456");
        submit.performClick();
        assertEquals("请输入验证码", toast());
        smsCode(withdraw, R.id.with_draw_get_code, R.id.with_draw_code_edit, phone);
        String code = server.store().lastSmsCode(phone);
        // The wrong code is any six digits other than the recorded one: '000000', or '111111' when
        // the real code is '000000'.
        type(withdraw, R.id.with_draw_code_edit, code.equals("000000") ? "111111" : "000000");
        submit.performClick();
        Dialog wrongCode = refusal();
        // The dialog is dismissed so the next refusal can be told apart as a new dialog.
        wrongCode.dismiss();
        type(withdraw, R.id.with_draw_code_edit, code);
        // 500.01 is one cent over the 500.00 balance, sent with the right code and password.
        type(withdraw, R.id.with_draw_out_money_edit, "500.01");
        submit.performClick();
        Dialog tooMuch = refusal();
        // Both refusals share the same text, so only a new dialog instance shows that the second
        // one appeared.
        assertTrue(tooMuch != wrongCode);
        // Neither refusal changes the balance.
        assertEquals("500.00", server.store().balance(phone).toPlainString());
    }

    @Test
    public void aCardNeedsRealNameAndAValidNumber() {
        String phone = "13800000633";
        signedIn(phone);
        Activity list = open(assets(), R.id.icv_bankcard);
        // Without real-name auth, the add tap asks for auth first.
        list.findViewById(R.id.iv_addbank).performClick();
        Dialog askAuth = ShadowDialog.getLatestDialog();
        assertTrue(texts(askAuth.getWindow().getDecorView()).contains("小主，为资金安全请您实名认证哦！"));
        askAuth.findViewById(R.id.common_dialog_sure_bt).performClick();
        Activity auth = next(list);
        assertTrue(auth instanceof AuthActivity);
        assertTrue(auth.findViewById(R.id.iv_commit).isEnabled());

        // Once auth is recorded on the server, the add screen opens directly.
        call(phone, "user/center/realnameauth", "realname", "吴八", "cardno", "110101199003070081");
        Activity add = open(open(assets(), R.id.icv_bankcard), R.id.iv_addbank);
        // A 12-digit number is refused with '银行卡号格式不正确', and no card is stored.
        type(add, R.id.edt_cardno, "622202020011");
        type(add, R.id.edt_phone, phone);
        add.findViewById(R.id.iv_next).performClick();
        // The wait requires a dialog other than the auth prompt, because getLatestDialog keeps
        // returning that one until a new dialog shows.
        waitFor("card check fails", () -> ShadowDialog.getLatestDialog() != askAuth
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("银行卡号格式不正确"));
        assertFalse(add.isFinishing());
        assertTrue(server.store().cards(phone).isEmpty());
    }

    // ---------------------------------------------------------------- helpers

    /** The assets screen, opened from "我的" as the user opens it, with its replies in. */
    private Activity assets() {
        return open(myPage().get(), R.id.icv_assetsmanager);
    }

    /** Adds the card on the add screen, which then closes. */
    private static Activity addCard(Activity add, String phone) {
        type(add, R.id.edt_cardno, CARD);
        type(add, R.id.edt_phone, phone);
        add.findViewById(R.id.iv_next).performClick();
        // The add screen closing is the sign that the server accepted the card.
        waitFor("card added", add::isFinishing);
        return add;
    }

    private static Dialog refusal() {
        // Waits for a showing dialog with the withdraw-refusal text; the test above gets this same
        // text for a wrong code and for too much money.
        waitFor("refusal", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("抱歉，提现申请失败，由于验证码或交易密码输入错误，请确认后重试"));
        return ShadowDialog.getLatestDialog();
    }

    private static View withText(View view, String text) {
        // Depth-first search that returns the first view whose text matches exactly, or null if
        // none does.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** A user with real name, a card, pay password 123456 and the money paid in. */
    private static void ready(String phone, String money) {
        signedIn(phone);
        // The ID number ends with the phone's digits from index 9, so '13800000632' gives
        // '1101011990030700' + '32' and each phone gets a different ID.
        call(phone, "user/center/realnameauth", "realname", "郑九", "cardno", "1101011990030700" + phone.substring(9));
        call(phone, "user/bank/edit/new", "realname", "郑九", "cardno", CARD, "telphone", phone);
        // Pay password 123456 matches what the withdraw tests type.
        payPassword(phone, "123456");
        // The money comes in as a recharge that payNotify marks paid with the same amount, and
        // that call must return true.
        call(phone, "pay/recharge/new", "fee", money);
        assertTrue(server.store().payNotify(server.store().lastRecharge(phone), money));
    }
}
