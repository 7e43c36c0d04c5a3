/*
 * Lets a signed-in user unbind a bank card by SMS verification. init shows the masked phone number
 * and reads the card id from the launching intent. Tapping the get-code view asks the presenter to
 * send a code and starts a 60-second countdown on that view. Tapping next submits the typed code
 * with the saved sms token and the card id. Results come back through onSuccess and onFail keyed
 * by an int tag, and the code-sent branch stores the sms token that the later unbind call sends.
 */
package com.dradenex.xinglai.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.main.module.CodeDataBean;
import com.dradenex.xinglai.utils.CountDownUtil;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.view.TitleButton;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 解绑银行卡
 */

public class UnBindCardActivity extends BaseActivity {
    private String bankId;
    private BasePresenter basePresenter;
    /**
     * Starts empty and is filled only when a code-sent response carries a data object, so
     * submitting before any code was sent passes the empty string to unBindBankCard.
     */
    private String smsToken = "";

    @BindView(R.id.ac_unbind_card_title) TitleButton titleButton;
    @BindView(R.id.tv_phone) TextView tv_phone;
    @BindView(R.id.tv_getcode) TextView tv_getcode;
    @BindView(R.id.edt_code) EditText edt_code;
    @BindView(R.id.iv_next) Button iv_next;

    @Override
    public int getLayoutId() {
        return R.layout.ac_unbindcard;
    }

    @Override
    public void init() {
        basePresenter = new BasePresenter(this);
        basePresenter.attachView(this);
        String userPhone = UserUtils.getInstance().getUserPhone();
        String phone_show = Utils.setPhoneNum(userPhone);
        tv_phone.setText(phone_show);
        // Card id read from the "id" extra; it is null if the caller did not supply it, and it is
        // forwarded unchanged to the unbind request.
        bankId = getIntent().getStringExtra("id");
    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);
        iv_next.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.common_title_left_layout:
                onBackPressed();
                break;
            case R.id.tv_getcode:
                String userPhone = UserUtils.getInstance().getUserPhone();
                basePresenter.getCode(userPhone);
                // A new CountDownUtil is built on every tap; the listener handed to it requests
                // another code, reading the stored phone again instead of reusing userPhone.
                CountDownUtil util = new CountDownUtil(tv_getcode);
                util.setCountDownMillis(60000)
                        .setCountDownColor(android.R.color.darker_gray, android.R.color.darker_gray)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String userPhone1 = UserUtils.getInstance().getUserPhone();
                                basePresenter.getCode(userPhone1);
                            }
                        }).start();
                break;
            case R.id.iv_next:
                // Trimming makes whitespace-only input count as empty, so it gets the empty-code
                // toast and no request is sent.
                String code = edt_code.getText().toString().trim();
                if (TextUtils.isEmpty(code)) {
                    ToastUtils.getInstance(this).showMessage("验证码不能为空");
                    return;
                }
                // The loading dialog shown here is dismissed by both onSuccess and onFail,
                // whichever the presenter calls.
                showLoadDialog();
                basePresenter.unBindBankCard(code, smsToken, bankId);
                break;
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
            case 162:
                ToastUtils.getInstance(this).showMessage("验证码已发送!");
                CodeDataBean codeDataBean = gson.fromJson(result, CodeDataBean.class);
                CodeDataBean.CodeBean data = codeDataBean.getData();
                // A response without data keeps the previous token, which is still the empty
                // string if no earlier code response carried one.
                if(data != null){
                    smsToken = data.getSmstoken();
                }
                break;
            case 161:
                ToastUtils.getInstance(this).showMessage("解绑成功");
                // Posts unBank with value 1 so subscribers can react before this screen closes.
                EventBus.getDefault().post(new MessageEvent("unBank","1"));
                finish();
                break;

        }
    }

    @Override
    public void onFail(int tag, String msg) {
        super.onFail(tag, msg);
        dismissLoadDialog();
        // Every failure, whether from sending the code or from unbinding, posts unBank with value
        // 0 and shows the message the presenter passed in.
        EventBus.getDefault().post(new MessageEvent("unBank","0"));
        ToastUtils.getInstance(this).showMessage(msg);
    }
}
