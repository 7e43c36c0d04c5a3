/*
 * Lets the user type an amount, pick Alipay or WeChat and start a recharge. onClick checks the
 * amount and asks BasePresenter for an order. onSuccess then reads the response by request code:
 * 177 is parsed as WeChat pay data and handed to the WeChat SDK, and 178 is parsed as Alipay data
 * and handed to PayUtils. When an EventBus event named "recharge" arrives with value "1", the
 * activity requests user info. Code 189 then stores that info, posts "refreshMoney" and closes the
 * screen. isAliPay and payMoney carry the choice and the amount from the click to the response.
 */
package com.dradenex.xinglai.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.pay.PayDataBean;
import com.dradenex.xinglai.pay.PayUtils;
import com.dradenex.xinglai.pay.WxDataBean;
import com.dradenex.xinglai.ui.main.module.UserInfoDataBean;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.view.TitleButton;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RechargeActivity extends BaseActivity{
    @BindView(R.id.ac_rechange_title)
    TitleButton titleButton;
    @BindView(R.id.rl_recharge_alipay_layout)
    RelativeLayout  alipayLayout;
    @BindView(R.id.iv_alipay_status)
    ImageView alipayIv;
    @BindView(R.id.rl_recharge_wx_layout)
    RelativeLayout wxLayout;
    @BindView(R.id.iv_wx_status)
    ImageView wxIv;
    @BindView(R.id.edt_money)
    EditText edt_money;
    @BindView(R.id.iv_recharge)
    Button iv_recharge;

    private IWXAPI msgApi;
    private BasePresenter basePresenter;
    /**
     * Alipay is the payment method until the WeChat row is tapped.
     */
    private boolean isAliPay=true;
    /**
     * Trimmed amount text from the last accepted recharge click. It is reused in onSuccess for the
     * Alipay call, not read again from the edit box.
     */
    private String payMoney;

    @Override
    public int getLayoutId() {
        return R.layout.ac_recharge;
    }

    @Override
    public void init() {
        // Guarded because greenrobot EventBus throws if the same subscriber registers twice.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // ShowWxPay sends through msgApi, so init must have run before a 177 response arrives.
        msgApi = WXAPIFactory.createWXAPI(this, null);
        msgApi.registerApp("YOUR_WX_APP_ID");
        basePresenter=new BasePresenter(this);
        basePresenter.attachView(this);
    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);
        alipayLayout.setOnClickListener(this);
        wxLayout.setOnClickListener(this);
        iv_recharge.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_title_left_layout:
                onBackPressed();
                break;
            case R.id.rl_recharge_alipay_layout:
                isAliPay=true;
                // The first argument is the Alipay status icon and the second is the WeChat icon;
                // the selected drawable goes to the row that was tapped.
                changeTabSelect(R.mipmap.circle_red_selected,R.mipmap.circle_red_noselected);
                break;
            case R.id.rl_recharge_wx_layout:
                isAliPay=false;
                changeTabSelect(R.mipmap.circle_red_noselected,R.mipmap.circle_red_selected);
                break;
            case R.id.iv_recharge:
                payMoney=edt_money.getText().toString().trim();
                if(!TextUtils.isEmpty(payMoney)){
                    // Rejected up front because Double.valueOf(".") would throw a
                    // NumberFormatException.
                    if(payMoney.equals(".")){
                        ToastUtils.getInstance(this).showMessage("输入有误");
                        break;
                    }
                    if(payMoney.contains(".")){
                        // Amounts below one cent are refused. For example "0.001" gives 0.1 < 1
                        // and is refused, while "0.5" gives 50 and is sent. Whole numbers skip
                        // this check and go straight to the request.
                        if(Double.valueOf(payMoney)*100<1){
                            ToastUtils.getInstance(this).showMessage("不支持此金额的充值");
                        }else{
                            showLoadDialog();
                            PayToService();
                        }
                    }else{
                        showLoadDialog();
                        PayToService();
                    }

                }else{
                    ToastUtils.getInstance(this).showMessage("请输入充值金额");
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

    private void changeTabSelect(int aliId,int wxId){
        alipayIv.setImageResource(aliId);
        wxIv.setImageResource(wxId);
    }

    /**
     * Picks the presenter call from isAliPay as it stands at click time; the result comes back
     * through onSuccess or onFail.
     */
    private void PayToService(){
        if(isAliPay){
            basePresenter.rechargeAliPay(payMoney);
        }else{
            basePresenter.rechargeWx(payMoney);
        }
    }

    @Override
    public void onSuccess(int reqCode, String result) {
        super.onSuccess(reqCode, result);
        // The loading dialog shown before PayToService is closed here for every request code,
        // including ones the switch ignores.
        dismissLoadDialog();
        Gson gson=new Gson();
        switch (reqCode){
            // If the WeChat response has no data object, nothing is sent and the screen stays as
            // it is.
            case 177:
                WxDataBean  wxDataBean=gson.fromJson(result,WxDataBean.class);
                WxDataBean.WxPayBean wxPayBean=wxDataBean.getData();
                if(wxPayBean!=null){
                    ShowWxPay(wxPayBean);
                }
                break;
            case 178:
                PayDataBean dataBean=gson.fromJson(result,PayDataBean.class);
                PayDataBean.PayBean payBean=dataBean.getData();
                if(payBean!=null){
                    // The order string from the server goes to PayUtils together with the amount
                    // typed by the user.
                    String orderInfo = payBean.getOrderinfo();
                    PayUtils.getInstance(this).aliPay(orderInfo,payMoney);
                }
                break;
            // Comes from the user-info request made in doMeth. The new user data replaces the
            // stored copy, "refreshMoney" tells other subscribers to reload, and the screen is
            // left.
            case 189:
                UserInfoDataBean infoDataBean = gson.fromJson(result, UserInfoDataBean.class);
                UserInfoDataBean.DataBean dataBean1= infoDataBean.getData();
                UserUtils.getInstance().put(dataBean1);
                EventBus.getDefault().post(new MessageEvent("refreshMoney","1"));
                onBackPressed();
                break;
        }
    }

    @Override
    public void onFail(int reqCode, String msg) {
        super.onFail(reqCode, msg);
        dismissLoadDialog();
        ToastUtils.getInstance(this).showMessage(msg);
    }


    /**
     * Copies the server's prepay fields one to one into a PayReq. packageValue is the fixed
     * "Sign=WXPay" that the WeChat app-pay request uses.
     */
    private void ShowWxPay(WxDataBean.WxPayBean wxPayBean){
        PayReq request = new PayReq();
        request.appId = wxPayBean.getAppid();
        request.partnerId = wxPayBean.getPartnerid();
        request.prepayId= wxPayBean.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr= wxPayBean.getNoncestr();
        request.timeStamp= wxPayBean.getTimestamp();
        request.sign= wxPayBean.getSign();
        msgApi.sendReq(request);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in init, so the destroyed activity receives no further
        // events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void doMeth(MessageEvent messageEvent){
        String name = messageEvent.getName();
        // Only events named "recharge" with value "1" trigger a user-info reload; every other
        // event is ignored.
        if(this!=null&&"recharge".equals(name)){
            String value = messageEvent.getValue();
            if("1".equals(value)){
                basePresenter.getUserInfo();
            }
        }
    }
}
