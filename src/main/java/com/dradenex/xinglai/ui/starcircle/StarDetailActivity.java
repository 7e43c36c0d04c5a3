/*
 * Shows one star's detail screen. init reads the passed map for tag, id, name and type, builds
 * five fragments that share one Bundle, and places them in a ViewPager. setListener wires the
 * back, share and follow buttons and the five tab headers, then asks the presenter for the current
 * follow state. Header taps and page swipes both call changeTabLayout, so the highlighted header
 * follows the visible page. The follow heart depends on iscustom, which onSuccess and onFail set;
 * onClick sets isAttention before each follow request so onSuccess knows which toast and icon to
 * show. init must run before setListener, because setListener uses userId and basePresenter.
 */
package com.dradenex.xinglai.ui.starcircle;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.main.Login1Activity;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 明星详情
 */
public class StarDetailActivity extends BaseActivity {

    @BindView(R.id.ac_stardetail_tv)
    TextView titleTv;
    @BindView(R.id.star_detail_bg_layout)
    LinearLayout bgLayout;
    @BindView(R.id.iv_share_layout)
    LinearLayout iv_share_layout;
    @BindView(R.id.iv_share)
    ImageView shareIv;
    @BindView(R.id.iv_remind)
    ImageView remindIv;
    @BindView(R.id.star_detail_buy_layout)
    RelativeLayout star_detail_buy_layout;
    @BindView(R.id.star_detail_buy_tv)
    TextView star_detail_buy_tv;
    @BindView(R.id.star_detail_buy_line)
    View star_detail_buy_line;
    @BindView(R.id.star_detail_exchange_layout)
    RelativeLayout star_detail_exchange_layout;
    @BindView(R.id.star_detail_exchange_tv)
    TextView star_detail_exchange_tv;
    @BindView(R.id.star_detail_exchange_line)
    View star_detail_exchange_line;
    @BindView(R.id.star_detail_info_layout)
    RelativeLayout star_detail_info_layout;
    @BindView(R.id.star_detail_info_tv)
    TextView star_detail_info_tv;
    @BindView(R.id.star_detail_info_line)
    View star_detail_info_line;
    @BindView(R.id.star_detail_travle_layout)
    RelativeLayout star_detail_travle_layout;
    @BindView(R.id.star_detail_travle_tv)
    TextView star_detail_travle_tv;
    @BindView(R.id.star_detail_travle_line)
    View star_detail_travle_line;
    @BindView(R.id.star_detail_fan_layout)
    RelativeLayout star_detail_fan_layout;
    @BindView(R.id.star_detail_fan_tv)
    TextView star_detail_fan_tv;
    @BindView(R.id.star_detail_fan_line)
    View star_detail_fan_line;
    @BindView(R.id.vp_stardetail)
    ViewPager vp_stardetail;
    /**
     * Adapter over the fragments list. Its count is fixed at five.
     */
    private FragmentAdapter mAdapter;
    /**
     * Pages in tab order: dealFragment, exerciseServiceFragment, starIntroduceFragment,
     * dynamicFragment, fansCircleFragment.
     */
    private List<Fragment> fragments;
    StarStatusFragment dealFragment;
    /**
     * Kept as a field so onActivityResult can call refreshPraise on it.
     */
    FansCircleFragment fansCircleFragment;
    StarIntroduceFragment starIntroduceFragment;
    DynamicFragment dynamicFragment;
    ExerciseServiceFragment exerciseServiceFragment;
    @BindView(R.id.iv_back_layout)
    LinearLayout iv_back_layout;
    /**
     * Id of the star shown, read from the map key transmyid. Follow requests are skipped while it
     * is empty.
     */
    private String userId="";
    private String starName="";
    private BasePresenter basePresenter;
    /**
     * Direction of the pending follow request: 1 for follow, 0 for unfollow. onClick sets it and
     * onSuccess tag 199 reads it to pick the toast and icon.
     */
    private int isAttention=1;
    /**
     * "1" when followed, "0" when not, and null until tag 194 answers. Any value other than "0",
     * null included, makes a tap send the unfollow request.
     */
    private String iscustom;//是否是我关注的人
    /**
     * Parameters handed in when the screen was opened, read through SkipUtils.
     */
    private Map<String, Object> map;

