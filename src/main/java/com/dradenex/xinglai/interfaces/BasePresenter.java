/*
 * Builds form-parameter maps for server actions and passes each, with a URL from Urls.getNet(), to
 * the HttpUtils instance fetched with the stored Context. Every request also passes an integer
 * that no other method here uses, an optional SmartRefreshLayout, a boolean flag and the attached
 * IView, whose onSuccess and onFail take an int requestCode. The only shared state is the Context
 * from the constructor and the IView from attachView. attachView must run before any request,
 * since mIView starts null and is passed as is. Most methods follow one pattern: new HashMap, put
 * keys, post; a few take the account from UserUtils instead of an argument.
 */
package com.dradenex.xinglai.interfaces;

import android.content.Context;
import android.content.Intent;

import com.dradenex.xinglai.http.HttpUtils;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.utils.UserUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Every public request method builds its own map, so calls share no parameter state; only mContext
 * and mIView persist between them.
 */
public class BasePresenter implements Presenter {
    /**
     * Set once by the constructor and used only to fetch the HttpUtils instance on each call.
     */
    private Context mContext;
    /**
     * Null until attachView runs; each request passes the current value, so re-attaching changes
     * the view handed to later requests, not to ones already sent.
     */
    private IView mIView;

    /**
     * Only stores the context; no view is attached yet, so callers follow with attachView before
     * requesting anything.
     */
    public BasePresenter(Context context) {
        this.mContext = context;
    }


    /**
     * Empty, like each lifecycle override and attachIntent below, so none of them touch requests
     * or fields.
     */
    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void attachIntent(Intent intent) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    /**
     * Plain assignment with no null check; attaching null makes later requests carry a null view.
     */
    @Override
    public void attachView(IView iView) {
        this.mIView = iView;
    }

    /**
     * 请求排行信息
     */
    public void getPaiHangData(SmartRefreshLayout smartRefreshLayout, String id, String sortId, String typeId, String page) {
        // Every argument here is already a String; curpage still appends "", so a null page is
        // sent as the text "null" rather than as a null value, while "2" stays "2".
        Map<String, String> params = new HashMap<>();
        params.put("classifyid", id);
        params.put("xianjiasort", sortId);
        params.put("pricelimitsort", typeId);
        params.put("curpage", page + "");
        // Request code 139 with the flag false; the caller's refresh layout is passed on
        // unchanged.
        HttpUtils.getInstance(mContext).post(Urls.getNet().paihangList(), params, smartRefreshLayout, 139, false, mIView);
    }

    /**
     * 请求相册
     */
    public void getUserAlbum(SmartRefreshLayout smartRefreshLayout, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("usermyid", userId);
        // Request code 138; list-style requests like this one pass the caller's
        // SmartRefreshLayout, while single actions pass null.
        HttpUtils.getInstance(mContext).post(Urls.getNet().userAlbum(), params, smartRefreshLayout, 138, true, mIView);
    }

    /**
     * 修改登录密码
     */
    public void changLoginPwd(String pwd, String rePwd) {
        Map<String, String> params = new HashMap<>();
        // The account comes from the UserUtils singleton's stored phone, not from an argument, so
        // it is whatever phone UserUtils holds at call time.
        params.put("account", UserUtils.getInstance().getUserPhone());
        params.put("pwd", pwd);
        params.put("repwd", rePwd);
        // Both passwords are sent unchanged; nothing here checks that pwd and rePwd match.
        HttpUtils.getInstance(mContext).post(Urls.getNet().changeLoginPwd_IP(), params, null, 140, true, mIView);
    }

    /**
     * 评论
     */
    public void doComment(String matter, String myId) {
        Map<String, String> params = new HashMap<>();
        params.put("matter", matter);
        params.put("usermyid", myId);
        // Request code 143; myId goes under usermyid, the same key the album, fan list and service
        // list requests use.
        HttpUtils.getInstance(mContext).post(Urls.getNet().do_comment(), params, null, 143, true, mIView);
    }

    /**
     * 评论列表
     */
    public void getFanListData(SmartRefreshLayout smartRefreshLayout, int page, String myId) {
        Map<String, String> params = new HashMap<>();
        // The int page becomes a decimal string, e.g. page 3 gives "3"; every paged list below
        // converts the same way.
        params.put("curpage", page + "");
        params.put("usermyid", myId);
        // Request code 144 with the refresh layout; the reply list for one comment uses a separate
        // code, 152.
        HttpUtils.getInstance(mContext).post(Urls.getNet().commentList(), params, smartRefreshLayout, 144, true, mIView);
    }

