/*
 * Collects a phone number as the first login step and sends it to the presenter for checking. A
 * valid number shows a loading dialog and starts the request. The callback then opens the password
 * screen, or on failure message "6" the registration screen with tag 1. In both cases it passes
 * the typed number along and finishes this screen.
 */
package com.dradenex.xinglai.ui.main;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.view.TitleButton;

/**
 * 登录第一页，输入手机号
 */
public class Login1Activity extends BaseActivity {
    /**
     * Set to the newest instance in init; cleared when that instance is destroyed.
     */
    public static Login1Activity instance = null;
    @BindView(R.id.login1_title_bt)
    TitleButton backBt;
    @BindView(R.id.tv_agreement2)
    TextView tv_agreement2;
    @BindView(R.id.edt_phone)
    EditText edt_phone;
    @BindView(R.id.iv_next)
    TextView iv_next;

    private BasePresenter basePresenter;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check stops an older instance, destroyed after a newer one ran init, from
        // clearing the newer reference.
        if (instance == this) instance = null;
    }

    @Override
    public void init() {
        instance = this;
        basePresenter = new BasePresenter(this);
        basePresenter.attachView(callBack);
        edt_phone.setSelection(0);
    }

    IView callBack = new IView() {
        @Override
        public void onSuccess(int type, String data) {
            // The dialog is dismissed before the type is checked, so it closes for every result,
            // including types this switch ignores.
            dismissLoadDialog();
            switch (type) {
                case 155:
                    // Type 155 opens the password screen; finishing here drops this screen from
                    // the back stack, so back from there does not return to it.
                    Intent intent = new Intent(Login1Activity.this, Login2Activity.class);
                    intent.putExtra("phone", edt_phone.getText().toString());
                    startActivity(intent);
                    finish();
                    break;
            }
        }

        @Override
        public void onFail(int type, String msg) {
            dismissLoadDialog();
            // Only failure message "6" is acted on; any other failure just closes the dialog and
            // shows the user nothing.
            switch (msg) {
                case "6"://手机号不存在
                    Intent intent = new Intent(Login1Activity.this, RegisterActivity.class);
                    intent.putExtra("phone", edt_phone.getText().toString());
                    // Tag 1 makes RegisterActivity show its register label rather than the login
                    // one.
                    intent.putExtra("tag", 1);
                    startActivity(intent);
                    finish();
                    break;
            }
        }
    };

    @Override
    public void setListener() {
        iv_next.setOnClickListener(this);
        tv_agreement2.setOnClickListener(this);
        backBt.setLeftBack(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.common_title_left_layout:
                onBackPressed();
                break;
            case R.id.iv_next:
                String phoneStr = edt_phone.getText().toString();
                // An invalid number stops here, before the loading dialog is shown, so no dialog
                // is left open.
                if (!Utils.checkPhone(phoneStr)) {
                    ToastUtils.getInstance(this).showMessage("请输入正确的手机号码");
                    return;
                }
                showLoadDialog();
                basePresenter.checkPhone(phoneStr);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_login1;
    }
}