    @Override
    public void init() {
        UMShareAPI.init(this, "");
        // Presenter is created and given this view here, because setListener sends the
        // follow-state request through it.
        basePresenter=new BasePresenter(this);
        basePresenter.attachView(this);
        // Keys tag, transmyid, name and type must all be present, and tag and type must be integer
        // strings; otherwise toString or the parse throws while the screen starts.
        map = SkipUtils.getInstance().getMap(this);
        int tag=Integer.parseInt(map.get("tag").toString());
        userId=map.get("transmyid").toString();
        starName=map.get("name").toString();
        // Title is a fixed string resource followed by the star name.
        titleTv.setText(getResources().getString(R.string.star_main_detail_one_str)+starName);

        // Tag 0 labels the first tab for booking and 1 for buying and selling. Any other value
        // leaves the label from the layout.
        switch (tag){
            case 0:
                star_detail_buy_tv.setText(getResources().getString(R.string.star_order_str));//预约
                break;
            case 1:
                star_detail_buy_tv.setText(getResources().getString(R.string.star_buy_sell_str));//买卖
                break;
        }

        // One Bundle object with tag, id, name and type is passed to all five fragment factories.
        Bundle bundle = new Bundle();
        bundle.putInt("tag",tag);
        bundle.putString("transmyid",userId);
        bundle.putString("name",starName);
        bundle.putInt("type",Integer.valueOf(map.get("type").toString()));
        // Only the status fragment also receives bgLayout.
        dealFragment = StarStatusFragment.newInstance(bundle, bgLayout);
        fansCircleFragment = FansCircleFragment.newInstance(bundle);
        starIntroduceFragment = StarIntroduceFragment.newInstance(bundle);
        dynamicFragment = DynamicFragment.newInstance(bundle);
        exerciseServiceFragment = ExerciseServiceFragment.newInstance(bundle);
        // Insertion order decides each page index and must match the tab order used by
        // changeTabLayout and onClick.
        fragments = new ArrayList<>();
        fragments.add(dealFragment);
        fragments.add(exerciseServiceFragment);
        fragments.add(starIntroduceFragment);
        fragments.add(dynamicFragment);
        fragments.add(fansCircleFragment);
        mAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        vp_stardetail.setAdapter(mAdapter);
        // With five pages, a limit of 5 keeps every page alive once created, so switching tabs
        // does not rebuild them.
        vp_stardetail.setOffscreenPageLimit(5);
        vp_stardetail.setCurrentItem(0);
    }


    @Override
    public int getLayoutId() {
        return R.layout.ac_stardetail;
    }

    @Override
    public void onSuccess(int tag, String result) {
        // The loading dialog is closed for every tag, including those not handled below.
        dismissLoadDialog();
        switch (tag){
            // Tag 194 success marks the star as followed and shows the filled heart.
            case 194:
                iscustom="1";
                remindIv.setImageResource(R.mipmap.like_heart);
                break;
            // Tag 199 answers a follow or unfollow request. A refresh event is posted first; then
            // isAttention, set by onClick before the request, decides which state, toast and icon
            // to show.
            case 199:
                EventBus.getDefault().post(new MessageEvent("attation","")); //关注列表刷新
                if(isAttention==1){
                    iscustom="1";
                    ToastUtils.getInstance(StarDetailActivity.this).showMessage("关注成功");
                    remindIv.setImageResource(R.mipmap.like_heart);
                }else{
                    iscustom="0";
                    ToastUtils.getInstance(StarDetailActivity.this).showMessage("已取消关注");
                    remindIv.setImageResource(R.mipmap.like_gray);
                }
                break;
        }
    }

    @Override
    public void onFail(int tag, String msg) {
        // Base failure handling runs first, then the loading dialog is closed.
        super.onFail(tag,msg);
        dismissLoadDialog();
        switch (tag) {
            // Tag 194 failure is read as not followed, so the gray heart shows and the next tap
            // sends a follow.
            case 194:
                //未关注isCustom=0
                iscustom="0";
                remindIv.setImageResource(R.mipmap.like_gray);
                break;
            case 199:
                // Tag 199 failure only shows the message. iscustom and the icon stay as they were,
                // so the next tap retries the same direction.
                ToastUtils.getInstance(StarDetailActivity.this).showMessage(msg);
                break;
        }
    }

