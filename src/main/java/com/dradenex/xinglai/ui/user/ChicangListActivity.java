/*
 * Shows a paged list of ChicangDataBean user-list entries with two amounts, availablefunds and
 * shizhi, above it. init and the refresh/load-more listener ask BasePresenter.getChiCangData for
 * page mPage. Each answer with code 179 is parsed with Gson in onSuccess, which updates the
 * amounts, advances mPage and either replaces or extends buyedList before refreshAdapter redraws.
 * isLoadMore is the shared flag that tells onSuccess and setNoDataVisibility which kind of request
 * an answer belongs to. Tapping a row opens StarDetailActivity unless the screen was opened with
 * type "all".
 */
package com.dradenex.xinglai.ui.user;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.business.adapter.BuySaleAdapter;
import com.dradenex.xinglai.ui.business.module.ChicangDataBean;
import com.dradenex.xinglai.ui.main.MainActivity;
import com.dradenex.xinglai.ui.starcircle.StarDetailActivity;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.view.NoDataBt;
import com.dradenex.xinglai.view.TitleButton;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 *      持仓列表页面
 */
public class ChicangListActivity extends BaseActivity {
    @BindView(R.id.ac_chi_chang_list_title)
    TitleButton titleButton;
    @BindView(R.id.ac_chi_chang_lit_no_data)
    NoDataBt noDataBt;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.tv_canusemoney)
    TextView tv_canusemoney;
    @BindView(R.id.tv_nowmoney)
    TextView tv_nowmoney;
    @BindView(R.id.lv_havein)
    ListView lv_havein;

    /**
     * Next page to request. It starts at 1 and is incremented after each answer that carries data,
     * so it stays one past the last page received.
     */
    private int mPage;
    private BasePresenter basePresenter;
    private BuySaleAdapter buySaleAdapter;
    private List<ChicangDataBean.UserlistBean> buyedList;
    /**
     * Taken from the last answer; load-more stops once mPage is greater than this.
     */
    private int totalPage;
    /**
     * True when the latest request was a load-more, false for the first load and pull-to-refresh;
     * onSuccess appends when true and replaces when false.
     */
    private boolean isLoadMore = false;
    /**
     * Copied from the launch map in init; the value "all" turns off row clicks.
     */
    private String typeStr = "";

    @Override
    public void init() {
        basePresenter = new BasePresenter(this);
        basePresenter.attachView(this);
        buyedList = new ArrayList<>();
        mPage = 1;
        isLoadMore = false;
        // The launch map must hold a "type" entry, since toString is called on it directly.
        typeStr = SkipUtils.getInstance().getMap(this).get("type").toString();
        showLoadDialog();
        //获取持仓数据信息
        basePresenter.getChiCangData(refreshlayout, mPage);
    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);
        noDataBt.setTo(this);
        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {


            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                isLoadMore = true;
                // Example with totalPage 3: pages 1, 2 and 3 arrive and mPage becomes 4. The next
                // pull then only shows the toast and ends the load-more animation, without a
                // request.
                if (mPage > totalPage) {
                    ToastUtils.getInstance(ChicangListActivity.this).showMessage("没有更多了哦");
                    refreshlayout.finishLoadMore();
                } else {
                    basePresenter.getChiCangData(refreshlayout, mPage);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Resetting both values makes the answer replace the list from page 1 instead of
                // appending to it.
                mPage = 1;
                isLoadMore = false;
                basePresenter.getChiCangData(refreshlayout, mPage);

            }
        });
        lv_havein.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes buyedList directly, so rows and list entries must stay in the
                // same order.
                if (!"all".equals(typeStr)) {
                    //跳转到详情页
                    JumpToStarDetail(i);
                }
            }
        });
    }

    /**
     * 点击跳转到详情页
     */
    private void JumpToStarDetail(int i) {
        // Passes the row's transmyid and a display name, with a blank realname replaced by "匿名",
        // plus fixed tag and type values of 1.
        Map<String, Object> map = new HashMap<>();
        String name = buyedList.get(i).getRealname();
        if (TextUtils.isEmpty(name)) name = "匿名";
        map.put("transmyid", buyedList.get(i).getTransmyid());
        map.put("name", name);
        map.put("tag", 1);
        map.put("type", 1);
        SkipUtils.getInstance().jumpForMap(this, StarDetailActivity.class, map, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_left_layout:
                onBackPressed();
                break;
            case R.id.layout_no_data_bt:
                // The event is posted before MainActivity is started, so subscribers already
                // registered receive "toPager" with "0".
                EventBus.getDefault().post(new MessageEvent("toPager", "0"));
                startActivity(new Intent(ChicangListActivity.this, MainActivity.class));
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

    @Override
    public void onSuccess(int responseCode, String result) {
        super.onSuccess(responseCode, result);
        dismissLoadDialog();
        // Only code 179 carries list data; an answer with null data still dismisses the dialog but
        // leaves the list and mPage unchanged.
        if (responseCode == 179) {
            //更新持仓列表数据
            ChicangDataBean chicangDataBean = new Gson().fromJson(result, ChicangDataBean.class);
            ChicangDataBean.DataBean data = chicangDataBean.getData();
            if (data != null) {
                totalPage = data.getTotalPage();
                String availablefunds = data.getAvailablefunds();
                String shizhi = data.getShizhi();
                // Empty amounts fall back to "0.00" before the formatting and the ¥ prefix are
                // applied.
                if (TextUtils.isEmpty(availablefunds)) availablefunds = "0.00";
                if (TextUtils.isEmpty(shizhi)) shizhi = "0.00";
                tv_canusemoney.setText("¥" + Utils.getDoubleStrFormat(availablefunds));
                tv_nowmoney.setText("¥" + Utils.getDoubleStrFormat(shizhi));
                // Advanced only when data is present, and onFail never touches it, so a failed or
                // empty answer lets the same page be requested again.
                mPage += 1;
                if (!isLoadMore) {
                    // On a first load or refresh, the list reference is swapped for the new page's
                    // list rather than filled.
                    if (buyedList != null && buyedList.size() > 0) buyedList.clear();
                    buyedList = data.getUserlist();

                } else {
                    buyedList.addAll(data.getUserlist());
                }
                refreshAdapter();
            }
        }
    }

    @Override
    public void onFail(int responseCode, String e) {
        super.onFail(responseCode, e);
        dismissLoadDialog();
        ToastUtils.getInstance(this).showMessage(e);
    }

    /**
     * Creates the adapter on the first answer and afterwards hands it the current buyedList, which
     * matters because a refresh replaces that list object.
     */
    private void refreshAdapter() {
        setNoDataVisibility();
        if (buySaleAdapter == null) {
            buySaleAdapter = new BuySaleAdapter<>(this, buyedList, R.layout.item_havein, true);
            lv_havein.setAdapter(buySaleAdapter);
        } else {
            buySaleAdapter.refresh(buyedList);
        }
    }

    private void setNoDataVisibility() {
        // Skipped during load-more, so an empty later page never hides rows already shown.
        if (!isLoadMore) {
            if (buyedList.size() == 0) {
                noDataBt.setVisibility(View.VISIBLE);
                lv_havein.setVisibility(View.GONE);
            } else {
                noDataBt.setVisibility(View.GONE);
                lv_havein.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_chicang_list;
    }
}
