/*
 * Shows one item either as a purchase panel (mTag 0) or as a live trading panel (mTag 1), filling
 * both from presenter responses that arrive in onSuccess under an integer code. onCreateView binds
 * the views, reads the arguments and sends the first requests through setRefreshData, which
 * pull-to-refresh runs again; in panel 1 a 60-second handler chain repeats the quote, order-book
 * and minute-chart requests. Every order action has two steps: a click or dialog sets isPwdType
 * and stores price and quantity, then the pay-password check returns code 188 and the matching
 * order request is sent for isPwdType. The ten-row list under the chart is rebuilt either from
 * order-book levels or from trade details, and wuxiDataBeans holds those rows for setBuySalePrice
 * to read prices from.
 */
package com.dradenex.xinglai.ui.starcircle;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.http.HttpUtils;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.ui.business.DealDetailActivity;
import com.dradenex.xinglai.ui.business.module.HangqingDataBean;
import com.dradenex.xinglai.ui.business.module.UserTimesBean;
import com.dradenex.xinglai.ui.business.module.WudangDataBean;
import com.dradenex.xinglai.ui.main.Login1Activity;
import com.dradenex.xinglai.ui.main.module.UserInfoDataBean;
import com.dradenex.xinglai.ui.starcircle.adapter.WuXiAdapter;
import com.dradenex.xinglai.ui.starcircle.adapter.XiAdapter;
import com.dradenex.xinglai.ui.starcircle.module.PriceDataBean;
import com.dradenex.xinglai.ui.starcircle.module.StarDetailDatas;
import com.dradenex.xinglai.ui.starcircle.module.WuxiDataBean;
import com.dradenex.xinglai.ui.user.ChangeLoginPass1Activity;
import com.dradenex.xinglai.ui.user.RechargeActivity;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.PicassoUtils;
import com.dradenex.xinglai.utils.ShowOrderDialog;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.utils.chart.KManager;
import com.dradenex.xinglai.utils.chart.MinuteBean;
import com.dradenex.xinglai.utils.chart.MinutesDataBean;
import com.dradenex.xinglai.view.MyLineChart;
import com.dradenex.xinglai.view.MyListView;
import com.dradenex.xinglai.view.RushBuyCountDownTimerView;
import com.dradenex.xinglai.view.payDialog.PayPasswordDialog;
import com.github.mikephil.charting.charts.BarChart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the IView that BasePresenter reports to and as the one click listener for every
 * clickable view, so onSuccess, onFail and onClick all branch on a code or view id. Most fields
 * are set by one response and read by later clicks, so the order in which responses arrive decides
 * what a dialog shows.
 */
@SuppressLint("ValidFragment")
public class StarStatusFragment extends Fragment implements IView, View.OnClickListener {
    private SmartRefreshLayout smartRefreshLayout;
    private RushBuyCountDownTimerView deal_count_time_tv;
    private TextView deal_star_name_tv,deal_status_star_num,deal_status_change_num;
    private TextView deal_star_style_tv, deal_buy_status_tv,deal_status_change_tv,deal_status_height_price;
    private TextView deal_remind_hint,deal_sell_numm,deal_sell_price,deal_surplus_numm;
    private EditText deal_tobuy_num;//购买数量
    private Button deal_buy_submit_bt;
    private LinearLayout deal_remind_layout,deal_now_status_bottom_layout;
    private TextView deal_buy_hint_tv,deal_status_new_price,deal_status_one_percent,deal_status_two_percent;
    private TextView deal_status_close_price,deal_status_low_price,deal_status_open_price;
    private ImageView deal_star_head_iv;
    private ScrollView fg_star_buy_layout;
    private RelativeLayout fg_star_state_layout;
    /**
     * Each of these is replaced by a new dialog whenever its prompt is shown again.
     */
    private CommonDialog remindDialog, reChargeDialog, payDialog;
    /**
     * Draws the minute line and bar charts; it is only used once a non-empty minute list comes
     * back.
     */
    private KManager mKmanager;
    private MyLineChart deal_now_status_line;
    private BarChart deal_now_status_bar;
    private ImageView no_line_data_iv;
    private TextView  deal_now_status_tab_wu,deal_now_status_tab_xi;
    private View deal_now_status_tab_wu_line,deal_now_status_tab_xi_line;
    private Button deal_now_status_sell_bt,deal_now_status_buy_bt,deal_now_status_order_bt;
    private MyListView deal_now_status_list;
    private BasePresenter basePresenter;
    private RelativeLayout star_status_main_layout;
    private int mTag = 0;//0为购买星币、1为查看星币状态
    private CommonDialog loadingDialog;
    private Double userMoney=0.0d,useMoney=0.0d; //用户余额、所需金额
    private int countTime=0;
    private int isPwdType=0;//0为购买、1为买入、2为卖出
    /**
     * mprice and mNumber come from the confirmed buy or sell dialog and are used when the pay
     * password has been accepted; sellPrice comes from getFaxingjia and prices the purchase panel.
     */
    private String mprice,mNumber,sellPrice;
    /**
     * Highest quantity the purchase field accepts, in units of 100 星券, set in setStarBuyStatus; it
     * stays 0 until that runs, so until then any typed number above 0 is reset to 0.
     */
    private int totalUnitStr=0;
    private String userId;
    private String isRemind,stopTime ="",currPrice="";// 是否已设置提醒（1为已设置）、下架时间、当前价格
    /**
     * Rows of the list under the chart: ten rows after an order-book response (sell rows first,
     * then buy rows), or at least ten after a trade-detail response. A tab click clears it before
     * the next response arrives.
     */
    private List<WuxiDataBean> wuxiDataBeans = new ArrayList<>();
    /**
     * Last minute list handed to the chart; a chart tap passes it on, and its size decides whether
     * a new response is redrawn.
     */
    private List<MinuteBean>  lineLists = new ArrayList<>();
    /**
     * Only an argument "type" of 1 makes this false; it is passed to ShowOrderDialog when the
     * order button is used.
     */
    private boolean isShowAll = true;//从传参得到
    private int isBuyOrSale =0;//0 为买入 1 为卖出
    /**
     * Created with no looper argument, so it posts to the looper of the thread that constructs the
     * fragment.
     */
    private Handler handler= new Handler();
    private Runnable timeRunnable;//1分钟刷新数据
    private String newPriceStr="";
    /**
     * Latest quote, replaced by each quote response; the buy and sell dialogs take their price
     * bounds from it and a chart tap sends it to DealDetailActivity.
     */
    private HangqingDataBean.HangqingBean hangqingBean;
    /**
     * Layout in the host activity that is hidden before the order, buy and sell dialogs open; it
     * is also given to those dialogs.
     */
    private LinearLayout mBgLayout;

    /**
     * Used only by newInstance so that the caller can pass the host's background layout directly.
     */
    @SuppressLint("ValidFragment")
    private StarStatusFragment(LinearLayout mBgLayout) {
        this.mBgLayout = mBgLayout;
    }

    /** For the system, which recreates the fragment after a restart; onCreateView finds mBgLayout. */
    public StarStatusFragment() {
    }

