/*
 * Robolectric tests of the market flows, run against a local test server whose Store the tests
 * seed through api() calls and inspect afterwards. Each test starts MainActivity, switches tabs
 * and pages, and clicks views. It then calls settle() or waitFor() before checking the rendered
 * text and the server's records. Several tests point Urls.getNet() at an unreachable address so
 * that requests fail, then restore server.url() to check that the screen recovers. The private
 * helpers select tabs, reduce list rows to star names, open a star's detail from the ranking, and
 * build users who follow stars or hold shares.
 */
package com.dradenex.xinglai;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;

import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.ui.business.fragment.BuyFragment;
import com.dradenex.xinglai.ui.business.fragment.FocusFragment;
import com.dradenex.xinglai.ui.business.fragment.TrendFragment;
import com.dradenex.xinglai.ui.main.MainActivity;
import com.dradenex.xinglai.ui.main.module.CodeDataBean;
import com.dradenex.xinglai.ui.starcircle.ExerciseServiceFragment;
import com.dradenex.xinglai.ui.starcircle.StarCircleFragment;
import com.dradenex.xinglai.ui.starcircle.StarStatusFragment;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import cn.bingoogolapple.bgabanner.BGABanner;
import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The market: home page, ranking, followed stars, holdings, star detail, follow, reminder. */
public class MarketTest extends AppTest {

    @Test
    public void homePageShowsTheFeaturedPresaleStarAndRefreshes() {
        Activity main = start(MainActivity.class, launchIntent());
        View home = page(main, StarCircleFragment.class);
        assertEquals("苏晚晴", text(home, R.id.tv_starname));
        assertEquals("预购价:4.50元/星券", text(home, R.id.tv_price));
        // The count is read rather than fixed, so the check after the refresh depends only on a
        // rise of one.
        int followers = Integer.parseInt(text(home, R.id.iv_like_num));
        List<String> countdown = texts(home.findViewById(R.id.run_count_time_tv));
        assertEquals("距预购结束:", countdown.get(0));
        // Only the day part of the countdown is fixed, because the time after '2天 ' moves with the
        // clock; the message argument prints the actual text on failure.
        assertTrue(countdown.get(1), countdown.get(1).startsWith("2天 "));
        assertEquals("我要预购", text(home, R.id.btn_buyin));
        List<String> services = texts(home.findViewById(R.id.tra_service_grid));
        assertTrue(services.toString(), services.containsAll(Arrays.asList("粉丝见面会", "视频通话", "专属祝福")));
        assertEquals(2, ((BGABanner) home.findViewById(R.id.fragment_starcircle_bar)).getItemCount());
        assertEquals("星来平台上线，首批明星开启预购", text(home, R.id.star_circle_tip_tv));

        // The follow goes straight to the server and not through the UI, so only the
        // pull-to-refresh below can bring the new count onto the page.
        follow(signedIn("13800000101"), Store.STAR_PRESALE);
        ((SmartRefreshLayout) home.findViewById(R.id.fg_star_circlr_swipe_refresh)).autoRefresh();
        settle();
        assertEquals(String.valueOf(followers + 1), text(home, R.id.iv_like_num));
    }

    @Test
    public void homePageShowsTheStarsServicesAgainAfterAFailedRefresh() {
        Activity main = start(MainActivity.class, launchIntent());
        View home = page(main, StarCircleFragment.class);
        SmartRefreshLayout refresh = home.findViewById(R.id.fg_star_circlr_swipe_refresh);
        // Nothing listens on port 1 of localhost, so the refresh fails and the page falls back to
        // a price with '?'.
        Urls.getNet().setUrl("http://127.0.0.1:1/"); // the backend can't be reached for a while
        refresh.autoRefresh();
        // The real address is restored only after the placeholder shows, so the failed refresh has
        // been handled before the next one starts.
        waitFor("placeholders", () -> "预购价:?元/星券".equals(text(home, R.id.tv_price)));
        Urls.getNet().setUrl(server.url());
        refresh.autoRefresh();
        waitFor("home data", () -> "预购价:4.50元/星券".equals(text(home, R.id.tv_price)));
        GridView grid = home.findViewById(R.id.tra_service_grid);
        // After recovery the grid must again hold exactly three services, and its first cell only
        // '粉丝见面会', so a failed refresh must not leave the grid wrong.
        assertEquals(3, grid.getAdapter().getCount());
        assertEquals(Arrays.asList("粉丝见面会"), texts(row(grid, 0)));
    }

