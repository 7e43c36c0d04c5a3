/*
 * Verifies a phone number by SMS code and sets a password. It serves registration (tag 1) and the
 * forgot-password path (tag 2); tag 2 only changes the button label, and both tags send the same
 * register request. A code is requested as soon as the screen opens, and its returned token is
 * kept for the final request. A success of type 153 saves the user, binds push, posts a user
 * refresh event and finishes.
 */
package com.dradenex.xinglai.ui.main;

import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.JGPush;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.ui.main.module.CodeDataBean;
import com.dradenex.xinglai.ui.main.module.UserInfoDataBean;
import com.dradenex.xinglai.utils.CountDownUtil;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.view.TitleButton;
import com.google.gson.Gson;

import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.regist_title_bt)
    TitleButton backBt;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.edt_code)
    EditText edt_code;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.iv_next)
    TextView iv_next;
    private BasePresenter basePresenter;
    private String phone, smsToken;
    private int mTag;
    UserInfoDataBean.DataBean loginDataBean;

    @Override
    public void init() {
        basePresenter = new BasePresenter(this);
        basePresenter.attachView(iView);
        phone = getIntent().getStringExtra("phone");
        // A missing tag reads as 0: the button gets the register label, and tapping it does
        // nothing, since onClick acts only on tags 1 and 2.
        mTag = getIntent().getIntExtra("tag", 0);
        if (mTag == 2) {
            iv_next.setText(R.string.login_str);
        } else {
            iv_next.setText(R.string.register_str);
        }
        tv_tip.setText(Html.fromHtml("<font color=\"#000000\">请输入账号</font><font color=\"#ff0000\">" + phone + "</font><font color=\"#000000\">收到的验证码</font>"));
        // The code is requested on opening, without a loading dialog.
        basePresenter.getCode(phone);
        //倒计时
        CountDownUtil mCountDownUtil = new CountDownUtil(tv_time);
        // The countdown runs for 60 seconds on tv_time; the listener given to it asks for a fresh
        // code for the same phone.
        mCountDownUtil.setCountDownMillis(60 * 1000L)
                .setCountDownColor(android.R.color.darker_gray, android.R.color.darker_gray)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        basePresenter.getCode(phone);
                    }
                }).start();
    }

    @Override
    public void setListener() {
        iv_next.setOnClickListener(this);

        backBt.setLeftBack(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_left_layout:
                onBackPressed();
                break;
            case R.id.iv_next:
                switch (mTag) {
                    case 1:
                        register();
                        break;
                    case 2:
                        register();
                        break;
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

    IView iView = new IView() {
        @Override
        public void onSuccess(int type, String data) {
            dismissLoadDialog();
            // The dialog closes first for every result type, including those ignored below.
            Gson gson = new Gson();
            switch (type) {
                case 153:
                    loginDataBean = gson.fromJson(data, UserInfoDataBean.class).getData();
                    // A null body returns without saving, which leaves the screen open.
                    if (loginDataBean == null) return;
                    UserUtils.getInstance().put(loginDataBean);
                    JGPush.getInstance(RegisterActivity.this).bindPush();
                    EventBus.getDefault().post(new MessageEvent("upUserData", "1"));//刷新用户信息
                    finish();
                    break;
                case 162:
                    // The toast shows before parsing, so it appears even when the body is null and
                    // smsToken keeps its old value.
                    ToastUtils.getInstance(RegisterActivity.this).showMessage("验证码已发送!");
                    CodeDataBean.CodeBean codeBean = gson.fromJson(data, CodeDataBean.class).getData();
                    if (codeBean == null) return;
                    // smsToken stays null until this arrives, and register sends it as it is.
                    smsToken = codeBean.getSmstoken();
                    break;
            }
        }

        @Override
        public void onFail(int type, String msg) {
            dismissLoadDialog();
            ToastUtils.getInstance(RegisterActivity.this).showMessage(msg);
        }
    };


    private void register() {
        // Both inputs are trimmed, so surrounding spaces never count toward the password length.
        String code = edt_code.getText().toString().trim();
        String pwd = edt_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(code)) {
            ToastUtils.getInstance(this).showMessage("验证码不能为空");
            return;
        }
        if (TextUtils.isEmpty(pwd)) {
            ToastUtils.getInstance(this).showMessage("密码不能为空");
            return;
        }
        // Length must be 6 to 20: "abc12" (5 characters) and any 21-character password both get
        // the length message.
        if (pwd.length() >= 6 && pwd.length() < 21) {
            if (checkPwd(pwd)) {
                showLoadDialog();
                // The same password is passed for both password arguments.
                basePresenter.getRegisterData(phone, pwd, pwd, code, smsToken);
            } else {
                ToastUtils.getInstance(this).showMessage("密码不能少于6位，不能纯数字或字母");
            }
        } else {
            ToastUtils.getInstance(this).showMessage("密码不能少于6位且不大于20位");
        }
    }

    //密码不能为纯数字或字母
    private boolean checkPwd(String pwd) {
        // The lookaheads reject all-digit and all-letter strings, and the class allows only ASCII
        // letters and digits. So "abc123" passes, "123456" and "abcdef" fail, and "abc12!" fails
        // on the "!".
        String regex = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]+$";
        Pattern p = Pattern.compile(regex);
        return p.matcher(pwd).matches();
    }


    @Override
    public int getLayoutId() {
        return R.layout.ac_register;
    }
}