    /**
     * init reads the keys "tag", "transmyid" and "type" from this bundle, so newInstance expects
     * the caller to pass one.
     */
    public static StarStatusFragment newInstance(Bundle bundle, LinearLayout mBgLayout) {
        final StarStatusFragment fragment = new StarStatusFragment(mBgLayout);
        if (bundle != null)
            fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Order matters here: the views are bound before init() sends requests and touches them, and
     * the listeners are set last. The loading dialog is created before init() so that responses
     * can dismiss it.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_star_status, container, false);
        // When the system recreates the fragment through the no-argument constructor, this field
        // is still null and is looked up in the host activity instead.
        if (mBgLayout == null) mBgLayout = getActivity().findViewById(R.id.star_detail_bg_layout);
        loadingDialog = new CommonDialog(getActivity());
        // EventBus throws if the same subscriber is registered twice, so registration is guarded;
        // onDestroyView removes it again.
        if (!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        init(view);
        init();
        setListener();
        return view;
    }

    /**
     * Binds every view field from the inflated layout; it must run before any method that sets
     * text or visibility.
     */
    public void init(View view) {
        smartRefreshLayout =view. findViewById(R.id.fg_star_status_refresh);
        fg_star_buy_layout = view.findViewById(R.id.fg_star_buy_layout);
        star_status_main_layout = view.findViewById(R.id.star_status_main_layout);
        fg_star_state_layout = view.findViewById(R.id.fg_star_state_layout);
        deal_star_head_iv = view.findViewById(R.id.deal_star_head_iv);
        deal_star_name_tv = view.findViewById(R.id.deal_star_name_tv);
        deal_star_style_tv = view.findViewById(R.id.deal_star_style_tv);
        deal_count_time_tv = view.findViewById(R.id.deal_count_time_tv);
        deal_buy_status_tv = view.findViewById(R.id.deal_buy_status_tv);
        deal_remind_layout = view.findViewById(R.id.deal_remind_layout);
        deal_remind_hint = view.findViewById(R.id.deal_remind_hint);
        deal_sell_numm = view.findViewById(R.id.deal_sell_numm);
        deal_sell_price = view.findViewById(R.id.deal_sell_price);
        deal_tobuy_num = view.findViewById(R.id.deal_tobuy_num);
        deal_surplus_numm = view.findViewById(R.id.deal_surplus_numm);
        deal_buy_submit_bt = view.findViewById(R.id.deal_buy_submit_bt);
        // This field shows the 星券有效期 stop-time line set in setStarBuyStatus.
        deal_buy_hint_tv = view.findViewById(R.id.deal_star_stop_time);
        // This field shows the latest price from getZuixinjia in setStatusTopLayout.
        deal_status_new_price = view.findViewById(R.id.deal_status_old_price);
        deal_status_one_percent = view.findViewById(R.id.deal_status_one_percent);
        deal_status_two_percent = view.findViewById(R.id.deal_status_two_percent);
        deal_status_height_price = view.findViewById(R.id.deal_status_height_price);
        deal_status_close_price = view.findViewById(R.id.deal_status_close_price);
        deal_status_change_tv = view.findViewById(R.id.deal_status_change_tv);
        deal_status_star_num = view.findViewById(R.id.deal_status_star_num);
        deal_status_low_price = view.findViewById(R.id.deal_status_low_price);
        deal_status_open_price = view.findViewById(R.id.deal_status_open_price);
        deal_status_change_num = view.findViewById(R.id.deal_status_change_num);
        deal_now_status_line = view.findViewById(R.id.deal_now_status_line);
        deal_now_status_bar =view.findViewById(R.id.deal_now_status_bar);
        no_line_data_iv = view.findViewById(R.id.deal_now_status_no_data_line);
        deal_now_status_tab_wu = view.findViewById(R.id.deal_now_status_tab_wu);
        deal_now_status_tab_wu_line = view.findViewById(R.id.deal_now_status_tab_wu_line);
        deal_now_status_tab_xi = view.findViewById(R.id.deal_now_status_tab_xi);
        deal_now_status_tab_xi_line = view.findViewById(R.id.deal_now_status_tab_xi_line);
        deal_now_status_list = view.findViewById(R.id.deal_now_status_list);
        deal_now_status_bottom_layout = view.findViewById(R.id.deal_now_status_bottom_layout);
        deal_now_status_order_bt = view.findViewById(R.id.deal_now_status_order_bt);
        deal_now_status_buy_bt = view.findViewById(R.id.deal_now_status_buy_bt);
        deal_now_status_sell_bt = view.findViewById(R.id.deal_now_status_sell_bt);
    }

    /**
     * Creates the presenter and attaches this fragment before any request is sent, so every
     * response reaches onSuccess or onFail.
     */
    private void init() {
        basePresenter = new BasePresenter(getActivity());
        basePresenter.attachView(this);
        Bundle bundle = getArguments();
        // Bundle.getInt returns 0 for a missing key, so a bundle without "tag" gives the purchase
        // panel.
        mTag= bundle.getInt("tag");
        userId = bundle.getString("transmyid");

        int showNum = bundle.getInt("type");
        if (1 ==showNum){
            isShowAll = false;
        }else{
            isShowAll = true;
        }

        setRefreshData();
    }

    /**
     * Schedules refreshStarData every 60 000 ms. The runnable reposts itself after each run, and
     * stopTimer removes it on pause and stop, and here before a refresh replaces it. mKmanager is
     * created here, so this must run before the minute-data response (182) arrives;
     * setRefreshData calls it before getMinuteDatas.
     */
    private void initStatusData() {
        stopTimer();
        timeRunnable = new Runnable() {
            @Override
            public void run() {
                refreshStarData();
                handler.postDelayed(timeRunnable, 60000L);
            }
        };
        handler.postDelayed(timeRunnable, 60000L);
        mKmanager = new KManager(getActivity(), deal_now_status_line, deal_now_status_bar);
    }

    /**
     * Only panel 1 repeats these three requests; in the purchase panel the timer and the
     * post-order refreshes do nothing here.
     */
    private void refreshStarData() {
        if (mTag==1){
            basePresenter.getUserBusiness(userId);
            basePresenter.wudang_list(userId);
            basePresenter.getMinuteDatas(userId);
        }
    }