    @Test
    public void marketRankingSortsByPriceOrChange() {
        Activity main = start(MainActivity.class, launchIntent());
        tab(main, 1);
        View trend = page(main, TrendFragment.class);
        ListView list = trend.findViewById(R.id.fg_trend_lv);
        List<String> rows = rows(list);
        // The trading star's price is taken from the store because its last price can move; only
        // the '+' sign of its change is fixed here.
        assertTrue(rows.get(0), rows.get(0).startsWith("林知夏 " + server.store().star(Store.STAR_TRADING).last + " +"));
        // Each row reads 'name price change-or-status', for example '顾南城 8.76 -2.67%'; stars that
        // are not yet trading show a status word instead of a change.
        assertEquals(Arrays.asList("顾南城 8.76 -2.67%", "陆星河 6.00 待预购", "苏晚晴 4.50 预购中"), rows.subList(1, 4));
        // Sorting by change puts the rising 林知夏 first and the falling 顾南城 last, with the two stars
        // that have no change between them.
        trend.findViewById(R.id.fg_trend_up_down).performClick();
        settle();
        assertEquals(Arrays.asList("林知夏", "苏晚晴", "陆星河", "顾南城"), names(list));
        // The first click on the price header orders the list falling (… 8.76, 6.00, 4.50); the
        // second click below reverses it to rising.
        trend.findViewById(R.id.fg_trend_now_price).performClick();
        settle();
        assertEquals(Arrays.asList("林知夏", "顾南城", "陆星河", "苏晚晴"), names(list));
        trend.findViewById(R.id.fg_trend_now_price).performClick();
        settle();
        assertEquals(Arrays.asList("苏晚晴", "陆星河", "顾南城", "林知夏"), names(list));
        ((SmartRefreshLayout) trend.findViewById(R.id.fg_trend_refresh)).autoLoadMore();
        settle();
        // A load-more once the whole ranking is shown must toast '没有更多了哦' and keep exactly four
        // rows, with none added twice.
        assertEquals("没有更多了哦", toast());
        assertEquals(4, names(list).size());
    }

    @Test
    public void aLoadMoreAfterAFailedFirstLoadShowsTheRanking() {
        // The app starts against an unreachable address, so its first ranking load fails; the real
        // server is back before the load-more.
        Urls.getNet().setUrl("http://127.0.0.1:1/");
        Activity main = start(MainActivity.class, launchIntent());
        Urls.getNet().setUrl(server.url());
        View trend = page(main, TrendFragment.class);
        ((SmartRefreshLayout) trend.findViewById(R.id.fg_trend_refresh)).autoLoadMore();
        settle();
        // With nothing loaded, the load-more must fetch the first page, which comes in the default
        // falling-price order.
        assertEquals(Arrays.asList("林知夏", "顾南城", "陆星河", "苏晚晴"), names(trend.findViewById(R.id.fg_trend_lv)));
    }

