/*
 * Robolectric tests of presale subscription and order trading on a star's status page, and of the
 * asset screens, checked both on screen and in the backend store. Helpers set up users straight
 * through api(). payer signs in, recharges and sets pay password 123456. holder also buys 100 of
 * STAR_TRADING, and order runs the pay-password check before each order. UI steps go from detail()
 * to status(), then to the buy/sell sheet (sheet, fill, submit) and to the pay-password dialog.
 * Each step reads the latest shadow dialog, so it must follow the click that opened it. Money is
 * compared as two-decimal BigDecimal strings from store().balance and frozen.
 */
package com.dradenex.xinglai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.ui.business.DealDetailActivity;
import com.dradenex.xinglai.ui.main.module.CodeDataBean;
import com.dradenex.xinglai.ui.main.module.UserInfoDataBean;
import com.dradenex.xinglai.ui.starcircle.StarDetailActivity;
import com.dradenex.xinglai.ui.starcircle.StarStatusFragment;
import com.dradenex.xinglai.ui.user.AssetsManagerActivity;
import com.dradenex.xinglai.ui.user.ChangeLoginPass1Activity;
import com.dradenex.xinglai.ui.user.PendingListActivity;
import com.dradenex.xinglai.ui.user.RechargeActivity;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.view.payDialog.PayPasswordDialog;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Presale subscription, trading view, buy, sell, orders, holdings, history; and their rules. */
public class TradingTest extends AppTest {

    @Test
    public void presaleSubscriptionTakesItsCostAndShowsInHistory() {
        String phone = "13800000201";
        payer(phone, "1000");
        View form = status(detail(Store.STAR_PRESALE, "苏晚晴", 0));
        assertEquals("预购中", text(form, R.id.deal_buy_status_tv));
        ((EditText) form.findViewById(R.id.deal_tobuy_num)).setText("2");
        // The numbers here work out as price × quantity × 100: 4.50 × 2 × 100 = 900.00, against a
        // balance of 1000.00.
        assertEquals("¥900.00元/1000.00元", text(form, R.id.deal_surplus_numm));
        form.findViewById(R.id.deal_buy_submit_bt).performClick();
        payPassword("123456");
        assertEquals("预购成功", toast());
        // 1000.00 − 900.00 leaves 100.00. The form's balance side follows, and because 100.00 no
        // longer covers 900.00 the button turns to recharge.
        assertEquals("100.00", balance(phone));
        assertEquals(2, store().subscriptions(phone).get(0).qty);
        assertEquals("¥900.00元/100.00元", text(form, R.id.deal_surplus_numm));
        assertEquals("请充值", text(form, R.id.deal_buy_submit_bt));

        Activity history = open(R.id.icv_transaction);
        history.findViewById(R.id.tv_shengou).performClick();
        settle();
        String row = rows(history.findViewById(R.id.lv_shengou1)).get(0);
        // The row starts with the star's name and ends with price 4.50, quantity 2, 0 and the
        // in-progress state; the middle of the row is not checked.
        assertTrue(row, row.startsWith("苏晚晴 ") && row.endsWith(" 4.50 2 0 进行中"));
    }

    @Test
    public void presaleCostingExactlyTheBalanceGoesThrough() {
        // The store's star object is changed in place, so the finally block restores issuePrice
        // for the tests that follow.
        Store.Star star = store().star(Store.STAR_PRESALE);
        BigDecimal issuePrice = star.issuePrice;
        star.issuePrice = new BigDecimal("1.10");
        try {
            String phone = "13800000264";
            payer(phone, "220");
            View form = status(detail(Store.STAR_PRESALE, "苏晚晴", 0));
            ((EditText) form.findViewById(R.id.deal_tobuy_num)).setText("2");
            // 1.10 × 2 × 100 = 220.00 equals the 220 balance, and the button still reads 预购, so a
            // cost equal to the balance is allowed.
            assertEquals("¥220.00元/220.00元 预购", text(form, R.id.deal_surplus_numm) + " " + text(form, R.id.deal_buy_submit_bt));
            form.findViewById(R.id.deal_buy_submit_bt).performClick();
            payPassword("123456");
            assertEquals("预购成功", toast());
            assertEquals("0.00", balance(phone));
        } finally {
            star.issuePrice = issuePrice;
        }
    }