    /**
     * Shows the cost for whatever the quantity field holds now, then adds a watcher that
     * recalculates on each edit. setRefreshData and the user-info response both call this, and
     * each call adds another watcher to the field.
     */
    private void initBuyData() {

        String numStr = deal_tobuy_num.getText().toString().trim();
        // An empty field counts as a quantity of 0, so the cost shown is ¥0.00.
        long number = TextUtils.isEmpty(numStr)?0:Long.valueOf(numStr);
        setBuyStarState(number);

        deal_tobuy_num.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                String numStr = s.toString();
                // Clearing the field shows a zero cost against the balance without calling
                // setBuyStarState, so the button keeps its last label.
                if (TextUtils.isEmpty(numStr)){
                    deal_surplus_numm.setText("¥0元/"+new BigDecimal(userMoney).setScale(2, BigDecimal.ROUND_HALF_UP)+"元");
                }else{
                    long number = Long.valueOf(numStr);
                    // A quantity above the cap is replaced by the cap, which fires this callback
                    // again with the capped value; with a cap of 12, typing 15 sets "12", puts the
                    // caret at position 2 and shows a toast.
                    if (number>totalUnitStr){
                        deal_tobuy_num.setText(totalUnitStr+"");
                        deal_tobuy_num.requestFocus();
                        deal_tobuy_num.setSelection(String.valueOf(totalUnitStr).length());
                        ToastUtils.getInstance(getActivity()).showMessage("购买数量大于"+totalUnitStr);
                    }else {
                        setBuyStarState(number);
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    //计算交易剩余金额
    private void setBuyStarState(long number ) {
        // An empty price is stored back as "0", so the order request later sends "0" rather than
        // an empty string.
        if (TextUtils.isEmpty(sellPrice)) sellPrice = "0";
        userMoney = Double.valueOf(UserUtils.getInstance().getUserBalance());
        useMoney  = 100*number*Double.valueOf(sellPrice);
        useMoney =  new BigDecimal(useMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
        deal_surplus_numm.setText("¥"+new BigDecimal(useMoney).setScale(2, BigDecimal.ROUND_HALF_UP) +"元/"+new BigDecimal(userMoney).setScale(2, BigDecimal.ROUND_HALF_UP)+"元");
        if (useMoney>userMoney){
            deal_buy_submit_bt.setText("请充值");
        }else{
            deal_buy_submit_bt.setText("预购");
        }
    }

    /**
     * The loading dialog is closed first for every code, whether or not the code is handled below.
     */
    @Override
    public void onSuccess(int code, String data) {
        dismissLoadDialog();
        Gson gson = new Gson();
        switch (code) {
            // This code comes from the request sent in doTime when a countdown ends; it only
            // updates the countdown state, not the other labels.
            case 120:// 查看星币状态
                HangqingDataBean hangqingDataBean = gson.fromJson(data, HangqingDataBean.class);
                hangqingBean = hangqingDataBean.getData();
                if (hangqingBean != null) {
                    setCountTimeData(hangqingBean);
                }
                break;
            // The request sent the opposite of the current state, so on success the local flag is
            // flipped instead of being read back from the server.
            case 181:// 设置提醒
                if ("1".equals(isRemind)) {
                    isRemind = "0";
                    deal_remind_hint.setText("提醒");
                    ToastUtils.getInstance(getActivity()).showMessage("取消提醒成功");
                } else {
                    isRemind = "1";
                    deal_remind_hint.setText("已设置提醒");
                    ToastUtils.getInstance(getActivity()).showMessage("提醒设置成功");
                }
                break;
            // The chart is redrawn only when the list length differs from the last one, so a list
            // of the same length with changed values keeps the old drawing. An empty or missing
            // list shows the no-data image and leaves lineLists as it was.
            case 182://获取折线图图表
                MinutesDataBean minutesDataBean = gson.fromJson(data, MinutesDataBean.class);
                List<MinuteBean> minutesList = minutesDataBean.getData();
                if (minutesList!=null && minutesList.size()>0){
                    if (minutesList!=null && minutesList.size()>0) {
                        setChartVisibility(View.GONE,View.VISIBLE);
                        if (minutesList.size()!=lineLists.size()){
                            lineLists = minutesList;
                            mKmanager.setData(minutesList, false);
                        }
                    }
                }else{
                    setChartVisibility(View.VISIBLE, View.GONE);
                }

                break;
            // A non-empty price from the server replaces currPrice; an empty one falls back to the
            // order-book rows. buyBtClick runs in the same click that sends this request and reads
            // currPrice right away, before this response can arrive.
            case 183: {//验证是否能买入或卖出
                String price = gson.fromJson(data, PriceDataBean.class).getData().getPrice();
                if (!TextUtils.isEmpty(price)){
                    currPrice = price;
                }else{
                    setBuySalePrice();
                }
                break;
            }
            // Reached only from sellBtClick, which has already set isPwdType to 2. Selling is
            // offered only when Available is a non-empty, non-zero number; the price bounds stay
            // empty strings if no quote has loaded yet.
            case 184: //获取卖出所剩时间
                UserTimesBean timesBean = gson.fromJson(data, UserTimesBean.class);
                UserTimesBean.TimesBean timesData = timesBean.getData();
                if (timesData != null) {
                    String Available = timesData.getAvailable();
                    String low_price = "", high_price = "";
                    if (hangqingBean!=null) {
                        low_price = hangqingBean.getZuidijia1();
                        high_price = hangqingBean.getZuigaojia1();
                        if (TextUtils.isEmpty(low_price)) low_price = "0.00";
                        if (TextUtils.isEmpty(high_price)) high_price = "0.00";
                    }

                    if (TextUtils.isEmpty(currPrice) || "--".equals(currPrice)) currPrice = "";
                    // This label is set from getLiutongshijian in setStatusTopLayout and is parsed
                    // as an int, so it must hold a whole number.
                    String starNumStr = deal_status_star_num.getText().toString().trim();
                    int starNum = 0;
                    if (!TextUtils.isEmpty(starNumStr)){
                        starNum = Integer.valueOf(starNumStr);
                    }

                    if (!TextUtils.isEmpty(Available) && Long.valueOf(Available) != 0) {
                        // Marks the sell button as active: it gets the color_a1 background, and
                        // the order and buy buttons get the inactive colours.
                        changBottomTabColor(R.color.color_66, R.color.color_ff,
                                getResources().getColor(R.color.color_66), getResources().getColor(R.color.color_ff),
                                getResources().getColor(R.color.color_ff),getResources().getColor(R.color.color_a1));

                        // Mode 1 opens the dialog as a sell dialog with Available as the limit;
                        // the price and count it confirms are stored for the pay-password step.
                        CommonDialog sellDialog = new CommonDialog(getActivity(), mBgLayout,deal_now_status_sell_bt, 1, currPrice,starNum,stopTime,low_price,high_price,Available, new CommonDialog.OnBuySaleDilog() {
                            @Override
                            public void onSure(String price, int number) {
                                mprice=price;
                                mNumber = String.valueOf(number);
                                PayPasswordDialog dialog = new PayPasswordDialog(getActivity());
                                dialog.setDialogClick(new PayPasswordDialog.DialogClick() {
                                    @Override
                                    public void doConfirm(String psw) {
                                        dialog.dismiss();
                                        showLoadDialog();
                                        basePresenter.verifyPayPwd(psw);
                                    }
                                });
                                dialog.show();
                            }
                        });
                        sellDialog.show();
                    } else {
                        ToastUtils.getInstance(getActivity()).showMessage("您暂无可卖出星券");
                    }

                } else {
                    ToastUtils.getInstance(getActivity()).showMessage("您暂无可卖出星券");
                }

                break;
            // After a sell or buy order the balance is reloaded through the user-info response and
            // the panel-1 data are requested again.
            case 185:// 卖出提交订单
                basePresenter.getUserInfo();
                ToastUtils.getInstance(getActivity()).showMessage("卖出订单提交成功");
                refreshStarData();
                break;
            case 186: // 买入提交订单
                basePresenter.getUserInfo();
                ToastUtils.getInstance(getActivity()).showMessage("买入订单提交成功");
                refreshStarData();
                break;
            // The user-info response that follows calls initBuyData again in the purchase panel,
            // so the cost line uses the new balance.
            case 187:
                ToastUtils.getInstance(getActivity()).showMessage("预购成功");
                basePresenter.getUserInfo();
                break;
            // isPwdType was set by the last buy, sell or purchase click, and the last one decides
            // which order is sent. For the purchase the quantity is read again from the field,
            // while the amount is the useMoney worked out in onClick.
            case 188:// 验证支付密码
                switch (isPwdType) {
                    case 0:
                        showLoadDialog();
                        basePresenter.toShengou(userId, sellPrice, deal_tobuy_num.getText().toString().trim(), useMoney + "");
                        break;
                    case 1://买入
                        showLoadDialog();
                        basePresenter.toBuyin(userId, mprice, mNumber);
                        break;
                    case 2://卖出
                        showLoadDialog();
                        basePresenter.toSaleout(userId, mprice, mNumber);
                        break;
                        default:
                            break;
                }
                break;
            // Storing the user in UserUtils is what later reads of getUserBalance see.
            case 189: //获取最新用户信息
                UserInfoDataBean.DataBean user = gson.fromJson(data,UserInfoDataBean.class).getData();
                if (user != null) {
                    UserUtils.getInstance().put(user);
                    if (mTag==0) initBuyData();
                }

                break;
            // Each trade detail becomes one row holding its price and volume with an empty type.
            // Fewer than ten are padded with "--" rows, so 3 trades give 3 rows and 7
            // placeholders; more than ten are all kept.
            case 190:
                StarDetailDatas starDetailData = gson.fromJson(data,StarDetailDatas.class);
                StarDetailDatas.StarDetailData detailData = starDetailData.getData();
                if (detailData != null) {
                    List<StarDetailDatas.StarDetailData.StarDetailBean> detailBean = detailData.getList();
                    wuxiDataBeans = new ArrayList<>();
                    if (detailBean != null && detailBean.size() > 0) {
                        for (int i = 0; i < detailBean.size(); i++) {
                            WuxiDataBean bean = new WuxiDataBean();
                            bean.setType("");
                            bean.setNum1(detailBean.get(i).getChengjiaojia());
                            bean.setNum2(detailBean.get(i).getChengjiaoliang());
                            wuxiDataBeans.add(bean);
                        }

                    }

                    // 不足10条时用占位行补齐
                    if (wuxiDataBeans.size()<10){
                        for (int j = wuxiDataBeans.size(); j < 10; j++) {
                            WuxiDataBean bean = new WuxiDataBean();
                            bean.setType("");
                            bean.setNum1("--");
                            bean.setNum2("--");
                            wuxiDataBeans.add(bean);
                        }
                    }

                    XiAdapter xiAdapter = new XiAdapter(getActivity(), wuxiDataBeans, R.layout.item_common_xi);
                    deal_now_status_list.setAdapter(xiAdapter);
                }
                break;
            case 191://获取五档信息
                // Highlights the 五档 tab, because this response can arrive after a timer refresh
                // while the other tab is shown.
                setSelectWuXi(R.color.color_a1,getResources().getColor(R.color.color_a1),
                        R.color.color_43, getResources().getColor(R.color.color_ff));

                WudangDataBean wudangData = gson.fromJson(data,WudangDataBean.class);
                WudangDataBean.DataBean wudangBean = wudangData.getData();
                if (wudangBean!=null) {
                    List<WudangDataBean.BuyBean> buys = wudangBean.getBuy();
                    List<WudangDataBean.SellBean> sells = wudangBean.getSell();
                    wuxiDataBeans = new ArrayList<>();
                    // Ten placeholder rows are built first: indices 0 to 4 are 卖5 down to 卖1 and
                    // indices 5 to 9 are 买1 to 买5, each holding "--" until a level fills it.
                    for (int i = 5; i > 0; i--) {
                        WuxiDataBean wu = new WuxiDataBean();
                        wu.setType("卖"+i);
                        wu.setNum1("--");
                        wu.setNum2("--");
                        wuxiDataBeans.add(wu);
                    }
                    for (int i = 0; i < 5; i++) {
                        WuxiDataBean wu = new WuxiDataBean();
                        wu.setType("买" + (i+1));
                        wu.setNum1("--");
                        wu.setNum2("--");
                        wuxiDataBeans.add(wu);
                    }

                    // Asks are sorted from low to high and level i goes to row 4 − i, so the
                    // lowest ask lands in 卖1 next to the middle. For example, asks at 2.10, 2.05
                    // and 2.20 fill rows 4, 3 and 2 in that sorted order, and rows 1 and 0 keep
                    // "--". Levels past the fifth are ignored.
                    if (sells!=null && sells.size()>0) {
                        Collections.sort(sells, new Comparator() {
                            @Override
                            public int compare(Object a, Object b) {
                                Double one = Double.valueOf(((WudangDataBean.SellBean) a).getPrice());
                                Double two = Double.valueOf(((WudangDataBean.SellBean) b).getPrice());
                                if (one < two) {
                                    return -1;
                                } else if (one == two) {
                                    return 0;
                                } else if (one > two) {
                                    return 1;
                                }
                                return 0;
                            }
                        });
                        for (int i = 0; i < sells.size(); i++) {
                            String price = sells.get(i).getPrice();
                            String num = sells.get(i).getNumber();
                            if (TextUtils.isEmpty(price)) price = "--";
                            if (TextUtils.isEmpty(num)) num = "--";

                            switch (i) {
                                case 0:
                                    wuxiDataBeans.get(4).setNum1(price);
                                    wuxiDataBeans.get(4).setNum2(num);
                                    break;
                                case 1:
                                    wuxiDataBeans.get(3).setNum1(price);
                                    wuxiDataBeans.get(3).setNum2(num);
                                    break;
                                case 2:
                                    wuxiDataBeans.get(2).setNum1(price);
                                    wuxiDataBeans.get(2).setNum2(num);
                                    break;
                                case 3:
                                    wuxiDataBeans.get(1).setNum1(price);
                                    wuxiDataBeans.get(1).setNum2(num);
                                    break;
                                case 4:
                                    wuxiDataBeans.get(0).setNum1(price);
                                    wuxiDataBeans.get(0).setNum2(num);
                                    break;
                            }
                        }
                    }

                    // Bids are sorted from high to low and level i goes to row 5 + i, so the
                    // highest bid lands in 买1 just below the asks; levels past the fifth are
                    // ignored.
                    if (buys!=null && buys.size()>0) {
                        Collections.sort(buys, new Comparator() {
                            @Override
                            public int compare(Object a, Object b) {
                                Double one = Double.valueOf(((WudangDataBean.BuyBean) a).getPrice());
                                Double two = Double.valueOf(((WudangDataBean.BuyBean) b).getPrice());
                                if (one < two) {
                                    return 1;
                                } else if (one == two) {
                                    return 0;
                                } else if (one > two) {
                                    return -1;
                                }
                                return 0;
                            }
                        });

                        for (int i = 0; i < buys.size(); i++) {
                            String price = buys.get(i).getPrice();
                            String num = buys.get(i).getNumber();
                            if (TextUtils.isEmpty(price)) price = "--";
                            if (TextUtils.isEmpty(num)) num = "--";


                            switch (i) {
                                case 0:
                                    wuxiDataBeans.get(5).setNum1(price);
                                    wuxiDataBeans.get(5).setNum2(num);
                                    break;
                                case 1:
                                    wuxiDataBeans.get(6).setNum1(price);
                                    wuxiDataBeans.get(6).setNum2(num);
                                    break;
                                case 2:
                                    wuxiDataBeans.get(7).setNum1(price);
                                    wuxiDataBeans.get(7).setNum2(num);
                                    break;
                                case 3:
                                    wuxiDataBeans.get(8).setNum1(price);
                                    wuxiDataBeans.get(8).setNum2(num);
                                    break;
                                case 4:
                                    wuxiDataBeans.get(9).setNum1(price);
                                    wuxiDataBeans.get(9).setNum2(num);
                                    break;
                            }
                        }
                    }

                    WuXiAdapter adapter = new WuXiAdapter(getActivity(),wuxiDataBeans,R.layout.item_common_wu);
                    deal_now_status_list.setAdapter(adapter);
                }
                break;
            case 193:

                // The same quote fills the header rows in panel 1 or the purchase panel in panel
                // 0; both paths keep its stop time for the buy and sell dialogs.
                hangqingBean = gson.fromJson(data,HangqingDataBean.class ).getData();
                if (hangqingBean != null) {
                    if (mTag == 1) {
                        stopTime = hangqingBean.getXiajiashijian();
                        setStatusTopLayout(hangqingBean);
                    } else {
                        setStarBuyStatus(hangqingBean);
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * A buy takes row 4 (卖1, the lowest ask) and a sell takes row 5 (买1, the highest bid). Rows
     * with no quote hold "--", which is not empty, so the latest-price fallback below is taken
     * only for an empty string or a list not yet loaded (or just cleared by a tab switch), and
     * only once hangqingBean is set.
     */
    private void setBuySalePrice(){
        switch (isBuyOrSale){
            case 0:
                currPrice = wuxiDataBeans.size() > 4 ? wuxiDataBeans.get(4).getNum1() : "";
                break;
            case 1:
                currPrice = wuxiDataBeans.size() > 5 ? wuxiDataBeans.get(5).getNum1() : "";
                break;
        }
        if (TextUtils.isEmpty(currPrice) && hangqingBean != null){
            currPrice = hangqingBean.getZuixinjia();
        }
    }

    /**
     * 设置有图表数据显示
     *
     * @param noDataVisibility
     * @param chartVisibility
     */
    private void setChartVisibility(int noDataVisibility, int chartVisibility) {
        no_line_data_iv.setVisibility(noDataVisibility);
        deal_now_status_line.setVisibility(chartVisibility);
        deal_now_status_bar.setVisibility(chartVisibility);
    }

    /**
     * Every failed request stops the countdown view, whatever its code. A failed price check (183)
     * shows no toast and falls back to the order-book price instead.
     */
    @Override
    public void onFail(int code, String err) {
        dismissLoadDialog();
        deal_count_time_tv.stop();
        if (code!=183) {
            ToastUtils.getInstance(getActivity()).showMessage(err);
        }else{
            setBuySalePrice();
        }
    }

    /**
     * 设置头部最新数据
     *
     * @param hangqingBean
     */
    private void setStatusTopLayout(HangqingDataBean.HangqingBean hangqingBean) {
        newPriceStr = hangqingBean.getZuixinjia();
        if (TextUtils.isEmpty(newPriceStr)) {
            newPriceStr = "0";
            deal_status_new_price.setText("¥0.00");
        } else {
            deal_status_new_price.setText("¥" + Utils.getDoubleStrFormat(newPriceStr));
        }

        // The change and the change rate are handled one after the other with the same colour
        // helpers, so the branch taken for applies sets the final colours; an empty or zero value
        // also resets both change texts through setShouPriceZero.
        String difference = hangqingBean.getDifference(), applies = hangqingBean.getApplies();
        if (TextUtils.isEmpty(difference)) {
            setShouPriceZero();
        } else {
            Double diffVal = Double.valueOf(difference);
            if (diffVal > 0) {
                setUpRead();
                deal_status_one_percent.setText("+" + Utils.getDoubleStrFormat("" + diffVal));
            } else if (diffVal < 0) {
                setDownGreen();
                deal_status_one_percent.setText(Utils.getDoubleStrFormat("" + diffVal));
            } else {
                setShouPriceZero();
            }
        }
        if (TextUtils.isEmpty(applies)) {
            setShouPriceZero();
        } else {
            Double appliesVal = Double.valueOf(applies);
            if (appliesVal > 0) {
                setUpRead();
                deal_status_two_percent.setText("+" + Utils.getDoubleStrFormat("" + appliesVal) + "%");
            } else if (appliesVal < 0) {
                setDownGreen();
                deal_status_two_percent.setText(Utils.getDoubleStrFormat("" + appliesVal) + "%");
            } else {
                setShouPriceZero();
            }
        }


        String height_price = hangqingBean.getZuigaojia();
        if (TextUtils.isEmpty(height_price)) {
            deal_status_height_price.setText("0.00");
        } else {
            deal_status_height_price.setText(Utils.getDoubleStrFormat(height_price));
        }
        String low_price = hangqingBean.getZuidijia();
        if (TextUtils.isEmpty(low_price)) {
            deal_status_low_price.setText("0.00");
        } else {
            deal_status_low_price.setText(Utils.getDoubleStrFormat(low_price));
        }
        String close_price = hangqingBean.getShoupanjia();
        if (TextUtils.isEmpty(close_price)) {
            deal_status_close_price.setText("0.00");
        } else {
            deal_status_close_price.setText(Utils.getDoubleStrFormat(close_price));
        }
        String open_price = hangqingBean.getKaipanjia();
        if (TextUtils.isEmpty(open_price)) {
            deal_status_open_price.setText("0.00");
        } else {
            deal_status_open_price.setText(Utils.getDoubleStrFormat(open_price));
        }
        String change = hangqingBean.getHuanshoulv();
        if (TextUtils.isEmpty(change)) {
            deal_status_change_tv.setText("0%");
        } else {
            deal_status_change_tv.setText(change + "%");
        }
        // The buy and sell dialogs later parse this label with Integer.valueOf.
        String star_num = hangqingBean.getLiutongshijian();
        if (TextUtils.isEmpty(star_num)) {
            deal_status_star_num.setText("0");
        } else {
            deal_status_star_num.setText(star_num);
        }
        String change_num = hangqingBean.getChengjiaoliang();
        if (TextUtils.isEmpty(change_num)) {
            deal_status_change_num.setText("0");
        } else {
            deal_status_change_num.setText(change_num);
        }

    }

    /**
     * Colours the latest price and both change labels green_05 when the value falls.
     */
    private void setDownGreen() {
        deal_status_new_price.setTextColor(getResources().getColor(R.color.green_05));
        deal_status_one_percent.setTextColor(getResources().getColor(R.color.green_05));
        deal_status_two_percent.setTextColor(getResources().getColor(R.color.green_05));
    }

    /**
     * Colours the latest price and both change labels red_f8 when the value rises.
     */
    private void setUpRead() {
        deal_status_new_price.setTextColor(getResources().getColor(R.color.red_f8));
        deal_status_one_percent.setTextColor(getResources().getColor(R.color.red_f8));
        deal_status_two_percent.setTextColor(getResources().getColor(R.color.red_f8));
    }

    /**
     * Unlike the two colour helpers, this also writes the zero texts into both change labels.
     */
    private void setShouPriceZero() {
        deal_status_one_percent.setText("0.00");
        deal_status_two_percent.setText("0.00%");
        deal_status_new_price.setTextColor(getResources().getColor(R.color.color_33));
        deal_status_one_percent.setTextColor(getResources().getColor(R.color.color_33));
        deal_status_two_percent.setTextColor(getResources().getColor(R.color.color_33));
    }


    /**
     * Fills the purchase panel and keeps stopTime, isRemind and sellPrice for the remind toggle,
     * the cost calculation and the purchase order, then updates the countdown. The avatar URL is
     * IP_IMG() with the avatar path appended.
     */
    private void setStarBuyStatus(HangqingDataBean.HangqingBean hangqingBean) {

        stopTime = hangqingBean.getXiajiashijian();
        isRemind = hangqingBean.getState();

        if (TextUtils.isEmpty(stopTime)) {
            deal_buy_hint_tv.setVisibility(View.INVISIBLE);
        } else {
            deal_buy_hint_tv.setVisibility(View.VISIBLE);
            deal_buy_hint_tv.setText(Html.fromHtml("<font color=\"#F80304\">星券有效期至：" + Utils.formatTime(stopTime) + "</font>"));
        }
        PicassoUtils.getInstance(getActivity()).showHead(Urls.getNet().IP_IMG() + hangqingBean.getAvatar(), deal_star_head_iv);
        String starNick = hangqingBean.getRealname();
        if (TextUtils.isEmpty(starNick)) {
            deal_star_name_tv.setText("匿名");
        } else {
            deal_star_name_tv.setText(starNick);
        }
        String profess_style = hangqingBean.getProfession();
        if (!TextUtils.isEmpty(profess_style)) {
            deal_star_style_tv.setText(profess_style);
        }
        if (isRemind.equals("1")) {
            deal_remind_hint.setText("已设置提醒");
        } else {
            deal_remind_hint.setText("提醒");
        }
        String sellNum = hangqingBean.getLiutongshijian();
        sellPrice = hangqingBean.getFaxingjia();

        if (TextUtils.isEmpty(sellPrice)) {
            deal_sell_price.setText("¥0元/星券");
        } else {
            deal_sell_price.setText("¥" + sellPrice + "元/星券");
        }

        // The quantity cap is the circulating count divided by 100 with integer division, so
        // "1250" shows as 1250星券(12签) and gives a cap of 12. An empty count leaves the cap as it
        // was and shows 星券(0签).
        if (TextUtils.isEmpty(sellNum)) {
            deal_sell_numm.setText(sellNum + "星券(0签)");
        } else {
            totalUnitStr = Integer.valueOf(sellNum) / 100;
            deal_sell_numm.setText(sellNum + "星券(" + totalUnitStr + "签)");
        }

        setCountTimeData(hangqingBean);
    }

    /**
     * 设置倒计时数据
     * @param hangqingBean
     */
    private void setCountTimeData(HangqingDataBean.HangqingBean hangqingBean) {
        String yushitime = hangqingBean.getYureshijian();
        String curtime = hangqingBean.getCurtime();

        String outime = hangqingBean.getShengoushijian();

        if (TextUtils.isEmpty(yushitime)) yushitime="0";
        if (TextUtils.isEmpty(curtime)) curtime="0";
        if (TextUtils.isEmpty(outime)) outime="0";

        if (Long.valueOf(outime) < Long.valueOf(curtime)) {
            countTime =0;
            deal_buy_status_tv.setText("预购结束");
            deal_buy_status_tv.setTextColor(getResources().getColor(R.color.color_99));
            deal_buy_status_tv.setBackgroundResource(R.drawable.shape_ee_icon);
            deal_buy_submit_bt.setText("预购结束");
            deal_buy_submit_bt.setVisibility(View.VISIBLE);
            deal_buy_submit_bt.setTextColor(getResources().getColor(R.color.color_99));
            deal_buy_submit_bt.setBackgroundResource(R.drawable.shape_ee_icon);
            deal_buy_submit_bt.setEnabled(false);


            deal_count_time_tv.setHintTxt("预购结束:");
            deal_count_time_tv.addTime(0, Color.RED, 14);
            deal_count_time_tv.stop();
        }

        // Before the warm-up time the button is disabled and the countdown runs to yushitime.
        if (Long.valueOf(yushitime) > Long.valueOf(curtime)) {
            countTime = Utils.getDisTime(Long.valueOf(curtime), Long.valueOf(yushitime));
            deal_buy_status_tv.setText("待预购");
            deal_buy_status_tv.setTextColor(getResources().getColor(R.color.color_99));
            deal_buy_status_tv.setBackgroundResource(R.drawable.shape_ee_icon);
            deal_buy_submit_bt.setText("等待预购");
            deal_buy_submit_bt.setVisibility(View.VISIBLE);
            deal_buy_submit_bt.setTextColor(getResources().getColor(R.color.color_99));
            deal_buy_submit_bt.setBackgroundResource(R.drawable.shape_ee_icon);


            deal_count_time_tv.setHintTxt("预热倒计时:");
            deal_buy_submit_bt.setEnabled(false);
            deal_count_time_tv.addTime(countTime, Color.RED, 14);

            deal_count_time_tv.start();
        }
        // Between the warm-up and end times the button is enabled and the countdown runs to
        // outime; for example warm-up 100, end 200 and current 150 take this branch.
        if (Long.valueOf(yushitime) < Long.valueOf(curtime) && Long.valueOf(outime) > Long.valueOf(curtime)) {
            countTime = Utils.getDisTime(Long.valueOf(curtime), Long.valueOf(outime));
            deal_buy_status_tv.setText("预购中");
            deal_buy_status_tv.setTextColor(getResources().getColor(R.color.color_ff));
            deal_buy_status_tv.setBackgroundResource(R.drawable.shape_a1_icon);
            deal_buy_submit_bt.setText("预购");
            deal_buy_submit_bt.setVisibility(View.VISIBLE);
            deal_buy_submit_bt.setTextColor(getResources().getColor(R.color.color_ff));
            deal_buy_submit_bt.setBackgroundResource(R.drawable.shape_a1_icon);

            deal_count_time_tv.setHintTxt("距预购结束:");
            deal_buy_submit_bt.setEnabled(true);
            deal_count_time_tv.addTime(countTime, Color.RED, 14);
            deal_count_time_tv.start();
        }
    }

    private void setListener() {
        deal_remind_layout.setOnClickListener(this);
        deal_buy_submit_bt.setOnClickListener(this);

        deal_now_status_order_bt.setOnClickListener(this);
        deal_now_status_buy_bt.setOnClickListener(this);
        deal_now_status_sell_bt.setOnClickListener(this);
        deal_now_status_line.setOnClickListener(this);
        deal_now_status_bar.setOnClickListener(this);

        deal_now_status_tab_wu.setOnClickListener(this);
        deal_now_status_tab_xi.setOnClickListener(this);

        // A selected value is cleared at once, so taps on the charts leave no highlight and reach
        // onClick, which opens the detail screen.
        deal_now_status_line.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {

                deal_now_status_line.highlightValue(null);
            }

            @Override
            public void onNothingSelected() {
                deal_now_status_line.highlightValue(null);
            }

        });
        deal_now_status_bar.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                deal_now_status_bar.highlightValue(null);
            }

            @Override
            public void onNothingSelected() {
                deal_now_status_bar.highlightValue(null);
            }


        });

        // The refresh indicator is closed 200 ms after the requests are sent, without waiting for
        // their responses.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                setRefreshData();
                smartRefreshLayout.finishRefresh(200);
            }
        });

    }