    @Test
    public void followedStarsListAndUnfollowBySwipe() {
        String me = signedIn("13800000103");
        follow(me, Store.STAR_TRADING);
        follow(me, Store.STAR_PRESALE);
        Activity main = start(MainActivity.class, launchIntent());
        tab(main, 1);
        main.findViewById(R.id.tv_focus_rl).performClick();
        settle();
        ListView list = page(main, FocusFragment.class).findViewById(R.id.fg_focus_lv);
        assertEquals(Arrays.asList("林知夏", "苏晚晴"), names(list));
        swipeMenu(list, 0);
        confirm("您确定要取消关注？");
        settle();
        assertEquals("关注取消成功", toast());
        // Only the presale star stays followed on the server, which shows that the swipe on row 0
        // removed the trading star.
        assertEquals(Collections.singleton(Store.STAR_PRESALE), server.store().user("13800000103").follows);
        assertEquals(Arrays.asList("苏晚晴"), names(list));
    }

    @Test
    public void myHoldingsOnTheMarketTabOpenTheStar() {
        holder("13800000104");
        Activity main = start(MainActivity.class, launchIntent());
        tab(main, 1);
        main.findViewById(R.id.tv_buy_rl).performClick();
        settle();
        View bought = page(main, BuyFragment.class);
        ListView list = bought.findViewById(R.id.fg_buy_lv);
        // After a load-more past the last page, a new visit of 已购 loads page 1 afresh.
        ((SmartRefreshLayout) bought.findViewById(R.id.fg_buy_refresh)).autoLoadMore();
        assertEquals("没有更多了哦", toast());
        // Switching to the ranking and back is a new visit to the holdings list, which must reload
        // page 1 instead of keeping its exhausted paging.
        main.findViewById(R.id.tv_rank_rl).performClick();
        main.findViewById(R.id.tv_buy_rl).performClick();
        settle();
        assertEquals(1, list.getAdapter().getCount());
        List<String> row = texts(row(list, 0));
        // The row holds name, quantity 100, price 12.20 and value 1220.00, which is 100 × 12.20.
        assertTrue(row.toString(), row.containsAll(Arrays.asList("林知夏", "100", "12.20", "1220.00")));
        assertEquals(100, server.store().holding("13800000104", Store.STAR_TRADING));
        // A click on the row view at position 0 must open that star's detail as the next activity.
        list.performItemClick(row(list, 0), 0, 0);
        Activity detail = next(main);
        // Title and action text are joined so one assert checks both; the held trading star offers
        // '买卖'.
        assertEquals("星情·林知夏 买卖", text(detail, R.id.ac_stardetail_tv) + " " + text(detail, R.id.star_detail_buy_tv));
    }

    @Test
    public void starDetailOpensFromHomeAndMarketWithFiveTabs() {
        signedIn("13800000105");
        Activity main = start(MainActivity.class, launchIntent());
        page(main, StarCircleFragment.class).findViewById(R.id.btn_buyin).performClick();
        Activity presale = next(main);
        settle();
        // The presale star's detail offers '预约' instead, and its status page shows the buy form
        // with the presale price.
        assertEquals("星情·苏晚晴 预约", text(presale, R.id.ac_stardetail_tv) + " " + text(presale, R.id.star_detail_buy_tv));
        View form = page(presale, StarStatusFragment.class);
        assertEquals(View.VISIBLE, form.findViewById(R.id.fg_star_buy_layout).getVisibility());
        assertEquals("¥4.50元/星券", text(form, R.id.deal_sell_price));

        Activity detail = fromRanking(main, "林知夏");
        assertEquals("星情·林知夏 买卖", text(detail, R.id.ac_stardetail_tv) + " " + text(detail, R.id.star_detail_buy_tv));
        assertEquals(View.VISIBLE, page(detail, StarStatusFragment.class).findViewById(R.id.fg_star_state_layout).getVisibility());
        ViewPager pager = detail.findViewById(R.id.vp_stardetail);
        // The tab layouts are listed in click order. The pager page for index i is (i + 1) % 5, so
        // i = 0..4 maps to pages 1, 2, 3, 4, 0, and the buy layout is page 0.
        int[] tabs = {R.id.star_detail_exchange_layout, R.id.star_detail_info_layout, R.id.star_detail_travle_layout,
                R.id.star_detail_fan_layout, R.id.star_detail_buy_layout};
        for (int i = 0; i < tabs.length; i++) {
            detail.findViewById(tabs[i]).performClick();
            assertEquals((i + 1) % 5, pager.getCurrentItem());
        }
        // Service names must also show on the detail's ExerciseServiceFragment page.
        assertTrue(texts(page(detail, ExerciseServiceFragment.class)).contains("粉丝见面会"));
    }

