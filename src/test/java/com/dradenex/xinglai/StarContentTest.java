/*
 * Robolectric tests that open a star's detail screen with detail() and switch tabs by clicking its
 * header layouts. They check what each page shows and what server.store() then holds, and that
 * store is the shared state the assertions read. Views are driven by clicks and typed text.
 * Results are read back from toasts, list rows, shadow dialogs and ShadowActivity's queues of
 * started intents. The helpers say, answerPermissions, opened and assertLogin each take the latest
 * dialog, permission request or started intent, so each must be called right after the action that
 * produced it.
 */
package com.dradenex.xinglai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.Toast;
import android.widget.ToastPresenter;

import com.dradenex.xinglai.ui.main.Login1Activity;
import com.dradenex.xinglai.ui.starcircle.CommentListActivity;
import com.dradenex.xinglai.ui.starcircle.DynamicFragment;
import com.dradenex.xinglai.ui.starcircle.ExerciseServiceFragment;
import com.dradenex.xinglai.ui.starcircle.FansCircleFragment;
import com.dradenex.xinglai.ui.starcircle.PhotoActivity;
import com.dradenex.xinglai.ui.starcircle.PhotoListActivity;
import com.dradenex.xinglai.ui.starcircle.StarDetailActivity;
import com.dradenex.xinglai.ui.starcircle.StarIntroduceFragment;
import com.dradenex.xinglai.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A star's detail tabs (services, introduction and album, data page, fan circle) and sharing. */
public class StarContentTest extends AppTest {

