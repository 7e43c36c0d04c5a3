/*
 * Drives a star's home card: a banner carousel, a tip line, a video, the avatar, name, price and
 * follow count, a countdown with a buy button, and a grid of services. Creating the view registers
 * it with EventBus, binds the views, shows placeholders through setDefault, and asks BasePresenter
 * for home, banner and tip data. Each reply comes back to onSuccess or onFail with an integer type
 * code that selects how it is parsed. Pull-to-refresh and an "isRefreshMain" event reload all
 * three, while a countdown "finish" event re-fetches only home data under code 101. isRefrsh
 * records which path started the latest load, and iscustom, isAttention and userMyid link a like
 * click to its code 199 reply.
 */
package com.dradenex.xinglai.ui.starcircle;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.http.HttpUtils;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.ui.main.Login1Activity;
import com.dradenex.xinglai.ui.main.WebViewActivity;
import com.dradenex.xinglai.ui.starcircle.adapter.ServiceAdapter;
import com.dradenex.xinglai.ui.starcircle.module.AttationDataBean;
import com.dradenex.xinglai.ui.starcircle.module.BannerDataBean;
import com.dradenex.xinglai.ui.starcircle.module.InteractDataBean;
import com.dradenex.xinglai.ui.starcircle.module.StarCircleHomeBean;
import com.dradenex.xinglai.ui.starcircle.module.TipDataBean;
import com.dradenex.xinglai.utils.PicassoUtils;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.video.JCVideoPlayer;
import com.dradenex.xinglai.view.MyGridView;
import com.dradenex.xinglai.view.RushBuyCountDownTimerView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as its own IView and click listener, so presenter replies and taps on the tip, like area
 * and buy button all come back to this object.
 */
public class StarCircleFragment extends Fragment implements IView, View.OnClickListener{

    private SmartRefreshLayout smartRefreshLayout;

