/*
 * Shows the signed-in account's money summary and links to the card, history, holdings, pending,
 * withdraw and top-up screens. Every figure is read from the UserUtils cache by setData, so the
 * screen redraws whenever that cache changes. init and onResume ask the presenter for user info
 * and the bank card list. The user info reply (tag 189) is written to the cache and redrawn. The
 * card reply (tag 192) is kept in dataList, which decides whether Withdraw opens a bind-card
 * dialog or the withdraw screen. A "refreshMoney" EventBus event also redraws from the cache; the
 * subscription runs from init to onDestroy.
 */
package com.dradenex.xinglai.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.main.module.UserInfoDataBean;
import com.dradenex.xinglai.ui.user.module.BankDataBean;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.view.ItemButton;
import com.dradenex.xinglai.view.TitleButton;
import com.google.gson.Gson;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 资产管理
 */
public class AssetsManagerActivity extends BaseActivity {
    /**
     * The view fields below are assigned by AssetsManagerActivity_ViewBinding from these layout
     * ids and set back to null by its unbind.
     */
    @BindView(R.id.tv_assets_title)
    TitleButton tv_assets_title;
    @BindView(R.id.tv_assets_totalmoney)
    TextView tv_totalmoney;//账户可用余额
    @BindView(R.id.tv_assets_total_num)
    TextView tv_totalmoney_num;//账户总资产
    @BindView(R.id.tv_assets_keep_quan)
    TextView tv_keep_money;//账户持仓市值
    @BindView(R.id.tv_assets_keep_num)
    TextView tv_keep_num;//账户持仓本金
    @BindView(R.id.icv_bankcard)
    ItemButton icv_bankcard;//银行卡
    @BindView(R.id.icv_transaction)
    ItemButton icv_transaction;//交易记录
    @BindView(R.id.icv_havein)
    ItemButton icv_havein;//持仓清单
    @BindView(R.id.icv_pending)
    ItemButton icv_pending;//待成交
    @BindView(R.id.bt_assets_take)
    Button iv_takeout;
    @BindView(R.id.bt_assets_recharge)
    Button iv_recharge;
    /**
     * Created and attached in init; onResume dereferences it, so init must run before the first
     * onResume.
     */
    private BasePresenter basePresenter;
    private CommonDialog commonDialog;
    /**
     * User info from the latest tag 189 reply; null until one arrives, in which case withdraw
     * falls back to the cached balance.
     */
    private UserInfoDataBean.DataBean info;
    /**
     * Cards from the latest tag 192 reply; null before it arrives or if the reply parsed to null,
     * and both null and empty lead to the bind-card dialog.
     */
    private List<BankDataBean.DataBean> dataList;

    @Override
    public void init() {
        // EventBus throws if the same subscriber registers twice, so the check keeps a repeated
        // init from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        basePresenter = new BasePresenter(this);
        basePresenter.attachView(this);
        // Both requests answer later through onSuccess by tag; setData below draws the cached
        // values until then.
        basePresenter.getUserInfo();
        basePresenter.getBankList();
        setData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refetches on every return to this screen so balances and cards changed elsewhere are
        // redrawn. On first start this repeats the requests made in init.
        basePresenter.getUserInfo();
        basePresenter.getBankList();
        setData();
    }