    @Test
    public void followFromDetailAndHomeCardUpdatesTheFollowedList() {
        signedIn("13800000106");
        Activity main = start(MainActivity.class, launchIntent());
        View home = page(main, StarCircleFragment.class);
        int followers = Integer.parseInt(text(home, R.id.iv_like_num));
        // iv_like_layout on the home card toggles the follow of the featured star; the same click
        // near the end undoes it.
        home.findViewById(R.id.iv_like_layout).performClick();
        settle();
        assertEquals("关注成功", toast());
        assertEquals(String.valueOf(followers + 1), text(home, R.id.iv_like_num));
        tab(main, 1);
        main.findViewById(R.id.tv_focus_rl).performClick();
        settle();
        ListView focus = page(main, FocusFragment.class).findViewById(R.id.fg_focus_lv);
        assertEquals(Arrays.asList("苏晚晴"), names(focus));
        // The sort icon is checked by the resource id it was created from, through the Robolectric
        // shadow, not by comparing images.
        ImageView priceSort = page(main, FocusFragment.class).findViewById(R.id.fg_focus_now_price_soft);
        main.findViewById(R.id.fg_focus_now_price).performClick();
        settle();
        // One click on the price header flips the default falling order to rising, shown by
        // soft_up.
        assertEquals(R.mipmap.soft_up, shadowOf(priceSort.getDrawable()).getCreatedFromResId());

        Activity detail = fromRanking(main, "林知夏");
        detail.findViewById(R.id.iv_remind).performClick();
        settle();
        assertEquals("关注成功", toast());
        assertEquals(new HashSet<>(Arrays.asList(Store.STAR_PRESALE, Store.STAR_TRADING)),
                server.store().user("13800000106").follows);
        // A follow from the detail reloads the followed list in default order, with 林知夏 above 苏晚晴
        // at 4.50.
        assertEquals(Arrays.asList("林知夏", "苏晚晴"), names(focus));
        // The list is back in its default order (price, falling), and so is the icon.
        assertEquals(R.mipmap.soft_down, shadowOf(priceSort.getDrawable()).getCreatedFromResId());
        // A second tap on iv_remind unfollows: it toasts '已取消关注' and removes the row.
        detail.findViewById(R.id.iv_remind).performClick();
        settle();
        assertEquals("已取消关注", toast());
        assertEquals(Arrays.asList("苏晚晴"), names(focus));
        home.findViewById(R.id.iv_like_layout).performClick();
        settle();
        assertEquals("已取消关注", toast());
        // After the detail tap and the home tap, the server holds no follows at all.
        assertTrue(server.store().user("13800000106").follows.isEmpty());
    }

    @Test
    public void presaleReminderIsSetAndCancelled() {
        signedIn("13800000108");
        View form = page(fromRanking(start(MainActivity.class, launchIntent()), "陆星河"), StarStatusFragment.class);
        // The warm-up star is '待预购', so its form offers a reminder and not a buy.
        assertEquals("待预购", text(form, R.id.deal_buy_status_tv));
        assertEquals("提醒", text(form, R.id.deal_remind_hint));
        form.findViewById(R.id.deal_remind_layout).performClick();
        settle();
        assertEquals("提醒设置成功", toast());
        assertEquals("已设置提醒", text(form, R.id.deal_remind_hint));
        assertEquals(Collections.singleton(Store.STAR_WARMUP), server.store().user("13800000108").reminds);
        // Cancelling asks for confirmation, while setting the reminder did not.
        form.findViewById(R.id.deal_remind_layout).performClick();
        confirm("在预购开始前，您将收不到任何提醒，确定取消吗？");
        settle();
        assertEquals("取消提醒成功", toast());
        assertEquals("提醒", text(form, R.id.deal_remind_hint));
        assertTrue(server.store().user("13800000108").reminds.isEmpty());
    }

