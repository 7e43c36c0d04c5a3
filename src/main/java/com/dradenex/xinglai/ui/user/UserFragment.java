/*
 * Shows the user tab: avatar, masked phone, nickname, verification label and an unread-message
 * dot, plus entries to settings, profile, name editing, assets, verification, messages and help.
 * setUserData paints the profile from UserUtils on view creation, on every resume, and after a
 * fresh user-info response has been saved back into UserUtils. Presenter results arrive in
 * onSuccess by int tag: one branch stores user info and repaints, and the other counts unread
 * messages to toggle the red dot. EventBus events received between onCreateView and onDestroyView
 * reload user info or hide the dot.
 */
package com.dradenex.xinglai.ui.user;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.interfaces.BasePresenter;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.ui.main.Login1Activity;
import com.dradenex.xinglai.ui.main.module.UserInfoDataBean;
import com.dradenex.xinglai.ui.user.module.MsgDataBean;
import com.dradenex.xinglai.utils.PicassoUtils;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.view.ItemButton;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 我的 fragment
 */

public class UserFragment extends Fragment implements IView,View.OnClickListener {
    private RelativeLayout setLayout;
    private LinearLayout setOneLayout;
    private RelativeLayout ivLayout;
    private ImageView fg_user_iv;
    private TextView fg_user_phone;
    private TextView fg_user_name;
    private ItemButton icv_assetsmanager;
    private ItemButton icv_auth;
    private ItemButton icv_help;
    private RelativeLayout icv_msg;
    private View msgRedV;

