/*
 * Shows a paged ranking list of entries fetched through BasePresenter, sortable by current price
 * or by up/down change, with pull-to-refresh and load-more. Every request for page 1 (becoming
 * visible, pull refresh, a sort click, the "isRefreshList" event, refreshData) first sets
 * currenPage to 1 and isLoadMore to false, then calls getPaiHangData. onSuccess parses the
 * flag-139 reply, advances currenPage, replaces or appends rows according to isLoadMore, and
 * refreshTrendAdapter switches between the list and the no-data view. EventBus registration is
 * made in onCreateView and removed in onDestroyView.
 */
package com.dradenex.xinglai.ui.business.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.ui.business.adapter.StarMarketAdapter;
import com.dradenex.xinglai.ui.business.module.StarDataBean;
import com.dradenex.xinglai.ui.starcircle.StarDetailActivity;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.view.NoDataBt;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 涨势排行榜
 */

public class TrendFragment extends Fragment implements IView {
    /**
     * View fields are bound in initView and stay null until onCreateView has run.
     */
    ImageView fgTrendNowPriceSoft;
    LinearLayout fgTrendNowPrice;
    ImageView fgTrendUpDownSoft;
    LinearLayout fgTrendUpDown;
    ListView fgTrendLv;
    RelativeLayout fgTrendView;
    NoDataBt fgTrendNoData;
    SmartRefreshLayout fgTrendRefresh;

