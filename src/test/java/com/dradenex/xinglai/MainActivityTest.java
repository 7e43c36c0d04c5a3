/*
 * Robolectric tests of the main screen, built on the AppTest base. One test checks that the launch
 * intent opens MainActivity with three labelled tabs, and that the home, business and user
 * fragments each have a view. The other signs in and opens the followed list, then recreates the
 * activity. It then follows the featured star from its detail page and expects the home follower
 * count, the followed list and the ranking to reflect that follow.
 */
package com.dradenex.xinglai;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.dradenex.xinglai.ui.business.BusinessFragment;
import com.dradenex.xinglai.ui.business.fragment.FocusFragment;
import com.dradenex.xinglai.ui.business.fragment.TrendFragment;
import com.dradenex.xinglai.ui.main.MainActivity;
import com.dradenex.xinglai.ui.starcircle.StarCircleFragment;
import com.dradenex.xinglai.ui.user.UserFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {
    @Test
    public void launcherStartsMainWithItsThreeTabs() {
        Activity activity = start(MainActivity.class, launchIntent());
        // This checks the launch intent itself, apart from the start above, so pointing the
        // launcher at another component fails here.
        assertEquals(MainActivity.class.getName(), launchIntent().getComponent().getClassName());
        TabLayout tabs = activity.findViewById(R.id.main_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("星来", tabs.getTabAt(0).getText());
        assertEquals("星趋势", tabs.getTabAt(1).getText());
        assertEquals("我的", tabs.getTabAt(2).getText());
        List<Class<?>> pages = new ArrayList<>();
        // Only fragments that have a view count as shown pages; fragments the manager holds
        // without a view are skipped.
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null) pages.add(fragment.getClass());
        }
        assertTrue(pages.contains(StarCircleFragment.class));
        assertTrue(pages.contains(BusinessFragment.class));
        assertTrue(pages.contains(UserFragment.class));
    }

    @Test
    public void afterARecreateAFollowStillRefreshesHomeAndTheFollowedList() {
        signedIn("13800000131");
        // An ActivityController is used instead of start() so that the same activity can be
        // recreated later in this test.
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class, launchIntent()).setup();
        settle();
        ((TabLayout) app.get().findViewById(R.id.main_tab_layout)).getTabAt(1).select();
        // The followed list is opened before the recreate, so the checks below run on that list as
        // it stands after the activity is rebuilt.
        app.get().findViewById(R.id.tv_focus_rl).performClick();
        settle();
        app.recreate();
        settle();
        // Every view below is looked up from app.get() after the recreate, never from the first
        // instance.
        Activity main = app.get();
        View home = page(main, StarCircleFragment.class);
        int followers = Integer.parseInt(text(home, R.id.iv_like_num));
        ListView focus = page(main, FocusFragment.class).findViewById(R.id.fg_focus_lv);
        // The freshly signed-in user follows no one yet, so the list is empty and the follow below
        // must add its first row.
        assertTrue(rows(focus).isEmpty());
        home.findViewById(R.id.btn_buyin).performClick();
        Activity detail = next(main);
        settle();
        detail.findViewById(R.id.iv_remind).performClick();
        settle();
        assertEquals("关注成功", toast());
        // The count must rise by exactly one (for example 12 becomes 13), which shows that the
        // recreated home page still gets the follow.
        assertEquals(String.valueOf(followers + 1), text(home, R.id.iv_like_num));
        assertEquals(1, rows(focus).size());
        // Rows begin with the star's name, so startsWith checks the name without depending on the
        // price text after it.
        assertTrue(rows(focus).get(0).startsWith("苏晚晴"));
        // Back on the market tab, its ranking is refreshed.
        TabLayout tabs = main.findViewById(R.id.main_tab_layout);
        // Leaving for tab 0 and coming back to tab 1 re-enters the market tab, which is what
        // should reload the ranking.
        tabs.getTabAt(0).select();
        tabs.getTabAt(1).select();
        settle();
        // The reloaded ranking must still list all four stars, the same count the ranking tests
        // expect.
        assertEquals(4, rows(page(main, TrendFragment.class).findViewById(R.id.fg_trend_lv)).size());
    }
}
