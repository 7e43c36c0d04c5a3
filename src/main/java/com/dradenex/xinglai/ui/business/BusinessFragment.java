/*
 * Hosts three child pages in a pager below an image banner, with three tab headers that switch
 * between them. init binds the views, attaches a BasePresenter with this fragment as its view and
 * requests the banner list. The reply arrives in onSuccess, which fills the banner or shows a
 * placeholder image, or in onFail. A tab click by a logged-out user on tab 1 or 2 starts the login
 * screen instead of switching. The fragment is registered with EventBus while its view exists, so
 * "toBanner" and "isRefreshMain" events can reload the banner or refresh the first page. The
 * adapter records the child fragments in fields that refreshGz, setUserVisibleHint and the event
 * handler use once they are set.
 */
package com.dradenex.xinglai.ui.business;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.ui.business.fragment.BuyFragment;
import com.dradenex.xinglai.ui.business.fragment.FocusFragment;
import com.dradenex.xinglai.ui.business.fragment.TrendFragment;
import com.dradenex.xinglai.ui.main.Login1Activity;
import com.dradenex.xinglai.ui.main.WebViewActivity;
import com.dradenex.xinglai.ui.starcircle.module.BannerDataBean;
import com.dradenex.xinglai.utils.PicassoUtils;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.view.MyViewPager;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BusinessFragment extends Fragment implements IView {

    /**
     * Views looked up by id in init from the layout inflated in onCreateView.
     */
    private BGABanner bannerStardetail;
    private ImageView bannerStardetailHint;
    private TextView tvRank;
    private View rankLine;
    private RelativeLayout tvRankRl;
    private TextView tvAttention;
    private View attentionLine;
    private RelativeLayout tvFocusRl;
    private TextView tvBuyed;
    private View buyedLine;
    private RelativeLayout tvBuyRl;
    private MyViewPager fdBusinessViewPager;
    private TextView fdBusinessTitle;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_business, container, false);
        // onCreateView can run again for the same fragment instance when its view is rebuilt, and
        // EventBus throws if an object registers twice, so registration is checked first;
        // onDestroyView undoes it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        init(view);
        return view;
    }

    private FocusFragment focusFragment;
    private BuyFragment buyFragment;
    private TrendFragment trendFragment;

    private void init(View view) {
        bannerStardetail = (BGABanner) view.findViewById(R.id.banner_stardetail);
        bannerStardetailHint = (ImageView) view.findViewById(R.id.banner_stardetail_hint);
        tvRank = (TextView) view.findViewById(R.id.tv_rank);
        rankLine = view.findViewById(R.id.rank_line);
        tvRankRl = (RelativeLayout) view.findViewById(R.id.tv_rank_rl);
        tvAttention = (TextView) view.findViewById(R.id.tv_attention);
        attentionLine = view.findViewById(R.id.attention_line);
        tvFocusRl = (RelativeLayout) view.findViewById(R.id.tv_focus_rl);
        tvBuyed = (TextView) view.findViewById(R.id.tv_buyed);
        buyedLine = view.findViewById(R.id.buyed_line);
        tvBuyRl = (RelativeLayout) view.findViewById(R.id.tv_buy_rl);
        fdBusinessViewPager = (MyViewPager) view.findViewById(R.id.fd_business_view_pager);
        fdBusinessTitle = (TextView) view.findViewById(R.id.fd_business_title);
        tvRankRl.setOnClickListener(listener);
        tvFocusRl.setOnClickListener(listener);
        tvBuyRl.setOnClickListener(listener);

        // Starts as an empty list so the click handler and refreshBanner have a list before the
        // first reply; until then refreshBanner sees it empty and requests again.
        bannerDatas = new ArrayList<>();
        basePresenter = new BasePresenter(getActivity());
        basePresenter.attachView(this);
        // The reply is delivered to this fragment through onSuccess or onFail, because it was
        // attached as the presenter's view just before.
        basePresenter.getHangQingBanner();

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The title keeps a 20 px left margin, and its top margin equals the status bar height.
        params.setMargins(20, Utils.getStatusBarHeight(getActivity()), 0, 0);
        fdBusinessTitle.setLayoutParams(params);

        // Child pages use the child fragment manager, so they are saved and restored with this
        // fragment. With three pages and an offscreen limit of 3, all pages stay created once the
        // pager has laid out, so the adapter's fields get filled.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager());
        fdBusinessViewPager.setAdapter(adapter);
        //预加载3个页面
        fdBusinessViewPager.setOffscreenPageLimit(3);
        //默认显示第一页
        fdBusinessViewPager.setCurrentItem(0);
        fdBusinessViewPager.setScanScroll(false);
        fdBusinessViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i) {
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab headers in step when the page changes without a tab click. It uses
                // the same colours as the click listener for each position, and pages 1 and 2
                // check the login state again.
                switch (position) {
                    case 0:
                        changTab(R.color.color_a1, getResources().getColor(R.color.color_a1), R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33, getResources().getColor(R.color.color_f2));
                        fdBusinessViewPager.setCurrentItem(0);
                        break;
                    case 1: {
                        if (UserUtils.getInstance().isLogin()) {
                            changTab(R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_a1, getResources().getColor(R.color.color_a1), R.color.color_33, getResources().getColor(R.color.color_f2));
                            fdBusinessViewPager.setCurrentItem(1);
                        } else {
                            inToLogin();
                        }
                    }
                    break;
                    case 2: {
                        if (UserUtils.getInstance().isLogin()) {
                            changTab(R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_a1, getResources().getColor(R.color.color_a1));
                            fdBusinessViewPager.setCurrentItem(2);
                        } else {
                            inToLogin();
                        }
                    }
                    break;
                }
            }
        });

        //点击banner跳转网页
        bannerStardetail.setDelegate(new BGABanner.Delegate() {
            @Override
            public void onBannerItemClick(BGABanner banner, View itemView, @Nullable Object model, int position) {
                // position indexes bannerDatas directly. It lines up with the banner's images
                // because onSuccess builds the image list from that same list in the same order.
                String url = bannerDatas.get(position).getUrl();
                Map<String, Object> map = new HashMap<>();
                map.put("page_name", "banner");
                map.put("url", url);
                SkipUtils.getInstance().jumpForMap(getActivity(), WebViewActivity.class, map, false);
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Called when this fragment's visibility hint changes. On becoming visible, page 0 reloads
        // its data, but only once the adapter has created or restored it.
        if (isVisibleToUser && trendFragment != null) {
            trendFragment.refreshData();
        }
    }

    @Override
    public void onSuccess(int requestCode, String s) {
        Gson gson = new Gson();
        // Only request code 198, parsed as the banner list, is handled; replies with other codes
        // are ignored.
        switch (requestCode) {
            case 198:
                BannerDataBean bannerDataBean = gson.fromJson(s, BannerDataBean.class);
                // Gson returns null for an empty body, in which case the banner views keep their
                // current state.
                if (bannerDataBean != null) {
                    // The field is replaced even when the reply has no data, so a null or empty
                    // list makes refreshBanner ask again on the next tab click.
                    bannerDatas = bannerDataBean.getData();
                    List<String> strings = new ArrayList<>();
                    if (bannerDatas != null && bannerDatas.size() > 0) {
                        bannerStardetailHint.setVisibility(View.GONE);
                        bannerStardetail.setVisibility(View.VISIBLE);
                        for (BannerDataBean.BannerBean bannerBean : bannerDatas) {
                            strings.add(bannerBean.getIco());
                        }
                        // With one image the banner stays still; with two or more it auto-plays.
                        if(strings.size()>1){
                            bannerStardetail.setAutoPlayAble(true);
                        }else{
                            bannerStardetail.setAutoPlayAble(false);
                        }
                        bannerStardetail.setAdapter(new BGABanner.Adapter<ImageView, String>() {
                            @Override
                            public void fillBannerItem(BGABanner banner, ImageView itemView, String img, int position) {
                                // Each item's ico path is appended to the image host prefix from
                                // Urls, so an ico of "a.png" loads IP_IMG() + "a.png".
                                PicassoUtils.getInstance(getActivity()).showNormal(Urls.getNet().IP_IMG() + img, itemView);
                            }
                        });
                        bannerStardetail.setData(strings, null);

                    } else {
                        // With no items, the placeholder image replaces the banner and auto-play
                        // stops.
                        bannerStardetailHint.setVisibility(View.VISIBLE);
                        bannerStardetail.setVisibility(View.GONE);
                        bannerStardetail.setAutoPlayAble(false);
                    }
                }
                break;
        }
    }


    private List<BannerDataBean.BannerBean> bannerDatas;
    private BasePresenter basePresenter;

    @Override
    public void onFail(int requestCode, String s) {
        // Every failed request, the banner included, only shows the message s.
        ToastUtils.getInstance(getActivity()).showMessage(s);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop reaching the fragment once
        // its view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Tab 0 is open to everyone. Tabs 1 and 2 need a logged-in user and otherwise open the login
     * screen without changing page. Each successful switch also retries the banner request if no
     * banner is loaded.
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_rank_rl:
                    changTab(R.color.color_a1, getResources().getColor(R.color.color_a1), R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33, getResources().getColor(R.color.color_f2));
                    fdBusinessViewPager.setCurrentItem(0);
                    refreshBanner();
                    break;
                case R.id.tv_focus_rl: {
                    if (UserUtils.getInstance().isLogin()) {
                        changTab(R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_a1, getResources().getColor(R.color.color_a1), R.color.color_33, getResources().getColor(R.color.color_f2));
                        fdBusinessViewPager.setCurrentItem(1);
                        refreshBanner();
                    } else {
                        inToLogin();
                    }
                }
                break;
                case R.id.tv_buy_rl: {
                    if (UserUtils.getInstance().isLogin()) {
                        changTab(R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_33, getResources().getColor(R.color.color_f2), R.color.color_a1, getResources().getColor(R.color.color_a1));
                        fdBusinessViewPager.setCurrentItem(2);
                        refreshBanner();
                    } else {
                        inToLogin();
                    }
                }
                break;
            }
        }
    };

    private void refreshBanner() {
        // Requests the banner again only when no banner items are held, whether the list is empty
        // or was set to null by a reply without data.
        if (bannerDatas == null || bannerDatas.size() == 0) {
            basePresenter.getHangQingBanner();
        }
    }

    /**
     * Each tab gets a text colour as a resource id, resolved here, and an underline colour already
     * resolved by the caller. Callers give the selected tab color_a1 for both and the others
     * color_33 text with a color_f2 line; for example, selecting tab 1 passes a1 only in the
     * middle pair.
     */
    private void changTab(int ranktextColor, int rankLineColor, int focusColor, int focusLineColor, int buyTextColor, int buyLineColor) {
        tvRank.setTextColor(getResources().getColor(ranktextColor));
        rankLine.setBackgroundColor(rankLineColor);
        tvAttention.setTextColor(getResources().getColor(focusColor));
        attentionLine.setBackgroundColor(focusLineColor);
        tvBuyed.setTextColor(getResources().getColor(buyTextColor));
        buyedLine.setBackgroundColor(buyLineColor);
    }

    /**
     * The adapter keeps the fragments it creates or finds restored in fields, so refreshGz and the
     * event handler can reach them. A field stays null until its page has been shown.
     */
    private class FragmentAdapter extends FragmentPagerAdapter {

        public FragmentAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * The pager calls this only when the fragment manager holds no fragment for the position,
         * so each field here is set when its page is first built. Positions outside 0 to 2 would
         * return null, but getCount keeps the pager from asking for them.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    trendFragment = new TrendFragment();
                    return trendFragment;
                case 1:
                    focusFragment = new FocusFragment();
                    return focusFragment;
                case 2:
                    buyFragment = new BuyFragment();
                    return buyFragment;
            }
            return null;
        }

        // A child page that the fragment manager restored comes back here without getItem.
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // super returns either the fragment found in the manager or the one just built by
            // getItem. Each position always holds the type getItem makes for it, so the casts
            // match.
            Fragment fragment = (Fragment) super.instantiateItem(container, position);
            switch (position) {
                case 0:
                    trendFragment = (TrendFragment) fragment;
                    break;
                case 1:
                    focusFragment = (FocusFragment) fragment;
                    break;
                case 2:
                    buyFragment = (BuyFragment) fragment;
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return 3;
        }
    }

    //登录注册
    private void inToLogin() {
        startActivity(new Intent(getActivity(), Login1Activity.class));
    }

    //获取数据关注
    public void refreshGz() {
        // Does nothing until the attention page has been created or restored.
        if (focusFragment != null) {
            focusFragment.refreshGz();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doRefreshBanner(MessageEvent event) {
        // Runs on the main thread for each MessageEvent posted while the view exists, and only the
        // value "1" acts. "toBanner" reloads the banner list whatever is shown, and
        // "isRefreshMain" refreshes page 0 if it exists. Any other name or value is ignored.
        String name = event.getName();
        String value = event.getValue();
        if (this != null) {
            if ("toBanner".equals(name)) {
                if ("1".equals(value)) {
                    basePresenter.getHangQingBanner();
                }
            } else if ("isRefreshMain".equals(name)) {
                if ("1".equals(value)) {
                    if (trendFragment != null) {
                        trendFragment.refreshData();
                    }
                }
            }
        }
    }

}