    private StarMarketAdapter starMarketAdapter;
    private BasePresenter basePresenter;
    /**
     * Holds the next page to request, not the page on screen: onSuccess increments it after each
     * parsed reply, so once page 1 has loaded it is 2.
     */
    private int currenPage = 1;
    /**
     * Taken from the last reply; onLoadMore stops when currenPage passes it, e.g. with totalPage 3
     * and pages 1 to 3 loaded, currenPage is 4 and the "no more" toast shows.
     */
    private int totalPage = 1;
    /**
     * True only while a load-more request is pending, so that onSuccess appends instead of
     * replacing.
     */
    private boolean isLoadMore = false;
    /**
     * After any sort click, one of nowPriceState and upDownState holds "asc" or "desc" and the
     * other is "", so the server gets a single sort key.
     */
    private String nowPriceState = "desc";//排序状态：asc、desc 或空
    private String upDownState = "";
    /**
     * Null until the first successful reply; the click handler and refreshTrendAdapter both read
     * it.
     */
    private List<StarDataBean.StarBean> paihangList;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_trend, container, false);
        // The guard avoids a second register call when the view is rebuilt while the fragment is
        // still registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initView(view);
        return view;
    }

    /**
     * Each time the page becomes visible, a new presenter is built and page 1 is reloaded in the
     * current sort.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser) {
            currenPage = 1;
            isLoadMore = false;
            basePresenter = new BasePresenter(getActivity());
            basePresenter.attachView(this);
            basePresenter.getPaiHangData(fgTrendRefresh, "all", nowPriceState, upDownState, currenPage + "");
        }
    }

    private void initView(View view) {
        fgTrendNowPriceSoft = view.findViewById(R.id.fg_trend_now_price_soft);
        fgTrendNowPrice = view.findViewById(R.id.fg_trend_now_price);
        fgTrendUpDownSoft = view.findViewById(R.id.fg_trend_up_down_soft);
        fgTrendUpDown = view.findViewById(R.id.fg_trend_up_down);
        fgTrendLv = view.findViewById(R.id.fg_trend_lv);
        fgTrendView = view.findViewById(R.id.fg_trend_view);
        fgTrendNoData = view.findViewById(R.id.fg_trend_no_data);
        fgTrendRefresh = (SmartRefreshLayout) view.findViewById(R.id.fg_trend_refresh);
        // A page restored off screen is not made visible first, yet the market tab refreshes it.
        basePresenter = new BasePresenter(getActivity());
        basePresenter.attachView(this);

        fgTrendNowPrice.setOnClickListener(listener);
        fgTrendUpDown.setOnClickListener(listener);
        // The footer sits below the rows, so a tap on it reports a position equal to the row
        // count, which the item-click guard filters out.
        View footerView = LayoutInflater.from(getActivity()).inflate(R.layout.common_bottom_layout, null);
        fgTrendLv.addFooterView(footerView);


        fgTrendRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                isLoadMore = true;
                // currenPage was already advanced by onSuccess, so once it exceeds totalPage every
                // page has been fetched; finishLoadMore closes the spinner after 200 ms.
                if (currenPage > totalPage) {
                    ToastUtils.getInstance(getActivity()).showMessage("没有更多了哦");
                    fgTrendRefresh.finishLoadMore(200);
                } else {
                    // Requests currenPage as it stands, which is the page after the last one
                    // loaded.
                    basePresenter.getPaiHangData(fgTrendRefresh, "all", nowPriceState, upDownState, currenPage + "");
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                isLoadMore = false;
                currenPage = 1;
                // Tells other subscribers to refresh too; this fragment reacts only to
                // "isRefreshList", so these posts do not come back to it.
                EventBus.getDefault().post(new MessageEvent("toBanner", "1"));
                EventBus.getDefault().post(new MessageEvent("isRefreshMain", "1"));
                basePresenter.getPaiHangData(fgTrendRefresh, "all", nowPriceState, upDownState, currenPage + "");
            }
        });
        fgTrendLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Rejects taps before any data has loaded and taps on the footer or any position
                // past the last row.
                if (paihangList != null && paihangList.size() > 0 && position <= paihangList.size() - 1) {
                    // Only 0 and 1 open the detail page; any other number does nothing, and a
                    // non-numeric value throws NumberFormatException.
                    int isFaxin = Integer.parseInt(paihangList.get(position).getIsfaxing());
                    switch (isFaxin) {
                        case 0:
                            inToStarDetail("0", position);
                            break;
                        case 1:
                            inToStarDetail("1", position);
                            break;
                    }
                }
            }
        });
    }

    /**
     * 进入星情页面
     */
    private void inToStarDetail(String tag, int position) {
        // The map carries the extras that SkipUtils hands to StarDetailActivity; "transmyid"
        // identifies the tapped entry.
        Map<String, Object> map = new HashMap<>();
        String realName = paihangList.get(position).getRealname();
        // TextUtils.isEmpty covers both null and "", and either one shows "匿名".
        map.put("name", TextUtils.isEmpty(realName) ? "匿名" : realName);
        map.put("tag", tag);
        map.put("type", 0);
        map.put("transmyid", paihangList.get(position).getMyid());
        SkipUtils.getInstance().jumpForMap(getActivity(), StarDetailActivity.class, map, false);
    }

    @Override
    public void onSuccess(int flag, String result) {
        Gson gson = new Gson();
        // Only flag 139 is handled; replies with any other flag are ignored.
        switch (flag) {
            case 139:
                StarDataBean.DataBean dataBean = gson.fromJson(result, StarDataBean.class).getData();
                totalPage = dataBean.getTotalPage();
                // Advanced before the list is updated, so the next load-more asks for the
                // following page.
                currenPage++;
                // isLoadMore picks between replacing and appending. Every page-1 request must
                // clear it first, or a fresh first page is appended to the old rows. With no rows
                // yet (the first load failed) a load-more reply replaces the empty list too.
                if (!isLoadMore || paihangList == null) {
                    paihangList = dataBean.getList();
                } else {
                    paihangList.addAll(dataBean.getList());//加载更多
                }
                refreshTrendAdapter();
                break;
        }
    }

    @Override
    public void onFail(int flag, String error) {
        // Nothing else changes on failure, so currenPage still points at the page that failed and
        // the next load-more asks for it again.
        ToastUtils.getInstance(getActivity()).showMessage(error);
    }


    //刷新列表
    private void refreshTrendAdapter() {
        // An empty or null list hides the list container and shows the no-data view instead.
        if (paihangList != null && paihangList.size() > 0) {
            fgTrendView.setVisibility(View.VISIBLE);
            fgTrendNoData.setVisibility(View.GONE);
        } else {
            fgTrendNoData.setVisibility(View.VISIBLE);
            fgTrendView.setVisibility(View.GONE);
        }
        // The adapter is created on the first reply and given new data through refresh on every
        // later reply.
        if (starMarketAdapter == null) {
            starMarketAdapter = new StarMarketAdapter<StarDataBean.StarBean>(getActivity(), paihangList, R.layout.item_market);
            fgTrendLv.setAdapter(starMarketAdapter);
        } else {
            starMarketAdapter.refresh(paihangList);
        }
    }


    /**
     * 排序方式点击事件
     */
    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.fg_trend_now_price:

                    // Price toggles desc to asc and asc to desc; any other value, including ""
                    // after an up/down click, starts again at desc. Up/down is cleared and its
                    // icon reset each time.
                    switch (nowPriceState) {
                        case "desc":
                            nowPriceState = "asc";
                            upDownState = "";
                            fgTrendNowPriceSoft.setImageResource(R.mipmap.soft_up);
                            fgTrendUpDownSoft.setImageResource(R.mipmap.soft_default);
                            break;

                        case "asc":
                            nowPriceState = "desc";
                            upDownState = "";
                            fgTrendNowPriceSoft.setImageResource(R.mipmap.soft_down);
                            fgTrendUpDownSoft.setImageResource(R.mipmap.soft_default);
                            break;

                        default:
                            upDownState = "";
                            fgTrendNowPriceSoft.setImageResource(R.mipmap.soft_down);
                            fgTrendUpDownSoft.setImageResource(R.mipmap.soft_default);
                            nowPriceState = "desc";
                            break;
                    }

                    // The new sort applies from page 1, so the paging state is reset before the
                    // request.
                    currenPage = 1;
                    isLoadMore = false;
                    basePresenter.getPaiHangData(fgTrendRefresh, "all", nowPriceState, upDownState, currenPage + "");
                    break;
                case R.id.fg_trend_up_down:

                    // Mirrors the price branch: desc goes to asc, asc to desc, "" to desc, and the
                    // price sort is cleared each time.
                    switch (upDownState) {
                        case "desc":
                            upDownState = "asc";
                            nowPriceState = "";
                            fgTrendUpDownSoft.setImageResource(R.mipmap.soft_up);
                            fgTrendNowPriceSoft.setImageResource(R.mipmap.soft_default);
                            break;

                        case "asc":
                            upDownState = "desc";
                            nowPriceState = "";
                            fgTrendUpDownSoft.setImageResource(R.mipmap.soft_down);
                            fgTrendNowPriceSoft.setImageResource(R.mipmap.soft_default);
                            break;

                        default:
                            nowPriceState = "";
                            fgTrendNowPriceSoft.setImageResource(R.mipmap.soft_default);
                            fgTrendUpDownSoft.setImageResource(R.mipmap.soft_down);
                            upDownState = "desc";
                            break;
                    }
                    currenPage = 1;
                    isLoadMore = false;
                    basePresenter.getPaiHangData(fgTrendRefresh, "all", nowPriceState, upDownState, currenPage + "");

                    break;
            }
        }
    };


    /**
     * Runs on the main thread because it starts a request that updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doRefresh(MessageEvent messageEvent) {
        String name = messageEvent.getName();
        String value = messageEvent.getValue();
        // Only the "isRefreshList" event with value "1" triggers a reload; every other event is
        // ignored.
        if ("isRefreshList".equals(name) && "1".equals(value)) {
            refrehMainData();
        }
    }

    private void refrehMainData() {
        isLoadMore = false;
        currenPage = 1;
        // Page 1 comes in the sort that the fields and icons show, as later pages do.
        basePresenter.getPaiHangData(fgTrendRefresh, "all", nowPriceState, upDownState, currenPage + "");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the register call in onCreateView, so events stop once the view is gone.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Public entry point for other classes; it reloads page 1 in the current sort, the same as
     * refrehMainData.
     */
    public void refreshData() {
        isLoadMore = false;
        currenPage = 1;
        basePresenter.getPaiHangData(fgTrendRefresh, "all", nowPriceState, upDownState, currenPage + "");
    }
}