    /**
     * Sends the quote request and recalculates the purchase cost for both panels, then shows the
     * matching layout. Panel 1 also restarts the one-minute timer, which creates the chart
     * manager, before asking for the order book and the minute data.
     */
    private void setRefreshData() {
        basePresenter.getUserBusiness(userId);
        initBuyData();
        switch (mTag){
            case 0:
                fg_star_buy_layout.setVisibility(View.VISIBLE);
                fg_star_state_layout.setVisibility(View.GONE);
                deal_now_status_bottom_layout.setVisibility(View.GONE);
                break;
            case 1:
                fg_star_buy_layout.setVisibility(View.GONE);
                fg_star_state_layout.setVisibility(View.VISIBLE);
                deal_now_status_bottom_layout.setVisibility(View.VISIBLE);
                initStatusData();
                basePresenter.wudang_list(userId);
                basePresenter.getMinuteDatas(userId);
                break;
                default:
                    break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Logged-in users with a reminder set must confirm before it is turned off with "0";
            // otherwise "1" is sent at once. Guests go to the login screen.
            case R.id.deal_remind_layout:// 提醒
                if (UserUtils.getInstance().isLogin()) {
                    // Before the quote has given the state, none is set yet.
                    if ("1".equals(isRemind)) {
                        remindDialog = new CommonDialog(getActivity(),"在预购开始前，您将收不到任何提醒，确定取消吗？", new CommonDialog.OnClickDilog() {
                            @Override
                            public void onSure(String msg) {
                                showLoadDialog();
                                basePresenter.setRemind(userId, "0");
                            }
                        });
                        remindDialog.show();
                    } else {
                        showLoadDialog();
                        basePresenter.setRemind(userId, "1");
                    }
                } else {
                    inToLogin();
                }

                break;
            // The purchase needs a login and a pay password; a stored flag of "0" means none is
            // set, so the user is asked to set one first.
            case R.id.deal_buy_submit_bt:
                if (UserUtils.getInstance().isLogin()){
                    String isSetPwd = UserUtils.getInstance().getUserIsPayPwd();
                    if ("0".equals(isSetPwd)){
                        showSetPayPwd();
                    }else{
                        if ("请充值".equals(deal_buy_status_tv.getText().toString().trim())){
                            showRechangeDialog();
                        }else{
                            String numStr =deal_tobuy_num.getText().toString().trim();
                            // Empty or zero quantity stops here with a prompt. The cost is
                            // recomputed here from a fresh balance, with the two-decimal rounding
                            // used in setBuyStarState.
                            if (!TextUtils.isEmpty(numStr) && Integer.parseInt(numStr) != 0) {
                                int number  = Integer.parseInt(numStr);
                                useMoney =100*number*Double.valueOf(sellPrice);
                                useMoney =  new BigDecimal(useMoney).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                userMoney = Double.valueOf(UserUtils.getInstance().getUserBalance());
                                if (useMoney > userMoney) {
                                    showRechangeDialog();
                                } else {
                                    // The purchase is marked as type 0 before the pay-password
                                    // dialog opens, so the 188 response sends toShengou.
                                    isPwdType = 0;
                                    PayPasswordDialog dialog = new PayPasswordDialog(getActivity());
                                    dialog.setDialogClick(new PayPasswordDialog.DialogClick() {
                                        @Override
                                        public void doConfirm(String psw) {
                                            dialog.dismiss();
                                            showLoadDialog();
                                            basePresenter.verifyPayPwd(psw);
                                        }
                                    });
                                    dialog.show();
                                }
                            }else{
                                ToastUtils.getInstance(getActivity()).showMessage("请输入购买数量");
                            }
                        }
                    }
                }else{
                    inToLogin();
                }
                break;
            // Hides the background layout, opens the shared order dialog for this id with
            // isShowAll, and marks the order button as active.
            case R.id.deal_now_status_order_bt: //委托
                if (UserUtils.getInstance().isLogin()){
                    mBgLayout.setVisibility(View.GONE);
                    ShowOrderDialog.getInstance(getActivity(),deal_now_status_bottom_layout,star_status_main_layout,mBgLayout,deal_now_status_order_bt)
                            .showDialog(userId,isShowAll);
                    changBottomTabColor(R.color.color_ff,R.color.color_a1,getResources().getColor(R.color.color_66),
                            getResources().getColor(R.color.color_ff),
                            getResources().getColor(R.color.color_66),getResources().getColor(R.color.color_ff));
                }else{
                    inToLogin();
                }
                break;
            // Sends the price check (183), records the buy direction for setBuySalePrice, then
            // opens the buy dialog.
            case R.id.deal_now_status_buy_bt:  //买
                if (UserUtils.getInstance().isLogin()){
                    String isSetPwd = UserUtils.getInstance().getUserIsPayPwd();
                    if ("0".equals(isSetPwd)){
                        showSetPayPwd();
                    }else{
                        basePresenter.getPrice(userId);
                        isBuyOrSale = 0;
                        buyBtClick();
                    }
                }else{
                    inToLogin();
                }
                break;
            // Sends the price check, records the sell direction, then asks for the sellable
            // amount, whose response opens the sell dialog.
            case R.id.deal_now_status_sell_bt://卖
                if (UserUtils.getInstance().isLogin()){
                    String isSetPwd = UserUtils.getInstance().getUserIsPayPwd();
                    if ("0".equals(isSetPwd)){
                        showSetPayPwd();
                    }else {
                        basePresenter.getPrice(userId);
                        isBuyOrSale = 1;
                        sellBtClick();
                    }
                }else{
                    inToLogin();
                }

                break;
            // Opens DealDetailActivity with the quote under "bean" and the minute list under
            // "Kbean", but only once both have loaded.
            case R.id.deal_now_status_line:
            case R.id.deal_now_status_bar:
                if (hangqingBean!=null && lineLists!=null && lineLists.size()>0) {
                    Map<String, Object> mapObj = new HashMap<>();
                    mapObj.put("bean", hangqingBean);
                    mapObj.put("Kbean",lineLists);
                    SkipUtils.getInstance().jumpForMap(getActivity(), DealDetailActivity.class, mapObj, false);
                }
                break;

            // The list is emptied and shown empty until the order-book response builds ten new
            // rows; until then setBuySalePrice finds no rows.
            case R.id.deal_now_status_tab_wu:

                setSelectWuXi(R.color.color_a1,getResources().getColor(R.color.color_a1),R.color.color_43, getResources().getColor(R.color.color_ff));
                if (wuxiDataBeans!=null && wuxiDataBeans.size()>0){
                    wuxiDataBeans.clear();
                }
                WuXiAdapter wuAdapter = new WuXiAdapter(getActivity(),wuxiDataBeans,R.layout.item_common_xi);
                deal_now_status_list.setAdapter(wuAdapter);
                basePresenter.wudang_list(userId);
                break;
            // The list is emptied and the trade-detail request is sent; its response sets a new
            // adapter with the detail rows.
            case R.id.deal_now_status_tab_xi:

                setSelectWuXi(R.color.color_43,getResources().getColor(R.color.color_ff),R.color.color_a1, getResources().getColor(R.color.color_a1));
                if (wuxiDataBeans!=null && wuxiDataBeans.size()>0){
                    wuxiDataBeans.clear();
                }

                WuXiAdapter xiAdapter = new WuXiAdapter(getActivity(),wuxiDataBeans,R.layout.item_common_wu);
                deal_now_status_list.setAdapter(xiAdapter);
                basePresenter.mingxi_list(userId);
                break;
            default:
                break;
        }
    }

