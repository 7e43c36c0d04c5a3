/*
 * Edits one profile text field (nickname, WeChat id or QQ number), chosen by the "tag" entry 1111,
 * 1112 or 1113 of the map SkipUtils supplies and prefilled from its "name" entry. Saving trims the
 * input, checks it and sends it through the matching presenter call. onSuccess then posts two
 * EventBus events so other screens can update and goes back, while onFail shows the server message
 * and stays.
 */
package com.dradenex.xinglai.ui.user;

import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.view.TitleButton;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class ChangeInfoActivity extends BaseActivity {

    @BindView(R.id.change_info_title_layout)
    TitleButton tv_back;
    @BindView(R.id.edt_change)
    EditText edt_change;
    @BindView(R.id.iv_clear)
    ImageView iv_clear;
    @BindView(R.id.tv_tip)
    TextView tv_tip;
    @BindView(R.id.iv_save)
    TextView iv_save;
    /**
     * Supplied by SkipUtils; init calls toString on both the "tag" and "name" entries, so a
     * missing key throws a NullPointerException.
     */
    private Map<String,Object> intentMap;
    private int mTag;
    private String name;
    private BasePresenter presenter;

    @Override
    public void init() {
        presenter=new BasePresenter(this);
        presenter.attachView(this);
        intentMap = SkipUtils.getInstance().getMap(this);
        // The tag is parsed from its string form, so Integer 1112 and "1112" both give 1112; a
        // non-numeric value throws NumberFormatException.
        mTag=Integer.valueOf(intentMap.get("tag").toString());
        name=intentMap.get("name").toString();
        // Any other tag keeps the layout's hint and title, and save then does nothing beyond the
        // empty check.
        if(mTag == 1111){
            edt_change.setFocusable(true);
            tv_tip.setText("请输入20个以内的字符，可由汉字、字母、数字组成");
            edt_change.setHint("请输入昵称");
            tv_back.setLeftName("设置昵称");
        }else if(mTag == 1112){
            edt_change.setFocusable(true);
            tv_tip.setText("微信号");
            edt_change.setHint("请输入微信号");
            tv_back.setLeftName("设置微信号");
        }else if(mTag == 1113){
            edt_change.setFocusable(true);
            edt_change.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_tip.setText("QQ号");
            edt_change.setHint("请输入QQ号");
            tv_back.setLeftName("设置QQ号");
        }
        // Prefills the field and puts the cursor at the end, e.g. a five-character name gives
        // selection 5.
        if(!TextUtils.isEmpty(name)){
            edt_change.setText(name);
            edt_change.setSelection(name.length());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_change_info;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.common_title_left_layout://返回
                onBackPressed();
                break;
            case R.id.iv_clear:
                edt_change.setText("");
                break;
            case R.id.iv_save:
                // Trimmed, so input made only of spaces counts as empty.
                String content=edt_change.getText().toString().trim();
                if(TextUtils.isEmpty(content)){
                    // The hint doubles as the error message, so an empty save with tag 1113 shows
                    // the QQ prompt.
                    ToastUtils.getInstance(this).showMessage(edt_change.getHint().toString());
                }else{
                    if(mTag == 1111){
                        // Nicknames longer than 10 characters are refused here before any request
                        // is sent.
                        if(content.length()>10){
                            ToastUtils.getInstance(this).showMessage("昵称长度不能大于10个字符");
                        }else{
                            showLoadDialog();
                            presenter.changeNIckName(content);
                        }
                    }else if(mTag == 1112){
                        showLoadDialog();
                        presenter.changeWXId(content);
                    }else if(mTag == 1113){
                        showLoadDialog();
                        presenter.changeQQ(content);
                    }
                }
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
        // The saved value is read back from the field, not from the response data.
        String content=edt_change.getText().toString().trim();
        // Only code 169 also stores the value as the local nickname; both events are posted for
        // every success code.
        if(code == 169){
            UserUtils.getInstance().put("user_nick_name",content);
        }
        // changUser carries the tag as its value and the new text as its type name, so listeners
        // can tell which field changed.
        MessageEvent messageEvent=new MessageEvent("changUser",mTag+"");
        messageEvent.setTypeName(content);
        EventBus.getDefault().post(messageEvent);
        EventBus.getDefault().post(new MessageEvent("upUserData","1"));
        SkipUtils.getInstance().back(this);
    }

    @Override
    public void onFail(int code, String message) {
        super.onFail(code, message);
        dismissLoadDialog();
        ToastUtils.getInstance(this).showMessage(message);
    }

    @Override
    public void setListener() {
        tv_back.setLeftBack(this);
        edt_change.setOnClickListener(this);
        iv_save.setOnClickListener(this);
        iv_clear.setOnClickListener(this);
    }

}
