/*
 * Shows three paged histories, recharge, shengou and purchase, as tabs sharing one
 * SmartRefreshLayout and one BasePresenter. A tab click or pull-to-refresh requests page 1 in
 * replace mode; load-more requests the tab's next page in append mode unless it is past the last
 * page. Replies arrive in onSuccess or onFail by biz code, which the code's comments tie to 175
 * recharge, 174 shengou and 173 purchase. A success is parsed with Gson, advances the page
 * counter, replaces or extends the list, then redraws that tab's adapter and empty view; tag_page
 * picks the tab that the refresh listener serves.
 */
package com.dradenex.xinglai.ui.user;

import android.support.annotation.NonNull;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.user.adapter.BuyInOutAdapter;
import com.dradenex.xinglai.ui.user.adapter.RechargeListAdapter;
import com.dradenex.xinglai.ui.user.adapter.ShengouAdapter;
import com.dradenex.xinglai.ui.user.module.BusinessDataBean;
import com.dradenex.xinglai.ui.user.module.RechargeDataBean;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.view.NoDataBt;
import com.dradenex.xinglai.view.TitleButton;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

public class TransactionHistoryActivity extends BaseActivity {
    @BindView(R.id.ac_trans_history_title)
    TitleButton titleButton;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;
    @BindView(R.id.tv_shengou)
    TextView tv_shengou;
    @BindView(R.id.tv_buyed)
    TextView tv_buyed;
    @BindView(R.id.recharge_line)
    View recharge_line;
    @BindView(R.id.shengou_line)
    View shengou_line;
    @BindView(R.id.buyed_line)
    View buyed_line;

    @BindView(R.id.lv_recharge)
    ListView lv_recharge;
    @BindView(R.id.lv_shengou1)
    ListView lv_shengou1;
    @BindView(R.id.lv_buyinout)
    ListView lv_buyinout;
    @BindView(R.id.lv_rechange_no_data)
    NoDataBt rechargeNodataBt;//充值没数据
    @BindView(R.id.lv_shenggou_no_data)
    NoDataBt shenggouNodataBt;//申购没数据
    @BindView(R.id.lv_buyinout_no_data)
    NoDataBt buyinoutNoDataBt;//购买没有数据


    @BindView(R.id.recharge_history_layout)
    LinearLayout layout_recharge;
    @BindView(R.id.layout_shengou)
    LinearLayout layout_shengou;
    @BindView(R.id.layout_buyinout)
    LinearLayout layout_buyinout;

    /**
     * Built and attached to this activity in init(); all three list requests are made through it,
     * with refreshlayout passed along.
     */
    private BasePresenter basePresenter;
    private RechargeListAdapter rechargeAdapter;
    /**
     * Selected tab: 0 recharge, 1 shengou, 2 purchase. It is never set in init(), so it starts at
     * the int default 0, matching the recharge list that init() loads first.
     */
    private int tag_page;

    private List<RechargeDataBean.ListBean> rechargeList;//充值记录数据
    private ShengouAdapter shengouAdapter;
    private BuyInOutAdapter buyInOutAdapter;
    private List<BusinessDataBean.BusinessBean> shengouList;//申购记录
    private List<BusinessDataBean.BusinessBean> buyinoutList;//购买记录

    /**
     * Each page_ counter holds the next page to ask for, not the last one loaded: a success
     * increments it, so after page 1 arrives it is 2.
     */
    private int page_recharge;//充值记录的页数
    /**
     * Each isLoadMore_ flag tells the matching onSuccess branch to append (true) or replace
     * (false), and tells the empty-view check to leave visibility alone while appending.
     */
    private boolean isLoadMore_recharge = false;//是否是加载更多
    /**
     * Each totalpage_ value is copied from the last successful reply; it stays 0 until then, so a
     * load-more before any reply sees 1 > 0 and reports no more pages.
     */
    private int totalpage_recharge;//充值总页数
    private int page_shengou;//申购记录页数
    private boolean isLoadMore_shengou = false;//是否是加载更多
    private int totalpage_shengou;//申购总页数
    private int page_buyinout;//购买记录页数
    private boolean isLoadMore_buyinout = false;//是否是加载更多
    private int totalpage_buyinout;//购买总页数

    @Override
    public int getLayoutId() {
        return R.layout.ac_transaction_history;
    }