    /**
     * The first and third arguments are colour resource ids and are looked up here; the second and
     * fourth are colour values that are already resolved.
     */
    private void setSelectWuXi(int wu_color,int wu_line,int xi_color,int xi_line) {
        deal_now_status_tab_wu.setTextColor(getResources().getColor(wu_color));
        deal_now_status_tab_wu_line.setBackgroundColor(wu_line);
        deal_now_status_tab_xi.setTextColor(getResources().getColor(xi_color));
        deal_now_status_tab_xi_line.setBackgroundColor(xi_line);

    }

    /**
     * Opens ChangeLoginPass1Activity with tag 2 once the user agrees.
     */
    private void showSetPayPwd(){
        payDialog = new CommonDialog(getActivity(), "您还没有设置过交易密码，要现在去设置吗？", new CommonDialog.OnClickDilog() {
            @Override
            public void onSure(String msg) {
                Intent intent = new Intent(getActivity(), ChangeLoginPass1Activity.class);
                intent.putExtra("tag", 2);
                startActivity(intent);
            }
        });
        payDialog.show();
    }

    //点击卖按钮
    private void sellBtClick() {
        mBgLayout.setVisibility(View.GONE);
        isPwdType = 2;
        if (!UserUtils.getInstance().isLogin()){
            inToLogin();
        }else {
            if (hangqingBean!=null) {
                if (TextUtils.isEmpty(hangqingBean.getShoupanjia())) {
                    ToastUtils.getInstance(getActivity()).showMessage("亲，网络开小差了，请手动刷新");
                } else {
                    basePresenter.getUserTimes(userId);
                }
            }else{
                ToastUtils.getInstance(getActivity()).showMessage("亲，网络开小差了，请手动刷新");
            }
        }
    }

