/*
 * Lets the user set a new login password. The two entries are checked on the client and then sent
 * through a BasePresenter, and the result comes back in onSuccess or onFail. A loading dialog is
 * shown just before the request and dismissed in both callbacks.
 */
package com.dradenex.xinglai.ui.user;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.ui.main.Login1Activity;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.view.TitleButton;

/**
 *
 *      修改登录密码页面
 */
public class ChangeLoginPass2Activity extends BaseActivity {

    /**
     * Created in init and attached to this activity as its view.
     */
    private BasePresenter basePresenter;
    @BindView(R.id.ac_change_login_pwd_title)
    TitleButton titleButton;
    @BindView(R.id.edt_newpassword)
    EditText edt_newpassword;
    @BindView(R.id.edt_ensurepassword)
    EditText edt_ensurepassword;
    @BindView(R.id.iv_next)
    TextView iv_next;

    @Override
    public void init() {
        basePresenter = new BasePresenter(this);
        basePresenter.attachView(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_left_layout:
                onBackPressed();
                break;
            case R.id.iv_next:
                // Both entries are trimmed first, so leading or trailing spaces never count: " abc
                // " and "abc" are accepted as a match.
                String newpass = edt_newpassword.getText().toString().trim();
                String encpass = edt_ensurepassword.getText().toString().trim();
                if (TextUtils.isEmpty(newpass)) {
                    ToastUtils.getInstance(this).showMessage("请输入新密码");
                    return;
                }
                if (TextUtils.isEmpty(encpass)) {
                    ToastUtils.getInstance(this).showMessage("请输入确认密码");
                    return;
                }
                // Only reached when both are non-empty; the comparison is case-sensitive String
                // equality.
                if (!newpass.equals(encpass)) {
                    ToastUtils.getInstance(this).showMessage("两次输入密码不一致");
                    return;
                }
                showLoadDialog();
                basePresenter.changLoginPwd(newpass, encpass);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

    @Override
    public void onSuccess(int responseCode, String result) {
        super.onSuccess(responseCode, result);
        dismissLoadDialog();
        // Any other success code only closes the dialog; 140 sends the user to Login1Activity
        // through directJump with its flag set to true.
        if (responseCode == 140) {
            //修改登录密码成功
            SkipUtils.getInstance().directJump(this, Login1Activity.class, true);
        }
    }

    @Override
    public void onFail(int responseCode, String e) {
        super.onFail(responseCode, e);
        dismissLoadDialog();
        // The failure text from the presenter is shown unchanged, and the typed passwords stay in
        // place for another try.
        ToastUtils.getInstance(this).showMessage(e);
    }

    @Override
    public void setListener() {
        // Registering this activity as the listener routes the title's back area and the next
        // button into onClick.
        titleButton.setLeftBack(this);
        iv_next.setOnClickListener(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_change_login_pass2;
    }



}
