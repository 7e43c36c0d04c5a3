/*
 * Collects a name, card number and phone number and sends them for verification. Only after
 * verification succeeds does it send the same values to add the card. Results arrive in onSuccess
 * and onFail keyed by request code: 148 for verification, 147 for adding, and 189 for the
 * user-info refresh that follows the add. The entered values stay in fields between the click and
 * those callbacks. When the refresh returns, the stored profile is updated, result code 1011 is
 * set if the screen was opened with tag 1, and the screen closes.
 */
package com.dradenex.xinglai.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.main.module.UserInfoDataBean;
import com.dradenex.xinglai.ui.user.module.AuthDataBean;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.view.TitleButton;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * @ClassName: AddBankCardActivity
 * @Description: 添加银行卡界面
 */
public class AddBankCardActivity extends BaseActivity {

    @BindView(R.id.add_bank_card_title)
    TitleButton titleButton;
    @BindView(R.id.edt_people)
    EditText edt_people;//真实姓名
    @BindView(R.id.edt_cardno)
    EditText edt_cardno;//银行卡号
    @BindView(R.id.edt_phone)
    EditText edt_phone;//银行预留手机号
    @BindView(R.id.iv_next)
    TextView iv_next;//下一步

    /**
     * Created and attached in init, before any click can send a request.
     */
    private BasePresenter basePresenter;

    /**
     * Filled at click time and read again in the verification callback, so the card that is added
     * is the one that was verified even if the inputs change in the meantime.
     */
    private String realname,cardno,phone;
    private CommonDialog bankDialog;

    private int mTag=0;//来源标记，由启动方通过 "tag" 传入

    @Override
    public void init() {
        basePresenter = new BasePresenter(this);
        basePresenter.attachView(this);

        // Defaults to 0 when the launcher passes no tag, and in that case no result code is set on
        // close.
        mTag=getIntent().getIntExtra("tag",0);

        String userRealName= UserUtils.getInstance().getUserRealName();
        if(!TextUtils.isEmpty(userRealName)){
            edt_people.setText(userRealName);
            // Locked so the name sent matches the name already stored for the user; an empty
            // stored name leaves the field editable.
            edt_people.setEnabled(false);
        }
    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);
        iv_next.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_addbankcard;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_left_layout://左边返回
                onBackPressed();
                break;
            case R.id.iv_next:  //下一步
                realname = edt_people.getText().toString().trim();
                cardno = edt_cardno.getText().toString().trim();
                phone = edt_phone.getText().toString().trim();
                // The checks stop at the first empty field, so only one message shows. Because of
                // trim, input made only of spaces counts as empty.
                if(TextUtils.isEmpty(realname)){
                    ToastUtils.getInstance(this).showMessage("请输入真实姓名");
                    return;
                }
                if(TextUtils.isEmpty(cardno)){
                    ToastUtils.getInstance(this).showMessage("请输入银行卡号");
                    return;
                }
                if(TextUtils.isEmpty(phone)){
                    ToastUtils.getInstance(this).showMessage("请输入银行预留手机号");
                    return;
                }
                // Dismissed at the start of both onSuccess and onFail.
                showLoadDialog();
                basePresenter.BankCardAuth(realname,cardno,phone);//先做验证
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
    public void onSuccess(int requestCode, String json) {
        super.onSuccess(requestCode,json);
        dismissLoadDialog();
        Gson gson = new Gson();
        switch (requestCode) {
            case 147://添加银行卡
                // Posted before the refresh starts, so the event goes out even if the refresh then
                // fails.
                EventBus.getDefault().post(new MessageEvent("addCard",""));
                ToastUtils.getInstance(this).showMessage("恭喜您，增加成功");
                basePresenter.getUserInfo();//重新获取一下用户信息
                break;
            case 148://银行卡验证
                AuthDataBean authDataBean=gson.fromJson(json,AuthDataBean.class);
                AuthDataBean.AuthBean authBean=authDataBean.getData();
                String error_code=authBean.getError_code();
                String error_msg=authBean.getError_msg();
                // Putting the constant first means a null error_code takes the failure branch
                // instead of throwing; for example, an error_code of "1" shows error_msg in a
                // dialog.
                if("0".equals(error_code)){//0成功  1失败，验证通过后就调用
                    basePresenter.addBankCard(realname,cardno,phone);
                }else{
                    bankDialog = new CommonDialog(this, error_msg, 2);
                    bankDialog.show();
                }
                break;
            case 189://获取用户信息
                UserInfoDataBean infoDataBean=gson.fromJson(json,UserInfoDataBean.class);
                UserInfoDataBean.DataBean dataBean=infoDataBean.getData();
                if (dataBean != null) {
                    UserUtils.getInstance().put(dataBean);
                }
                if(mTag==1){
                    // setResult must run before finish for the launcher to receive 1011.
                    setResult(1011);
                }
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onFail(int requestCode, String message) {
        dismissLoadDialog();
        switch (requestCode) {
            case 148://银行卡验证
                ToastUtils.getInstance(this).showMessage(message);
                break;
            case 147://添加银行卡
                bankDialog = new CommonDialog(this, "抱歉，绑定银行卡失败，可能是由于持卡人，卡号，预留手机号填写错误，请确认后重试", 2);
                bankDialog.show();
                break;
            default:
                break;
        }
    }
}
