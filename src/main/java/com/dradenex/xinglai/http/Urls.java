/*
 * Builds every backend endpoint URL from one mutable base address held in a lazily created
 * singleton. Each endpoint appends a relative path to IP(), which is the base plus "api/", so
 * changing the base with setUrl moves all endpoints at once. IP_IMG gives the "upfile/" prefix for
 * uploaded files. Plain string concatenation is used, so the base has to end with "/" for the
 * paths to join correctly.
 */
package com.dradenex.xinglai.http;

public class Urls {
    /**
     * Created on the first getNet() call by double-checked locking on the class.
     */
    private static Urls urls = null;

    public static Urls getNet() {
        if (urls == null) {
            synchronized (Urls.class) {
                if (urls == null) {
                    urls = new Urls();
                }
            }
        }
        return urls;
    }


    /**
     * #服务器外网
     */
    //外网--正式
    private String official_ip = "https://api.backend.example/";


    /**
     * 通用
     */
    public String IP_nocheck() {
        // Returns the bare base, without the "api/" segment.
        return official_ip;
    }
    /**
     * Every endpoint is rebuilt on each call from the current base, so a string already returned
     * keeps the old base after setUrl.
     */
    public String IP() {
        return IP_nocheck() + "api/";
    }
    /**
     * Prefix for uploaded files: the base plus "upfile/", without "api/".
     */
    public String IP_IMG() {
        return IP_nocheck() + "upfile/";
    }

    /**
     * Changes the base for every later URL built by this shared instance. No check is made for a
     * trailing slash.
     */
    public void setUrl(String url){
        this.official_ip = url;
    }

    /**
     * Returns the same value as IP_nocheck.
     */
    public String getUrl(){
        return official_ip;
    }

    /**
     * 检查版本升级
     */
    public String version_IP() {
        // Like the endpoints below, this returns the "api/" prefix plus a fixed relative path,
        // with no query string or parameters.
        return IP() + "version/list";
    }

    /**
     * 检查手机号是否注册
     */
    public String checkPhone() {
        return IP() + "user/logins/vifilyPhone";
    }

    /**
     * 登录
     */
    public String login_IP() {
        return IP() + "user/login/new";
    }

    /**
     * 注册
     */
    public String register_IP() {
        return IP() + "sms/forGetPwd";
    }

    /**
     * 获取验证码
     */
    public String code_IP() {
        return IP() + "sms/send/new";
    }

    /**
     * 验证验证码
     */
    public String verifyCode_IP() {
        return IP() + "sms/verify/new";
    }

    /**
     * 修改登录密码
     */
    public String changeLoginPwd_IP() {
        return IP() + "user/center/pwd/new";
    }

    /**
     * 修改个人信息
     */
    public String changeUserInfo_IP() {
        return IP() + "user/center/update/new";
    }

    /**
     * 获取用户信息
     */
    public String getUserInfo() {
        return IP() + "user/center/view/new";
    }

    /**
     * 上传图片
     */
    public String uploadImg(){
        // The URL only; the request body and upload method are chosen by the caller.
        return IP() + "user/center/upload";
    }

    /**
     * 获取银行列表
     */
    public String getBankList() {
        return IP() + "user/bank/list/new";
    }

    /**
     * 撤单
     */
    public String getOutOrder() {
        return IP() + "trans/entrust/delete/new";
    }

    /**
     * 获取消息列表
     */
    public String getMsgList() {
        return IP() + "message/alllist/new";
    }

    /**
     * 已读消息
     */
    public String setReadStatus() {
        return IP() + "message/read/append/new";
    }

    /**
     * 删除消息
     */
    public String deleteMsg() {
        return IP() + "message/delete/view";
    }

    /**
     * 充值
     */
    public String recharge() {
        return IP() + "pay/recharge/new";
    }

    /**
     * 微信充值
     */
    public String rechargeWx() {
        return IP() + "pay/recharge/wxpay/new";
    }

    /**
     * 提现
     */
    public String withdraw() {
        return IP() + "withdraw/append/new";
    }

    /**
     * 添加银行卡
     */
    public String addBankCard() {
        return IP() + "user/bank/edit/new";
    }

    /**
     * 核对银行卡信息并获取银行卡名字
     */
    public String BankCardAuth() {
        return IP() + "user/bankauth";
    }

    /**
     * 解绑银行卡
     */
    public String unBindBankCard(){
        return IP() + "user/bank/delete/new";
    }