    /**
     * 修改实名信息
     */
    public void changeInfo(String code, String name, String idCard) {
        Map<String, String> params = new HashMap<>();
        // The code argument is sent under isauth alongside the name and idcard fields.
        params.put("isauth", code);
        params.put("realname", name);
        params.put("idcard", idCard);
        // Same endpoint as the single-field profile setters below but request code 145, so the
        // view can tell this reply from theirs.
        HttpUtils.getInstance(mContext).post(Urls.getNet().changeUserInfo_IP(), params, null, 145, true, mIView);
    }

    /**
     * 实名认证
     */
    public void auth(String name, String cardNo) {
        Map<String, String> params = new HashMap<>();
        params.put("realname", name);
        params.put("cardno", cardNo);
        // Sends only realname and cardno; addBankCard and BankCardAuth send these same two keys
        // plus telphone.
        HttpUtils.getInstance(mContext).post(Urls.getNet().do_auth(), params, null, 146, true, mIView);
    }

    /**
     * 添加银行卡
     */
    public void addBankCard(String name, String cardNo, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("realname", name);
        params.put("cardno", cardNo);
        params.put("telphone", phone);
        // Identical parameters to BankCardAuth; only the URL and the request code (147 versus 148)
        // differ.
        HttpUtils.getInstance(mContext).post(Urls.getNet().addBankCard(), params, null, 147, true, mIView);
    }

    /**
     * 银行卡认证
     */
    public void BankCardAuth(String name, String cardNo, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("realname", name);
        params.put("cardno", cardNo);
        params.put("telphone", phone);
        // Request code 148 separates this result from addBankCard's 147 even though the inputs are
        // the same.
        HttpUtils.getInstance(mContext).post(Urls.getNet().BankCardAuth(), params, null, 148, true, mIView);
    }

    /**
     * 回复评论
     */
    public void doReplyComment(String matter, String commentId, String replayMyId) {
        Map<String, String> params = new HashMap<>();
        params.put("matter", matter);
        params.put("commentid", commentId);
        params.put("replymyid", replayMyId);
        // The replayMyId argument is sent under the key replymyid.
        HttpUtils.getInstance(mContext).post(Urls.getNet().do_reply(), params, null, 150, true, mIView);
    }

    /**
     * 点赞
     */
    public void doPraise(String commentId) {
        Map<String, String> params = new HashMap<>();
        params.put("commentid", commentId);
        // Only the comment id is sent, with request code 151.
        HttpUtils.getInstance(mContext).post(Urls.getNet().dopraise(), params, null, 151, true, mIView);
    }