    private void inToLogin() {
        startActivity(new Intent(getActivity(), Login1Activity.class));
    }

    //点击买按钮
    private void buyBtClick() {
        isPwdType = 1;
        changBottomTabColor(R.color.color_66,R.color.color_ff,getResources().getColor(R.color.color_ff)
                ,getResources().getColor(R.color.color_a1),getResources().getColor(R.color.color_66),getResources().getColor(R.color.color_ff));

        if (!UserUtils.getInstance().isLogin()){
            inToLogin();
        }else{
            //弹窗所需：1、高低价
            // 2、用户最大可买入数
            // 3、当前价
            // 4、剩余时间
            String low_price="",high_price="";
            if (hangqingBean!=null) {
                low_price = hangqingBean.getZuidijia1();
                high_price = hangqingBean.getZuigaojia1();

                if (TextUtils.isEmpty(low_price)) low_price = "0.00";
                if (TextUtils.isEmpty(high_price)) high_price = "0.00";
            }

            if (TextUtils.isEmpty(currPrice) || "--".equals(currPrice)) currPrice = "";
            String starNumStr = deal_status_star_num.getText().toString().trim();
            int starNum = 0;
            if (!TextUtils.isEmpty(starNumStr) && !"--".equals(starNumStr)){
                starNum = Integer.valueOf(starNumStr);
            }

            if (starNum!=0) {
                CommonDialog buyDialog = new CommonDialog(getActivity(), mBgLayout,deal_now_status_buy_bt, 0, currPrice,starNum,stopTime,low_price,high_price,"", new CommonDialog.OnBuySaleDilog() {
                    @Override
                    public void onSure(String price, int number) {
                        mprice=price;
                        mNumber = String.valueOf(number);
                        userMoney = Double.valueOf(UserUtils.getInstance().getUserBalance());
                        PayPasswordDialog dialog = new PayPasswordDialog(getActivity());
                        dialog.setDialogClick(new PayPasswordDialog.DialogClick() {
                            @Override
                            public void doConfirm(String psw) {
                                dialog.dismiss();
                                showLoadDialog();
                                basePresenter.verifyPayPwd(psw);
                            }
                        });
                        dialog.show();
                    }
                });
                buyDialog.show();
            }else{
                ToastUtils.getInstance(getActivity()).showMessage("亲，网络开小差了，请手动刷新");
            }
        }

    }

