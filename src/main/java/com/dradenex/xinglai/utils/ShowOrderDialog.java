/*
 * Shows a bottom popup that lists the user's holdings or pending orders for one item id, with tabs
 * to switch between them and a link to the full list screens. showDialog inflates the popup
 * content, binds its views into fields and requests holdings first. Tab clicks set list_type, swap
 * the column headers and colors, and request the other list. The two request callbacks share
 * list_type, the money labels and the list view, and ignore replies for a tab that is no longer
 * selected. Dismissing the popup hides the background view and resets the colors of the button
 * passed as orderbt.
 */
package com.dradenex.xinglai.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.http.HttpUtils;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.ui.business.adapter.BuySaleAdapter;
import com.dradenex.xinglai.ui.business.adapter.PendingAdapter;
import com.dradenex.xinglai.ui.business.module.ChicangDataBean;
import com.dradenex.xinglai.ui.business.module.PendingDataBean;
import com.dradenex.xinglai.ui.user.ChicangListActivity;
import com.dradenex.xinglai.ui.user.PendingListActivity;
import com.dradenex.xinglai.view.NoDataBt;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 查看持仓和挂单
 */
public class ShowOrderDialog {

    private Context mContext;
    private PopupWindow mPopupWindow;
    /**
     * clickView anchors the popup; mainView is handed to ShowBottomPopupWindow as its parent
     * layout argument.
     */
    private View clickView, mainView;
    /**
     * Made visible when the dialog opens and hidden again by the popup's dismiss listener.
     */
    private LinearLayout bgLayout;
    private RelativeLayout keepLayout, orderLayout, allLayout;
    /**
     * tv_canusemoney and tv_nowmoney show the available funds and holding value from whichever
     * list reply arrived last; tab1 to tab4 are column headers rewritten for each tab.
     */
    private TextView tv_canusemoney, tv_nowmoney, tab1, tab2, tab3, tab4, orderTv, keepTv;
    private View orderLine, keepLine;
    private ListView star_status_order_list;
    private NoDataBt star_status_no_data;
    /**
     * May be null; the dismiss listener checks before restoring its white background and text
     * color.
     */
    private Button orderBt;

    /**
     * Only stores the references; no views are inflated until showDialog runs.
     */
    private ShowOrderDialog(Context context, View clickview, View mainview, LinearLayout bg, Button orderbt) {
        this.mContext = context;
        this.mainView = mainview;
        this.clickView = clickview;
        this.bgLayout = bg;
        this.orderBt = orderbt;
    }

    /**
     * Returns null when context is null, so callers must check before calling showDialog; each
     * call builds a new object with its own popup and list state.
     */
    public static ShowOrderDialog getInstance(Context context, View clickview, View mainview, LinearLayout bg, Button orderbt) {
        ShowOrderDialog dialog = null;
        if (context != null) {
            dialog = new ShowOrderDialog(context, clickview, mainview, bg, orderbt);
        }
        return dialog;
    }

    /**
     * star_id is stored first because both data requests send it as transmyid; isShowAll controls
     * whether the link to the full list screens is visible.
     */
    public void showDialog(String star_id, boolean isShowAll) {
        this.star_id = star_id;
        bgLayout.setVisibility(View.VISIBLE);

        // A fresh content view is inflated on every call and all view fields are rebound to it, so
        // the listeners and later callbacks act on this view.
        View view = LayoutInflater.from(mContext).inflate(R.layout.star_status_rightpush, null);
        keepLayout = (RelativeLayout) view.findViewById(R.id.star_status_keep_layout);
        orderLayout = (RelativeLayout) view.findViewById(R.id.star_status_order_layout);
        allLayout = (RelativeLayout) view.findViewById(R.id.star_status_right_bottom_layout);

        orderTv = (TextView) view.findViewById(R.id.star_status_order_tv);
        orderLine = view.findViewById(R.id.star_status_order_line);

        keepTv = (TextView) view.findViewById(R.id.star_status_keep_tv);
        keepLine = view.findViewById(R.id.star_status_keep_line);

        keepLayout.setOnClickListener(listener);
        orderLayout.setOnClickListener(listener);
        allLayout.setOnClickListener(listener);

        if (isShowAll) {
            allLayout.setVisibility(View.VISIBLE);
        } else {
            allLayout.setVisibility(View.GONE);
        }

        tv_canusemoney = (TextView) view.findViewById(R.id.star_status_vavul_money);
        tv_nowmoney = (TextView) view.findViewById(R.id.star_status_keep_money);

        tab1 = (TextView) view.findViewById(R.id.star_status_tab1);
        tab2 = (TextView) view.findViewById(R.id.star_status_tab2);
        tab3 = (TextView) view.findViewById(R.id.star_status_tab3);
        tab4 = (TextView) view.findViewById(R.id.star_status_tab4);

        star_status_order_list = (ListView) view.findViewById(R.id.star_status_order_list);
        star_status_no_data = (NoDataBt) view.findViewById(R.id.star_status_order_no_data);

        // Starts the holdings request before the window is shown; its reply fills the views only
        // if list_type is still 0, which holds unless the order tab was chosen earlier on this
        // object.
        getChiCangData();

        // Passes the mPopupWindow field in, so a window is created only while the field is null;
        // the returned window is kept for the tab and dismiss handling.
        mPopupWindow = ShowBottomPopupWindow(mContext, clickView, mPopupWindow, view, mainView, bgLayout);
    }