    @Override
    public void init() {
        // Resets all three tabs to page 1 in replace mode and gives each list an empty ArrayList,
        // so the size checks in the empty-view methods have a list to read even if a failure
        // arrives before the first reply.
        page_recharge = 1;
        page_shengou = 1;
        page_buyinout = 1;
        isLoadMore_recharge = false;
        isLoadMore_shengou = false;
        isLoadMore_buyinout = false;
        basePresenter = new BasePresenter(this);
        basePresenter.attachView(this);
        rechargeList = new ArrayList<>();
        buyinoutList = new ArrayList<>();
        shengouList = new ArrayList<>();
        // The loading dialog is dismissed in both onSuccess and onFail, whichever reply arrives.
        showLoadDialog();
        // Only the recharge list is fetched on start; the other tabs load when clicked.
        basePresenter.rechargeList(refreshlayout, page_recharge);
    }

    @Override
    public void onClick(View v) {
        // Each tab click hides all empty views, restyles the tabs, sets tag_page and reloads that
        // tab from page 1 in replace mode, so switching back to a tab shows fresh data rather than
        // what was loaded before.
        switch (v.getId()) {
            case R.id.common_title_left_layout:
                onBackPressed();
                break;
            case R.id.tv_recharge://充值
                hintNoDataLayout();
                changeRechargeView();
                tag_page = 0;
                page_recharge = 1;
                isLoadMore_recharge = false;
                basePresenter.rechargeList(refreshlayout, page_recharge);
                break;
            case R.id.tv_shengou://申购
                hintNoDataLayout();
                changeShengouView();
                tag_page = 1;
                page_shengou = 1;
                isLoadMore_shengou = false;
                basePresenter.businessList(refreshlayout, page_shengou);
                break;
            case R.id.tv_buyed://购买
                hintNoDataLayout();
                changeBuyedView();
                tag_page = 2;
                page_buyinout = 1;
                isLoadMore_buyinout = false;
                basePresenter.buyedList(refreshlayout, page_buyinout);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

    /**
     * Hides the empty view of every tab, so an empty view left from the previous tab does not show
     * while the new tab's first page loads.
     */
    private void hintNoDataLayout() {
        rechargeNodataBt.setVisibility(View.GONE);
        shenggouNodataBt.setVisibility(View.GONE);
        buyinoutNoDataBt.setVisibility(View.GONE);
    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);
        tv_recharge.setOnClickListener(this);
        tv_shengou.setOnClickListener(this);
        tv_buyed.setOnClickListener(this);
        // One listener serves both gestures for all tabs; each callback switches on tag_page, so
        // it acts only on the counters and list of the visible tab.
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Sets the append flag before requesting, so the reply is added to the list. The
                // request uses page_ as already advanced by the last success; once it passes
                // totalpage_ the tab is exhausted. Example: totalpage_ 3, after pages 1 to 3 the
                // counter is 4, 4 > 3, so a toast says there is no more and the footer is finished
                // without a request.
                switch (tag_page) {
                    case 0:
                        //充值
                        isLoadMore_recharge = true;
                        if (page_recharge > totalpage_recharge) {
                            ToastUtils.getInstance(TransactionHistoryActivity.this).showMessage("没有更多了哦");
                            refreshlayout.finishLoadMore();
                        } else {
                            basePresenter.rechargeList(refreshlayout, page_recharge);
                        }
                        break;
                    case 1:
                        //申购
                        isLoadMore_shengou = true;
                        if (page_shengou > totalpage_shengou) {
                            ToastUtils.getInstance(TransactionHistoryActivity.this).showMessage("没有更多了哦");
                            refreshlayout.finishLoadMore(200);
                        } else {
                            basePresenter.businessList(refreshlayout, page_shengou);
                        }
                        break;
                    case 2:
                        //购买
                        isLoadMore_buyinout = true;
                        if (page_buyinout > totalpage_buyinout) {
                            ToastUtils.getInstance(TransactionHistoryActivity.this).showMessage("没有更多了哦");
                            refreshlayout.finishLoadMore(200);
                        } else {
                            basePresenter.buyedList(refreshlayout, page_buyinout);
                        }
                        break;
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                switch (tag_page) {
                    case 0:
                        //充值
                        page_recharge = 1;
                        isLoadMore_recharge = false;
                        basePresenter.rechargeList(refreshlayout, page_recharge);
                        break;
                    case 1:
                        //申购
                        page_shengou = 1;
                        isLoadMore_shengou = false;
                        basePresenter.businessList(refreshlayout, page_shengou);
                        break;
                    case 2:
                        //购买
                        page_buyinout = 1;
                        isLoadMore_buyinout = false;
                        basePresenter.buyedList(refreshlayout, page_buyinout);
                        break;
                }
            }
        });
    }

    @Override
    public void onSuccess(int biz, String response) {
        super.onSuccess(biz, response);
        // Dismissed before the switch so the dialog closes for every biz code, including ones this
        // switch ignores.
        dismissLoadDialog();
        Gson gson;
        BusinessDataBean.DataBean businessBean;
        RechargeDataBean.DataBean rechargeBean;
        switch (biz) {
            case 174:
                //申购记录
                gson = new Gson();
                businessBean = gson.fromJson(response, BusinessDataBean.class).getData();
                if (businessBean != null) {
                    totalpage_shengou = businessBean.getTotalPage();
                    page_shengou++;
                    if (!isLoadMore_shengou) {
                        // Replace mode takes the reply's own list object and drops the earlier
                        // one; the adapter receives the new object through refresh() in
                        // refreshShengGou().
                        shengouList = businessBean.getList();
                    } else {
                        shengouList.addAll(businessBean.getList());
                    }
                }
                refreshShengGou();
                break;
            case 173:
                //购买记录
                gson = new Gson();
                businessBean = gson.fromJson(response, BusinessDataBean.class).getData();
                if (businessBean != null) {
                    totalpage_buyinout = businessBean.getTotalPage();
                    page_buyinout++;
                    if (!isLoadMore_buyinout) {
                        buyinoutList = businessBean.getList();
                    } else {
                        buyinoutList.addAll(businessBean.getList());
                    }

                }
                refreshBuyInOut();
                break;
            case 175:
                //充值记录
                gson = new Gson();
                rechargeBean = gson.fromJson(response, RechargeDataBean.class).getData();
                if (rechargeBean != null) {
                    totalpage_recharge = rechargeBean.getTotalPage();
                    page_recharge++;
                    if (!isLoadMore_recharge) {
                        rechargeList = rechargeBean.getList();
                    } else {
                        rechargeList.addAll(rechargeBean.getList());
                    }

                }
                refreshRechangeAdapter();
                break;
        }
    }

    @Override
    public void onFail(int biz, String msg) {
        super.onFail(biz, msg);
        dismissLoadDialog();
        ToastUtils.getInstance(this).showMessage(msg);
        switch (biz) {
            case 174:
                refreshShengGou();
                break;
            case 173:
                refreshBuyInOut();
                break;
            case 175:
                refreshRechangeAdapter();
                break;
        }
    }

    /**
     * 更新充值记录信息
     */
    private void refreshRechangeAdapter() {
        setNoDataRechangeVisibility();
        // The adapter is made once, on the first reply for this tab, and bound to the ListView;
        // after that, refresh() receives the current list, which matters because replace mode
        // swaps in a new list object.
        if (rechargeAdapter == null) {
            rechargeAdapter = new RechargeListAdapter(this, rechargeList, R.layout.item_rechargelist);
            lv_recharge.setAdapter(rechargeAdapter);
        } else {
            rechargeAdapter.refresh(rechargeList);
        }
    }

    /**
     * Only in replace mode does it switch between the empty view and the list, by the list size;
     * during load-more it keeps the current visibility, so an empty extra page does not hide rows
     * already shown.
     */
    private void setNoDataRechangeVisibility() {
        if (!isLoadMore_recharge) {
            if (rechargeList.size() == 0) {
                rechargeNodataBt.setVisibility(View.VISIBLE);
                lv_recharge.setVisibility(View.GONE);
            } else {
                rechargeNodataBt.setVisibility(View.GONE);
                lv_recharge.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新申购记录信息
     */
    private void refreshShengGou() {
        setNoDataShenggouVisibility();
        // Same lazy adapter creation and refresh as refreshRechangeAdapter(), for the shengou
        // list.
        if (shengouAdapter == null) {
            shengouAdapter = new ShengouAdapter(this, shengouList, R.layout.item_shengou);
            lv_shengou1.setAdapter(shengouAdapter);
        } else {
            shengouAdapter.refresh(shengouList);
        }
    }

    /**
     * Same replace-mode-only empty check as setNoDataRechangeVisibility(), for the shengou tab.
     */
    private void setNoDataShenggouVisibility() {
        if (!isLoadMore_shengou) {
            if (shengouList.size() == 0) {
                shenggouNodataBt.setVisibility(View.VISIBLE);
                lv_shengou1.setVisibility(View.GONE);
            } else {
                shenggouNodataBt.setVisibility(View.GONE);
                lv_shengou1.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 更新购买
     */
    private void refreshBuyInOut() {
        setNoDataBuyInOutVisibility();
        // Same lazy adapter pattern for the purchase list.
        if (buyInOutAdapter == null) {
            buyInOutAdapter = new BuyInOutAdapter(this, buyinoutList, R.layout.item_buyinout);
            lv_buyinout.setAdapter(buyInOutAdapter);
        } else {
            buyInOutAdapter.refresh(buyinoutList);
        }
    }

    /**
     * Same replace-mode-only empty check for the purchase tab.
     */
    private void setNoDataBuyInOutVisibility() {
        if (!isLoadMore_buyinout) {

            if (buyinoutList.size() == 0) {
                buyinoutNoDataBt.setVisibility(View.VISIBLE);
                lv_buyinout.setVisibility(View.GONE);
            } else {
                buyinoutNoDataBt.setVisibility(View.GONE);
                lv_buyinout.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 切换到购买的view
     */
    private void changeBuyedView() {
        // Buy is the third tab, so it is the one given color_a1 here; the other two get color_33
        // text and color_f2 underlines.
        changeTabColor(R.color.color_33, R.color.color_33, R.color.color_a1, getResources().getColor(R.color.color_f2), getResources().getColor(R.color.color_f2), getResources().getColor(R.color.color_a1));
        changeTabLayout(View.GONE, View.GONE, View.VISIBLE);
    }

    /**
     * Shows one section layout per call, as each caller passes VISIBLE for exactly one argument
     * and GONE for the other two.
     */
    private void changeTabLayout(int rechargeVisibility, int shengouVisibility, int buyinoutVisibility) {
        layout_recharge.setVisibility(rechargeVisibility);
        layout_shengou.setVisibility(shengouVisibility);
        layout_buyinout.setVisibility(buyinoutVisibility);
    }

    /**
     * Text colors are resource ids resolved here, while line colors must already be color ints.
     * Passing an id as a line color would set a wrong color. The selected tab uses color_a1 for both its
     * text and its underline.
     */
    private void changeTabColor(int rechargeTextColorId, int shengouTextColorId, int buyedTextColorId, int rechargeLineColor, int shengouLineColor, int buyedLineColor) {
        tv_recharge.setTextColor(getResources().getColor(rechargeTextColorId));
        tv_shengou.setTextColor(getResources().getColor(shengouTextColorId));
        tv_buyed.setTextColor(getResources().getColor(buyedTextColorId));
        recharge_line.setBackgroundColor(rechargeLineColor);
        shengou_line.setBackgroundColor(shengouLineColor);
        buyed_line.setBackgroundColor(buyedLineColor);
    }

    /**
     * 切换到申购的view
     */
    private void changeShengouView() {
        // Shengou is the second tab, so the a1 colors and the VISIBLE layout sit in the second
        // position.
        changeTabColor(R.color.color_33, R.color.color_a1, R.color.color_33, getResources().getColor(R.color.color_f2), getResources().getColor(R.color.color_a1), getResources().getColor(R.color.color_f2));
        changeTabLayout(View.GONE, View.VISIBLE, View.GONE);
    }

    /**
     * 切换到充值的view
     */
    private void changeRechargeView() {
        // Recharge is the first tab, so the a1 colors and the VISIBLE layout go in the first
        // position.
        changeTabColor(R.color.color_a1, R.color.color_33, R.color.color_33, getResources().getColor(R.color.color_a1), getResources().getColor(R.color.color_f2), getResources().getColor(R.color.color_f2));
        changeTabLayout(View.VISIBLE, View.GONE, View.GONE);
    }
}
