/*
 * Keeps the signed-in user's profile, flags and money amounts in one private SharedPreferences
 * file, behind an eagerly created singleton. Login data is written in bulk from a
 * UserInfoDataBean.DataBean or one key at a time, and each getter reads its key back with a fixed
 * default. Every call fetches the preferences through the application context, and writes use
 * commit, so they reach storage before the method returns. Login state depends only on whether a
 * user id is stored, and clearAll wipes the whole file.
 */
package com.dradenex.xinglai.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dradenex.xinglai.base.MyApplication;
import com.dradenex.xinglai.ui.main.module.UserInfoDataBean;

/**
 * SharedPreferences的封装类
 */
public class UserUtils {

    //*****************************************************************single
    private UserUtils() {
    }

    /**
     * Created when the class loads, so getInstance needs no locking.
     */
    private static final UserUtils ourInstance = new UserUtils();

    /**
     * 唯一返回点
     *
     * @return 单例对象
     */
    public static UserUtils getInstance() {
        return ourInstance;
    }
    //*****************************************************************func

    /**
     * put用户登录信息
     *
     * @param dataBean 用户登录信息构成的对象
     */
    public void put(UserInfoDataBean.DataBean dataBean) {
        // Only non-empty fields are written, so a value missing from this data keeps the one
        // stored earlier rather than being erased.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        if (!TextUtils.isEmpty(dataBean.getMyid()))
            editor.putString(key_user_id, dataBean.getMyid());
        if (!TextUtils.isEmpty(dataBean.getAvatar()))
            editor.putString(key_user_ico, dataBean.getAvatar());
        if (!TextUtils.isEmpty(dataBean.getNickname()))
            editor.putString(key_user_nick_name, dataBean.getNickname());
        if (!TextUtils.isEmpty(dataBean.getRealname()))
            editor.putString(key_user_real_name, dataBean.getRealname());
        if (!TextUtils.isEmpty(dataBean.getAccount()))
            editor.putString(key_user_phone, dataBean.getAccount());
        if (!TextUtils.isEmpty(dataBean.getIdcard()))
            editor.putString(key_user_id_card, dataBean.getIdcard());
        if (!TextUtils.isEmpty(dataBean.getIsauth()))
            editor.putString(key_user_is_auth, dataBean.getIsauth());
        if (!TextUtils.isEmpty(dataBean.getIspaypwd()))
            editor.putString(key_user_is_pay_pwd, dataBean.getIspaypwd());
        // Money amounts are normalized with Utils.getDoubleStrFormat before storing; the getters
        // return these stored strings unchanged.
        if (!TextUtils.isEmpty(dataBean.getAvailablefunds()))
            editor.putString(key_user_balance, Utils.getDoubleStrFormat(dataBean.getAvailablefunds()));
        if (!TextUtils.isEmpty(dataBean.getFrozencapital()))
            editor.putString(key_user_forzen_value, Utils.getDoubleStrFormat(dataBean.getFrozencapital()));
        if (!TextUtils.isEmpty(dataBean.getShizhi()))
            editor.putString(key_user_hold_value, Utils.getDoubleStrFormat(dataBean.getShizhi()));
        // commit writes to storage synchronously before returning.
        editor.commit();
    }

    /**
     * put用户信息
     *
     * @param key   用户信息的key值
     * @param value 用户信息
     */
    public void put(String key, String value) {
        // Writes any key, including ones outside the constants below, into the same file; an empty
        // value under the id key makes isLogin return false.
        SharedPreferences.Editor editor = getSharedPreferences().edit();
        editor.putString(key, value);
        editor.commit();
    }

    /**
     * 是否登录
     */
    public boolean isLogin() {
        // Logged in means a non-empty user id is stored; the empty-string default makes a missing
        // id count as logged out.
        return !TextUtils.isEmpty(getSharedPreferences().getString(key_user_id, ""));
    }

    /**
     * 获取用户ID
     *
     * @return ID
     */
    public String getUserID() {
        // Defaults to "0" when no id is stored, unlike the empty default in isLogin, so a
        // logged-out caller gets "0" rather than an empty id.
        return getSharedPreferences().getString(key_user_id, "0");
    }

    /**
     * 获取用户头像
     */
    public String getUserIco() {
        return getSharedPreferences().getString(key_user_ico, "");
    }

    /**
     * 获取用户昵称
     */
    public String getUserNickName() {
        return getSharedPreferences().getString(key_user_nick_name, "");
    }

    /**
     * 获取用户真实姓名
     */
    public String getUserRealName() {
        return getSharedPreferences().getString(key_user_real_name, "");
    }

    /**
     * 获取用户账号
     */
    public String getUserPhone() {
        return getSharedPreferences().getString(key_user_phone, "");
    }

    /**
     * 获取用户身份证号
     */
    public String getUserIdCard() {
        return getSharedPreferences().getString(key_user_id_card, "");
    }

    /**
     * 是否绑卡（操盘资质申请）
     */
    public String getUserIsAuth() {
        // Flag getters return strings and default to "0" when nothing is stored.
        return getSharedPreferences().getString(key_user_is_auth, "0");
    }

    /**
     * 是否设置交易密码
     */
    public String getUserIsPayPwd() {
        return getSharedPreferences().getString(key_user_is_pay_pwd, "0");
    }

    /**
     * 用户可用资产
     */
    public String getUserBalance() {
        // Money getters default to "0.00" when the key is missing.
        return getSharedPreferences().getString(key_user_balance, "0.00");
    }

    /**
     * 用户清算资金
     */
    public String getUserForzenValue() {
        return getSharedPreferences().getString(key_user_forzen_value, "0.00");
    }

    /**
     * 用户持仓资金
     */
    public String getUserHoldValue() {
        return getSharedPreferences().getString(key_user_hold_value, "0.00");
    }

    /**
     * 清除所有
     */
    public void clearAll() {
        // Removes every key in the file, which also makes isLogin return false.
        getSharedPreferences().edit().clear().commit();
    }

    private SharedPreferences getSharedPreferences() {
        // Looked up from the application context on each call in private mode, so all reads and
        // writes share the loginUser file.
        return MyApplication.getContext().getSharedPreferences(file_name_user, Context.MODE_PRIVATE);
    }


    //***************************************************************field
    private static final String file_name_user = "loginUser";//SharedPreferences

    /**
     * The stored key string is use_id; changing it would leave already stored ids unreadable.
     */
    private static final String key_user_id = "use_id";//用户ID

    private static final String key_user_ico = "user_ico";//用户头像

    private static final String key_user_nick_name = "user_nick_name";//用户昵称

    private static final String key_user_real_name = "user_real_name";//用户姓名

    private static final String key_user_phone = "user_mobile";//用户手机

    private static final String key_user_id_card = "user_id_card";//用户身份证号

    private static final String key_user_is_auth = "user_is_auth";//是否绑卡(操盘资质申请)

    private static final String key_user_is_pay_pwd = "user_is_pay_pwd";//是否设置交易密码

    private static final String key_user_balance = "user_account_balance";//可用资产

    private static final String key_user_forzen_value = "user_frozen_money";//清算资金

    private static final String key_user_hold_value = "user_hold_money";//持仓资金
}
