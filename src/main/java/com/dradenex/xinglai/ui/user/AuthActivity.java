/*
 * Real-name verification screen. The launching screen passes a map read through SkipUtils. Status
 * "已认证" shows the stored name and ID number read-only with submit disabled; "未认证" enables submit.
 * A submit with both fields non-empty runs a chain of requests: auth (tag 146), then on error code
 * "0" changeInfo (tag 145), which posts "authsuc", marks the cache verified and fetches user info
 * (tag 189); that last reply caches it, toasts and closes the screen.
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
import com.dradenex.xinglai.ui.main.module.UserInfoDataBean;
import com.dradenex.xinglai.ui.user.module.AuthDataBean;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.view.TitleButton;
import com.google.gson.Gson;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 实名认证
 */
public class AuthActivity extends BaseActivity {
    @BindView(R.id.ac_auth_title)
    TitleButton titleButton;
    @BindView(R.id.edt_name)
    EditText edt_name;
    @BindView(R.id.edt_sfz)
    EditText edt_sfz;
    @BindView(R.id.iv_commit)
    Button iv_commit;
    @BindView(R.id.ac_auth_hint_tv)
    TextView ac_auth_hint_tv;
    private BasePresenter basePresenter;
    private CommonDialog authDialog;
    /**
     * Must contain "status"; with status "已认证" it must also contain "name" and "idcard". A missing
     * key makes toString throw NullPointerException.
     */
    private Map<String, Object> intentMap;

    @Override
    public int getLayoutId() {
        return R.layout.ac_auth;
    }

    @Override
    public void init() {
        intentMap=SkipUtils.getInstance().getMap(this);
        String status=intentMap.get("status").toString();
        basePresenter=new BasePresenter(this);
        basePresenter.attachView(this);
        // Any other status leaves the fields and button as the layout defines them.
        switch (status){
            case "已认证":
                edt_name.setEnabled(false);
                edt_sfz.setEnabled(false);
                String name=intentMap.get("name").toString();
                String idcard=intentMap.get("idcard").toString();
                edt_name.setText(name);
                edt_sfz.setText(idcard);
                // Grey styling plus setEnabled(false) keeps an already verified user from
                // resubmitting.
                iv_commit.setBackgroundResource(R.drawable.shape_ee_icon);
                iv_commit.setTextColor(getResources().getColor(R.color.color_99));
                iv_commit.setEnabled(false);
                ac_auth_hint_tv.setVisibility(View.INVISIBLE);
                iv_commit.setText("已通过认证");
                break;
            case "未认证":
                iv_commit.setBackgroundResource(R.drawable.shape_a1_icon);
                iv_commit.setTextColor(getResources().getColor(R.color.color_ff));
                ac_auth_hint_tv.setVisibility(View.VISIBLE);
                iv_commit.setEnabled(true);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
            case R.id.common_title_left_layout:
                onBackPressed();
                break;
            case R.id.iv_commit://提交认证
                // Trimming makes whitespace-only input count as empty below.
                String name=edt_name.getText().toString().trim();
                String idCard=edt_sfz.getText().toString().trim();
                if (TextUtils.isEmpty(name)){
                    ToastUtils.getInstance(this).showMessage("请输入姓名");
                    return;
                }
                if (TextUtils.isEmpty(idCard)){
                    ToastUtils.getInstance(this).showMessage("请输入身份证号");
                    return;
                }
                // Dismissed in both onSuccess and onFail, whichever tag replies.
                showLoadDialog();
                basePresenter.auth(name,idCard);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

    @Override
    public void onSuccess(int tag, String msg) {
        super.onSuccess(tag, msg);
        dismissLoadDialog();
        Gson gson=new Gson();
        switch (tag){
            case 146:
                AuthDataBean.AuthBean authBean=gson.fromJson(msg,AuthDataBean.class).getData();
                if(authBean!=null){
                    String code=authBean.getError_code();
                    authBean.getError_msg();
                    // Only code "0" moves on; the second call reads the fields again, so it sends
                    // what they hold now.
                    if ("0".equals(code)){
                        basePresenter.changeInfo("1",edt_name.getText().toString().trim(),edt_sfz.getText().toString().trim());
                    }else{
                        // Any non-zero code, or a null one, shows this failure dialog and stops
                        // the chain.
                        authDialog=new CommonDialog(this,"抱歉，认证失败，核对信息后重新提交认证",2);
                        authDialog.show();
                    }
                }
                break;
            case 145:
                // Posted before the refreshed user info arrives, so subscribers see the event
                // while the cache holds only the "user_is_auth" flag.
                EventBus.getDefault().post(new MessageEvent("authsuc",""));//认证成功 发送消息
                UserUtils.getInstance().put("user_is_auth","1");
                basePresenter.getUserInfo();
                break;
            case 189:
                UserInfoDataBean.DataBean dataBean=gson.fromJson(msg,UserInfoDataBean.class).getData();
                if(dataBean!=null){
                    UserUtils.getInstance().put(dataBean);
                }
                // The toast and finish run even when the reply has no data, so only the cache
                // update is skipped.
                ToastUtils.getInstance(this).showMessage("恭喜，实名认证成功");
                finish();
                break;
        }
    }

    @Override
    public void onFail(int tag, String msg) {
        super.onFail(tag, msg);
        dismissLoadDialog();
        switch (tag){
            // Failures of 146 and 145 toast the server message; a tag 189 failure only closes the
            // dialog and leaves the screen open.
            case 146:
            case 145:
                ToastUtils.getInstance(this).showMessage(msg);
                break;
        }
    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);
        iv_commit.setOnClickListener(this);
    }

}
