/*
 * Sets or changes the payment password through one PasswordView by stepping through states. The
 * "tag" extra picks the flow: 1 verifies the old password first, and 2 starts directly at the new
 * password. isFinish holds the step and is moved by inputFinish and by the server responses in
 * onSuccess and onFail. numStr keeps the first new-password entry so the confirmation can be
 * compared with it.
 */
package com.dradenex.xinglai.ui.user;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.view.PasswordView;
import com.dradenex.xinglai.view.TitleButton;

/**
 * 设置支付密码
 */
public class SetPayPasswordActivity extends BaseActivity {
    @BindView(R.id.ac_set_pay_pwd_title)
    TitleButton titleButton;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.pwd_view)
    PasswordView pwd_view;


    private BasePresenter basePresenter;
    /**
     * Step counter: 0 waits for the old password, 1 waits for the new password, and 2 waits for
     * the confirmation.
     */
    private int isFinish=0;
    /**
     * First entry of the new password; it is compared with the confirmation in step 2.
     */
    private String numStr="";
    private int mTag;

    @Override
    public int getLayoutId() {
        return R.layout.ac_setpaypassword;
    }

    @Override
    public void init() {
        basePresenter=new BasePresenter(this);
        basePresenter.attachView(this);
        // Without the extra, mTag is -1, which matches no case in init or in inputFinish, so input
        // has no effect.
        mTag = getIntent().getIntExtra("tag", -1);
        switch (mTag){
            case 1:
                isFinish=0;
                tv_tip.setText(getResources().getString(R.string.input_change_old_pwd_str));
                break;
            case 2:
                isFinish=1;
                tv_tip.setText(getResources().getString(R.string.input_change_pwd_str));
                break;
        }
    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);
        pwd_view.setOnFinishInput(new PasswordView.OnPasswordInputFinish() {
            @Override
            public void inputFinish(String passwordStr) {
                switch (mTag){
                    case 1:
                        if(isFinish==0){
                            // The step moves to 1 before the server answers. onFail for request
                            // code 188 moves it back to 0, and onSuccess for 188 clears the field
                            // for the new password.
                            isFinish=1;
                            showLoadDialog();
                            basePresenter.verifyPayPwd(passwordStr);
                        }else if(isFinish==1){//新密码
                            numStr=passwordStr;
                            tv_tip.setText(getResources().getString(R.string.sure_change_pwd_str));
                            pwd_view.setForgetGone();
                            pwd_view.clearText();
                            isFinish=2;
                        }else if(isFinish==2){
                            tv_tip.setText(getResources().getString(R.string.sure_change_pwd_str));
                            // On a mismatch the step stays at 2 and numStr is kept. For example,
                            // 123456 followed by 123465 shows the toast, and the next entry is
                            // compared with 123456 again.
                            if(numStr.equals(passwordStr)){
                                showLoadDialog();
                                basePresenter.modifyPayPwd(passwordStr);
                                pwd_view.setForgetGone();
                                pwd_view.clearText();
                            }else{
                                isFinish=2;
                                ToastUtils.getInstance(SetPayPasswordActivity.this).showMessage("两次密码不一致，请检查");
                            }
                        }
                        break;
                    case 2:
                        // Flow 2 starts at step 1 from init, so there is no old-password check.
                        if(isFinish==1){
                            isFinish=2;
                            numStr=passwordStr;
                            tv_tip.setText(getResources().getString(R.string.sure_change_pwd_str));
                            pwd_view.setForgetGone();
                            pwd_view.clearText();
                        }else if(isFinish==2){
                            tv_tip.setText(getResources().getString(R.string.sure_change_pwd_str));
                            if(numStr.equals(passwordStr)){
                                showLoadDialog();
                                basePresenter.modifyPayPwd(passwordStr);
                                pwd_view.setForgetGone();
                                pwd_view.clearText();
                            }else{
                                isFinish=2;
                                ToastUtils.getInstance(SetPayPasswordActivity.this).showMessage("两次密码不一致，请检查");
                            }
                        }
                        break;
                }

            }
        });
    }

    @Override
    public void onSuccess(int reqCode, String result) {
        super.onSuccess(reqCode, result);
        dismissLoadDialog();
        switch (reqCode){
            // The old password is accepted: the screen moves to the new-password step and clears
            // the old entry.
            case 188:
                isFinish=1;
                tv_tip.setText(getResources().getString(R.string.input_change_pwd_str));
                pwd_view.setForgetGone();
                pwd_view.clearText();
                break;
            case 176:
                // Records that a payment password now exists, so the SettingActivity row opens
                // this screen with tag 1 the next time.
                UserUtils.getInstance().put("user_is_pay_pwd","1");
                onBackPressed();
                break;
        }
    }

    @Override
    public void onFail(int reqCode, String msg) {
        super.onFail(reqCode, msg);
        dismissLoadDialog();
        switch (reqCode){
            case 188:
                // Only a failed verification resets the step; other failures only show the
                // message.
                isFinish=0;
                break;
        }
        ToastUtils.getInstance(this).showMessage(msg);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_title_left_layout:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }
}