    /**
     * Double.valueOf throws NumberFormatException on a non-numeric cached string and
     * NullPointerException on null, so all three cached values must hold parseable numbers.
     * tv_keep_num shows the frozen value and tv_keep_money the hold value; both go through
     * Utils.getDoubleStrFormat.
     */
    private void setData() {
        Double usable = Double.valueOf(UserUtils.getInstance().getUserBalance());
        Double forzenvalue = Double.valueOf(UserUtils.getInstance().getUserForzenValue());
        Double holdvalue = Double.valueOf(UserUtils.getInstance().getUserHoldValue());

        tv_totalmoney.setText(Utils.getDoubleStrFormat(usable + ""));
        tv_keep_num.setText(Utils.getDoubleStrFormat(forzenvalue + ""));
        tv_keep_money.setText(Utils.getDoubleStrFormat(holdvalue + ""));
        // BigDecimal.valueOf takes the double's shortest decimal form, so half-up acts on that:
        // 0.125 becomes 0.13 and 1.005 becomes 1.01.
        Double total = usable + forzenvalue + holdvalue;
        tv_totalmoney_num.setText(""+BigDecimal.valueOf(total).setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_assets_manager;
    }

    @Override
    public void onSuccess(int tag, String msg) {
        super.onSuccess(tag, msg);
        Gson gson = new Gson();
        // The tag says which presenter request replied; 189 carries user info JSON and 192 the
        // bank list JSON.
        switch (tag) {
            case 189:
                info = gson.fromJson(msg, UserInfoDataBean.class).getData();
                // The cache is written before setData so the redraw reads the new figures.
                UserUtils.getInstance().put(info);
                setData();
                break;
            case 192:
                BankDataBean bankDataBean = gson.fromJson(msg, BankDataBean.class);
                if (bankDataBean != null) {
                    dataList = bankDataBean.getData();
                }
                break;
        }
    }

    @Override
    public void onFail(int tag, String msg) {
        super.onFail(tag, msg);
        switch (tag) {
            // Only tag 149 failures are toasted here; failures of any other tag get only what
            // super.onFail does.
            case 149:
                ToastUtils.getInstance(this).showMessage(msg);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_left_layout:
                onBackPressed();
                break;
            case R.id.icv_bankcard://银行卡
                SkipUtils.getInstance().directJump(AssetsManagerActivity.this, BankListActivity.class, false);
                break;
            case R.id.icv_transaction://交易历史
                SkipUtils.getInstance().directJump(AssetsManagerActivity.this, TransactionHistoryActivity.class, false);
                break;
            case R.id.icv_havein://持仓
                // The holdings and pending screens both receive a map with "type" set to "ass".
                Map<String, Object> map = new HashMap<>();
                map.put("type", "ass");
                SkipUtils.getInstance().jumpForMap(AssetsManagerActivity.this, ChicangListActivity.class, map, false);
                break;
            case R.id.icv_pending:
                Map<String, Object> map1 = new HashMap<>();
                map1.put("type", "ass");
                SkipUtils.getInstance().jumpForMap(AssetsManagerActivity.this, PendingListActivity.class, map1, false);
                break;
            case R.id.bt_assets_take://提现
                // With no cards, offers a jump to the bank list instead of withdrawing. info is
                // assigned only in onSuccess; until the user info response arrives, the cached
                // balance is passed.
                if (dataList == null || dataList.size() == 0) {
                    commonDialog = new CommonDialog(AssetsManagerActivity.this, "您还没有绑定银行卡，现在就去增加吗？", new CommonDialog.OnClickDilog() {
                        @Override
                        public void onSure(String content) {
                            SkipUtils.getInstance().directJump(AssetsManagerActivity.this, BankListActivity.class, false);
                        }
                    });
                    commonDialog.show();
                } else {
                    Intent intent = new Intent(this, WithdrawActivity.class);
                    // Uses the fresh available funds when a user info reply has been stored,
                    // otherwise the cached balance.
                    intent.putExtra("money", info != null ? info.getAvailablefunds() : UserUtils.getInstance().getUserBalance());
                    startActivity(intent);
                }
                break;
            case R.id.bt_assets_recharge:
                SkipUtils.getInstance().directJump(AssetsManagerActivity.this, RechargeActivity.class, false);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

    @Override
    public void setListener() {
        // The title's back area and all six buttons route to onClick above.
        tv_assets_title.setLeftNameColor(Color.WHITE);
        tv_assets_title.setLeftBack(this);
        icv_bankcard.setOnClickListener(this);
        icv_transaction.setOnClickListener(this);
        icv_havein.setOnClickListener(this);
        icv_pending.setOnClickListener(this);
        iv_takeout.setOnClickListener(this);
        iv_recharge.setOnClickListener(this);
    }

    /**
     * MAIN thread mode delivers on the UI thread, so setData may touch views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMeth(MessageEvent event) {
        String name = event.getName();
        String value = event.getValue();
        if (this != null && "refreshMoney".equals(name)) {
            // Only value "1" redraws, and it redraws from the cache without a new request, so it
            // shows whatever the sender stored there.
            if ("1".equals(value)) {
                setData();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init so the bus stops delivering to a destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
