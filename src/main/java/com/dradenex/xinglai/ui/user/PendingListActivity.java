/*
 * Shows a paged list of pending orders with pull-to-refresh and load-more. A swipe action
 * withdraws an order after confirmation, and a tap opens StarDetailActivity unless the "type"
 * value passed in is "all". mPage holds the next page to request. init, every refresh and every
 * successful withdrawal set it to 1, and each parsed page result raises it by one. isLoadMore is
 * set by whichever gesture sent the request and tells onSuccess whether to replace pendingList or
 * append to it. The adapter is then created once or refreshed with the list.
 */
package com.dradenex.xinglai.ui.user;

import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.business.module.PendingDataBean;
import com.dradenex.xinglai.ui.starcircle.StarDetailActivity;
import com.dradenex.xinglai.ui.user.adapter.SwipPendingAdapter;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.view.NoDataBt;
import com.dradenex.xinglai.view.TitleButton;
import com.dradenex.xinglai.view.swip.SwipeMenu;
import com.dradenex.xinglai.view.swip.SwipeMenuCreator;
import com.dradenex.xinglai.view.swip.SwipeMenuItem;
import com.dradenex.xinglai.view.swip.SwipeMenuListView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PendingListActivity extends BaseActivity {

    @BindView(R.id.ac_pending_list_title)
    TitleButton titleButton;
    @BindView(R.id.refreshlayout)
    SmartRefreshLayout refreshlayout;
    @BindView(R.id.lv_pending)
    SwipeMenuListView lv_pending;
    @BindView(R.id.ac_pending_list_no_data)
    NoDataBt noDataBt;

    /**
     * Next page to request. Example: after page 1 loads it is 2. With totalPage 2, loading page 2
     * makes it 3, and the next load-more stops with a no-more toast instead of a request.
     */
    private int mPage = 0;
    /**
     * Stays 0 until the first page result arrives, so a load-more before then ends at once.
     */
    private int totalPage;
    /**
     * When true, the next page result is appended to pendingList and the empty-state view is left
     * as it is. When false, the result replaces the list.
     */
    private boolean isLoadMore = false;

    private BasePresenter basePresenter;
    private List<PendingDataBean.UserlistBean> pendingList;
    private SwipPendingAdapter pendingAdapter;
    private CommonDialog orderDialog;
    /**
     * Value under "type" in the map passed to this screen; "all" turns off opening details on tap.
     */
    private String typeStr;

    @Override
    public int getLayoutId() {
        return R.layout.ac_pending_list;
    }

    @Override
    public void init() {

        // Every row gets one swipe item with the withdraw-order label, handled by the menu click
        // listener.
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem openItem = new SwipeMenuItem(PendingListActivity.this);
                openItem.setBackground(R.color.red_f8);
                openItem.setWidth(200);
                openItem.setTitle(getString(R.string.out_order_str));
                openItem.setTitleSize(17);
                openItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(openItem);
            }
        };

        lv_pending.setMenuCreator(creator);

        // Page 1 is requested first, and its result replaces the list.
        mPage = 1;
        isLoadMore = false;

        pendingList = new ArrayList<>();

        Map<String, Object> map = SkipUtils.getInstance().getMap(this);
        // Reading the value with toString requires a non-null "type" entry in the passed map.
        typeStr = map.get("type").toString();

        basePresenter = new BasePresenter(this);
        basePresenter.attachView(this);
        showLoadDialog();
        basePresenter.getPendingData(refreshlayout,mPage);
    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);

        refreshlayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Set before the check so that, if a page is requested, its result is appended.
                isLoadMore = true;
                // mPage already points past the last page loaded, so a value above totalPage means
                // every page has been fetched.
                if (mPage > totalPage) {
                    ToastUtils.getInstance(PendingListActivity.this).showMessage("没有更多了哦");
                    PendingListActivity.this.refreshlayout.finishLoadMore();
                } else {
                    basePresenter.getPendingData(PendingListActivity.this.refreshlayout,mPage);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshlayout) {
                // Restarts from page 1, and the result replaces the list.
                mPage = 1;
                isLoadMore = false;
                basePresenter.getPendingData(PendingListActivity.this.refreshlayout,mPage);
            }
        });

        lv_pending.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // The row's id is read only when the user confirms, from pendingList as it is at
                // that moment. The withdrawal result arrives under tag 142.
                orderDialog = new CommonDialog(PendingListActivity.this, "您确定要撤销此单吗？", new CommonDialog.OnClickDilog() {
                    @Override
                    public void onSure(String word) {
                        String id = pendingList.get(position).getId();
                        basePresenter.backOrder(id);
                    }
                });
                orderDialog.show();
                return true;
            }
        });

        lv_pending.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!"all".equals(typeStr)) {
                    JumpToStarDetail(position);
                }
            }
        });
    }

    //实名与匿名区分对待
    private void JumpToStarDetail(int position) {
        // An empty or null real name is shown as the fixed anonymous label. The detail screen gets
        // the row's transmyid, that name, and tag and type both set to 1.
        Map<String, Object> map = new HashMap<>();
        String name = pendingList.get(position).getRealname();
        if (TextUtils.isEmpty(name)) {//匿名
            name = "匿名";
        }
        map.put("transmyid", pendingList.get(position).getTransmyid());
        map.put("name", name);
        map.put("tag", 1);
        map.put("type", 1);
        SkipUtils.getInstance().jumpForMap(this, StarDetailActivity.class, map, false);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.common_title_left_layout) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

    @Override
    public void onSuccess(int tag, String result) {
        super.onSuccess(tag, result);
        dismissLoadDialog();
        Gson gson = new Gson();
        switch (tag) {
            case 142:
                ToastUtils.getInstance(PendingListActivity.this).showMessage("撤单成功");
                // After a withdrawal the list is reloaded from page 1 and replaced, so the removed
                // order disappears.
                mPage=1;
                isLoadMore = false;
                basePresenter.getPendingData(refreshlayout,mPage);
                break;
            case 180:
                PendingDataBean pendingDataBean = gson.fromJson(result, PendingDataBean.class);
                PendingDataBean.DataBean data = pendingDataBean.getData();
                if (data != null) {
                    totalPage = data.getTotalPage();
                    // Raised once per parsed page, for a refresh as well as a load-more, so mPage
                    // is the page after the last one loaded.
                    mPage = mPage + 1;
                    if (!isLoadMore) {
                        // Ends the refresh gesture after a 200 ms delay; a load-more result ends
                        // that gesture instead.
                        refreshlayout.finishRefresh(200);
                        if (pendingList != null && pendingList.size() > 0) {
                            pendingList.clear();
                        }
                        // The field now points at the page's list rather than refilling the old
                        // one.
                        pendingList = data.getUserlist();
                    } else {
                        refreshlayout.finishLoadMore(200);
                        // Appends the page's entries to the list already shown.
                        if (pendingList == null) {
                            pendingList = data.getUserlist();
                        } else {
                            for (PendingDataBean.UserlistBean ulist : data.getUserlist()) {
                                pendingList.add(ulist);
                            }
                        }
                    }
                    refreshAdapter();
                }
                break;
        }
    }

    private void refreshAdapter() {
        // The empty-state check runs only for refresh results, since appending a page never
        // shrinks the list.
        setNoDataVisibility();

        if (pendingAdapter == null) {
            pendingAdapter = new SwipPendingAdapter(this, pendingList);
            lv_pending.setAdapter(pendingAdapter);
        } else {
            pendingAdapter.refresh(pendingList);
        }
    }

    private void setNoDataVisibility() {
        if (!isLoadMore) {
            // An empty first page shows the no-data view in place of the list.
            if (pendingList.size() == 0) {
                noDataBt.setVisibility(View.VISIBLE);
                lv_pending.setVisibility(View.GONE);
            } else {
                noDataBt.setVisibility(View.GONE);
                lv_pending.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onFail(int tag, String msg) {
        super.onFail(tag, msg);
        dismissLoadDialog();

        // A failed withdrawal gets its own message; every other failure shows the message passed
        // in.
        switch (tag) {
            case 142:
                ToastUtils.getInstance(PendingListActivity.this).showMessage("撤单失败");
                break;
            default:
                ToastUtils.getInstance(this).showMessage(msg);
                break;
        }

    }


}