    /**
     * The Config on this method puts ToastWithView in place, so every Toast.makeText during the
     * test returns a toast that carries a view.
     */
    @Test
    @Config(shadows = ToastWithView.class)
    public void browseAStarsServices() {
        Activity detail = detail(Store.STAR_WARMUP, "陆星河", 0);
        // The exchange header selects the services tab, and page() gives the view of the
        // ExerciseServiceFragment it shows.
        detail.findViewById(R.id.star_detail_exchange_layout).performClick();
        ListView list = page(detail, ExerciseServiceFragment.class).findViewById(R.id.lv_exercise_service);
        // The list fills from a backend reply, so the test waits until an adapter exists and holds
        // exactly four entries before it reads row 0.
        waitFor("services", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        View first = row(list, 0);
        // Row 0's texts in view order: title, description, price line and button label.
        assertEquals(Arrays.asList("粉丝见面会", "与陆星河线下见面交流一小时", "星来价:600星券", "预约"), texts(first));
        // For this star the order button only shows a notice; toast() reads the text of the latest
        // toast.
        first.findViewById(R.id.iv_order).performClick();
        assertEquals("该活动\u2ee2上就要发布了，请时刻关注~", toast());
    }

    /**
     * These are the same steps as browseAStarsServices but without ToastWithView, so the notice
     * must still reach toast() when the toast has no view.
     */
    @Test
    public void theServicesNoticeShowsWhereTextToastsHaveNoView() {
        // Robolectric's text toast has no view, as Android 11 and later give an app that targets them.
        Activity detail = detail(Store.STAR_WARMUP, "陆星河", 0);
        detail.findViewById(R.id.star_detail_exchange_layout).performClick();
        ListView list = page(detail, ExerciseServiceFragment.class).findViewById(R.id.lv_exercise_service);
        waitFor("services", () -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        row(list, 0).findViewById(R.id.iv_order).performClick();
        assertEquals("该活动\u2ee2上就要发布了，请时刻关注~", toast());
    }

    @Test
    public void readTheIntroductionOpenTheAlbumAndSaveAPhoto() throws Exception {
        Activity detail = detail(Store.STAR_PRESALE, "苏晚晴", 0);
        detail.findViewById(R.id.star_detail_info_layout).performClick();
        WebView web = page(detail, StarIntroduceFragment.class).findViewById(R.id.wb_view);
        // The last loaded URL ties STAR_PRESALE to starid=101 in the query.
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.url() + "xingh5/starIntro.html?starid=101", url);
        // get() fetches the page from the test server, so this checks both the introduction text
        // and the javascript: link that the bridge call below acts for.
        assertTrue(get(url).contains("新生代演员") && get(url).contains("javascript:window.android.jump()"));
        // The page's album link calls the "android" bridge, as a tap on it would.
        Object bridge = shadowOf(web).getJavascriptInterface("android");
        // jump is looked up on the object's runtime class and invoked with no arguments, so the
        // test needs no compile-time type for the bridge.
        bridge.getClass().getMethod("jump").invoke(bridge);
        // settle() runs the pending work, so the album screen is already started when next(detail)
        // takes it.
        settle();
        Activity album = next(detail);
        assertTrue(album instanceof PhotoListActivity);
        assertTrue(texts(album.getWindow().getDecorView()).contains("苏晚晴相册"));
        GridView grid = album.findViewById(R.id.ac_photo_list_grid);
        // The test waits for four album entries. The click uses position 1 and id 1 and passes the
        // row view built for that position.
        waitFor("album", () -> grid.getAdapter() != null && grid.getAdapter().getCount() == 4);
        grid.performItemClick(row(grid, 1), 1, 1);
        Activity photo = next(album);
        assertTrue(photo instanceof PhotoActivity);
        // External storage is marked mounted before the download tap; the last test shows that
        // MEDIA_REMOVED ends the save with the no-SD-card toast instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        photo.findViewById(R.id.ac_photo_down_bt).performClick();
        // The download button opens a two-choice dialog, and only the save choice leads to the
        // permission request answered next.
        ShadowDialog.getLatestDialog().findViewById(R.id.dg_two_select_save).performClick();
        answerPermissions(photo, true);
        File dir = new File(Environment.getExternalStorageDirectory().getCanonicalPath(), "xinglai");
        // The toast names the canonical directory path, so dir is built from getCanonicalPath so
        // that the string matches exactly.
        waitFor("photo saved", () -> ("图片已成功保存到" + dir).equals(toast()));
        File[] saved = dir.listFiles();
        // Exactly one non-empty PNG must be in the folder, so a second save or an empty write
        // fails here.
        assertEquals(1, saved.length);
        assertTrue(saved[0].getName().endsWith(".png") && saved[0].length() > 0);
    }

    @Test
    public void viewAStarsDataPage() throws Exception {
        // Tag 1 and the travel header open the DynamicFragment, whose WebView loads the star's
        // data page.
        Activity detail = detail(Store.STAR_TRADING, "林知夏", 1);
        detail.findViewById(R.id.star_detail_travle_layout).performClick();
        WebView web = page(detail, DynamicFragment.class).findViewById(R.id.wb_view);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals(server.url() + "xingh5/star_data.html?starid=103", url);
        String html = get(url);
        assertTrue(html.contains("林知夏数据"));
        // toPlainString keeps the store's price free of exponent notation, so the table cell must
        // match it character for character.
        assertTrue(html.contains("<td>最新价</td><td>" + server.store().star(Store.STAR_TRADING).last.toPlainString() + "</td>"));
    }

    @Test
    public void commentReplyAndPraiseInTheFanCircle() {
        // signedIn returns the user id as a string. Posts keep it as author, and praisers keeps it
        // as a long, hence the parseLong below.
        String me = signedIn("13800000501");
        Activity detail = detail(Store.STAR_PRESALE, "苏晚晴", 0);
        detail.findViewById(R.id.star_detail_fan_layout).performClick();
        View fans = page(detail, FansCircleFragment.class);
        ListView list = fans.findViewById(R.id.lv_fanscircle);
        // commentBar skips list rows, which reuse the bar's id for their reply counts, so the
        // click reaches the bar itself.
        commentBar(fans).performClick();
        say("好喜欢你的新剧");
        // One row after the post means the new comment is the first post stored for this star.
        waitFor("comment listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("评论成功", toast());
        Store.Post comment = server.store().posts(Store.STAR_PRESALE).get(0);
        // Content and author are joined into one string, so a mismatch in either shows both in the
        // failure message.
        assertEquals("好喜欢你的新剧 " + me, comment.matter + " " + comment.author);
        // The row shows the author's phone masked as 138****0501, not the raw id.
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("138****0501", "好喜欢你的新剧")));
        // A load-more past the last page; the reloads below still start from page 1 afresh.
        SmartRefreshLayout more = fans.findViewById(R.id.refreshlayout);
        // With a single comment there is no second page, so load-more ends at once with the
        // no-more toast.
        more.autoLoadMore();
        assertEquals("没有更多了哦", toast());

        // A row click opens the reply dialog, and its hint names the masked author of that
        // comment.
        list.performItemClick(row(list, 0), 0, 0);
        assertEquals("回复138****0501:", ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.dg_edt_comment)).getHint());
        say("我也是");
        waitFor("reply counted", () -> "回复成功".equals(toast()));
        row(list, 0).findViewById(R.id.ll_praise).performClick();
        waitFor("praise counted", () -> "1".equals(text(row(list, 0), R.id.tv_praise)));
        row(list, 0).findViewById(R.id.ll_praise).performClick(); // praise is one-way: a second tap sends nothing
        settle();
        // tv_msg in a row is its reply count, one after the reply above, and the praise count also
        // stays 1 after the ignored second tap.
        assertEquals("1", text(row(list, 0), R.id.tv_msg));
        assertEquals("1", text(row(list, 0), R.id.tv_praise));
        List<Store.Post> posts = server.store().posts(Store.STAR_PRESALE);
        // posts.get(1) is the reply, which points at the first comment's id; the store lists posts
        // in the order they were made.
        assertEquals(comment.id, posts.get(1).comment);
        // The praisers set holds the user's id once.
        assertEquals(Collections.singleton(Long.parseLong(me)), comment.praisers);

        // The thread: its replies, a reply to a reply and a praise; back on the list, the counts follow.
        row(list, 0).findViewById(R.id.tv_msg).performClick();
        // opened() drops the plain started intent and returns the one started for a result. Its
        // intent is later used to hand the thread's result back to detail, and 1200 is the request
        // code recorded with it.
        ShadowActivity.IntentForResult opened = opened(detail);
        assertEquals(1200, opened.requestCode);
        // Robolectric records the start but does not launch it, so the thread screen is started
        // here from the captured intent.
        Activity thread = start(CommentListActivity.class, opened.intent);
        ListView replies = thread.findViewById(R.id.lv_comment);
        waitFor("replies", () -> replies.getAdapter() != null && replies.getAdapter().getCount() == 1);
        ((SmartRefreshLayout) thread.findViewById(R.id.refreshlayout)).autoLoadMore();
        // The thread holds one reply, so its load-more also ends with the no-more toast.
        assertEquals("没有更多了哦", toast());
        List<String> reply = texts(row(replies, 0));
        // The first text of a reply row names the replier and the addressee, here the same masked
        // user.
        assertEquals("138****0501 回复 138****0501", reply.get(0));
        assertTrue(reply.contains("我也是"));
        // Tapping a reply opens the reply dialog again; once sent, the thread reloads to two
        // entries.
        replies.performItemClick(row(replies, 0), 0, 0);
        say("一起追剧");
        waitFor("thread reloaded", () -> replies.getAdapter().getCount() == 2);
        assertEquals("已回复", toast());
        // Praising row 0 of the thread lands on posts.get(1), the first reply, as the store check
        // below shows.
        row(replies, 0).findViewById(R.id.ll_praise).performClick();
        waitFor("reply praised", () -> "1".equals(text(row(replies, 0), R.id.tv_praise)));
        posts = server.store().posts(Store.STAR_PRESALE);
        // The reply to a reply still points at the top comment's id, not at the reply it answered.
        assertEquals(comment.id, posts.get(2).comment);
        assertEquals(Collections.singleton(Long.parseLong(me)), posts.get(1).praisers);
        thread.onBackPressed();
        assertTrue(thread.isFinishing());
        // Finishing the thread does not deliver its result in Robolectric, so its result code and
        // intent are passed to detail by hand, and that makes the fan list reload.
        shadowOf(detail).receiveResult(opened.intent, shadowOf(thread).getResultCode(), shadowOf(thread).getResultIntent());
        // After the reload the row shows 2 replies and still 1 praise, and the list still has one
        // row.
        waitFor("list reloaded", () -> "2".equals(text(row(list, 0), R.id.tv_msg)));
        assertEquals("1", text(row(list, 0), R.id.tv_praise));
        assertEquals(1, list.getAdapter().getCount());
        // A further load-more runs before the second comment; afterwards the list must hold
        // exactly the two comments.
        more.autoLoadMore();
        commentBar(fans).performClick();
        say("期待新剧");
        waitFor("second comment listed", () -> "评论成功".equals(toast()));
        settle();
        assertEquals(2, list.getAdapter().getCount());
    }

    @Test
    public void shareAStarToAnInstalledApp() {
        // The package is installed in the shadow package manager, so the share sheet finds that
        // app present.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        Activity detail = detail(Store.STAR_TRADING, "林知夏", 1);
        detail.findViewById(R.id.iv_share_layout).performClick();
        // The share tap requests permissions first, and granting them lets the sheet show.
        answerPermissions(detail, true);
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The sheet lists two targets and a cancel button, in this order.
        assertEquals(Arrays.asList("微信", "朋友圈", "取消"), texts(sheet.getWindow().getDecorView()));
        sheet.findViewById(R.id.bt_share_wx_friend).performClick();
        // Choosing a target dismisses the sheet, and the send intent is recorded on detail.
        assertFalse(sheet.isShowing());
        Intent send = shadowOf(detail).getNextStartedActivity();
        // Action and package are joined into one string, so one assertion checks for a SEND intent
        // aimed at the installed package.
        assertEquals(Intent.ACTION_SEND + " com.tencent.mm", send.getAction() + " " + send.getPackage());
        assertEquals("林知夏的星来主页", send.getStringExtra(Intent.EXTRA_SUBJECT));
        // The shared text ends with the share page path carrying the same star id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/h5/share.html?starid=" + Store.STAR_TRADING));
        assertEquals("分享成功", toast());
    }

    @Test
    public void anEmptyCommentIsNotSent() {
        // The user is signed in, so it is the blank text, not the login check, that blocks the
        // post.
        signedIn("13800000502");
        Activity detail = detail(Store.STAR_TRADING2, "顾南城", 1);
        View fans = page(detail, FansCircleFragment.class);
        commentBar(fans).performClick();
        // Three spaces count as empty: the prompt toasts, the dialog stays open and no post
        // reaches the store.
        say("   ");
        assertEquals("请输入评论内容", toast());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        settle();
        assertTrue(server.store().posts(Store.STAR_TRADING2).isEmpty());
    }

    @Test
    public void fanCircleActionsAskALoggedOutUserToLogIn() {
        // Someone else's comment is there to reply to and praise.
        String other = signedIn("13800000503");
        // The comment goes straight to the store's api with the form the app sends; usermyid holds
        // the star's id.
        Map<String, String> form = new HashMap<>();
        form.put("myid", other);
        form.put("usermyid", String.valueOf(Store.STAR_TRADING));
        form.put("matter", "主持得真好");
        server.store().api("user/comment/append/new", form);
        // Clearing UserUtils signs the app out before the detail page opens.
        UserUtils.getInstance().clearAll();

        Activity detail = detail(Store.STAR_TRADING, "林知夏", 1);
        View fans = page(detail, FansCircleFragment.class);
        ListView list = fans.findViewById(R.id.lv_fanscircle);
        // The other user's comment loads and can be read while signed out.
        waitFor("comment listed", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        commentBar(fans).performClick();
        // assertLogin pops the next started intent and expects the login screen, so each blocked
        // action must start exactly one.
        assertLogin(detail);
        list.performItemClick(row(list, 0), 0, 0);
        assertLogin(detail);
        row(list, 0).findViewById(R.id.ll_praise).performClick();
        assertLogin(detail);
        // The thread can be read, but not answered or praised.
        row(list, 0).findViewById(R.id.tv_msg).performClick();
        // The thread opens without login; opened() drops the plain intent before returning the one
        // for a result.
        Activity thread = start(CommentListActivity.class, opened(detail).intent);
        assertTrue(texts(thread.getWindow().getDecorView()).contains("主持得真好"));
        // findViewById on the activity returns the first matching view in its tree.
        thread.findViewById(R.id.tv_msg).performClick();
        assertLogin(thread);
        thread.findViewById(R.id.ll_praise).performClick();
        assertLogin(thread);
        // settle() lets any request the taps started finish before the store is checked.
        settle();
        List<Store.Post> posts = server.store().posts(Store.STAR_TRADING);
        assertEquals(1, posts.size());
        // Nothing was added or praised: there is still one post and its praisers set is empty.
        assertTrue(posts.get(0).praisers.isEmpty());
    }

    @Test
    public void sharingAndSavingNeedTheirPermissionsAndStorage() {
        // No one is signed in, and the share tap's permission request is denied.
        Activity detail = detail(Store.STAR_TRADING, "林知夏", 1);
        detail.findViewById(R.id.iv_share_layout).performClick();
        answerPermissions(detail, false);
        assertEquals("部分权限获取失败，正常功能受到影响", toast());
        // The sheet must not be visible: either no dialog was ever made or the latest one is
        // hidden.
        assertFalse(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Map<String, Object> map = new HashMap<>();
        map.put("url", server.url() + "upfile/star/103/album1.png");
        // The photo screen is opened directly, with a map that holds only the image URL, put in as
        // a HashMap extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoActivity.class).putExtra("map", new HashMap<>(map));
        Activity photo = start(PhotoActivity.class, intent);
        // Storage is removed first, so once permissions are granted the save stops at the storage
        // check.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        photo.findViewById(R.id.ac_photo_down_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dg_two_select_save).performClick();
        answerPermissions(photo, false);
        // The photo screen's denial toast ends with an exclamation mark, unlike the share denial
        // above.
        assertEquals("部分权限获取失败，正常功能受到影响!", toast());
        photo.findViewById(R.id.ac_photo_down_bt).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dg_two_select_save).performClick();
        answerPermissions(photo, true);
        // The second try grants permissions, reaches the storage check and reports no SD card.
        assertEquals("设备没有SD卡!", toast());
    }

    // ------------------------------------------------------------------ helpers

    /**
     * Android gives the text toast of an app that targets SDK 28 its view (the services list styles
     * it); Robolectric's Toast.makeText makes none, so this host does as Android would.
     */
    @Implements(Toast.class)
    public static class ToastWithView extends ShadowToast {
        /**
         * This runs in place of Toast.makeText: the shadow's toast is built first and then given
         * the platform's text-toast view for the same text.
         */
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            Toast toast = ShadowToast.makeText(context, text, duration);
            toast.setView(ToastPresenter.getTextToastView(context, text));
            return toast;
        }
    }

    /** The star's detail page, opened with the map a market row gives it. */
    private Activity detail(long star, String name, int tag) {
        // The map matches what a market row passes. Here tag is an Integer, while TradingTest's
        // detail passes it as a String.
        HashMap<String, Object> map = new HashMap<>();
        map.put("name", name);
        map.put("tag", tag);
        map.put("type", 0);
        map.put("transmyid", String.valueOf(star));
        return start(StarDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), StarDetailActivity.class).putExtra("map", map));
    }

    /** The fan circle's "说点什么吧…" bar (its rows' reply counts share its id). */
    private static View commentBar(View view) {
        // The search is depth-first and returns the first view with id tv_msg outside any
        // AdapterView.
        if (view.getId() == R.id.tv_msg) return view;
        // Leaves and AdapterViews end their branch with null, so null from every child means the
        // bar was not found.
        if (!(view instanceof ViewGroup) || view instanceof AdapterView) return null;
        for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
            View found = commentBar(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** Types into the comment dialog and taps 发布. */
    private static void say(String text) {
        // This uses the latest shadow dialog, so it must follow the action that opened the comment
        // dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dg_edt_comment)).setText(text);
        dialog.findViewById(R.id.dg_iv_publish).performClick();
    }

    /** The user's answer to the permission request the screen just made, delivered as Android does. */
    static void answerPermissions(Activity activity, boolean allow) {
        ShadowActivity shadow = shadowOf(activity);
        // This is the activity's last permission request; the helper expects one to exist.
        ShadowActivity.PermissionsRequest request = shadow.getLastRequestedPermission();
        // When the request was also recorded as a started-for-result intent with the
        // request-permissions action, it is taken off both queues. Later getNextStartedActivity
        // calls then see only real screens.
        if (shadow.peekNextStartedActivityForResult() != null && PackageManager.ACTION_REQUEST_PERMISSIONS
                .equals(shadow.peekNextStartedActivityForResult().intent.getAction())) {
            shadow.getNextStartedActivityForResult();
            shadow.getNextStartedActivity();
        }
        // There is one result per requested permission, all granted or all denied; for example,
        // two permissions with allow false give {DENIED, DENIED}.
        int[] results = new int[request.requestedPermissions.length];
        Arrays.fill(results, allow ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
        // The permissions are also granted on the application's shadow, so later permission checks
        // pass, not just this callback.
        if (allow) shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        Intent answer = new Intent().putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES, request.requestedPermissions)
                .putExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_RESULTS, results);
        // The requestPermissions who-string sends the answer to the activity's permission-result
        // path with the original request code.
        shadow.internalCallDispatchActivityResult("@android:requestPermissions:", request.requestCode, Activity.RESULT_OK, answer);
        settle();
    }

    /** The screen just opened for a result (taken off both lists of started screens). */
    private static ShadowActivity.IntentForResult opened(Activity from) {
        // A start for result is recorded in both queues, so the plain one is dropped first and
        // cannot leak into a later assertLogin.
        shadowOf(from).getNextStartedActivity();
        return shadowOf(from).getNextStartedActivityForResult();
    }

    private static void assertLogin(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        // A null intent is compared as null, so a missing login start fails the assertion instead
        // of throwing.
        assertEquals(Login1Activity.class.getName(), intent == null ? null : intent.getComponent().getClassName());
    }
}
