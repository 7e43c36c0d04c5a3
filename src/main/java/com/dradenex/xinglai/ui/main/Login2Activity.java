/*
 * Takes the phone number passed in by the first login screen, shows it in a prompt and sends it
 * with the typed password to the presenter. A success of type 154 saves the returned user, binds
 * push, posts a user refresh event and closes the screen. Any failure shows the server message.
 * The forgot-password link opens RegisterActivity with tag 2 and keeps this screen open
 * underneath.
 */
package com.dradenex.xinglai.ui.main;

import android.content.Intent;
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
import com.dradenex.xinglai.ui.main.module.UserInfoDataBean;
import com.dradenex.xinglai.ui.main.view.LoginView;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.view.TitleButton;
import com.google.gson.Gson;

import org.greenrobot.eventbus.EventBus;

/**
 * 登录用户密码
 */
public class Login2Activity extends BaseActivity {
    @BindView(R.id.login2_title_bt)
    TitleButton backBt;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.tv_forgetpwd)
    TextView tv_forgetpwd;
    @BindView(R.id.edt_pwd)
    EditText edt_pwd;
    @BindView(R.id.iv_next)
    TextView iv_next;

    private BasePresenter basePresenter;
    private String phone;
    UserInfoDataBean.DataBean loginBean;

    @Override
    public void init() {
        basePresenter = new BasePresenter(this);
        basePresenter.attachView(loginView);
        phone = getIntent().getStringExtra("phone");
        // The phone is inserted into HTML and drawn red between two black text parts.
        tv_tip.setText(Html.fromHtml("<font color=\"#000000\">请输入账号</font><font color=\"#ff0000\">" + phone + "</font><font color=\"#000000\">的密码</font>"));
    }

    @Override
    public void setListener() {
        iv_next.setOnClickListener(this);
        tv_forgetpwd.setOnClickListener(this);
        backBt.setLeftBack(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_left_layout:
                onBackPressed();
                break;
            case R.id.iv_next:
                login();
                break;
            case R.id.tv_forgetpwd:

                Intent intent = new Intent(this, RegisterActivity.class);
                intent.putExtra("phone", phone);
                // Tag 2 makes RegisterActivity label its button as login; this screen is not
                // finished, so back returns here.
                intent.putExtra("tag", 2);
                startActivity(intent);

                break;

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

    LoginView loginView = new LoginView() {
        @Override
        public void onSuccess(int type, String data) {
            dismissLoadDialog();
            Gson gson = new Gson();
            switch (type) {
                case 154:
                    // getData is read from the parsed wrapper; a null body returns early without
                    // saving or closing, which leaves the user on this screen.
                    loginBean = gson.fromJson(data, UserInfoDataBean.class).getData();
                    if (loginBean == null) return;
                    // The user is stored before the event is posted, so a subscriber that reloads
                    // the stored user on this event sees the new one.
                    UserUtils.getInstance().put(loginBean);
                    JGPush.getInstance(Login2Activity.this).bindPush();
                    EventBus.getDefault().post(new MessageEvent("upUserData","1"));//刷新用户信息
                    finish();
                    break;
            }
        }

        @Override
        public void onFail(int type, String msg) {
            dismissLoadDialog();
            // Every failure type shows the message text as given.
            ToastUtils.getInstance(Login2Activity.this).showMessage(msg);
        }
    };

    private void login(){
        // Trimming turns a password of only spaces, such as "   ", into an empty one, which is
        // rejected below before any request.
        String pwd = edt_pwd.getText().toString().trim();
        if (TextUtils.isEmpty(pwd)){
            ToastUtils.getInstance(this).showMessage("密码不能为空");
            return;
        }
        showLoadDialog();
        basePresenter.getLoginData(phone, pwd);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_login2;
    }
}