    @Override
    public void setListener() {
        // Every click goes to onClick, which switches on the view id.
        iv_back_layout.setOnClickListener(this);
        iv_share_layout.setOnClickListener(this);
        remindIv.setOnClickListener(this);
        star_detail_buy_layout.setOnClickListener(this);
        star_detail_exchange_layout.setOnClickListener(this);
        star_detail_info_layout.setOnClickListener(this);
        star_detail_travle_layout.setOnClickListener(this);
        star_detail_fan_layout.setOnClickListener(this);
        //判断是否关注
        basePresenter.toguanzhu(userId);

        // Swipes recolor the headers with the same argument sets as the matching onClick cases.
        // Header taps also call setCurrentItem, which fires this listener when the page changes
        // and repaints the same colors.
        vp_stardetail.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Position p gives color_a1 to both the text and the line of header p, and
                // color_33 text with a color_f2 line to the other four. For example, position 3
                // highlights travle only.
                switch (position) {
                    case 0:
                        changeTabLayout(R.color.color_a1, getResources().getColor(R.color.color_a1), R.color.color_33,
                                getResources().getColor(R.color.color_f2), R.color.color_33, getResources().getColor(R.color.color_f2),
                                R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33,
                                getResources().getColor(R.color.color_f2));
                        break;
                    case 1:
                        changeTabLayout(R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_a1,
                                getResources().getColor(R.color.color_a1), R.color.color_33, getResources().getColor(R.color.color_f2),
                                R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33,
                                getResources().getColor(R.color.color_f2));
                        break;
                    case 2:
                        changeTabLayout(R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33,
                                getResources().getColor(R.color.color_f2), R.color.color_a1, getResources().getColor(R.color.color_a1),
                                R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33,
                                getResources().getColor(R.color.color_f2));
                        break;
                    case 3:
                        changeTabLayout(R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33,
                                getResources().getColor(R.color.color_f2), R.color.color_33, getResources().getColor(R.color.color_f2),
                                R.color.color_a1, getResources().getColor(R.color.color_a1), R.color.color_33,
                                getResources().getColor(R.color.color_f2));
                        break;
                    case 4:
                        changeTabLayout(R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33,
                                getResources().getColor(R.color.color_f2), R.color.color_33, getResources().getColor(R.color.color_f2),
                                R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_a1,
                                getResources().getColor(R.color.color_a1));
                        break;
                }
            }