    private BasePresenter basePresenter;
    private UserInfoDataBean.DataBean info;
    /**
     * Cached verification label, also passed to AuthActivity; it keeps its previous value when the
     * stored flag is neither "0" nor "1".
     */
    private String authStr = "未认证";

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fg_user,container,false);
        // EventBus throws when the same subscriber is registered twice, so registration is skipped
        // if it is already in place.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        init(view);
        setListener();
        return view;
    }

    private void init(View view) {
        setLayout = (RelativeLayout) view.findViewById(R.id.fg_user_setting_layout);
        setOneLayout = (LinearLayout) view.findViewById(R.id.fg_user_setting_one_layout);
        ivLayout = (RelativeLayout) view.findViewById(R.id.fg_user_iv_layout);
        fg_user_iv = (ImageView) view.findViewById(R.id.fg_user_iv);
        fg_user_phone = (TextView) view.findViewById(R.id.fg_user_phone);
        fg_user_name = (TextView) view.findViewById(R.id.fg_user_name);
        icv_assetsmanager = (ItemButton) view.findViewById(R.id.icv_assetsmanager);
        icv_auth = (ItemButton) view.findViewById(R.id.icv_auth);
        icv_msg = (RelativeLayout) view.findViewById(R.id.user_msg_center_layout);
        msgRedV = view.findViewById(R.id.user_msg_left_red_hint);
        icv_help = (ItemButton) view.findViewById(R.id.icv_help);
        // The settings bar gets fresh wrap-content params with a top margin equal to the status
        // bar height, which keeps it below the status bar and replaces any params from the layout
        // file.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
        int statusBarHeight = Utils.getStatusBarHeight(getActivity());
        layoutParams.setMargins(0,statusBarHeight,0,0);
        setLayout.setLayoutParams(layoutParams);
        basePresenter = new BasePresenter(getActivity());
        basePresenter.attachView(this);
        // The message list is requested only here, at view creation, so the red dot is not
        // refreshed on resume.
        basePresenter.getMsgList(null);

        setUserData();
    }

    private void setUserData(){
        boolean login = UserUtils.getInstance().isLogin();
        // Logged-out users see the default avatar, an empty phone and the register/login prompt in
        // the name slot.
        if(!login){
            fg_user_iv.setImageResource(R.mipmap.user_head_in_icon);
            fg_user_phone.setText("");
            fg_user_name.setText("注册/登录");
            icv_auth.setDesTv("未认证");
        }else{
            String ico = UserUtils.getInstance().getUserIco();
            String nickName = UserUtils.getInstance().getUserNickName();
            String phone = UserUtils.getInstance().getUserPhone();
            if(TextUtils.isEmpty(ico)){
                fg_user_iv.setImageResource(R.mipmap.user_head_in_icon);
            }else{
                // The stored avatar path is appended to the image base from Urls and drawn as a
                // circle.
                String url = Urls.getNet().IP_IMG() + ico;
                PicassoUtils.getInstance(getActivity()).showUserCircle(url,fg_user_iv);
            }
            // Only a non-empty number is masked; an empty or null phone is shown as it is.
            if(!TextUtils.isEmpty(phone)){
                phone = Utils.setPhoneNum(phone);
            }
            fg_user_phone.setText(phone);
            if(TextUtils.isEmpty(nickName)){
                nickName = "匿名";
            }
            fg_user_name.setText(nickName);
            String auth = UserUtils.getInstance().getUserIsAuth();
            // For example, a stored flag of "1" sets the label to verified, "0" sets it to
            // unverified, and anything else leaves the previous label.
            if("0".equals(auth)){
                authStr = "未认证";
            }else if("1".equals(auth)){
                authStr = "已认证";
            }
            icv_auth.setDesTv(authStr);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        setUserData();
        // The screen is first painted from cached data, then refreshed from the server; the
        // response repaints it through onSuccess.
        basePresenter.getUserInfo();
    }

    private void setListener(){
        setOneLayout.setOnClickListener(this);
        ivLayout.setOnClickListener(this);
        fg_user_name.setOnClickListener(this);
        icv_assetsmanager.setOnClickListener(this);
        icv_auth.setOnClickListener(this);
        icv_msg.setOnClickListener(this);
        icv_help.setOnClickListener(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in onCreateView, so events stop reaching this fragment once
        // its view is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onSuccess(int tag, String str) {
        Gson gson = new Gson();
        switch (tag){
            case 189:
                UserInfoDataBean infoDataBean = gson.fromJson(str,UserInfoDataBean.class);
                // A response without data leaves both the cached user and the screen unchanged.
                info = infoDataBean.getData();
                if(info != null){
                    UserUtils.getInstance().put(info);
                    setUserData();
                }
                break;
            case 159:
                int count = 0;
                MsgDataBean msgDataBean = gson.fromJson(str,MsgDataBean.class);
                // Counts messages whose isRead is "0": flags 0, 1, 0 give a count of 2 and show
                // the dot, and an empty or null list gives 0 and hides it.
                List<MsgDataBean.MessagelistBean> list = msgDataBean.getData().getMessagelist();
                if(list != null && list.size() > 0){
                    for(MsgDataBean.MessagelistBean m : list){
                        String isRead = m.getIsRead();
                        if(isRead.equals("0")){
                            count++;
                        }
                    }
                }
                if(count > 0){
                    msgRedV.setVisibility(View.VISIBLE);
                }else{
                    msgRedV.setVisibility(View.GONE);
                }
                break;
        }
    }

    @Override
    public void onFail(int tag, String str) {
        ToastUtils.getInstance(getActivity()).showMessage(str);
    }

    @Override
    public void onClick(View view) {
        // Login state is read once per click, and every entry except help sends a logged-out user
        // to the login screen instead.
        boolean login = UserUtils.getInstance().isLogin();
        switch (view.getId()){
            case R.id.fg_user_setting_one_layout:
                if(!login){
                    inToLogin();
                    return;
                }
                SkipUtils.getInstance().directJump(getActivity(),SettingActivity.class,false);
                break;
            case R.id.fg_user_iv_layout:
                if(!login){
                    inToLogin();
                    return;
                }
                SkipUtils.getInstance().directJump(getActivity(),UserInfoActivity.class,false);
                break;
            case R.id.fg_user_name:
                if(!login){
                    inToLogin();
                    return;
                }
                // Sends tag 1111 and the displayed name, started for a result with request code
                // 1111; because the label text is used, an account without a nickname sends the
                // anonymous placeholder.
                Map<String,Object> map = new HashMap<>();
                map.put("tag",1111);
                String userName = fg_user_name.getText().toString();
                map.put("name",userName);
                SkipUtils.getInstance().jumpForMapResult(getActivity(),ChangeInfoActivity.class,map,1111);
                break;
            case R.id.icv_assetsmanager:
                if(!login){
                    inToLogin();
                    return;
                }
                SkipUtils.getInstance().directJump(getActivity(),AssetsManagerActivity.class,false);
                break;
            case R.id.icv_auth:
                if(!login){
                    inToLogin();
                    return;
                }
                Map<String,Object> map2 = new HashMap<>();
                // Real name and id card are added only when the cached label reads verified.
                map2.put("status",authStr);
                if("已认证".equals(authStr)){
                    String realName = UserUtils.getInstance().getUserRealName();
                    String idCard = UserUtils.getInstance().getUserIdCard();
                    map2.put("name",realName);
                    map2.put("idcard",idCard);
                }
                SkipUtils.getInstance().jumpForMap(getActivity(),AuthActivity.class,map2,false);
                break;
            case R.id.user_msg_center_layout:
                if(!login){
                    inToLogin();
                    return;
                }
                SkipUtils.getInstance().directJump(getActivity(),MsgListActivity.class,false);
                break;
            case R.id.icv_help:
                SkipUtils.getInstance().directJump(getActivity(),HelpActivity.class,false);
                break;
        }
    }

    private void inToLogin(){
        SkipUtils.getInstance().directJump(getActivity(),Login1Activity.class,false);
    }

    /**
     * Runs on the main thread because it touches views and the presenter. upUserData with "1"
     * reloads user info, msgReadFinish with "1" hides the dot, and any other name or value is
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void donUserFrag(MessageEvent event){
        final String subName = event.getName();
        final String status = event.getValue();
        if(this == null){
            return;
        }
        if("upUserData".equals(subName)){
            if("1".equals(status)){
                basePresenter.getUserInfo();
            }
        }else if("msgReadFinish".equals(subName)){
            if("1".equals(status)){
                msgRedV.setVisibility(View.GONE);
            }
        }
    }
}
