/*
 * Hosts three fragment pages in a pager linked to a tab layout and keeps references to the
 * fragments the adapter creates or restores. It reacts to EventBus events by switching pages,
 * opening a detail screen or refreshing data. Leaving the first tab stops playback, and activity
 * results are forwarded to the user fragment. The back key needs two presses within 2.5 seconds to
 * close every activity and exit.
 */
package com.dradenex.xinglai.ui.main;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.KeyEvent;
import android.view.ViewGroup;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.ui.business.BusinessFragment;
import com.dradenex.xinglai.ui.starcircle.StarCircleFragment;
import com.dradenex.xinglai.ui.starcircle.StarDetailActivity;
import com.dradenex.xinglai.ui.user.UserFragment;
import com.dradenex.xinglai.utils.ActivityTask;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.view.MyViewPager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主页
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.main_view_pager)
    MyViewPager mViewPager;
    @BindView(R.id.main_tab_layout)
    TabLayout mTabLayout;
    /**
     * Titles and icons are matched by index, and both drive the tab count, so the two arrays must
     * keep the same length and order. The tab listener also compares against the first title.
     */
    private String[] mTitle = {"星来","星趋势","我的"};
    private int[] images = {R.drawable.home_icon,R.drawable.star_icon, R.drawable.user_icon};
    private StarCircleFragment starCircleFragment;
    private BusinessFragment businessFragment;
    private UserFragment userFragment;

    @Override
    public void init() {
        Utils.fullScreen(this);//沉浸式状态栏
        // EventBus throws when the same subscriber registers twice, so registration is guarded.
        // Because the subscriber is sticky, any sticky event posted earlier is delivered during
        // this call.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        // A limit of 3 covers every other page of the 3, so all fragments are created at setup and
        // kept rather than destroyed as tabs change.
        mViewPager.setOffscreenPageLimit(mTitle.length);
        mViewPager.setCurrentItem(0);
        // This must follow setAdapter: it builds one tab per page with titles from getPageTitle,
        // and the icon loop below relies on those tabs existing.
        mTabLayout.setupWithViewPager(mViewPager); //绑定ViewPager
        mViewPager.setScanScroll(false);//禁止左右滑动
        for (int i = 0; i < mTitle.length; i++) {
            mTabLayout.getTabAt(i).setIcon(images[i]);
        }
    }

    @Override
    public void setListener() {
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab other than the first stops playback; selecting the first tab does
                // nothing here.
                if(!tab.getText().toString().equals("星来")){//离开星来页时停止播放
                    if (starCircleFragment != null){
                        starCircleFragment.stopPlay();
                    }
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (userFragment != null) {
            // Every result is passed on, but only while the user fragment reference is set.
            userFragment.onActivityResult(requestCode,resultCode,data);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void doMeth(MessageEvent messageEvent){
        String name = messageEvent.getName();
        if (this!=null){
            if ("toPager".equals(name)){
                String index = messageEvent.getValue();
                // The value is the page index as text, e.g. "2" selects the user page; non-numeric
                // text throws NumberFormatException.
                mViewPager.setCurrentItem(Integer.parseInt(index));
            }else if ("push".equals(name)){
                // A push is posted sticky; it is handled once.
                EventBus.getDefault().removeStickyEvent(messageEvent);
                SkipUtils.getInstance().jumpForMap(this, StarDetailActivity.class, messageEvent.getMap(), false);
            }else if ("attation".equals(name)){
                if (starCircleFragment != null){
                    starCircleFragment.refreshData();
                    businessFragment.refreshGz();
                }
            }
        }

    }

    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The fields are assigned here and in instantiateItem, so each stays null until the
         * adapter first shows its page.
         */
        @Override
        public Fragment getItem(int position) {
            // FragmentPagerAdapter calls this only when the manager holds no fragment for the
            // position yet; positions outside 0 to 2 return null.
            Fragment fragment = null;
            switch (position){
                case 0:
                    starCircleFragment = new StarCircleFragment();
                    fragment = starCircleFragment;
                    break;
                case 1:
                    businessFragment = new BusinessFragment();
                    fragment = businessFragment;
                    break;
                case 2:
                    userFragment = new UserFragment();
                    fragment = userFragment;
                    break;
            }
            return fragment;
        }
        /**
         * A page that the fragment manager restored (after a recreate) comes back here without
         * getItem, so its field is set from it too.
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position){
                case 0:
                    starCircleFragment = (StarCircleFragment) fragment;
                    break;
                case 1:
                    businessFragment = (BusinessFragment) fragment;
                    break;
                case 2:
                    userFragment = (UserFragment) fragment;
                    break;
            }
            return fragment;
        }
        @Override
        public int getCount() {
            return mTitle.length;
        }
        @Override
        @Nullable
        public CharSequence getPageTitle(int position) {
            return mTitle[position];
        }
    }

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows it.
     */
    private long exitTime = 0;
   //两次点击退出
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int keyCode=event.getKeyCode();
        // Only the first down event of a back press is handled, so holding the key or releasing it
        // never counts as a second press.
        if (keyCode==KeyEvent.KEYCODE_BACK&&event.getRepeatCount()==0&&event.getAction() ==KeyEvent.ACTION_DOWN){
            //两次退出
            if ((System.currentTimeMillis() - exitTime) > 2500) {
                ToastUtils.getInstance(this).showMessage("再按一次退出");
                exitTime = System.currentTimeMillis();
            } else {
                ActivityTask.getInstance().closeAllActivity();
                System.exit(0);
            }
            // Returning true consumes the press, so the default back handling never runs for it.
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_main;
    }

}