    /**
     * 获取评论回复列表
     */
    public void getCommentList(SmartRefreshLayout smartRefreshLayout, int page, String commentId, String myId) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", page + "");
        params.put("usermyid", myId);
        params.put("commentid", commentId);
        // Sends page, usermyid and commentid together, e.g. page 1 gives curpage "1".
        HttpUtils.getInstance(mContext).post(Urls.getNet().commentReplayList(), params, smartRefreshLayout, 152, true, mIView);
    }

    /**
     * 注册
     */
    public void getRegisterData(String account, String pwd, String repwd, String smsCode, String smsToken) {
        Map<String, String> params = new HashMap<>();
        params.put("account", account);
        params.put("pwd", pwd);
        params.put("repwd", repwd);
        params.put("smscode", smsCode);
        params.put("smstoken", smsToken);
        // smsToken is passed through from the caller; this class keeps no SMS state between
        // getCode and later calls.
        HttpUtils.getInstance(mContext).post(Urls.getNet().register_IP(), params, null, 153, true, mIView);
    }

    /**
     * 登录
     */
    public void getLoginData(String phone, String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("account", phone);
        params.put("pwd", pwd);
        // Request code 154; the phone goes under the key account, matching register and
        // checkPhone.
        HttpUtils.getInstance(mContext).post(Urls.getNet().login_IP(), params, null, 154, true, mIView);
    }

    /**
     * 校验手机号
     */
    public void checkPhone(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("account", phone);
        // Request code 155, with the phone as account and nothing else.
        HttpUtils.getInstance(mContext).post(Urls.getNet().checkPhone(), params, null, 155, true, mIView);
    }

    /**
     * 服务列表
     */
    public void getExerciseServiceData(SmartRefreshLayout smartRefreshLayout, String userId) {
        Map<String, String> params = new HashMap<>();
        params.put("usermyid", userId);
        HttpUtils.getInstance(mContext).post(Urls.getNet().serviceList(), params, smartRefreshLayout, 156, true, mIView);
    }

    /**
     * 设置已读状态
     */
    public void setRead(String messageId, String state) {
        Map<String, String> params = new HashMap<>();
        params.put("messageid", messageId);
        params.put("type", state);
        // The state argument is sent under type; request code 158 with the flag false.
        HttpUtils.getInstance(mContext).post(Urls.getNet().setReadStatus(), params, null, 158, false, mIView);
    }

    /**
     * 获取消息列表
     */
    public void getMsgList(SmartRefreshLayout smartRefreshLayout) {
        // Passes null instead of a parameter map, as getUserInfo, getBankList, getTipData and
        // getHomeData also do.
        HttpUtils.getInstance(mContext).post(Urls.getNet().getMsgList(), null, smartRefreshLayout, 159, false, mIView);
    }

    /**
     * 删除消息
     */
    public void deleteMsg(String messageId) {
        Map<String, String> params = new HashMap<>();
        params.put("messageid", messageId);
        // Request code 157, numbered just below setRead's 158.
        HttpUtils.getInstance(mContext).post(Urls.getNet().deleteMsg(), params, null, 157, false, mIView);
    }

    /**
     * 意见反馈
     */
    public void feedback(String matter) {
        Map<String, String> params = new HashMap<>();
        params.put("description", matter);
        // The text goes under description, not under matter as in doComment.
        HttpUtils.getInstance(mContext).post(Urls.getNet().feedback(), params, null, 160, true, mIView);
    }

    /**
     * 解绑银行卡
     */
    public void unBindBankCard(String smsCode, String smsToken, String cardId) {
        Map<String, String> params = new HashMap<>();
        params.put("smscode", smsCode);
        params.put("smstoken", smsToken);
        params.put("id", cardId);
        // Like checkSMSCode, the account comes from UserUtils rather than an argument and is
        // paired with the caller's SMS code and token.
        params.put("account", UserUtils.getInstance().getUserPhone());
        HttpUtils.getInstance(mContext).post(Urls.getNet().unBindBankCard(), params, null, 161, true, mIView);
    }

    /**
     * 检验验证码
     */
    public void checkSMSCode(String smsCode, String smsToken) {
        Map<String, String> params = new HashMap<>();
        params.put("smscode", smsCode);
        params.put("smstoken", smsToken);
        params.put("account", UserUtils.getInstance().getUserPhone());
        // Request code 141; no card or phone argument, only the SMS pair plus the stored phone.
        HttpUtils.getInstance(mContext).post(Urls.getNet().verifyCode_IP(), params, null, 141, true, mIView);
    }

    /**
     * 获取短信验证码
     */
    public void getCode(String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("telphone", phone);
        // Request code 162; the phone is sent as telphone, not as account.
        HttpUtils.getInstance(mContext).post(Urls.getNet().code_IP(), params, null, 162, true, mIView);
    }

    /**
     * 提现
     */
    public void withdraw(String bankId, String cost, String payPwd, String smsCode, String smsToken, String phone) {
        Map<String, String> params = new HashMap<>();
        params.put("bankid", bankId);
        params.put("fee", cost);
        params.put("paypwd", payPwd);
        params.put("smscode", smsCode);
        params.put("smstoken", smsToken);
        // Unlike unBindBankCard, the account here is the phone argument, so the caller decides
        // which number is sent; cost goes under fee.
        params.put("account", phone);
        HttpUtils.getInstance(mContext).post(Urls.getNet().withdraw(), params, null, 163, true, mIView);
    }

    /**
     * 修改qq
     */
    public void changeQQ(String qq) {
        Map<String, String> params = new HashMap<>();
        params.put("qq", qq);
        // The single-field setters each post one key to changeUserInfo_IP with their own code, 165
        // to 171 in the order qq, address, age, weixin, nickname, sex, avatar.
        postUserHttp(params, Urls.getNet().changeUserInfo_IP(), 165);
    }

    /**
     * 修改地区
     */
    public void changeArea(String area) {
        Map<String, String> params = new HashMap<>();
        params.put("address", area);
        postUserHttp(params, Urls.getNet().changeUserInfo_IP(), 166);
    }

    /**
     * 修改年龄
     */
    public void changeAge(String age) {
        Map<String, String> params = new HashMap<>();
        params.put("age", age);
        postUserHttp(params, Urls.getNet().changeUserInfo_IP(), 167);
    }

    /**
     * 修改微信号
     */
    public void changeWXId(String wxId) {
        Map<String, String> params = new HashMap<>();
        params.put("weixin", wxId);
        postUserHttp(params, Urls.getNet().changeUserInfo_IP(), 168);
    }

    /**
     * 修改昵称
     */
    public void changeNIckName(String nickName) {
        Map<String, String> params = new HashMap<>();
        params.put("nickname", nickName);
        postUserHttp(params, Urls.getNet().changeUserInfo_IP(), 169);
    }

    /**
     * 修改性别
     */
    public void changeSex(String sex) {
        Map<String, String> params = new HashMap<>();
        params.put("sex", sex);
        postUserHttp(params, Urls.getNet().changeUserInfo_IP(), 170);
    }

    /**
     * 修改头像
     */
    public void changeHeadImg(String img) {
        Map<String, String> params = new HashMap<>();
        params.put("avatar", img);
        postUserHttp(params, Urls.getNet().changeUserInfo_IP(), 171);
    }

    /**
     * 带加载框的通用请求
     */
    private void postUserHttp(Map<String, String> params, String url, int type) {
        // Fixes the refresh layout to null and the flag to true, so only URL, map and code vary;
        // used by the seven profile setters and uploadImg.
        HttpUtils.getInstance(mContext).post(url,
                params, null, type, true, mIView);
    }

    /**
     * 上传图片
     */
    public void uploadImg(String photo) {
        Map<String, String> params = new HashMap<>();
        params.put("imgStr", photo);
        // Goes through postUserHttp like the profile setters but to a different URL with request
        // code 172; the photo string is sent as given under imgStr.
        postUserHttp(params, Urls.getNet().uploadImg(), 172);
    }

    /**
     * 已买到
     */
    public void buyedList(SmartRefreshLayout smartRefreshLayout, int page) {
        Map<String, String> params = new HashMap<>();
        // typeid is fixed to "0", and the map is posted to the businessList URL.
        params.put("typeid", "0");
        params.put("curpage", page + "");
        HttpUtils.getInstance(mContext).post(Urls.getNet().businessList(),
                params, smartRefreshLayout, 173, true, mIView);
    }

    /**
     * 申购列表
     */
    public void businessList(SmartRefreshLayout smartRefreshLayout, int page) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", page + "");
        // This method named businessList posts to shengouList, while buyedList is the one posting
        // to businessList.
        HttpUtils.getInstance(mContext).post(Urls.getNet().shengouList(),
                params, smartRefreshLayout, 174, true, mIView);
    }

    /**
     * 充值记录
     */
    public void rechargeList(SmartRefreshLayout smartRefreshLayout, int curPage) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", curPage + "");
        HttpUtils.getInstance(mContext).post(Urls.getNet().rechargeList(),
                params, smartRefreshLayout, 175, true, mIView);
    }

    /**
     * 修改提现密码
     */
    public void modifyPayPwd(String pay) {
        Map<String, String> params = new HashMap<>();
        params.put("paypwd", pay);
        // The single argument fills both paypwd and repaypwd, so the two always match; any
        // confirmation check has to happen before this call.
        params.put("repaypwd", pay);
        HttpUtils.getInstance(mContext).post(Urls.getNet().modifyPayPwd(),
                params, null, 176, true, mIView);
    }

    /**
     * 微信充值
     */
    public void rechargeWx(String fee) {
        Map<String, String> params = new HashMap<>();
        // The WeChat and Alipay requests differ only in channelid ("2" here, "1" there), URL and
        // request code; sourceid is "1" in both.
        params.put("channelid", "2");
        params.put("sourceid", "1");
        params.put("fee", fee);
        HttpUtils.getInstance(mContext).post(Urls.getNet().rechargeWx(),
                params, null, 177, true, mIView);
    }

    /**
     * 支付宝充值
     */
    public void rechargeAliPay(String fee) {
        Map<String, String> params = new HashMap<>();
        // fee is passed through as the caller's string, with no formatting here.
        params.put("channelid", "1");
        params.put("sourceid", "1");
        params.put("fee", fee);
        HttpUtils.getInstance(mContext).post(Urls.getNet().recharge(),
                params, null, 178, true, mIView);
    }

    /**
     * 持仓列表
     */
    public void getChiCangData(SmartRefreshLayout smartRefreshLayout, int curPage) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", curPage + "");
        // Request code 179 with the flag false; the pending list below has the same shape with
        // code 180.
        HttpUtils.getInstance(mContext).post(Urls.getNet().chicangList(),
                params, smartRefreshLayout, 179, false, mIView);
    }

    /**
     * 挂单列表
     */
    public void getPendingData(SmartRefreshLayout smartRefreshLayout, int curPage) {
        Map<String, String> params = new HashMap<>();
        params.put("curpage", curPage + "");
        HttpUtils.getInstance(mContext).post(Urls.getNet().pendingList(),
                params, smartRefreshLayout, 180, false, mIView);
    }

    /**
     * 设置提醒
     */
    public void setRemind(String starId, String state) {
        Map<String, String> params = new HashMap<>();
        params.put("usermyid", starId);
        params.put("state", state);
        // starId goes under usermyid here, while the trading calls below send it as transmyid.
        HttpUtils.getInstance(mContext).post(Urls.getNet().remind_ip(),
                params, null, 181, false, mIView);
    }

    /**
     * 分时数据
     */
    public void getMinuteDatas(String starId) {
        Map<String, String> params = new HashMap<>();
        // The minute data, price, user times, detail and five-level lists all send the id as
        // transmyid.
        params.put("transmyid", starId);
        // Request code 182; the minute, price and user-times requests all pass a null layout and a
        // false flag.
        HttpUtils.getInstance(mContext).post(Urls.getNet().minuteDatas(),
                params, null, 182, false, mIView);
    }

    /**
     * 实时报价
     */
    public void getPrice(String starId) {
        Map<String, String> params = new HashMap<>();
        params.put("transmyid", starId);
        HttpUtils.getInstance(mContext).post(Urls.getNet().star_price(),
                params, null, 183, false, mIView);
    }

    /**
     * 用户剩余次数
     */
    public void getUserTimes(String starId) {
        Map<String, String> params = new HashMap<>();
        params.put("transmyid", starId);
        HttpUtils.getInstance(mContext).post(Urls.getNet().getUserTimes(),
                params, null, 184, false, mIView);
    }

    /**
     * 卖出
     */
    public void toSaleout(String starId, String price, String count) {
        Map<String, String> params = new HashMap<>();
        params.put("transmyid", starId);
        params.put("weituojia", price);
        params.put("weituoliang", count);
        // Request code 185 with the flag true; toBuyin sends the same three keys to a different
        // URL with code 186.
        HttpUtils.getInstance(mContext).post(Urls.getNet().toSaleout(),
                params, null, 185, true, mIView);
    }

    /**
     * 买入
     */
    public void toBuyin(String starId, String price, String count) {
        Map<String, String> params = new HashMap<>();
        params.put("transmyid", starId);
        params.put("weituojia", price);
        params.put("weituoliang", count);
        HttpUtils.getInstance(mContext).post(Urls.getNet().toBuyin(),
                params, null, 186, true, mIView);
    }

    /**
     * 申购
     */
    public void toShengou(String starId, String price, String count,String totalMoney) {
        Map<String, String> params = new HashMap<>();
        params.put("transmyid", starId);
        params.put("weituojia", price);
        params.put("weituoliang", count);
        // The totalMoney argument is sent as totalmoney alongside the price and quantity.
        params.put("totalmoney", totalMoney);
        HttpUtils.getInstance(mContext).post(Urls.getNet().toshengou(),
                params, null, 187, true, mIView);
    }

    /**
     * 检验支付密码
     */
    public void verifyPayPwd(String pwd) {
        Map<String, String> params = new HashMap<>();
        params.put("paypwd", pwd);
        // Request code 188 with the flag false; only paypwd is sent.
        HttpUtils.getInstance(mContext).post(Urls.getNet().verifyPayPwd(),
                params, null, 188, false, mIView);
    }

    /**
     * 用户信息
     */
    public void getUserInfo() {
        // Both the map and the layout are null, so only the URL, code 189 and the flag vary.
        HttpUtils.getInstance(mContext).post(Urls.getNet().getUserInfo(),
                null, null, 189, false, mIView);
    }

    /**
     * 明细列表
     */
    public void mingxi_list(String starId) {
        Map<String, String> params = new HashMap<>();
        params.put("transmyid", starId);
        // The one call in this class that uses postNoMy instead of post, with the same argument
        // order.
        HttpUtils.getInstance(mContext).postNoMy(Urls.getNet().getMingXi(),
                params, null, 190, false, mIView);
    }

    /**
     * 五档列表
     */
    public void wudang_list(String starId) {
        Map<String, String> params = new HashMap<>();
        params.put("transmyid", starId);
        // Request code 191; same transmyid key as the detail list.
        HttpUtils.getInstance(mContext).post(Urls.getNet().wudang_list(),
                params, null, 191, false, mIView);
    }

    /**
     * 获取银行卡列表
     */
    public void getBankList() {
        // Request code 192 with the flag true and no parameters.
        HttpUtils.getInstance(mContext).post(Urls.getNet().getBankList(), null, null, 192, true, mIView);
    }

    /**
     * 请求用户挂单
     */
    public void getUserBusiness(String myId) {
        Map<String, String> params = new HashMap<>();
        params.put("usermyid", myId);
        // Request code 193 with the flag false.
        HttpUtils.getInstance(mContext).post(Urls.getNet().user_business(), params, null, 193, false, mIView);
    }

    /**
     * 查询关注状态
     */
    public void toguanzhu(String myId) {
        Map<String, String> params = new HashMap<>();
        params.put("usermyid", myId);
        // This one-argument toguanzhu queries gz_status_ip (code 194); the two-argument overload
        // below posts to guanzhu_ip (code 199), so the argument count picks the endpoint.
        HttpUtils.getInstance(mContext).post(Urls.getNet().gz_status_ip(), params, null, 194, false, mIView);
    }

    /**
     * 获取首页轮播图
     */
    public void getHomeBanner() {
        Map<String, String> params = new HashMap<>();
        // Both banner requests hit banner_ip and differ only by the marker string and request code
        // (195 here, 198 in getHangQingBanner).
        params.put("marker", "shouyelunbotu");
        HttpUtils.getInstance(mContext).post(Urls.getNet().banner_ip(), params, null, 195, false, mIView);
    }

    /**
     * 获取文章提示
     */
    public void getTipData() {
        HttpUtils.getInstance(mContext).post(Urls.getNet().article_tip(), null, null, 196, false, mIView);
    }

    /**
     * 获取首页数据
     */
    public void getHomeData(SmartRefreshLayout smartRefreshLayout) {
        // The only home-screen request that passes a refresh layout; the banner and tip requests
        // pass null.
        HttpUtils.getInstance(mContext).post(Urls.getNet().starcircle_home(), null, smartRefreshLayout, 197, false, mIView);
    }

    /**
     * 获取行情轮播图
     */
    public void getHangQingBanner() {
        Map<String, String> params = new HashMap<>();
        params.put("marker", "hangqinglunbotu");
        HttpUtils.getInstance(mContext).post(Urls.getNet().banner_ip(), params, null, 198, false, mIView);
    }

    /**
     * 关注&取消关注
     */
    public void toguanzhu(String myId, String state) {
        Map<String, String> params = new HashMap<>();
        params.put("usermyid", myId);
        params.put("status", state);
        // The state argument is sent under the key status.
        HttpUtils.getInstance(mContext).post(Urls.getNet().guanzhu_ip(), params, null, 199, false, mIView);
    }

    /**
     * 申请撤单
     */
    public void backOrder(String orderId) {
        Map<String, String> params = new HashMap<>();
        params.put("id", orderId);
        // Request code 142 with the flag true; the order id goes under the plain key id, as the
        // card id does in unBindBankCard.
        HttpUtils.getInstance(mContext).post(Urls.getNet().getOutOrder(),
                params, null, 142, true, mIView);
    }
}