    @Test
    public void reminderTappedBeforeTheQuoteHasComeIsSet() {
        signedIn("13800000161");
        Activity main = start(MainActivity.class, launchIntent());
        tab(main, 1);
        ListView list = page(main, TrendFragment.class).findViewById(R.id.fg_trend_lv);
        int i = names(list).indexOf("陆星河");
        // The address is broken just before the row click, so the detail's quote request fails
        // while the page still opens.
        Urls.getNet().setUrl("http://127.0.0.1:1/"); // the quote doesn't come
        list.performItemClick(row(list, i), i, 0);
        View form = page(next(main), StarStatusFragment.class);
        settle();
        Urls.getNet().setUrl(server.url());
        // The reminder tap comes after the server is restored and must still succeed even though
        // the quote never loaded.
        form.findViewById(R.id.deal_remind_layout).performClick();
        waitFor("reminder set", () -> "提醒设置成功".equals(toast()));
        assertEquals("已设置提醒", text(form, R.id.deal_remind_hint));
        assertEquals(Collections.singleton(Store.STAR_WARMUP), server.store().user("13800000161").reminds);
    }

    // ------------------------------------------------------------------ helpers

    private static void tab(Activity main, int index) {
        ((TabLayout) main.findViewById(R.id.main_tab_layout)).getTabAt(index).select();
        // Settling after the switch lets the newly shown page load before the caller reads it.
        settle();
    }

    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        // Each row text starts with the name followed by a space, so the first piece of the split
        // is the name; a row without a space gives its whole text.
        for (String row : rows(list)) out.add(row.split(" ")[0]);
        return out;
    }

    /** Opens the star's detail page from its row in the market ranking. */
    private static Activity fromRanking(Activity main, String name) {
        tab(main, 1);
        ListView list = page(main, TrendFragment.class).findViewById(R.id.fg_trend_lv);
        // The row is found by name, so this works in whatever order the ranking currently shows.
        int i = names(list).indexOf(name);
        list.performItemClick(row(list, i), i, 0);
        Activity detail = next(main);
        settle();
        return detail;
    }

    /** A signed-in user with a pay password and 100 林知夏 bought from the market maker's ask at 12.20. */
    private static void holder(String phone) {
        String me = signedIn(phone);
        // Recharges 5000 on channel 1, then marks that order paid directly in the store, passing
        // null as the amount.
        api("pay/recharge/new", "myid", me, "channelid", "1", "sourceid", "1", "fee", "5000");
        server.store().payNotify(server.store().lastRecharge(phone), null);
        // The SMS token from the send reply and the code the store recorded are sent back to
        // verify the phone; then pay password 123456 is set and validated.
        String token = new Gson().fromJson(api("sms/send/new", "telphone", phone), CodeDataBean.class).getData().getSmstoken();
        api("sms/verify/new", "myid", me, "account", phone, "smscode", server.store().lastSmsCode(phone), "smstoken", token);
        api("user/center/paypwd/new", "myid", me, "paypwd", "123456", "repaypwd", "123456");
        api("user/center/validatePayPwd", "myid", me, "paypwd", "123456");
        // Buys 100 at 12.20, which the holdings test expects to see as 100 shares of the trading
        // star.
        api("trans/buy/new", "myid", me, "transmyid", "103", "weituojia", "12.20", "weituoliang", "100");
    }

    private static void follow(String me, long star) {
        // An empty status is sent; the tests that call this expect it to record a follow.
        api("user/follow/edit/new", "myid", me, "usermyid", star + "", "status", "");
    }
}
