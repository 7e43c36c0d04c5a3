/*
 * First step of changing the login password or setting the trade password: the user requests an
 * SMS code for the stored phone number, types it, and the presenter checks it together with the
 * token returned with the code. The "tag" extra picks the title in init and, once response 141
 * confirms the code, which screen follows. Response 162 delivers the token into smsToken, so a
 * check made before that response sends an empty token.
 */
package com.dradenex.xinglai.ui.user;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.main.module.CodeDataBean;
import com.dradenex.xinglai.utils.CountDownUtil;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.view.TitleButton;
import com.google.gson.Gson;

public class ChangeLoginPass1Activity extends BaseActivity {

    @BindView(R.id.ac_change_login_pass_title)
    TitleButton titleButton;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_getcode)
    TextView tv_getcode;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.iv_next)
    TextView iv_next;

    private BasePresenter basePresenter;
    private int mTag;
    /**
     * Empty until a 162 response supplies a token, then overwritten by each later code request
     * that returns one.
     */
    private String smsToken="";

    @Override
    public void init() {
        basePresenter = new BasePresenter(this);
        basePresenter.attachView(this);
        // Shows the stored phone number in the form Utils.setPhoneNum returns.
        tv_phone.setText(Utils.setPhoneNum(UserUtils.getInstance().getUserPhone()));
        //获取 从哪个页面过来 根据不同页面显示不同
        Intent intent = getIntent();
        // -1 when the extra is absent; only 1 and 2 set a title, and only they lead to a next
        // screen after the check.
        mTag = intent.getIntExtra("tag", -1);
        switch (mTag){
            case 1://修改登录密码
                titleButton.setLeftName(getResources().getString(R.string.modify_login_pwd_str));
                break;
            case 2://设置交易密码
                titleButton.setLeftName(getResources().getString(R.string.set_change_pwd_str));
                break;
            default:
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_change_login_pass1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_left_layout://返回
                onBackPressed();
                break;
            case R.id.iv_next://点击下一步
                // Trimmed input, so whitespace alone counts as empty and no request is sent.
                if(TextUtils.isEmpty(edt_code.getText().toString().trim())){
                    ToastUtils.getInstance(this).showMessage("验证码不能为空");
                    return;
                }
                String smsCode=edt_code.getText().toString().trim();
                showLoadDialog();
                basePresenter.checkSMSCode(smsCode,smsToken);
                break;
            case R.id.tv_getcode://获取验证码
                String phoneNum=UserUtils.getInstance().getUserPhone();
                // The code request goes out before the countdown starts, with no loading dialog
                // shown.
                basePresenter.getCode(phoneNum);
                //倒计时
                CountDownUtil countDownUtil=new CountDownUtil(tv_getcode);
                countDownUtil.setCountDownMillis(60000L)
                        .setCountDownColor(android.R.color.darker_gray, android.R.color.darker_gray)
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                String phoneNum=UserUtils.getInstance().getUserPhone();
                                basePresenter.getCode(phoneNum);
                            }
                        }).start();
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
    public void onSuccess(int code, String data) {
        super.onSuccess(code, data);
        dismissLoadDialog();
        Gson gson=new Gson();
        switch (code){
            case 141:
                // Tag 1 opens ChangeLoginPass2Activity through SkipUtils; tag 2 starts
                // SetPayPasswordActivity with tag 2 and finishes this screen; any other tag stays
                // here.
                switch (mTag){
                    case 1://修改登录密码
                        SkipUtils.getInstance().directJump(this, ChangeLoginPass2Activity.class, true);
                        break;
                    case 2://设置交易密码
                        Intent intent=new Intent(this, SetPayPasswordActivity.class);
                        intent.putExtra("tag",2);
                        startActivity(intent);
                        finish();
                        break;
                }
                break;
            case 162:
                ToastUtils.getInstance(this).showMessage("验证码已发送!");
                CodeDataBean codeDataBean=gson.fromJson(data,CodeDataBean.class);
                CodeDataBean.CodeBean codeBean=codeDataBean.getData();
                // The token stays unchanged when the response has no data object.
                if(codeBean != null){
                    smsToken=codeBean.getSmstoken();
                }
                break;
        }
    }

    @Override
    public void onFail(int code, String message) {
        super.onFail(code, message);
        dismissLoadDialog();
        // Failures from both sending and checking the code end here and show the server message.
        ToastUtils.getInstance(this).showMessage(message);
    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);
        iv_next.setOnClickListener(this);
        tv_getcode.setOnClickListener(this);
    }

}