    @Test
    public void tradingViewShowsQuoteChartOrderBookAndTicks() {
        // The buy at 8.81 moves the quote. The page then shows 8.81 and −0.19 against the 9.00
        // close, and −0.19 / 9.00 ≈ −2.11%.
        order(payer("13800000209", "2000"), "trans/buy/new", Store.STAR_TRADING2, "8.81", 100);
        Activity detail = detail(Store.STAR_TRADING2, "顾南城", 1);
        View status = status(detail);
        assertEquals("¥8.81", text(status, R.id.deal_status_old_price));
        assertEquals("-0.19", text(status, R.id.deal_status_one_percent));
        assertEquals("-2.11%", text(status, R.id.deal_status_two_percent));
        assertEquals("9.00", text(status, R.id.deal_status_close_price));
        assertEquals("100000", text(status, R.id.deal_status_star_num));
        // Only one of the chart line and its no-data placeholder is visible.
        assertEquals(View.GONE, status.findViewById(R.id.deal_now_status_no_data_line).getVisibility());
        assertEquals(View.VISIBLE, status.findViewById(R.id.deal_now_status_line).getVisibility());
        ListView book = status.findViewById(R.id.deal_now_status_list);
        // Rows 4 and 5 of the book are sell level 1 and buy level 1.
        assertEquals(Arrays.asList("卖1 8.86 200", "买1 8.71 100"), rows(book).subList(4, 6));
        // The ticks tab reuses the same list, showing the 8.81 × 100 trade and then a placeholder
        // row.
        status.findViewById(R.id.deal_now_status_tab_xi).performClick();
        settle();
        assertEquals(Arrays.asList("8.81 100", "-- --"), rows(book).subList(0, 2));

        View line = status.findViewById(R.id.deal_now_status_line);
        long t = SystemClock.uptimeMillis();
        // A down/up pair 50 ms apart at the same point acts as a tap on the chart, which opens
        // DealDetailActivity.
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 20, 0));
        line.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 20, 20, 0));
        Activity chart = next(detail);
        assertTrue(chart instanceof DealDetailActivity);
        assertEquals("顾南城", text(chart, R.id.tv_name));
        assertEquals("-2.11%", text(chart, R.id.tv_percent));
    }

    @Test
    public void refreshedTradingViewPollsWithOneTimerAndSurvivesARestart() throws Exception {
        // The page is built through an ActivityController so that it can be paused, resumed and
        // recreated; tag goes in as a String.
        HashMap<String, Object> map = new HashMap<>();
        map.put("transmyid", String.valueOf(Store.STAR_TRADING2));
        map.put("name", "顾南城");
        map.put("tag", "1");
        map.put("type", 0);
        ActivityController<StarDetailActivity> controller = Robolectric.buildActivity(StarDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StarDetailActivity.class).putExtra("map", map)).setup();
        settle();
        SmartRefreshLayout refresh = status(controller.get()).findViewById(R.id.fg_star_status_refresh);
        // The page is refreshed twice before the pause, so the pause check below covers a page
        // refreshed more than once.
        refresh.autoRefresh();
        settle();
        refresh.autoRefresh();
        settle();
        ListView book = status(controller.get()).findViewById(R.id.deal_now_status_list);
        List<String> shown = rows(book);
        String price = text(status(controller.get()), R.id.deal_status_old_price);
        // Paused, the page asks for nothing, however often it was refreshed.
        controller.pause();
        // The best ask, row 4 field 1, is read before the order. A buy of 7 one cent below it
        // rests in the book and would change the rows if the paused page fetched them.
        BigDecimal ask = new BigDecimal(shown.get(4).split(" ")[1]);
        String me = payer("13800000261", "2000");
        order(me, "trans/buy/new", Store.STAR_TRADING2, ask.subtract(new BigDecimal("0.01")).toPlainString(), 7);
        // The main looper is advanced 61 seconds, so any periodic task due within a minute would
        // have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        settle();
        assertEquals(shown, rows(book));
        // The resting order is cancelled so that the book is as it was before the restart.
        api("trans/entrust/delete/new", "myid", me, "id", store().orders("13800000261").get(0).id + "");

        // After resume and recreate, the new instance must show the same last price and still open
        // the order popup.
        controller.resume().recreate();
        settle();
        assertEquals(price, text(status(controller.get()), R.id.deal_status_old_price));
        status(controller.get()).findViewById(R.id.deal_now_status_order_bt).performClick();
        settle();
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
    }

    @Test
    public void buyTappedWhileTheBackendIsOutOfReachAsksForARefresh() {
        payer("13800000262", "2000");
        // Requests are pointed at an address where they fail before the page opens.
        Urls.getNet().setUrl("http://127.0.0.1:1/");
        Activity detail = detail(Store.STAR_TRADING, "林知夏", 1);
        status(detail).findViewById(R.id.deal_now_status_buy_bt).performClick();
        settle();
        assertEquals("亲，网络开小差了，请手动刷新", toast());
    }

    @Test
    public void limitBuyShowsItsFeeAndRestsOrTradesAgainstAnAsk() {
        String phone = "13800000210";
        payer(phone, "2000");
        Activity detail = detail(Store.STAR_TRADING, "林知夏", 1);
        Dialog sheet = sheet(detail, R.id.deal_now_status_buy_bt);
        // 12.00 × 100 = 1200.00, and the fee is 1200.00 × 0.003 = 3.60.
        fill(sheet, "12.00", "100");
        assertEquals("手续费3.60元", text(sheet, R.id.tv_cost_value));
        assertEquals("金额1200.00元", text(sheet, R.id.tv_keep_num));
        submit(sheet, "123456");
        assertEquals("买入订单提交成功", toast());
        Store.Order order = store().orders(phone).get(0);
        assertEquals("12.00 1 0", order.price + " " + order.state + " " + order.filled);
        // The frozen sum is amount plus fee, 1200.00 + 3.60 = 1203.60, and 2000 − 1203.60 leaves
        // 796.40 in both the store and the app's cached user balance.
        assertEquals("1203.60", store().frozen(phone).toString());
        assertEquals("796.40", balance(phone));
        assertEquals("796.40", UserUtils.getInstance().getUserBalance());

        // A buy at the upper limit trades at the best ask shown, and what it froze beyond that comes back.
        BigDecimal cost = new BigDecimal(rows(status(detail).findViewById(R.id.deal_now_status_list)).get(4).split(" ")[1])
                .multiply(BigDecimal.TEN);
        // Cost is the best ask × 10. For example, an ask of 12.50 gives 125.00, whose fee 0.375
        // rounds up to 0.38.
        submit(fill(sheet(detail, R.id.deal_now_status_buy_bt), "12.98", "10"), "123456");
        assertEquals(10, store().holding(phone, Store.STAR_TRADING));
        // The balance falls by the cost and its 0.3% fee rounded up to cents, while the first
        // order's 1203.60 stays frozen.
        assertEquals(new BigDecimal("796.40").subtract(cost).subtract(cost.multiply(new BigDecimal("0.003"))
                .setScale(2, RoundingMode.UP)), store().balance(phone));
        assertEquals("1203.60", store().frozen(phone).toString());
    }

    @Test
    public void sellCrossesABuyOrderIntoATradeWithFees() {
        // The buyer rests 100 at 12.15: 1215.00 plus a 3.645 fee shown as 3.65, which leaves 2000
        // − 1218.65 = 781.35.
        order(payer("13800000211", "2000"), "trans/buy/new", Store.STAR_TRADING, "12.15", 100);
        holder("13800000212");
        BigDecimal before = store().balance("13800000212");
        Dialog sheet = sheet(detail(Store.STAR_TRADING, "林知夏", 1), R.id.deal_now_status_sell_bt);
        assertEquals("持有100星券", text(sheet, R.id.tv_keep_num));
        fill(sheet, "12.15", "100");
        assertEquals("手续费3.65元", text(sheet, R.id.tv_cost_value));
        submit(sheet, "123456");
        assertEquals("卖出订单提交成功", toast());
        assertEquals(0, store().holding("13800000212", Store.STAR_TRADING));
        assertEquals(100, store().holding("13800000211", Store.STAR_TRADING));
        // The seller receives 1215.00 − 3.65 = 1211.35. The buyer's frozen sum returns to 0.00
        // once the whole order fills.
        assertEquals(before.add(new BigDecimal("1211.35")), store().balance("13800000212"));
        assertEquals("781.35", balance("13800000211"));
        assertEquals("0.00", store().frozen("13800000211").toString());
        Store.Trade trade = store().trades().get(store().trades().size() - 1);
        assertEquals("12.15 3.65", trade.price + " " + trade.fee);
    }

    @Test
    public void orderPopupShowsThisStarsHoldingsAndOrdersWithLinksToAll() {
        // holder bought 100 at 12.98, and then a buy of 10 at 11.00 rests unfilled.
        order(holder("13800000213"), "trans/buy/new", Store.STAR_TRADING, "11.00", 10);
        Activity detail = detail(Store.STAR_TRADING, "林知夏", 1);
        status(detail).findViewById(R.id.deal_now_status_order_bt).performClick();
        settle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View content = popup.getContentView();
        // The popup opens on holdings: the available balance and one row for the 100 held.
        assertEquals("¥" + balance("13800000213"), text(content, R.id.star_status_vavul_money));
        ListView list = content.findViewById(R.id.star_status_order_list);
        assertEquals(1, rows(list).size());
        assertTrue(rows(list).get(0), rows(list).get(0).matches("林知夏 .* 100 .*"));
        // The orders tab lists both orders, the open 11.00 one first and the filled 12.98 one
        // second, with filled/total counts.
        content.findViewById(R.id.star_status_order_layout).performClick();
        settle();
        assertEquals(2, rows(list).size());
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("林知夏 11.00 0/10 购买"));
        assertTrue(rows(list).get(1), rows(list).get(1).startsWith("林知夏 12.98 100/100 已成交"));
        // The link to all orders closes the popup and opens PendingListActivity.
        content.findViewById(R.id.star_status_right_bottom_layout).performClick();
        assertFalse(popup.isShowing());
        Activity all = next(detail);
        assertTrue(all instanceof PendingListActivity);
        settle();
        assertTrue(rows(all.findViewById(R.id.lv_pending)).get(0).startsWith("林知夏 11.00 0/10 购买"));
    }

    @Test
    public void orderPopupStaysOnTheOrdersTabWhenTheHoldingsReplyComesAfterTheSwitch() throws Exception {
        order(holder("13800000263"), "trans/buy/new", Store.STAR_TRADING, "11.00", 10);
        Activity detail = detail(Store.STAR_TRADING, "林知夏", 1);
        status(detail).findViewById(R.id.deal_now_status_order_bt).performClick();
        View content = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        Thread.sleep(500); // the holdings reply is back, not yet handled; the orders' one won't come
        // From here requests fail, so the orders tab's request gets no reply.
        Urls.getNet().setUrl("http://127.0.0.1:1/");
        content.findViewById(R.id.star_status_order_layout).performClick();
        settle();
        ListView list = content.findViewById(R.id.star_status_order_list);
        // After the switch the first header reads 名称 and the list has no rows, so the holdings
        // reply handled late did not fill it.
        assertEquals("名称 0", text(content, R.id.star_status_tab1) + " " + rows(list).size());
        // With the server back, a second tap fills the orders tab with the open buy.
        Urls.getNet().setUrl(server.url());
        content.findViewById(R.id.star_status_order_layout).performClick();
        settle();
        assertTrue(rows(list).get(0), rows(list).get(0).startsWith("林知夏 11.00 0/10 购买"));
    }

    @Test
    public void holdingsListShowsEachStarAndOpensIt() {
        holder("13800000214");
        // open() starts the assets page, taps the entry and returns the screen that tap opened.
        Activity list = open(R.id.icv_havein);
        assertEquals("¥" + balance("13800000214"), text(list, R.id.tv_canusemoney));
        ListView rows = list.findViewById(R.id.lv_havein);
        assertEquals(1, rows(rows).size());
        assertTrue(rows(rows).get(0), rows(rows).get(0).matches("林知夏 .* 100 .*"));
        // The row view from the adapter is passed with the click, which opens that star's detail
        // page.
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        Activity detail = next(list);
        assertEquals("星情·林知夏", text(detail, R.id.ac_stardetail_tv));
        assertEquals("买卖", text(detail, R.id.star_detail_buy_tv));
    }

    @Test
    public void pendingOrderIsCancelledBySwipeAndItsMoneyComesBack() {
        String phone = "13800000215";
        // A buy of 100 at 11.00 freezes 1100.00 + 3.30 fee = 1103.30, which leaves 896.70.
        order(payer(phone, "2000"), "trans/buy/new", Store.STAR_TRADING, "11.00", 100);
        assertEquals("896.70", balance(phone));
        ListView list = open(R.id.icv_pending).findViewById(R.id.lv_pending);
        assertTrue(rows(list).get(0).startsWith("林知夏 11.00 0/100 购买"));
        swipeMenu(list, 0);
        confirm("您确定要撤销此单吗？");
        settle();
        assertEquals("撤单成功", toast());
        // State 2 is the cancelled order the row then shows. All 1103.30 comes back and nothing
        // stays frozen.
        assertEquals(2, store().orders(phone).get(0).state);
        assertEquals("2000.00", balance(phone));
        assertEquals("0.00", store().frozen(phone).toString());
        assertTrue(rows(list).get(0).startsWith("林知夏 11.00 0/100 撤销"));
    }

    @Test
    public void historyPagesCashInAndOutAndShowsTrades() {
        // 100, then ten more recharges of 100, gives eleven recharge records.
        String phone = "13800000216", me = payer(phone, "100");
        for (int i = 0; i < 10; i++) recharge(phone, "100");
        // Real-name and bank-card records come first, so the withdrawal has a card; its row shows
        // the card's last four digits, 0123.
        api("user/center/realnameauth", "myid", me, "realname", "王小明", "cardno", "110101199001011234");
        api("user/bank/edit/new", "myid", me, "realname", "王小明", "cardno", "6222021234567890123", "telphone", phone);
        String[] sms = sms(phone);
        // The withdrawal of 50 needs a fresh SMS token and code.
        api("withdraw/append/new", "myid", me, "bankid", store().cards(phone).get(0).id + "", "fee", "50",
                "paypwd", "123456", "account", phone, "smscode", sms[1], "smstoken", sms[0]);
        // A buy at 12.98, the top of the price limits, gives a trade for the buy tab.
        order(me, "trans/buy/new", Store.STAR_TRADING, "12.98", 10);

        Activity history = open(R.id.icv_transaction);
        ListView cash = history.findViewById(R.id.lv_recharge);
        List<String> rows = rows(cash);
        // The first page holds 10 of the 12 cash records (11 recharges, 1 withdrawal), with the
        // withdrawal at the top.
        assertEquals(10, rows.size());
        assertTrue(rows.get(0), rows.get(0).matches("提现到工商银行\\(0123\\) .* -50.00"));
        assertTrue(rows.get(1), rows.get(1).matches("支付宝充值 .* \\+100.00"));
        ((SmartRefreshLayout) history.findViewById(R.id.refreshlayout)).autoLoadMore();
        settle();
        // Load-more adds the remaining 2.
        assertEquals(12, rows(cash).size());
        history.findViewById(R.id.tv_buyed).performClick();
        settle();
        String trade = rows(history.findViewById(R.id.lv_buyinout)).get(0);
        assertTrue(trade, trade.matches("林知夏 .* 10 .*买入"));
    }

    // ------------------------------------------------------------------ rules and error paths

    @Test
    public void presaleAsksForAPayPasswordThenForMoney() {
        // The user is signed in with no money and no pay password.
        String phone = "13800000221", me = signedIn(phone);
        Activity detail = detail(Store.STAR_PRESALE, "苏晚晴", 0);
        View form = status(detail);
        EditText count = form.findViewById(R.id.deal_tobuy_num);
        count.setText("99999");
        // The cap is offerLeft / 100 in integer division; for example, 150000 left gives 1500. The
        // field is reset to it.
        int cap = store().star(Store.STAR_PRESALE).offerLeft / 100;
        assertEquals("购买数量大于" + cap, toast());
        assertEquals(String.valueOf(cap), count.getText().toString());
        count.setText("1");
        form.findViewById(R.id.deal_buy_submit_bt).performClick();
        // Without a pay password the submit asks to set one and starts the password screen with
        // tag 2.
        confirm("您还没有设置过交易密码，要现在去设置吗？");
        Intent next = shadowOf(detail).getNextStartedActivity();
        assertEquals(ChangeLoginPass1Activity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("tag", -1));

        setPayPassword(me, phone);
        form.findViewById(R.id.deal_buy_submit_bt).performClick();
        // The password is now set but the balance is 0, so the prompt leads to recharge and no
        // subscription is stored.
        confirm("可用余额不足,请去充值");
        assertEquals(RechargeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store().subscriptions(phone).isEmpty());
    }

    @Test
    public void buySheetKeepsPriceAndQuantityInLimitsAndAsksForMoney() {
        payer("13800000222", "100");
        Activity detail = detail(Store.STAR_TRADING, "林知夏", 1);
        // The first sheet is dismissed unused; the second opening is the case under test.
        sheet(detail, R.id.deal_now_status_buy_bt).dismiss();
        // The sheet opens at the price that the last look-up gave: the star's last trade, not the best ask.
        Dialog sheet = sheet(detail, R.id.deal_now_status_buy_bt);
        assertEquals(store().star(Store.STAR_TRADING).last.toPlainString(), text(sheet, R.id.edt_buy_price));
        // The sheet's price limits, 10.62 and 12.98, bound the price field.
        assertEquals("最低10.62 最高12.98", text(sheet, R.id.tv_low_price) + " " + text(sheet, R.id.tv_high_price));
        // Out-of-range inputs are clamped: the price to 12.98, and the count to 100000 with a
        // toast.
        fill(sheet, "13.50", "200000");
        assertEquals("12.98", text(sheet, R.id.edt_buy_price));
        assertEquals("数量不能大于100000", toast());
        assertEquals("100000", text(sheet, R.id.edt_buy_num));
        // A price begun with its point counts as none yet.
        fill(sheet, ".", "5").findViewById(R.id.bt_submit_buy).performClick();
        // The amount stays 0.00, and submit is refused with a prompt for a price.
        assertEquals("金额0.00元", text(sheet, R.id.tv_keep_num));
        assertEquals("请输入买入价格", toast());
        fill(sheet, "10.00", "5").findViewById(R.id.bt_submit_buy).performClick();
        // A price below the floor is refused and replaced by 10.62, and the sheet stays open.
        assertEquals("价格不能小于10.62", toast());
        assertEquals("10.62", text(sheet, R.id.edt_buy_price));
        assertTrue(sheet.isShowing());
        fill(sheet, "12.00", "100");
        // 12.00 × 100 = 1200.00 plus fee is more than the 100 on hand, so the button leads to
        // recharge and no order is stored.
        assertEquals("请充值", text(sheet, R.id.bt_submit_buy));
        sheet.findViewById(R.id.bt_submit_buy).performClick();
        confirm("可用余额不足,请去充值");
        assertEquals(RechargeActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        assertTrue(store().orders("13800000222").isEmpty());
    }

    @Test
    public void sellIsLimitedToTheStarTimeHeld() {
        String me = payer("13800000223", "2000");
        Activity detail = detail(Store.STAR_TRADING, "林知夏", 1);
        status(detail).findViewById(R.id.deal_now_status_sell_bt).performClick();
        settle();
        // With nothing held, the sell button only shows a toast.
        assertEquals("您暂无可卖出星券", toast());
        order(me, "trans/buy/new", Store.STAR_TRADING, "12.98", 100);
        Dialog sheet = fill(sheet(detail, R.id.deal_now_status_sell_bt), "12.50", "150");
        // A quantity over the 100 bought is clamped to 100 with a toast.
        assertEquals("数量不能大于100", toast());
        assertEquals("100", text(sheet, R.id.edt_buy_num));
        assertEquals("持有0星券", text(sheet, R.id.tv_keep_num));
        fill(sheet, ".", "100").findViewById(R.id.bt_submit_buy).performClick();
        // With no price the fee stays 0.00 and submit is refused.
        assertEquals("手续费0.00元", text(sheet, R.id.tv_cost_value));
        assertEquals("请输入卖出价格", toast());
    }

    @Test
    public void tradingNeedsTheRightPayPassword() {
        String phone = "13800000224", me = signedIn(phone);
        Activity detail = detail(Store.STAR_TRADING, "林知夏", 1);
        status(detail).findViewById(R.id.deal_now_status_buy_bt).performClick();
        confirm("您还没有设置过交易密码，要现在去设置吗？");
        assertEquals(2, shadowOf(detail).getNextStartedActivity().getIntExtra("tag", -1));

        recharge(phone, "2000");
        setPayPassword(me, phone);
        // The wrong password 654321 stops the buy: no order is stored and the 2000.00 stays.
        submit(fill(sheet(detail, R.id.deal_now_status_buy_bt), "12.00", "10"), "654321");
        assertEquals("交易密码错误", toast());
        assertTrue(store().orders(phone).isEmpty());
        assertEquals("2000.00", balance(phone));
    }

    // ------------------------------------------------------------------ helpers

    private static Store store() {
        return server.store();
    }

    private static String balance(String phone) {
        return store().balance(phone).toString();
    }

    /** {token, code} of a fresh SMS to the phone. */
    private static String[] sms(String phone) {
        // The token is parsed from the send reply, and the code is taken from the store's record
        // of the last SMS.
        String token = new Gson().fromJson(api("sms/send/new", "telphone", phone), CodeDataBean.class).getData().getSmstoken();
        return new String[]{token, store().lastSmsCode(phone)};
    }

    /** An Alipay recharge the payment server reports paid. */
    private static void recharge(String phone, String fee) {
        api("pay/recharge/new", "myid", store().user(phone).id + "", "channelid", "1", "sourceid", "1", "fee", fee);
        // The store's notify marks the latest recharge paid, which the tests read as credited
        // balance.
        store().payNotify(store().lastRecharge(phone), null);
    }

    /** Pay password 123456, set after an SMS check; the app learns of it as from a user-info reload. */
    private static void setPayPassword(String me, String phone) {
        String[] sms = sms(phone);
        // The SMS check precedes setting the password, in the same order the app uses.
        api("sms/verify/new", "myid", me, "account", phone, "smscode", sms[1], "smstoken", sms[0]);
        api("user/center/paypwd/new", "myid", me, "paypwd", "123456", "repaypwd", "123456");
        // The user-info reply is stored in UserUtils, so the app sees the password as set without
        // reloading a screen.
        UserUtils.getInstance().put(new Gson().fromJson(api("user/center/view/new", "myid", me), UserInfoDataBean.class).getData());
    }

    /** A signed-in user with the pay password 123456 and the money. */
    private static String payer(String phone, String money) {
        String me = signedIn(phone);
        recharge(phone, money);
        setPayPassword(me, phone);
        return me;
    }

    /** A payer holding 100 林知夏 bought from the market maker's asks. */
    private static String holder(String phone) {
        String me = payer(phone, "2000");
        // A buy of 100 at 12.98, the upper limit, fills at once.
        order(me, "trans/buy/new", Store.STAR_TRADING, "12.98", 100);
        return me;
    }

    /** An order (or subscription) placed after the pay password check, as the app sends it. */
    private static void order(String me, String path, long star, String price, int qty) {
        // The pay-password check runs before each order or subscription.
        api("user/center/validatePayPwd", "myid", me, "paypwd", "123456");
        api(path, "myid", me, "transmyid", star + "", "weituojia", price, "weituoliang", qty + "");
    }

    /** A star's detail page, opened with the map a market row gives it. */
    private Activity detail(long star, String name, int tag) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("transmyid", String.valueOf(star));
        map.put("name", name);
        // tag goes in as a String, unlike StarContentTest's detail, which passes an Integer.
        map.put("tag", String.valueOf(tag));
        map.put("type", 0);
        return start(StarDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StarDetailActivity.class).putExtra("map", map));
    }

    private static View status(Activity detail) {
        return page(detail, StarStatusFragment.class);
    }

    /** The screen an entry of the assets page opens. */
    private Activity open(int entry) {
        // The assets page starts with an empty intent, and next(assets) takes the screen the tap
        // started.
        Activity assets = start(AssetsManagerActivity.class, new Intent());
        assets.findViewById(entry).performClick();
        Activity next = next(assets);
        settle();
        return next;
    }

    /** Taps 买 or 卖 on the trading page; answers the buy/sell sheet it opens. */
    private static Dialog sheet(Activity detail, int button) {
        status(detail).findViewById(button).performClick();
        settle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Checking for bt_submit_buy makes sure the latest dialog is the buy/sell sheet and not
        // another dialog.
        assertTrue(sheet.isShowing() && sheet.findViewById(R.id.bt_submit_buy) != null);
        return sheet;
    }

    private static Dialog fill(Dialog sheet, String price, String count) {
        ((EditText) sheet.findViewById(R.id.edt_buy_price)).setText(price);
        ((EditText) sheet.findViewById(R.id.edt_buy_num)).setText(count);
        return sheet;
    }

    private static void submit(Dialog sheet, String payPassword) {
        sheet.findViewById(R.id.bt_submit_buy).performClick();
        payPassword(payPassword);
    }

    /** Types the pay password into the dialog now shown and lets the replies arrive. */
    private static void payPassword(String password) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No confirm tap follows setText, so settle() runs whatever the typed password started.
        assertTrue(dialog instanceof PayPasswordDialog && dialog.isShowing());
        editText(dialog.getWindow().getDecorView()).setText(password);
        settle();
    }

    private static EditText editText(View view) {
        // The search is depth-first: the first EditText among the descendants, or the view itself
        // if it is one.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return view instanceof EditText ? (EditText) view : null;
    }
}