    //切换底部按钮颜色
    private void changBottomTabColor(int order, int order_bg, int buy, int buy_bg, int sell, int sell_bg) {
        deal_now_status_order_bt.setTextColor(getResources().getColor(order));
        deal_now_status_order_bt.setBackgroundColor(getResources().getColor(order_bg));
        deal_now_status_buy_bt.setTextColor(buy);
        deal_now_status_buy_bt.setBackgroundColor(buy_bg);
        deal_now_status_sell_bt.setTextColor(sell);
        deal_now_status_sell_bt.setBackgroundColor(sell_bg);
    }

    //    用户余额不足充值
    private void showRechangeDialog() {
        reChargeDialog = new CommonDialog(getActivity(), "可用余额不足,请去充值", new CommonDialog.OnClickDilog() {
            @Override
            public void onSure(String msg) {
                startActivity(new Intent(getActivity(), RechargeActivity.class));
            }
        });
        reChargeDialog.show();
    }

    /**
     * Runs on the main thread for every countDownTime/finish event, whoever posts it. It tells
     * other subscribers to refresh with isRefreshMain and asks for the quote with code 120 through
     * HttpUtils, with this fragment as the callback.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doTime(MessageEvent event) {
        String name = event.getName();
        String value = event.getValue();
        if (this!=null) {
            if ("countDownTime".equals(name) && "finish".equals(value)) {
                EventBus.getDefault().post(new MessageEvent("isRefreshMain","1"));
                Map<String, String> params = new HashMap<>();
                params.put("usermyid", userId);
                HttpUtils.getInstance(getActivity()).post(Urls.getNet().user_business(), params, null, 120, false, this);
            }
        }
    }

    /**
     * Both dialog helpers check for null because loadingDialog exists only after onCreateView.
     */
    public void showLoadDialog() {
        if (loadingDialog != null) {
            loadingDialog.show();
        }
    }

    public void dismissLoadDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Stopping the timer here does not restart it on resume; the minute chain starts again only
     * when setRefreshData runs, for example on pull-to-refresh.
     */
    @Override
    public void onPause() {
        super.onPause();
        stopTimer();
    }

    @Override
    public void onStop() {
        super.onStop();
        stopTimer();
    }

    /**
     * Removes pending posts of the current runnable but keeps the reference, so a later call is
     * still safe.
     */
    private void stopTimer() {
        if (timeRunnable!=null) {
            handler.removeCallbacks(timeRunnable);
        }
    }

    /**
     * Undoes the registration made in onCreateView, so a new view can register again without the
     * duplicate check failing.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }
}
