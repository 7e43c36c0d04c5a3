package com.dradenex.xinglai;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.Fragment;

import com.dradenex.xinglai.ui.business.BusinessFragment;
import com.dradenex.xinglai.ui.main.MainActivity;
import com.dradenex.xinglai.ui.starcircle.StarCircleFragment;
import com.dradenex.xinglai.ui.user.UserFragment;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MainActivityTest extends AppTest {
    @Test
    public void launcherStartsMainWithItsThreeTabs() {
        Activity activity = start(MainActivity.class, launchIntent());
        assertEquals(MainActivity.class.getName(), launchIntent().getComponent().getClassName());
        TabLayout tabs = activity.findViewById(R.id.main_tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("星来", tabs.getTabAt(0).getText());
        assertEquals("星趋势", tabs.getTabAt(1).getText());
        assertEquals("我的", tabs.getTabAt(2).getText());
        List<Class<?>> pages = new ArrayList<>();
        for (Fragment fragment : ((FragmentActivity) activity).getSupportFragmentManager().getFragments()) {
            if (fragment.getView() != null) pages.add(fragment.getClass());
        }
        assertTrue(pages.contains(StarCircleFragment.class));
        assertTrue(pages.contains(BusinessFragment.class));
        assertTrue(pages.contains(UserFragment.class));
    }
}