    /*
   点击事件
    */
    View.OnClickListener listener = new View.OnClickListener() {
        // Handles the three clickable areas: the holdings tab, the orders tab, and the bottom link
        // that opens the full list for the current tab.
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                //持仓
                case R.id.star_status_keep_layout:
                    // list_type is set before the request so that a late pending-orders reply is
                    // dropped by its callback check.
                    list_type = 0;
                    // The old list is emptied and an adapter over it is set at once so stale rows
                    // disappear while the new request is in flight; the reply later replaces both
                    // the list and the adapter.
                    if (buyedList != null && buyedList.size() > 0) {
                        buyedList.clear();
                    }
                    setCicangTab();
                    star_status_order_list.setAdapter(new BuySaleAdapter(mContext, buyedList, R.layout.item_havein, false));
                    // Text colors are passed as resource ids and line colors as resolved color
                    // ints, matching how changTabColor uses each; the orders tab call swaps the
                    // two pairs.
                    changTabColor(R.color.color_33, mContext.getResources().getColor(R.color.color_f2), R.color.color_a1, mContext.getResources().getColor(R.color.color_a1));
                    getChiCangData();
                    break;
                //挂单
                case R.id.star_status_order_layout:
                    list_type = 1;
                    if (pendingList != null && pendingList.size() > 0) {
                        pendingList.clear();
                    }
                    setPendingTab();
                    // This BuySaleAdapter is only the interim adapter; refreshPending installs a
                    // PendingAdapter once the reply arrives.
                    star_status_order_list.setAdapter(new BuySaleAdapter(mContext, pendingList, R.layout.item_pending, false));
                    changTabColor(R.color.color_a1, mContext.getResources().getColor(R.color.color_a1), R.color.color_33, mContext.getResources().getColor(R.color.color_f2));
                    getOrder();
                    break;
                //全部
                case R.id.star_status_right_bottom_layout:
                    // Dismissing first also runs the dismiss listener, which hides the background
                    // view and resets the order button.
                    if (mPopupWindow != null) {
                        if (mPopupWindow.isShowing()) {
                            mPopupWindow.dismiss();
                        }
                    }
                    Map<String, Object> map;
                    // list_type picks the target screen: 0 opens ChicangListActivity and 1 opens
                    // PendingListActivity, each with type set to all; any other value opens
                    // nothing.
                    switch (list_type) {
                        case 0:
                            map = new HashMap<>();
                            map.put("type", "all");
                            SkipUtils.getInstance().jumpForMap(mContext, ChicangListActivity.class, map, false);
                            break;
                        case 1:
                            map = new HashMap<>();
                            map.put("type", "all");
                            SkipUtils.getInstance().jumpForMap(mContext, PendingListActivity.class, map, false);
                            break;
                    }
                    break;
            }

        }
    };

    /**
     * 0 means the holdings tab and 1 the pending-orders tab; read by the all-link and by both
     * request callbacks to ignore replies for the other tab.
     */
    private int list_type = 0;

    /**
     * 底部弹出
     *
     * @param context        上下文
     * @param dropDownView   挂靠的控件 anchor
     * @param mPopupWindow   PopupWindow对象，传一个null进来。
     * @param popView        显示的View
     * @param parentlayout   父布局（就是父布局中绑定这个PopupWindow的那个View）
     * @param ll_popup_layor 点击PopupWindow外部区域，用来取消的背景View的父布局（默认的width和height是match_parent的那个布局）
     */
    public PopupWindow ShowBottomPopupWindow(final Context context, View dropDownView,
                                             PopupWindow mPopupWindow, View popView, View parentlayout,
                                             final LinearLayout ll_popup_layor) {
        // The mPopupWindow parameter shadows the field, so only a null argument creates a window;
        // a passed-in window keeps its content view and size, while the settings below are applied
        // again on each call.
        if (mPopupWindow == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Height is 450 density-independent pixels converted to pixels and truncated; for
            // example, density 2.75 gives 1237.
            int height = (int) (450 * metrics.density);
            // 初始化popView
            mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, height);
        }
        mPopupWindow.setAnimationStyle(R.style.animation_style);
        ColorDrawable dw = new ColorDrawable(Color.TRANSPARENT);
        // Giving the window a background, even a transparent one, together with focusable and
        // outside-touchable, lets a tap outside the window dismiss it.
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        int[] location = new int[2];
        dropDownView.getLocationOnScreen(location);
        // The y position puts the window's bottom edge at the anchor's top: with the anchor at y
        // 1800 on screen and a height of 1237, the window's top lands at 563.
        mPopupWindow.showAtLocation(dropDownView, Gravity.NO_GRAVITY, location[0] - mPopupWindow.getWidth(), location[1] - mPopupWindow.getHeight());
        // ll_popup_layor是popwindow显示时分布在布局四周的没有点击效果的空间(点击这些位置pop消失)。
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // ll_popup_layor is the background view made visible in showDialog; hiding it here
                // ties its visibility to the popup's.
                ll_popup_layor.setVisibility(View.GONE);
                if (orderBt != null) {
                    orderBt.setBackgroundColor(Color.WHITE);
                    orderBt.setTextColor(context.getResources().getColor(R.color.color_66));
                }
            }
        });
        // Applies the settings changed above to a window that is already showing.
        mPopupWindow.update();
        return mPopupWindow;
    }

    /**
     * 持仓表头切换
     */
    private void setCicangTab() {
        tab1.setText(mContext.getResources().getString(R.string.name_price_str));
        tab2.setText(mContext.getResources().getString(R.string.value_keep_str));
        tab3.setText(mContext.getResources().getString(R.string.cost_price_str));
        tab4.setText(mContext.getResources().getString(R.string.gain_or_loss_str));
    }


    /**
     * 挂单表头切换
     */
    private void setPendingTab() {
        tab1.setText(mContext.getResources().getString(R.string.name_str));
        tab2.setText(mContext.getResources().getString(R.string.pending_price_str));
        tab3.setText(mContext.getResources().getString(R.string.pending_num_str));
        tab4.setText(mContext.getResources().getString(R.string.type_str));
    }

    /**
     * 改变切换卡的颜色
     */
    private void changTabColor(int textcolor1, int linecolor1, int textcolor2, int linecolor2) {
        // orderTv and keepTv take resource ids and resolve them here, while the line views take
        // color ints directly.
        orderTv.setTextColor(mContext.getResources().getColor(textcolor1));
        orderLine.setBackgroundColor(linecolor1);

        keepTv.setTextColor(mContext.getResources().getColor(textcolor2));
        keepLine.setBackgroundColor(linecolor2);
    }

    /**
     * Null until the first successful reply of each kind; the tab handlers check for null before
     * clearing.
     */
    private List<ChicangDataBean.UserlistBean> buyedList;//持仓数据
    private List<PendingDataBean.UserlistBean> pendingList;//挂单数据
    /**
     * Set by showDialog and sent as transmyid in both requests.
     */
    private String star_id;

    /**
     * 刷新持仓数据
     */
    private void refreshHaveIn() {
        // Expects buyedList to be non-null; an empty list shows the no-data view in place of the
        // list.
        if (buyedList.size() > 0) {
            star_status_no_data.setVisibility(View.GONE);
            star_status_order_list.setVisibility(View.VISIBLE);
        } else {
            star_status_no_data.setVisibility(View.VISIBLE);
            star_status_order_list.setVisibility(View.GONE);
        }
        // A new adapter is built on each refresh rather than notifying the old one.
        star_status_order_list.setAdapter(new BuySaleAdapter(mContext, buyedList, R.layout.item_havein, false));
    }


    /**
     * 刷新挂单数据
     */
    private void refreshPending() {
        if (pendingList.size() > 0) {
            star_status_no_data.setVisibility(View.GONE);
            star_status_order_list.setVisibility(View.VISIBLE);
        } else {
            star_status_no_data.setVisibility(View.VISIBLE);
            star_status_order_list.setVisibility(View.GONE);
        }
        // Pending rows use PendingAdapter with the item_pending layout, replacing the interim
        // BuySaleAdapter set by the tab click.
        star_status_order_list.setAdapter(new PendingAdapter(mContext, pendingList, R.layout.item_pending, false));
    }

    /////////////////////////////////////////////////////////////////////////////////持仓数据接口


    /**
     * 持仓数据
     */
    private void getChiCangData() {
        // Only the first page ("curpage" 1) is requested; no further pages are loaded here.
        Map<String, String> params_chicang = new HashMap<>();
        params_chicang.put("curpage", "1");
        params_chicang.put("transmyid", star_id);

        HttpUtils.getInstance(mContext).post(Urls.getNet().chicangList(),
                params_chicang, null, 17900, true, new IView() {

                    @Override
                    public void onSuccess(int code, String data) {
                        // A reply that comes after a switch to the order tab is dropped.
                        if (list_type != 0) return;
                        Gson gson = new Gson();
                        // The body is parsed straight into ChicangDataBean; getData() must be
                        // non-null for the reads below.
                        ChicangDataBean bean = gson.fromJson(data, ChicangDataBean.class);
                        ChicangDataBean.DataBean chicangdataBean = bean.getData();

                        String ky = chicangdataBean.getAvailablefunds();
                        // An empty available-funds value becomes 0.00 before formatting, so the
                        // label always shows an amount.
                        if (TextUtils.isEmpty(ky)) {
                            ky = "0.00";
                        }
                        tv_canusemoney.setText("¥" + Utils.getDoubleStrFormat(ky));

                        String cc = chicangdataBean.getShizhi();
                        if (TextUtils.isEmpty(cc)) {
                            cc = "0.00";
                        }
                        tv_nowmoney.setText("¥" + Utils.getDoubleStrFormat(cc));

                        //@1.切换头布局
                        setCicangTab();

                        //@2.初始化已买列表
                        if (buyedList != null) {
                            // The previous list is emptied before the field is reassigned, which
                            // also empties any adapter still holding it.
                            if (buyedList.size() > 0) {
                                buyedList.clear();
                            }
                        }

                        // The list object from the parsed reply becomes the field value;
                        // refreshHaveIn then reads its size.
                        buyedList = chicangdataBean.getUserlist();
                        //@3.刷新持仓
                        refreshHaveIn();
                    }

                    // Failures are ignored: the labels and list keep whatever they showed before.
                    @Override
                    public void onFail(int code, String errorMsg) {

                    }
                });
    }

    ///////////////////////////////////////////////////////////////////////////////列表（挂单）数据接口


    /**
     * 获取列表数据（挂单）
     */
    private void getOrder() {
        // Same parameters as the holdings request, sent to the pending-orders endpoint; only the
        // first page is loaded.
        Map<String, String> params_chicang = new HashMap<>();
        params_chicang.put("curpage", "1");
        params_chicang.put("transmyid", star_id);
        //得到请求
        HttpUtils.getInstance(mContext).post(Urls.getNet().pendingList(),
                params_chicang, null, 18000, true, new IView() {

                    @Override
                    public void onSuccess(int code, String data) {
                        // A reply that comes after a switch back to holdings is dropped.
                        if (list_type != 1) return;
                        //解析数据
                        Gson gson = new Gson();
                        // PendingDataBean also carries available funds and holding value, so the
                        // money labels update from this reply too.
                        PendingDataBean bean = gson.fromJson(data, PendingDataBean.class);
                        PendingDataBean.DataBean chicangdataBean = bean.getData();

                        //可用资金
                        String ky = chicangdataBean.getAvailablefunds();

                        if (TextUtils.isEmpty(ky)) {
                            ky = "0.00";
                        }
                        tv_canusemoney.setText("¥" + Utils.getDoubleStrFormat(ky));

                        //持仓资金
                        String cc = chicangdataBean.getShizhi();
                        if (TextUtils.isEmpty(cc)) {
                            cc = "0.00";
                        }
                        tv_nowmoney.setText("¥" + Utils.getDoubleStrFormat(cc));
                        //@1切换表头
                        setPendingTab();

                        //@2初始化数据
                        if (pendingList != null) {
                            if (pendingList.size() > 0) {
                                pendingList.clear();
                            }
                        }

                        // Replaces the field with the reply's list; refreshPending expects it to
                        // be non-null.
                        pendingList = chicangdataBean.getUserlist();
                        //@3刷新数据
                        refreshPending();
                    }

                    // Failures leave the current list and labels unchanged.
                    @Override
                    public void onFail(int code, String errorMsg) {

                    }
                });
    }
}