    /**
     * 验证交易密码
     */
    public String verifyPayPwd() {
        return IP() + "user/center/validatePayPwd";
    }

    /**
     * 修改交易密码
     */
    public String modifyPayPwd() {
        return IP() + "user/center/paypwd/new";
    }

    /**
     * 申购
     */
    public String toshengou() {
        return IP() + "trans/user/subscribebuy";
    }

    /**
     * 意见反馈
     */
    public String feedback() {
        return IP() + "feedback/append/new";
    }

    /**
     * 申购列表
     */
    public String shengouList() {
        return IP() + "trans/subscribebuy/list";
    }

    /**
     * 成交列表
     */
    public String businessList() {
        return IP() + "trans/finish/list/new";
    }

    /**
     * 出入金列表
     */
    public String rechargeList() {
        return IP() + "capitalflow/rechargeWithdraw/new";
    }

    /**
     * 挂单列表
     */
    public String pendingList() {
        return IP() + "trans/entrust/list/new";
    }

    /**
     * 持仓列表
     */
    public String chicangList() {
        return IP() + "trans/user/buyer/new";
    }

    /**
     * 评论列表
     */
    public String commentList() {
        return IP() + "user/comment/list/new";
    }

    /**
     * 回复列表
     */
    public String commentReplayList() {
        return IP() + "user/comment/replay/list/new";
    }

    /**
     * 评论点赞
     */
    public String dopraise() {
        return IP() + "user/comment/praise/edit/new";
    }

    /**
     * 回复点赞
     */
    public String dopraise_reply() {
        return IP() + "user/reply/praise/edit/new";
    }

    /**
     * 回复
     */
    public String do_reply() {
        return IP() + "user/comment/reply/append/new";
    }

    /**
     * 评论
     */
    public String do_comment() {
        return IP() + "user/comment/append/new";
    }

    /**
     * 实名认证
     */
    public String do_auth() {
        return IP() + "user/center/realnameauth";
    }

    /**
     * 客服接口
     */
    public String serviceList() {
        return IP() + "service/list/new";
    }

    /**
     * 排行榜接口
     */
    public String paihangList() {
        return IP() + "trans/user/list/new";
    }


    /**
     * 星灵圈首页财讯
     */
    public String starcircle_home() {
        return IP() + "trans/user/subscribehome";
    }


    /**
     * 首页资讯
     */
    public String article_tip() {
        return IP() + "article/list/new";
    }

    /**
     * 首页banner
     */
    public String banner_ip() {
        return IP() + "advert/list/new";
    }

    /**
     * 关注 星灵圈
     */

    public String guanzhu_ip() {
        return IP() + "user/follow/edit/new";
    }

    /**
     * 获取 关注 状态
     */

    public String gz_status_ip() {
        return IP() + "trans/user/focusStar";
    }

    /**
     * 拖拽排名
     */

    public String remind_ip() {
        return IP() + "trans/user/remind";
    }


    /**
     * 绑定推送ID
     */

    public String push_ip() {
        // The endpoint that JGPush.bindPush posts the registration id to.
        return IP() + "user/jpush/registRelation";
    }


    /**
     * 推送解绑
     */

    public String un_push_ip() {
        // The endpoint that JGPush.unBindPush posts to; it sits under the "trans/user" path rather
        // than "user/jpush".
        return IP() + "trans/user/untie";
    }


    /**
     * 捂挡列表
     */
    public String wudang_list(){
        return IP() + "trans/deal/new";
    }

    /**
     * 明细
     */
    public String getMingXi(){
        return IP()+"trans/user/detail";
    }

    /**
     * 星灵价格
     */
    public String star_price(){
        return IP()+"trans/user/info";
    }
    /**
     * 我的星灵
     */
    public String user_business(){
        return IP()+"trans/user/view/new";
    }


    /**
     * 查看购买次数
     */
    public String getUserTimes(){
        return IP()+"trans/user/exist/new";
    }

    /**
     * 购买
     */
    public String toBuyin(){
        // Buy endpoint; toSaleout below is the matching sell endpoint under the same "trans/"
        // prefix.
        return IP()+"trans/buy/new";
    }
    public String toSaleout(){
        return IP()+"trans/sell/new";
    }
    /**
     * Path for minute-level kline data.
     */
    public String minuteDatas(){
        return IP()+"trans/kline/minute/new";
    }
    /**
     * Path under "trans/user" for the user album.
     */
    public String userAlbum(){
        return IP()+"trans/user/album";
    }

}
