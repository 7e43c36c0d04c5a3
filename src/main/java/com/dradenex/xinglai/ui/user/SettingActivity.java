/*
 * Settings menu. Each row opens its screen only for a logged-in user and otherwise opens
 * Login1Activity. The payment-password row chooses its screen from the stored flag. Logout asks
 * for confirmation, then unbinds push, clears the stored user data, sets result 1101, posts
 * "toPager" with "0" and finishes.
 */
package com.dradenex.xinglai.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.JGPush;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.ui.main.Login1Activity;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.view.ItemButton;
import com.dradenex.xinglai.view.TitleButton;

import org.greenrobot.eventbus.EventBus;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.ac_setting_title)
    TitleButton titleButton;
    @BindView(R.id.icv_change_myinfo)
    ItemButton icv_change_myinfo;
    @BindView(R.id.icv_change_password)
    ItemButton icv_change_password;
    @BindView(R.id.icv_change_paypassword)
    ItemButton icv_change_paypassword;
    @BindView(R.id.iv_loginout)
    TextView iv_loginout;

    @Override
    public int getLayoutId() {
        return R.layout.ac_setting;
    }

    /**
     * Nothing to prepare; the views come from binding and their listeners are set in setListener.
     */
    @Override
    public void init() {

    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);
        icv_change_myinfo.setOnClickListener(this);
        icv_change_password.setOnClickListener(this);
        icv_change_paypassword.setOnClickListener(this);
        iv_loginout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.common_title_left_layout:
                onBackPressed();
                break;
            case R.id.icv_change_myinfo:
                if (UserUtils.getInstance().isLogin()) {
                    SkipUtils.getInstance().directJump(this, UserInfoActivity.class, false);
                } else {
                    SkipUtils.getInstance().directJump(this, Login1Activity.class, false);
                }
                break;
            case R.id.icv_change_password:
                if (UserUtils.getInstance().isLogin()) {
                    Intent intent = new Intent(this, ChangeLoginPass1Activity.class);
                    // Tag 1 opens ChangeLoginPass1Activity for the login password; the
                    // payment-password row opens the same screen with tag 2.
                    intent.putExtra("tag", 1);
                    startActivity(intent);
                } else {
                    SkipUtils.getInstance().directJump(this, Login1Activity.class, false);
                }
                break;
            case R.id.icv_change_paypassword:
                if (UserUtils.getInstance().isLogin()) {
                    String isPayPwd = UserUtils.getInstance().getUserIsPayPwd();
                    int payPwdFlag = -1;
                    // Maps the stored flag to a number. Any value other than "1" or "0" leaves -1,
                    // which matches no case below, so the tap does nothing.
                    switch (isPayPwd) {
                        case "1"://是支付密码
                            payPwdFlag = 1;
                            break;
                        case "0"://否
                            payPwdFlag = 0;
                            break;
                    }
                    switch (payPwdFlag) {
                        case 0://否
                            // No payment password is set yet, so ChangeLoginPass1Activity opens
                            // with tag 2.
                            Intent intent = new Intent(this, ChangeLoginPass1Activity.class);
                            intent.putExtra("tag", 2);
                            startActivity(intent);
                            break;
                        case 1://是支付密码
                            // A payment password exists, so SetPayPasswordActivity starts with tag
                            // 1, which first checks the old password.
                            Intent intent1 = new Intent(this, SetPayPasswordActivity.class);
                            intent1.putExtra("tag", 1);
                            startActivity(intent1);
                            break;
                    }
                } else {
                    SkipUtils.getInstance().directJump(this, Login1Activity.class, false);
                }
                break;
            case R.id.iv_loginout:
                new CommonDialog(this, "小主，确定要离开我吗？", new CommonDialog.OnClickDilog() {
                    @Override
                    public void onSure(String paypass) {
                        JGPush.getInstance(SettingActivity.this).unBindPush();
                        UserUtils.getInstance().clearAll();
                        // The result is set before finish() so that the calling activity receives
                        // 1101.
                        setResult(1101);
                        EventBus.getDefault().post(new MessageEvent("toPager", "0"));
                        finish();
                    }
                }).show();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

}