    private ScrollView scv_home;
    private BGABanner mBGABanner;
    private LinearLayout star_circle_tip_layout;
    private TextView tv_tip, iv_like_num;
    private LinearLayout iv_like_layout;
    private JCVideoPlayer player_vedio;
    private ImageView iv_head, iv_like;
    private TextView tv_starname, tv_price;
    private RushBuyCountDownTimerView run_count_time_tv;
    private Button btn_buyin;
    private MyGridView lv_service;
    private TextView tra_service_grid_hint;
    private ImageView fg_star_circlr_head_down;
    /**
     * Latest home data. The buy button is enabled only in setCountTime, which runs only with a
     * non-null homeBean, so the buy click can read it.
     */
    private StarCircleHomeBean.HomeBean homeBean;
    private ServiceAdapter serviceAdapter;
    /**
     * Replaced as a whole by setDefault and setServiceList, and refreshService then removes
     * entries from it in place.
     */
    private List<InteractDataBean> tServiceList = new ArrayList<>();
    private BasePresenter basePresenter;
    private View player_vedio_hint;
    private ImageView barHint;
    private List<StarCircleHomeBean.ServicelistBean> servicelist;
    private List<BannerDataBean.BannerBean> bannerDatas;
    /**
     * Empty until home data arrives; while it is empty, like and buy clicks send no request.
     */
    private String userMyid = "";
    /**
     * The value handed to the countdown view; it is zero in every ended state.
     */
    private int countTime = 0;
    /**
     * Id of the first tip shown, sent under the "url" key when the tip is tapped.
     */
    private String tipId = "";
    private String iscustom; // 0是未收藏 1是已收藏
    /**
     * Set by the like click before its request goes out, so the 199 reply knows which toast and
     * icon to show.
     */
    private int isAttention = 1; // 0是取消收藏 1是收藏
    /**
     * Only the value 1 is ever read, in onFail, to decide whether a home failure shows a toast.
     */
    private int isRefrsh = 0; //0 首次刷新界面 1 下拉刷新 2 收到刷新倒计时消息刷新

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_starcircle, container, false);
        // EventBus throws if an already registered subscriber registers again. onDestroyView
        // unregisters, so a recreated view registers afresh.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // init must run before setListener, because setListener uses the views that init looks up.
        init(view);
        setListener();
        return view;
    }
    /**
     * Binds every view, attaches the presenter, shows placeholders, then starts the three first
     * requests.
     */
    private void init(View view) {
        smartRefreshLayout = view.findViewById(R.id.fg_star_circlr_swipe_refresh);
        scv_home = view.findViewById(R.id.scv_home);
        mBGABanner = view.findViewById(R.id.fragment_starcircle_bar);
        barHint = view.findViewById(R.id.fragment_starcircle_bar_hint);
        star_circle_tip_layout = view.findViewById(R.id.star_circle_tip_layout);
        tv_tip = view.findViewById(R.id.star_circle_tip_tv);
        iv_like_num = view.findViewById(R.id.iv_like_num);
        iv_like_layout = view.findViewById(R.id.iv_like_layout);
        player_vedio = view.findViewById(R.id.player_vedio);
        player_vedio_hint = view.findViewById(R.id.player_vedio_hint);
        iv_head = view.findViewById(R.id.iv_head);
        iv_like = view.findViewById(R.id.iv_like);
        tv_starname = view.findViewById(R.id.tv_starname);
        tv_price = view.findViewById(R.id.tv_price);
        run_count_time_tv = view.findViewById(R.id.run_count_time_tv);
        btn_buyin = view.findViewById(R.id.btn_buyin);
        fg_star_circlr_head_down = view.findViewById(R.id.fg_star_circlr_head_down);
        tra_service_grid_hint = view.findViewById(R.id.tra_service_grid_hint);
        lv_service = view.findViewById(R.id.tra_service_grid);
        servicelist = new ArrayList<>();
        bannerDatas = new ArrayList<>();
        basePresenter = new BasePresenter(getActivity());
        // Without attachView, presenter replies would not reach onSuccess or onFail.
        basePresenter.attachView(this);
        // Placeholders go up before any request, so the buy button stays disabled until real home
        // data arrives.
        setDefault();
        // Marks a first load, so a failure of home data here shows no toast.
        isRefrsh = 0;
        basePresenter.getHomeData(smartRefreshLayout);
        basePresenter.getHomeBanner();
        basePresenter.getTipData();
    }

    public void setListener() {
        tv_tip.setOnClickListener(this);
        iv_like_layout.setOnClickListener(this);
        btn_buyin.setOnClickListener(this);
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Marks a pull-to-refresh, the only case in which onFail toasts a home failure.
                isRefrsh = 1;
                basePresenter.getHomeData(smartRefreshLayout);
                basePresenter.getHomeBanner();
                basePresenter.getTipData();
            }
        });
        mBGABanner.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // position indexes bannerDatas, the same list case 195 used to build the image
                // list, so the index matches the tapped image.
                String url = bannerDatas.get(position).getUrl();
                Map<String, Object> jumpData = new HashMap<>();
                jumpData.put("page_name", "banner");
                jumpData.put("url", url);
                SkipUtils.getInstance().jumpForMap(getActivity(), WebViewActivity.class, jumpData,false);
            }
        });
    }
    /**
     * Dispatches on the reply code, and each code's JSON is parsed into its own bean with a new
     * Gson.
     */
    @Override
    public void onSuccess(int type, String result) {
        Gson gson = new Gson();
        switch (type){
            case 101:
                // Marks this load as coming from the countdown refresh.
                isRefrsh = 2;
                StarCircleHomeBean.HomeBean refetched = gson.fromJson(result,StarCircleHomeBean.class).getData();
                // With null data the screen and the star it shows are left as they are here, unlike
                // 197, which falls back to setDefault.
                if (refetched != null) {
                    homeBean = refetched;
                    // The lighter path: it updates only the timer, buy button and follow count,
                    // not the video, avatar or services.
                    setCountTime();
                }
                break;
            case 197: {
                // homeBean is replaced even when the data is null, and the else branch then
                // restores the placeholders.
                homeBean = gson.fromJson(result,StarCircleHomeBean.class).getData();
                if(homeBean != null){
                    // Image paths from the server are relative and are prefixed with the IP_IMG
                    // base, as are the video and banner paths below.
                    PicassoUtils.getInstance(getActivity()).showHead(Urls.getNet().IP_IMG() + homeBean.getAvatar(), iv_head);
                    userMyid = homeBean.getMyid();
                    iscustom = homeBean.getIscustom();
                    iv_like_layout.setVisibility(View.VISIBLE);
                    // Only "0" shows the gray icon; any other value, null included, shows the
                    // heart.
                    if ("0".equals(iscustom)) iv_like.setImageResource(R.mipmap.like_gray);
                    else iv_like.setImageResource(R.mipmap.like_heart);
                    String videourl = homeBean.getVideourl();
                    // With no video URL the hint image is shown in place of the player.
                    if (TextUtils.isEmpty(videourl)) {
                        player_vedio_hint.setBackgroundResource(R.mipmap.video_default_icon);
                        player_vedio_hint.setVisibility(View.VISIBLE);
                        player_vedio.setVisibility(View.GONE);

                    } else {
                        player_vedio_hint.setVisibility(View.GONE);
                        player_vedio.setVisibility(View.VISIBLE);
                        // Video and poster URLs are both built on IP_IMG, with an empty title.
                        player_vedio.setUp(Urls.getNet().IP_IMG() + videourl,Urls.getNet().IP_IMG() + homeBean.getVideoposter(),"",false);
                    }
                    String realname = homeBean.getRealname();
                    String faxingjia = homeBean.getFaxingjia();
                    // Missing name and price fall back to "匿名" and "0", so the price reads
                    // "预购价:0元/星券".
                    if (TextUtils.isEmpty(realname)) realname = "匿名";
                    if (TextUtils.isEmpty(faxingjia)) faxingjia = "0";
                    tv_starname.setVisibility(View.VISIBLE);
                    tv_starname.setText(realname);
                    tv_price.setText("预购价:" + faxingjia + "元/星券");
                    servicelist = new ArrayList<>();
                    // May be null; setServiceList then builds an empty list and the grid is
                    // hidden.
                    servicelist = homeBean.getServicelist();
                    setServiceList();
                    setCountTime();
                }
                else setDefault();
                break;
            }
            case 195: {
                bannerDatas = gson.fromJson(result,BannerDataBean.class).getData();
                List<String> list = new ArrayList<>();
                // A null or empty banner list shows the hint image instead of the carousel.
                if(bannerDatas != null && bannerDatas.size()>0){
                    barHint.setVisibility(View.GONE);
                    mBGABanner.setVisibility(View.VISIBLE);
                    for(BannerDataBean.BannerBean bannerBean : bannerDatas){
                        list.add(bannerBean.getIco());
                    }
                    // One image does not auto-play; two or more do.
                    if(bannerDatas.size() == 1) mBGABanner.setAutoPlayAble(false);
                    else mBGABanner.setAutoPlayAble(true);
                    // Each banner item loads its icon path, prefixed with IP_IMG, into the
                    // ImageView.
                    mBGABanner.setAdapter(new BGABanner.Adapter<ImageView, String>() {

                        @Override
                        public void fillBannerItem(BGABanner banner, ImageView itemView, String url, int position) {
                            PicassoUtils.getInstance(getActivity()).showNormal( Urls.getNet().IP_IMG() + url, itemView);
                        }
                    });
                    // Tips are passed as null, so the banner shows images only.
                    mBGABanner.setData(list, null);
                }else {
                    barHint.setVisibility(View.VISIBLE);
                    mBGABanner.setVisibility(View.GONE);
                    PicassoUtils.getInstance(getActivity()).showNormal("", barHint);
                }
                break;
            }
            case 196:
                TipDataBean tipDataBean = gson.fromJson(result,TipDataBean.class);
                if(tipDataBean != null){
                    List<TipDataBean.TipBeans.TipBean> tipList = tipDataBean.getData().getList();
                    if(tipList != null && tipList.size()>0){
                        // Only the first tip is shown; its id is kept for the tap.
                        tipId = tipList.get(0).getId();
                        String title = tipList.get(0).getTitle();
                        tv_tip.setText(title);
                        star_circle_tip_layout.setVisibility(View.VISIBLE);
                    }else star_circle_tip_layout.setVisibility(View.GONE);
                }else star_circle_tip_layout.setVisibility(View.GONE);
                break;
            case 199:
                AttationDataBean attationData =  gson.fromJson(result,AttationDataBean.class);
                // Counts longer than three characters, such as "1234", switch the label to text
                // size 11.
                String followcount = attationData.getData().getFollowcount();
                if (TextUtils.isEmpty(followcount)) followcount = "0";
                else if (followcount.length() > 3) {
                    iv_like_num.setTextSize(11);
                }
                // Re-enables the heart after the follow request completes.
                iv_like.setEnabled(true);
                // isAttention was set at click time; iscustom flips here, so the next tap sends
                // the opposite request.
                if(isAttention == 1){
                    iscustom = "1";
                    ToastUtils.getInstance(getActivity()).showMessage("关注成功");
                    iv_like.setImageResource(R.mipmap.like_heart);
                    iv_like_num.setText(followcount);
                }else{
                    iscustom = "0";
                    ToastUtils.getInstance(getActivity()).showMessage("已取消关注");
                    iv_like.setImageResource(R.mipmap.like_gray);
                    iv_like_num.setText(followcount);
                }
                break;
        }
    }

    /**
     * Chooses the sale phase from three timestamp strings, each empty one read as "0". A value
     * that is not a decimal number makes Long.valueOf throw NumberFormatException.
     */
    private void setCountTime() {
        // Enabled in every phase; in ended phases the button reads "查看详情" and still opens details.
        btn_buyin.setEnabled(true);
        String yureshijian = homeBean.getYureshijian();
        String curtime = homeBean.getCurtime(); //当前时间
        String shengoushijian = homeBean.getShengoushijian();
        String followcount = homeBean.getFollowcount();
        if (TextUtils.isEmpty(yureshijian)) yureshijian = "0";
        if (TextUtils.isEmpty(curtime)) curtime = "0";
        if (TextUtils.isEmpty(shengoushijian)) shengoushijian = "0";
        if (TextUtils.isEmpty(followcount)) followcount = "0";
        else if (followcount.length() > 3) {
            iv_like_num.setTextSize(11);
        }
        iv_like_num.setText(followcount);
        // Replaces the background that setDefault sets for the disabled state.
        btn_buyin.setBackgroundResource(R.drawable.shape_a1_icon);
        // "1" means already issued. The hint and button text switch to ended, and the timer is
        // set to zero and stopped.
        if ("1".equals(homeBean.getIsfaxing())) {
            countTime = 0;
            run_count_time_tv.setHintTxt("预购结束:");
            btn_buyin.setText("查看详情");
            run_count_time_tv.addTime(countTime, this.getResources().getColor(R.color.color_eb), 16);
            run_count_time_tv.stop();
        } else {
            if (TextUtils.isEmpty(yureshijian)) yureshijian = "0";
            if (TextUtils.isEmpty(curtime)) curtime = "0";
            if (TextUtils.isEmpty(shengoushijian)) shengoushijian = "0";
            // Example: yureshijian=100 and curtime=50 gives the warm-up phase, with countTime =
            // Utils.getDisTime(50, 100) and the hint "预热倒计时".
            if (Long.valueOf(yureshijian) > Long.valueOf(curtime)) {
                countTime = Utils.getDisTime(Long.valueOf(curtime), Long.valueOf(yureshijian));
                run_count_time_tv.setHintTxt("预热倒计时:");
                btn_buyin.setText("查看详情");
                run_count_time_tv.addTime(countTime, this.getResources().getColor(R.color.color_eb), 16);
                run_count_time_tv.start();
            }
            // Example: yureshijian=100, curtime=150 and shengoushijian=200 gives the pre-order
            // phase: counting toward 200, button "我要预购".
            if (Long.valueOf(yureshijian) < Long.valueOf(curtime) && Long.valueOf(shengoushijian) > Long.valueOf(curtime)) {
                countTime = Utils.getDisTime(Long.valueOf(curtime), Long.valueOf(shengoushijian));
                run_count_time_tv.setHintTxt("距预购结束:");
                btn_buyin.setText("我要预购");
                run_count_time_tv.addTime(countTime, this.getResources().getColor(R.color.color_eb), 16);
                run_count_time_tv.start();
            }
            // Example: curtime=250 with shengoushijian=200 gives the ended phase, with the timer
            // at zero and stopped.
            if (Long.valueOf(shengoushijian) < Long.valueOf(curtime)) {
                countTime = 0;
                run_count_time_tv.setHintTxt("预购结束:");
                btn_buyin.setText("查看详情");
                run_count_time_tv.addTime(countTime, this.getResources().getColor(R.color.color_eb), 16);
                run_count_time_tv.stop();
            }
        }
        // The timer stays visible in every phase, ended ones included.
        run_count_time_tv.setVisibility(View.VISIBLE);
    }

    /**
     * Delivered on the main thread, so it may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMeth(MessageEvent event) {
        String name = event.getName();
        String value = event.getValue();
        if (this!= null) {
            if("countDownTime".equals(name)){
                if("finish".equals(value)){
                    isRefrsh = 2;
                    // Posts straight through HttpUtils under code 101, so the reply takes the
                    // lighter branch in onSuccess and not the full redraw of 197.
                    HttpUtils.getInstance(getActivity()).post(Urls.getNet().starcircle_home(), null, smartRefreshLayout, 101, false,this);
                    // Tells other subscribers to reload their lists now that a countdown has
                    // finished.
                    EventBus.getDefault().post(new MessageEvent("isRefreshList","1"));
                }
            }else if("isRefreshMain".equals(name)){
                if("1".equals(value)){
                    // A full reload like the first load, so a home failure shows no toast.
                    isRefrsh = 0;
                    basePresenter.getHomeData(smartRefreshLayout);
                    basePresenter.getHomeBanner();
                    basePresenter.getTipData();
                }
            }
        }

    }
    @Override
    public void onFail(int type, String message) {
        // Home failures (101, 197) stop the timer, reset the card to placeholders and toast only
        // on pull-to-refresh. All other types always toast and leave the timer running.
        if(type != 101 && type != 197){
            ToastUtils.getInstance(getActivity()).showMessage(message);
        }else {
            run_count_time_tv.stop();
            // setDefault also disables the buy button, so no stale homeBean is used after a
            // failure.
            setDefault();
            if(isRefrsh == 1)  ToastUtils.getInstance(getActivity()).showMessage(message);
        }
    }

    /**
     * Placeholder state: twelve built-in services, no video, default avatar, hidden name, "?"
     * price, and a zeroed, stopped timer with the buy button disabled.
     */
    private void setDefault(){
        player_vedio_hint.setBackgroundResource(R.mipmap.default_video_hint_icon);
        player_vedio_hint.setVisibility(View.VISIBLE);
        player_vedio.setVisibility(View.GONE);
        iv_head.setImageResource(R.mipmap.default_star_head);
        tv_starname.setVisibility(View.GONE);
        tv_price.setText("预购价:?元/星券");
        /*
         * 套餐服务
         * */
        int[] image = { R.mipmap.default_movice_icon, R.mipmap.default_play_icon, R.mipmap.default_sale_icon, R.mipmap.default_xun_icon,
                R.mipmap.default_foot_icon, R.mipmap.default_video_icon, R.mipmap.default_see_icon, R.mipmap.default_xing_icon,
                R.mipmap.default_sing_icon, R.mipmap.deault_seat_icon, R.mipmap.default_qin_icon, R.mipmap.default_share_icon };
        // names and image are paired by index, and both hold twelve entries.
        String[] names = new String[] { "看电影", "玩游戏", "公益", "商业咨询", "探班", "视频互动", "看话剧", "星答", "唱歌", "一起吃饭", "演唱会", "演讲分享" };
        tServiceList = new ArrayList<>();
        for (int i = 0; i < names.length; i++) {
            InteractDataBean bean = new InteractDataBean();
            bean.setIco_id(image[i]);
            // The icon path is left empty, and the local drawable id travels in ico_id.
            bean.setIco("");
            bean.setName(names[i]);
            tServiceList.add(bean);
        }
        lv_service.setVisibility(View.VISIBLE);
        tra_service_grid_hint.setVisibility(View.VISIBLE);
        fg_star_circlr_head_down.setVisibility(View.VISIBLE);
        // Kept as serviceAdapter, so the next home data refreshes the adapter the grid shows.
        serviceAdapter = new ServiceAdapter(getActivity(), tServiceList, R.layout.item_service);
        lv_service.setAdapter(serviceAdapter);
        //设置倒计时
        iv_like_layout.setVisibility(View.GONE);
        // Zero time with the timer stopped, so nothing counts down before real data arrives.
        run_count_time_tv.addTime(0, this.getResources().getColor(R.color.color_eb), 16);
        run_count_time_tv.setHintTxt("预购倒计时:");
        run_count_time_tv.setVisibility(View.VISIBLE);
        run_count_time_tv.stop();
        btn_buyin.setBackgroundResource(R.drawable.shape_c1_icon);
        btn_buyin.setText("我要预购");
        // Re-enabled only by setCountTime.
        btn_buyin.setEnabled(false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Scrolls to y=20 on every resume, not only the first.
        scv_home.smoothScrollTo(0, 20);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.star_circle_tip_tv:
                Map<String, Object> jumpData = new HashMap<>();
                jumpData.put("page_name", "tip");
                // The tip id is passed under "url" with page_name "tip", the same keys the banner
                // jump uses.
                jumpData.put("url", tipId);
                SkipUtils.getInstance().jumpForMap(getActivity(), WebViewActivity.class, jumpData,false);
                break;
            case R.id.iv_like_layout: //收藏
                // Without a login, both the like and the buy tap only open the login screen and
                // send no request.
                if (!UserUtils.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), Login1Activity.class));
                } else {
                    // Scales the heart from 1.0 to 1.5 about its center for 500 ms, then the view
                    // returns to its normal size.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.5f, 1.0f, 1.5f, Animation.RELATIVE_TO_SELF,
                            0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(500);
                    iv_like.startAnimation(scaleAnimation);
                    // Not followed sends toguanzhu with ""; followed sends "0". With no userMyid
                    // only the animation plays.
                    if ("0".equals(iscustom)) {
                        isAttention = 1;
                        if(!TextUtils.isEmpty(userMyid))basePresenter.toguanzhu(userMyid,"");
                    } else { //已关注
                        isAttention = 0;
                        if(!TextUtils.isEmpty(userMyid))basePresenter.toguanzhu(userMyid,"0");
                    }
                }
                break;
            case R.id.btn_buyin: // 我要预购
                if (!UserUtils.getInstance().isLogin()) {
                    startActivity(new Intent(getActivity(), Login1Activity.class));
                } else {
                    Intent intent = new Intent(getActivity(), StarDetailActivity.class);
                    String isfaxing = homeBean.getIsfaxing();
                    // An empty issue flag is passed on as "0", meaning not issued.
                    if (TextUtils.isEmpty(isfaxing)) isfaxing = "0";
                    if(!TextUtils.isEmpty(userMyid)){
                        Bundle bundle = new Bundle();
                        // A HashMap is Serializable, so the map can go into the Bundle; its keys
                        // are name, transmyid, tag, and type with the value 0.
                        Map<String, Object> map = new HashMap<>();
                        map.put("name", homeBean.getRealname());
                        map.put("transmyid", userMyid);
                        map.put("tag", isfaxing);
                        map.put("type", 0);
                        bundle.putSerializable("map", (Serializable) map);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }

                }
                break;

        }

    }
    /**
     * Copies the icon and name of each service into a fresh list. A null or empty servicelist
     * yields an empty list, which hides the grid.
     */
    private void setServiceList(){
        tServiceList = new ArrayList<>();
        if(servicelist !=null && servicelist.size()>0){
            for(StarCircleHomeBean.ServicelistBean servicelistBean : servicelist){
                InteractDataBean bean = new InteractDataBean();
                bean.setIco(servicelistBean.getIco());
                bean.setName(servicelistBean.getName());
                tServiceList.add(bean);
            }
        }
        refreshService();
    }
    /**
     * Removes entries whose icon repeats an earlier one, keeping the first. j walks down from the
     * end, so a removal never shifts an index still to be checked. Example: icons [a,b,a,c,b]
     * become [a,b,c,b] after i=0, then [a,b,c] after i=1.
     */
    private void refreshService() {
        if (tServiceList != null && tServiceList.size() > 0) {
            // 去掉图标重复的服务
            for (int i = 0; i < tServiceList.size() - 1; i++) {
                for (int j = tServiceList.size() - 1; j > i; j--) {
                    if (tServiceList.get(j).getIco().equals(tServiceList.get(i).getIco())) {
                        tServiceList.remove(j);
                    }
                }
            }
            lv_service.setVisibility(View.VISIBLE);
            tra_service_grid_hint.setVisibility(View.VISIBLE);
            fg_star_circlr_head_down.setVisibility(View.VISIBLE);
        } else {
            fg_star_circlr_head_down.setVisibility(View.GONE);
            tra_service_grid_hint.setVisibility(View.GONE);
            lv_service.setVisibility(View.GONE);
        }
        // The adapter that setDefault installed is refreshed with each new list.
        if (serviceAdapter == null) {
            serviceAdapter = new ServiceAdapter(getActivity(), tServiceList, R.layout.item_service);
            lv_service.setAdapter(serviceAdapter);
        } else {
            serviceAdapter.refresh(tServiceList);
        }
        // Keeps the grid at least 100 px tall.
        lv_service.setMinimumHeight(100);
    }

    /**
     * Reloads home data only and leaves isRefrsh unchanged, so whether a failure toasts depends on
     * the last load path.
     */
    public void refreshData() {
        basePresenter.getHomeData(smartRefreshLayout);
    }

    /**
     * Calls the static JCVideoPlayer.releaseAllVideos, and only after the view has been bound.
     */
    public void stopPlay() {
        if (player_vedio != null) {
            JCVideoPlayer.releaseAllVideos();
        }
    }
    /**
     * Pairs with the register in onCreateView, so events stop reaching views that have been
     * destroyed.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