            // Scroll progress and scroll state are not used.
            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back_layout:
                onBackPressed();
                break;
            case R.id.iv_remind:
                // Logged-out users are sent to login instead of toggling the follow state.
                if(UserUtils.getInstance().isLogin()){
                    // The heart grows to 1.5 times its size around its centre over 500 ms, then
                    // returns to normal size because fill-after is not set.
                    ScaleAnimation animation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f,
                            Animation.RELATIVE_TO_SELF,0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    animation.setDuration(500);
                    remindIv.startAnimation(animation);
                    // If not followed, this sends a follow with an empty second argument;
                    // otherwise it sends an unfollow with "0". When userId is empty no request is
                    // sent, but isAttention still changes.
                    if("0".equals(iscustom)){
                        isAttention=1;
                        if(!TextUtils.isEmpty(userId)){
                            showLoadDialog();
                            basePresenter.toguanzhu(userId,"");
                        }
                    }else{
                        isAttention=0;
                        if(!TextUtils.isEmpty(userId)){
                            showLoadDialog();
                            basePresenter.toguanzhu(userId,"0");
                        }
                    }
                }else{
                    SkipUtils.getInstance().directJump(this, Login1Activity.class, false);
                }
                break;
            case R.id.iv_share_layout:
                // The share dialog opens only after storage and phone-state permissions are
                // granted. A denial shows a toast and does nothing else.
                requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE},
                        new RequestPermissionCallBack() {
                            @Override
                            public void granted() {
                                showShareDialog();
                            }

                            @Override
                            public void denied() {
                                ToastUtils.getInstance(StarDetailActivity.this).showMessage("部分权限获取失败，正常功能受到影响");
                            }
                        });
                break;
            // Each header tap paints its own colors first, then moves the pager to its index.
            case R.id.star_detail_buy_layout:
                changeTabLayout(R.color.color_a1, getResources().getColor(R.color.color_a1), R.color.color_33,
                        getResources().getColor(R.color.color_f2), R.color.color_33, getResources().getColor(R.color.color_f2),
                        R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33,
                        getResources().getColor(R.color.color_f2));
                vp_stardetail.setCurrentItem(0);
                break;
            case R.id.star_detail_exchange_layout:
                changeTabLayout(R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_a1,
                        getResources().getColor(R.color.color_a1), R.color.color_33, getResources().getColor(R.color.color_f2),
                        R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33,
                        getResources().getColor(R.color.color_f2));
                vp_stardetail.setCurrentItem(1);
                break;
            case R.id.star_detail_info_layout:
                changeTabLayout(R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33,
                        getResources().getColor(R.color.color_f2), R.color.color_a1, getResources().getColor(R.color.color_a1),
                        R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33,
                        getResources().getColor(R.color.color_f2));
                vp_stardetail.setCurrentItem(2);
                break;
            case R.id.star_detail_travle_layout:
                changeTabLayout(R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33,
                        getResources().getColor(R.color.color_f2), R.color.color_33, getResources().getColor(R.color.color_f2),
                        R.color.color_a1, getResources().getColor(R.color.color_a1), R.color.color_33,
                        getResources().getColor(R.color.color_f2));
                vp_stardetail.setCurrentItem(3);
                break;
            case R.id.star_detail_fan_layout:
                changeTabLayout(R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33,
                        getResources().getColor(R.color.color_f2), R.color.color_33, getResources().getColor(R.color.color_f2),
                        R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_a1,
                        getResources().getColor(R.color.color_a1));
                vp_stardetail.setCurrentItem(4);
                break;
        }
    }

    /**
     * After the normal back handling, a refresh event is posted for the main screen and
     * SkipUtils.back runs.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new MessageEvent("isRefreshMain","1"));
        SkipUtils.getInstance().back(this);
    }

    /**
     * 改变选中 layout 状态，奇数参数为按钮字体颜色资源，偶数参数为按钮下面横线颜色
     *
     */
    private void changeTabLayout(int buyTextColor, int buyLineColor, int exchangeTextColor, int exchangeLineColor, int infoTextColor, int infoLineColor, int travelTextColor, int travelLineColor, int fanTextColor, int fanLineColor) {
        star_detail_buy_tv.setTextColor(getResources().getColor(buyTextColor));
        star_detail_buy_line.setBackgroundColor(buyLineColor);
        star_detail_exchange_tv.setTextColor(getResources().getColor(exchangeTextColor));
        star_detail_exchange_line.setBackgroundColor(exchangeLineColor);
        star_detail_info_tv.setTextColor(getResources().getColor(infoTextColor));
        star_detail_info_line.setBackgroundColor(infoLineColor);
        star_detail_travle_tv.setTextColor(getResources().getColor(travelTextColor));
        star_detail_travle_line.setBackgroundColor(travelLineColor);
        star_detail_fan_tv.setTextColor(getResources().getColor(fanTextColor));
        star_detail_fan_line.setBackgroundColor(fanLineColor);
    }

    /**
     * 显示分享
     */
    private void showShareDialog() {
        // The dialog is built from the star name and id.
        CommonDialog dialog = new CommonDialog(this, starName, userId);
        dialog.show();
    }

    /**
     * 回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every result is forwarded to the share SDK before this screen's own check.
        super.onActivityResult(requestCode, resultCode, data);
        //添加友盟的响应
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        // The fans circle fragment refreshes praise only when both the request code and the result
        // code are 1200.
        if(requestCode==1200&&resultCode==1200){
            fansCircleFragment.refreshPraise();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Share SDK resources are released when the screen is destroyed.
        UMShareAPI.get(this).release();
    }

    /**
     * State pager adapter over the stored fragments. getItem returns the held instance instead of
     * building a new one.
     */
    public class FragmentAdapter extends FragmentStatePagerAdapter {

        private List<Fragment> fragments;

        public FragmentAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }


        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            // Fixed at five rather than taken from the list size, so the list must hold exactly
            // five fragments in tab order.
            return 5;
        }

    }

}
