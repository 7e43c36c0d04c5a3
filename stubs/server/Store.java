// Stand-in for the app's backend, which can't be had here: the state (in memory) and the rules
// of every /api/ endpoint the app calls. BackendServer carries the HTTP.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * Money is BigDecimal with two decimals and goes out as a decimal string, counts as integer
 * strings, the times the app computes with as epoch seconds, and the times it only shows as
 * formatted text. Every public method is synchronized: the app calls from OkHttp threads.
 */
public class Store {
    public static final long MARKET_MAKER = 100, STAR_PRESALE = 101, STAR_WARMUP = 102,
            STAR_TRADING = 103, STAR_TRADING2 = 104;
    static final BigDecimal ZERO = new BigDecimal("0.00"), FEE_RATE = new BigDecimal("0.003");
    static final int PAGE = 10;
    static final long SMS_TTL = 300, VERIFIED_TTL = 600;
    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final Object UNKNOWN = new Object();

    public static class User {
        public final long id;
        public final String phone;
        public String pwd, payPwd, nickname = "", avatar = "", age = "", sex = "0", address = "",
                weixin = "", qq = "", realname = "", idcard = "";
        /** The registration id the app bound for push (may be ""); null when none is bound. */
        public String pushId;
        public boolean authed;
        public BigDecimal funds = ZERO;
        public final Set<Long> follows = new LinkedHashSet<>(), reminds = new LinkedHashSet<>();
        public final Map<Long, Holding> holdings = new TreeMap<>();
        long smsOkUntil, payOkUntil;

        User(long id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    public static class Holding {
        public int amount;
        public BigDecimal cost = ZERO;
    }

    public static class Star {
        public final long id;
        public final String name, profession, intro;
        public BigDecimal issuePrice, last, prevClose, open, high, low, turnover = ZERO;
        public int offer, offerLeft, circulating;
        public long presaleStart, presaleEnd, expiry, volume;
        public boolean issued;
        boolean remindersSent;
        final List<Bar> bars = new ArrayList<>();

        Star(long id, String name, String profession, String intro) {
            this.id = id;
            this.name = name;
            this.profession = profession;
            this.intro = intro;
        }

        BigDecimal up() {
            return prevClose.multiply(new BigDecimal("1.1")).setScale(2, RoundingMode.DOWN);
        }

        BigDecimal down() {
            return prevClose.multiply(new BigDecimal("0.9")).setScale(2, RoundingMode.UP);
        }
    }

    static class Bar {
        final String minute;
        BigDecimal price;
        long amount;

        Bar(String minute, BigDecimal price, long amount) {
            this.minute = minute;
            this.price = price;
            this.amount = amount;
        }
    }

    /** type 0 buy / 1 sell; state 1 open, 2 cancelled, 4 filled; frozen: what a buy still holds. */
    public static class Order {
        public final long id, user, star, time;
        public final int type, qty;
        public final BigDecimal price;
        public int filled, state = 1;
        public BigDecimal frozen = ZERO;

        Order(long id, long user, long star, int type, BigDecimal price, int qty, long time) {
            this.id = id;
            this.user = user;
            this.star = star;
            this.type = type;
            this.price = price;
            this.qty = qty;
            this.time = time;
        }
    }

    public static class Trade {
        public final long star, buyer, seller, time;
        /** fee: what each side paid */
        public final BigDecimal price, fee;
        public final int qty;

        Trade(long star, long buyer, long seller, BigDecimal price, int qty, BigDecimal fee, long time) {
            this.star = star;
            this.buyer = buyer;
            this.seller = seller;
            this.price = price;
            this.qty = qty;
            this.fee = fee;
            this.time = time;
        }
    }

    /** qty in 签 (1 签 = 100 星券); filled when the star is issued. */
    public static class Subscription {
        public final long user, star, time;
        public final BigDecimal price;
        public final int qty;
        public int filled;

        Subscription(long user, long star, BigDecimal price, int qty, long time) {
            this.user = user;
            this.star = star;
            this.price = price;
            this.qty = qty;
            this.time = time;
        }
    }

    /** Cash in (recharge) or out (withdrawal); channel "1" Alipay, "2" WeChat, "3" bank card. */
    public static class Flow {
        public final long user, time;
        public final String name, channel, ico;
        public final BigDecimal fee;
        public final boolean credit;

        Flow(long user, String name, String channel, String ico, BigDecimal fee, boolean credit, long time) {
            this.user = user;
            this.name = name;
            this.channel = channel;
            this.ico = ico;
            this.fee = fee;
            this.credit = credit;
            this.time = time;
        }
    }

    public static class Recharge {
        public final String orderNo, channel;
        public final long user;
        public final BigDecimal fee;
        public boolean paid;

        Recharge(String orderNo, long user, BigDecimal fee, String channel) {
            this.orderNo = orderNo;
            this.user = user;
            this.fee = fee;
            this.channel = channel;
        }
    }

    public static class Card {
        public final long id, user;
        public final String bank, cardno, ico, phone;

        Card(long id, long user, String bank, String cardno, String ico, String phone) {
            this.id = id;
            this.user = user;
            this.bank = bank;
            this.cardno = cardno;
            this.ico = ico;
            this.phone = phone;
        }
    }

    /** A comment on a star (comment == 0) or a reply to comment {@code comment}, addressed to {@code to}. */
    public static class Post {
        public final long id, star, comment, author, to, time;
        public final String matter;
        public final Set<Long> praisers = new LinkedHashSet<>();

        Post(long id, long star, long comment, long author, long to, String matter, long time) {
            this.id = id;
            this.star = star;
            this.comment = comment;
            this.author = author;
            this.to = to;
            this.matter = matter;
            this.time = time;
        }
    }

    public static class Message {
        public final long id, user, time;
        public final String type, title, matter;
        public boolean read;

        Message(long id, long user, String type, String title, String matter, long time) {
            this.id = id;
            this.user = user;
            this.type = type;
            this.title = title;
            this.matter = matter;
            this.time = time;
        }
    }

    public static class Feedback {
        public final long user, time;
        public final String description;

        Feedback(long user, String description, long time) {
            this.user = user;
            this.description = description;
            this.time = time;
        }
    }

    static class Sms {
        final String phone, code;
        final long expires;

        Sms(String phone, String code, long expires) {
            this.phone = phone;
            this.code = code;
            this.expires = expires;
        }
    }

    static class Fail extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final String code;

        Fail(String code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    private final String base;
    private final SecureRandom random = new SecureRandom();
    private long seq = 1000;
    private final Map<Long, User> users = new LinkedHashMap<>();
    private final Map<String, User> byPhone = new HashMap<>();
    private final Map<Long, Star> stars = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Trade> trades = new ArrayList<>();
    private final List<Subscription> subs = new ArrayList<>();
    private final List<Flow> flows = new ArrayList<>();
    private final Map<String, Recharge> recharges = new LinkedHashMap<>();
    private final List<Card> cards = new ArrayList<>();
    private final List<Post> posts = new ArrayList<>();
    private final List<Message> messages = new ArrayList<>();
    private final List<Feedback> feedback = new ArrayList<>();
    private final Map<String, Sms> sms = new HashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<String[]>> banners = new HashMap<>();
    private final List<String[]> articles = new ArrayList<>();

    /** @param base the server's own URL ending in "/", for the few absolute URLs the app expects */
    public Store(String base) {
        this.base = base;
        seed();
    }

    // ---------------------------------------------------------------- accessors for tests

    public synchronized User user(String phone) {
        return byPhone.get(phone);
    }

    public synchronized BigDecimal balance(String phone) {
        return byPhone.get(phone).funds;
    }

    public synchronized BigDecimal frozen(String phone) {
        return frozen(byPhone.get(phone));
    }

    public synchronized int holding(String phone, long star) {
        Holding h = byPhone.get(phone).holdings.get(star);
        return h == null ? 0 : h.amount;
    }

    public synchronized List<Order> orders(String phone) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (o.user == byPhone.get(phone).id) out.add(o);
        return out;
    }

    public synchronized List<Trade> trades() {
        return new ArrayList<>(trades);
    }

    public synchronized List<Subscription> subscriptions(String phone) {
        List<Subscription> out = new ArrayList<>();
        for (Subscription s : subs) if (s.user == byPhone.get(phone).id) out.add(s);
        return out;
    }

    public synchronized List<Card> cards(String phone) {
        return cardsOf(byPhone.get(phone));
    }

    public synchronized List<Message> messages(String phone) {
        return messagesOf(byPhone.get(phone));
    }

    /** A star's comments and replies, oldest first. */
    public synchronized List<Post> posts(long star) {
        List<Post> out = new ArrayList<>();
        for (Post c : posts) if (c.star == star) out.add(c);
        return out;
    }

    public synchronized Star star(long id) {
        return stars.get(id);
    }

    /** The code of the last SMS sent to this phone, or null. */
    public synchronized String lastSmsCode(String phone) {
        return lastSms.get(phone);
    }

    public synchronized List<Feedback> feedback() {
        return new ArrayList<>(feedback);
    }

    /** The number of the last recharge order this phone's user created, or null. */
    public synchronized String lastRecharge(String phone) {
        String last = null;
        for (Recharge r : recharges.values()) if (r.user == byPhone.get(phone).id) last = r.orderNo;
        return last;
    }

    public synchronized Recharge recharge(String orderNo) {
        return recharges.get(orderNo);
    }

    /**
     * What the payment server reports: the order is paid. The first report credits the balance
     * and records the cash-in; a repeat changes nothing. False for an unknown order, or for an
     * amount (when given) that isn't the order's.
     */
    public synchronized boolean payNotify(String orderNo, String amount) {
        Recharge r = orderNo == null ? null : recharges.get(orderNo);
        if (r == null || (amount != null && !amount.isEmpty() && !sameAmount(r.fee, amount))) return false;
        if (!r.paid) {
            r.paid = true;
            User u = users.get(r.user);
            u.funds = u.funds.add(r.fee);
            String name = "1".equals(r.channel) ? "支付宝充值" : "微信充值";
            flows.add(new Flow(u.id, name, r.channel, "", r.fee, true, now()));
        }
        return true;
    }

    /** Ends a star's presale now: subscriptions become holdings and the star starts trading. */
    public synchronized void issueStar(long id) {
        Star s = stars.get(id);
        if (s.issued) return;
        s.presaleEnd = Math.min(s.presaleEnd, now() - 1);
        s.presaleStart = Math.min(s.presaleStart, s.presaleEnd - 1);
        issue(s);
    }

    public synchronized byte[] file(String path) {
        return files.get(path);
    }

    // ---------------------------------------------------------------- dispatch

    /** The JSON reply to an /api/ call, or null when the path names no endpoint. */
    public synchronized String api(String path, Map<String, String> p) {
        tick();
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Object data = call(path, p);
            if (data == UNKNOWN) return null;
            reply.put("rsscode", "1");
            reply.put("msg", "成功");
            reply.put("data", data);
            if (path.equals("trans/user/album")) reply.put("imgstr", data);
        } catch (Fail f) {
            reply.put("rsscode", f.code);
            reply.put("msg", f.getMessage());
            reply.put("data", m());
        }
        return GSON.toJson(reply);
    }

    private Object call(String path, Map<String, String> p) {
        switch (path) {
            case "version/list": return m("versioncode", "1", "versionname", "1.0.0", "url", "", "content", "");
            case "user/logins/vifilyPhone": return checkPhone(p);
            case "user/login/new": return login(p);
            case "sms/forGetPwd": return register(p);
            case "sms/send/new": return sendSms(p);
            case "sms/verify/new": return verifySms(p);
            case "user/center/pwd/new": return changePwd(p);
            case "user/center/update/new": return updateProfile(p);
            case "user/center/view/new": return userInfo(p);
            case "user/center/upload": return upload(p);
            case "user/center/realnameauth": return realNameAuth(p);
            case "user/center/validatePayPwd": return verifyPayPwd(p);
            case "user/center/paypwd/new": return setPayPwd(p);
            case "user/bank/list/new": return bankList(p);
            case "user/bankauth": return bankAuth(p);
            case "user/bank/edit/new": return addCard(p);
            case "user/bank/delete/new": return unbindCard(p);
            case "user/jpush/registRelation": me(p).pushId = s(p, "registrationid"); return m();
            case "trans/user/untie": me(p).pushId = null; return m();
            case "message/alllist/new": return messageList(p);
            case "message/read/append/new": message(p).read = true; return m();
            case "message/delete/view": messages.remove(message(p)); return m();
            case "feedback/append/new": return addFeedback(p);
            case "pay/recharge/new": return recharge(p, "1");
            case "pay/recharge/wxpay/new": return recharge(p, "2");
            case "withdraw/append/new": return withdraw(p);
            case "capitalflow/rechargeWithdraw/new": return flowList(p);
            case "trans/user/subscribehome": return home(p);
            case "advert/list/new": return bannerList(p);
            case "article/list/new": return m("list", articleList());
            case "trans/user/list/new": return ranking(p);
            case "user/follow/edit/new": return follow(p);
            case "trans/user/focusStar": return followState(p);
            case "trans/user/remind": return remind(p);
            case "service/list/new": return services(star(p, "usermyid"));
            case "trans/user/album": return album(star(p, "usermyid"));
            case "trans/user/view/new": return quote(p);
            case "trans/user/info": return m("price", money(star(p, "transmyid").last));
            case "trans/kline/minute/new": return minutes(star(p, "transmyid"));
            case "trans/deal/new": return book(star(p, "transmyid"));
            case "trans/user/detail": return ticks(star(p, "transmyid"));
            case "trans/user/exist/new": return m("available", String.valueOf(available(me(p), star(p, "transmyid"))));
            case "trans/user/subscribebuy": return subscribe(p);
            case "trans/buy/new": return place(p, 0);
            case "trans/sell/new": return place(p, 1);
            case "trans/entrust/delete/new": return cancel(p);
            case "trans/entrust/list/new": return orderList(p);
            case "trans/user/buyer/new": return holdingList(p);
            case "trans/subscribebuy/list": return subscriptionList(p);
            case "trans/finish/list/new": return tradeList(p);
            case "user/comment/list/new": return commentList(p);
            case "user/comment/replay/list/new": return replyList(p);
            case "user/comment/append/new": return comment(p);
            case "user/comment/reply/append/new": return reply(p);
            case "user/comment/praise/edit/new": return praise(p, false);
            case "user/reply/praise/edit/new": return praise(p, true);
            default: return UNKNOWN;
        }
    }

    // ---------------------------------------------------------------- accounts

    private Object checkPhone(Map<String, String> p) {
        if (!byPhone.containsKey(phone(p, "account"))) throw new Fail("6", "该手机号未注册");
        return m();
    }

    private Object login(Map<String, String> p) {
        User u = byPhone.get(phone(p, "account"));
        if (u == null) throw fail("该手机号未注册");
        if (!u.pwd.equals(s(p, "pwd"))) throw fail("密码错误");
        return info(u);
    }

    /** Registers a new phone, or resets the password of a known one; either way logs in. */
    private Object register(Map<String, String> p) {
        String phone = phone(p, "account"), pwd = s(p, "pwd");
        checkLoginPwd(pwd, s(p, "repwd"));
        useSms(phone, p);
        User u = byPhone.get(phone);
        if (u == null) {
            u = new User(++seq, phone);
            users.put(u.id, u);
            byPhone.put(phone, u);
            addMessage(u.id, "1", "欢迎来到星来", "<p>欢迎加入星来！完成实名认证、设置交易密码后即可预购和买卖明星时间。</p>");
        }
        u.pwd = pwd;
        return info(u);
    }

    private Object sendSms(Map<String, String> p) {
        String phone = phone(p, "telphone");
        String code = String.format("%06d", random.nextInt(1000000));
        String token = Long.toHexString(random.nextLong()) + Long.toHexString(random.nextLong());
        sms.put(token, new Sms(phone, code, now() + SMS_TTL));
        lastSms.put(phone, code);
        System.out.println("SMS " + phone + " " + code);
        return m("smstoken", token);
    }

    private Object verifySms(Map<String, String> p) {
        User u = me(p);
        checkAccount(u, p);
        useSms(u.phone, p);
        u.smsOkUntil = now() + VERIFIED_TTL;
        return m();
    }

    private Object changePwd(Map<String, String> p) {
        User u = me(p);
        checkAccount(u, p);
        if (u.smsOkUntil < now()) throw fail("请先验证短信验证码");
        checkLoginPwd(s(p, "pwd"), s(p, "repwd"));
        u.pwd = s(p, "pwd");
        u.smsOkUntil = 0;
        return m();
    }

    private Object updateProfile(Map<String, String> p) {
        User u = me(p);
        if (p.containsKey("isauth") || p.containsKey("realname") || p.containsKey("idcard")) {
            if (!u.authed) throw fail("请先完成实名认证");
            if (!"1".equals(s(p, "isauth")) || !u.realname.equals(s(p, "realname"))
                    || !u.idcard.equalsIgnoreCase(s(p, "idcard"))) throw fail("实名信息不可修改");
        }
        if (p.containsKey("nickname")) {
            String v = s(p, "nickname");
            if (v.isEmpty() || v.length() > 10) throw fail("昵称为1到10个字");
            u.nickname = v;
        }
        if (p.containsKey("age")) {
            int age = toInt(s(p, "age"), -1);
            if (age < 1 || age > 120) throw fail("年龄不正确");
            u.age = String.valueOf(age);
        }
        if (p.containsKey("sex")) {
            if (!"0".equals(u.sex)) throw fail("性别只能修改一次");
            if (!s(p, "sex").matches("[12]")) throw fail("请选择性别");
            u.sex = s(p, "sex");
        }
        if (p.containsKey("address")) u.address = limit(s(p, "address"), 50, "地区");
        if (p.containsKey("weixin")) u.weixin = limit(s(p, "weixin"), 30, "微信号");
        if (p.containsKey("qq")) {
            if (!s(p, "qq").matches("(\\d{5,12})?")) throw fail("QQ号格式不正确");
            u.qq = s(p, "qq");
        }
        if (p.containsKey("avatar")) {
            if (!s(p, "avatar").startsWith("avatar/" + u.id + "_") || !files.containsKey(s(p, "avatar")))
                throw fail("头像不存在，请重新上传");
            u.avatar = s(p, "avatar");
        }
        return m();
    }

    /** Logged out, this answers an empty object (UserFragment calls it at every start). */
    private Object userInfo(Map<String, String> p) {
        User u = meOrNull(p);
        return u == null ? m() : info(u);
    }

    private Object upload(Map<String, String> p) {
        User u = me(p);
        String b64 = s(p, "imgStr").replaceFirst("^data:[^,]*,", "");
        byte[] img;
        try {
            img = Base64.getMimeDecoder().decode(b64);
        } catch (IllegalArgumentException e) {
            throw fail("图片格式不正确");
        }
        String ext = img.length > 8 && (img[0] & 0xff) == 0x89 && img[1] == 'P' ? ".png"
                : img.length > 3 && (img[0] & 0xff) == 0xff && (img[1] & 0xff) == 0xd8 ? ".jpg" : null;
        if (ext == null) throw fail("图片格式不正确");
        if (img.length > 5 << 20) throw fail("图片不能超过5M");
        String path = "avatar/" + u.id + "_" + (++seq) + ext;
        files.put(path, img);
        return m("imgPath", path);
    }

    private Object realNameAuth(Map<String, String> p) {
        User u = me(p);
        if (u.authed) throw fail("您已完成实名认证");
        String name = s(p, "realname"), id = s(p, "cardno").toUpperCase();
        String error = null;
        if (!name.matches("[\\u4e00-\\u9fa5·]{2,20}")) error = "姓名须为2到20个汉字";
        else if (!id.matches("\\d{17}[\\dX]")) error = "身份证号格式不正确";
        else for (User o : users.values()) if (o.authed && o.idcard.equals(id)) error = "该身份证号已被其他账号认证";
        if (error == null) {
            u.realname = name;
            u.idcard = id;
            u.authed = true;
        }
        return m("error_code", error == null ? "0" : "1", "error_msg", error == null ? "认证通过" : error);
    }

    private Object verifyPayPwd(Map<String, String> p) {
        User u = me(p);
        if (u.payPwd == null) throw fail("请先设置交易密码");
        if (!u.payPwd.equals(s(p, "paypwd"))) throw fail("交易密码错误");
        u.payOkUntil = now() + VERIFIED_TTL;
        return m();
    }

    /** First set after an SMS check; a change after the old password (or an SMS check). */
    private Object setPayPwd(Map<String, String> p) {
        User u = me(p);
        String pwd = s(p, "paypwd");
        if (!pwd.matches("\\d{6}")) throw fail("交易密码须为6位数字");
        if (!pwd.equals(s(p, "repaypwd"))) throw fail("两次密码不一致");
        if (u.smsOkUntil < now() && u.payOkUntil < now())
            throw fail(u.payPwd == null ? "请先验证短信验证码" : "请先验证原交易密码");
        u.payPwd = pwd;
        u.smsOkUntil = 0;
        u.payOkUntil = 0;
        return m();
    }

    // ---------------------------------------------------------------- bank cards, money

    private Object bankList(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        for (Card c : cardsOf(me(p))) out.add(m("id", id(c.id), "name", c.bank, "cardno", maskCard(c.cardno), "ico", c.ico));
        return out;
    }

    private Object bankAuth(Map<String, String> p) {
        String error = cardError(authed(me(p)), p);
        return m("error_code", error == null ? "0" : "1", "error_msg", error == null ? "验证通过" : error);
    }

    private Object addCard(Map<String, String> p) {
        User u = authed(me(p));
        String error = cardError(u, p);
        if (error != null) throw fail(error);
        String no = s(p, "cardno");
        String[] bank = bankOf(no);
        cards.add(new Card(++seq, u.id, bank[0], no, "bank/" + bank[1] + ".png", s(p, "telphone")));
        return m();
    }

    private Object unbindCard(Map<String, String> p) {
        User u = me(p);
        Card c = card(u, s(p, "id"));
        checkAccount(u, p);
        useSms(u.phone, p);
        cards.remove(c);
        return m();
    }

    private String cardError(User u, Map<String, String> p) {
        String no = s(p, "cardno");
        if (!s(p, "realname").equals(u.realname)) return "持卡人须与实名认证姓名一致";
        if (!no.matches("\\d{16,19}")) return "银行卡号格式不正确";
        if (!s(p, "telphone").matches("1\\d{10}")) return "预留手机号格式不正确";
        for (Card c : cardsOf(u)) if (c.cardno.equals(no)) return "该银行卡已绑定";
        return null;
    }

    private Object recharge(Map<String, String> p, String channel) {
        User u = me(p);
        BigDecimal fee = amount(p, "fee", "充值金额");
        String no = "R" + fmt(now(), "yyyyMMddHHmmss") + (++seq);
        recharges.put(no, new Recharge(no, u.id, fee, channel));
        if ("1".equals(channel)) {
            String biz = GSON.toJson(m("out_trade_no", no, "total_amount", money(fee), "subject", "星来账户充值",
                    "product_code", "QUICK_MSECURITY_PAY"));
            return m("orderinfo", "app_id=2021000000000000&biz_content=" + enc(biz)
                    + "&charset=utf-8&method=alipay.trade.app.pay&notify_url=" + enc(base + "notify/pay")
                    + "&sign_type=RSA2&timestamp=" + enc(fmt(now(), "yyyy-MM-dd HH:mm:ss")) + "&version=1.0&sign=unsigned");
        }
        return m("appid", "wx0000000000000000", "partnerid", "1900000000", "prepayid", "wx" + no,
                "noncestr", Long.toHexString(random.nextLong()), "timestamp", String.valueOf(now()), "sign", "unsigned");
    }

    private Object withdraw(Map<String, String> p) {
        User u = me(p);
        Card c = card(u, s(p, "bankid"));
        checkAccount(u, p);
        if (u.payPwd == null) throw fail("请先设置交易密码");
        if (!u.payPwd.equals(s(p, "paypwd"))) throw fail("交易密码错误");
        BigDecimal fee = amount(p, "fee", "提现金额");
        if (fee.compareTo(u.funds) > 0) throw fail("提现金额不能超过可用余额");
        useSms(u.phone, p);
        u.funds = u.funds.subtract(fee);
        String tail = c.cardno.substring(c.cardno.length() - 4);
        flows.add(new Flow(u.id, "提现到" + c.bank + "(" + tail + ")", "3", base + "upfile/" + c.ico, fee, false, now()));
        return m();
    }

    private Object flowList(Map<String, String> p) {
        User u = me(p);
        List<Object> rows = new ArrayList<>();
        for (Flow f : newestFirst(flows)) {
            if (f.user != u.id) continue;
            rows.add(m("name", f.name, "time", fmt(f.time, "yyyy-MM-dd HH:mm"), "fee", money(f.fee),
                    "paytype", f.credit ? "0" : "1", "channelid", f.channel, "bankico", f.ico));
        }
        return paged(p, rows, "list");
    }

    // ---------------------------------------------------------------- stars, content

    private Object home(Map<String, String> p) {
        Star s = featured();
        User u = meOrNull(p);
        List<Object> services = new ArrayList<>();
        for (String[] v : serviceRows(s)) services.add(m("ico", v[4], "name", v[0]));
        return m("myid", id(s.id), "realname", s.name, "avatar", avatar(s), "videourl", "", "videoposter", "",
                "faxingjia", money(s.issuePrice), "iscustom", u != null && u.follows.contains(s.id) ? "1" : "0",
                "followcount", String.valueOf(followers(s)), "isfaxing", s.issued ? "1" : "0",
                "yureshijian", String.valueOf(s.presaleStart), "curtime", String.valueOf(now()),
                "shengoushijian", String.valueOf(s.presaleEnd), "servicelist", services);
    }

    /** The presale star now taking subscriptions, else the next one, else the first star. */
    private Star featured() {
        Star next = null;
        for (Star s : stars.values()) {
            if (s.issued) continue;
            if (s.presaleStart < now()) return s;
            if (next == null) next = s;
        }
        return next != null ? next : stars.values().iterator().next();
    }

    private Object bannerList(Map<String, String> p) {
        List<Object> out = new ArrayList<>();
        List<String[]> list = banners.get(s(p, "marker"));
        if (list != null) for (String[] b : list) out.add(m("ico", b[0], "url", base + "xingh5/banner.html?id=" + b[1]));
        return out;
    }

    private List<Object> articleList() {
        List<Object> out = new ArrayList<>();
        for (String[] a : articles) out.add(m("id", a[0], "title", a[1]));
        return out;
    }

    /** classifyid "all" or "custom" (followed); one of the two sorts, "asc" or "desc", may be set. */
    private Object ranking(Map<String, String> p) {
        User u = meOrNull(p);
        boolean custom = "custom".equals(s(p, "classifyid"));
        List<Star> list = new ArrayList<>();
        for (Star s : stars.values()) if (!custom || (u != null && u.follows.contains(s.id))) list.add(s);
        final String priceSort = s(p, "xianjiasort"), changeSort = s(p, "pricelimitsort");
        if (!priceSort.isEmpty() || !changeSort.isEmpty()) {
            final boolean byPrice = !priceSort.isEmpty();
            Comparator<Star> c = new Comparator<Star>() {
                public int compare(Star a, Star b) {
                    return byPrice ? a.last.compareTo(b.last) : change(a).compareTo(change(b));
                }
            };
            Collections.sort(list, "desc".equals(byPrice ? priceSort : changeSort) ? Collections.reverseOrder(c) : c);
        }
        List<Object> rows = new ArrayList<>();
        for (Star s : list) {
            rows.add(m("myid", id(s.id), "code", id(s.id), "realname", s.name, "avatar", avatar(s),
                    "zuixinjia", money(s.last), "pricelimit", change(s).toPlainString(),
                    "applies", percent(s), "shoupanjia", money(s.prevClose), "faxingjia", money(s.issuePrice),
                    "liutongshijian", String.valueOf(tradable(s)), "isfaxing", s.issued ? "1" : "0",
                    "yureshijian", String.valueOf(s.presaleStart), "curtime", String.valueOf(now()),
                    "shengoushijian", String.valueOf(s.presaleEnd), "xiajiashijian", String.valueOf(s.expiry)));
        }
        return paged(p, rows, "list");
    }

    /** status "" follows, "0" unfollows; answers the star's follower count. */
    private Object follow(Map<String, String> p) {
        User u = me(p);
        Star s = star(p, "usermyid");
        String status = s(p, "status");
        if (status.isEmpty()) u.follows.add(s.id);
        else if (status.equals("0")) u.follows.remove(s.id);
        else throw fail("关注状态不正确");
        return m("followcount", String.valueOf(followers(s)));
    }

    /** Success means "I follow this star"; anything else (silent in the app) means not. */
    private Object followState(Map<String, String> p) {
        User u = meOrNull(p);
        Star s = star(p, "usermyid");
        if (u == null || !u.follows.contains(s.id)) throw fail("未关注");
        return m();
    }

    private Object remind(Map<String, String> p) {
        User u = me(p);
        Star s = star(p, "usermyid");
        if (s.issued || s.presaleEnd < now()) throw fail("预购已结束");
        String state = s(p, "state");
        if (state.equals("1")) u.reminds.add(s.id);
        else if (state.equals("0")) u.reminds.remove(s.id);
        else throw fail("提醒状态不正确");
        return m();
    }

    private Object services(Star s) {
        List<Object> out = new ArrayList<>();
        for (String[] v : serviceRows(s)) out.add(m("name", v[0], "matter", v[1], "price", v[2], "img", v[3]));
        return out;
    }

    private List<String[]> serviceRows(Star s) {
        List<String[]> out = new ArrayList<>();
        String[][] all = {{"粉丝见面会", "与" + s.name + "线下见面交流一小时", "meet"},
                {"视频通话", "与" + s.name + "视频通话十分钟", "video"},
                {"专属祝福", s.name + "为你录制一段专属祝福视频", "wish"}};
        int price = 600;
        for (String[] a : all) {
            out.add(new String[]{a[0], a[1], String.valueOf(price), "service/" + a[2] + ".png", "service/" + a[2] + "_ico.png"});
            price /= 2;
        }
        return out;
    }

    private Object album(Star s) {
        List<Object> out = new ArrayList<>();
        for (int i = 1; i <= 4; i++) out.add(base + "upfile/star/" + s.id + "/album" + i + ".png");
        return out;
    }

    // ---------------------------------------------------------------- market data

    private Object quote(Map<String, String> p) {
        Star s = star(p, "usermyid");
        User u = meOrNull(p);
        BigDecimal diff = s.last.subtract(s.prevClose);
        return m("realname", s.name, "avatar", avatar(s), "profession", s.profession,
                "faxingjia", money(s.issuePrice), "liutongshijian", String.valueOf(tradable(s)),
                "yureshijian", String.valueOf(s.presaleStart), "curtime", String.valueOf(now()),
                "shengoushijian", String.valueOf(s.presaleEnd), "xiajiashijian", String.valueOf(s.expiry),
                "state", u != null && u.reminds.contains(s.id) ? "1" : "0",
                "zuixinjia", money(s.last), "difference", money(diff), "applies", percent(s),
                "zuigaojia", money(s.high), "zuidijia", money(s.low), "shoupanjia", money(s.prevClose),
                "kaipanjia", money(s.open), "zuigaojia1", money(s.up()), "zuidijia1", money(s.down()),
                "huanshoulv", s.circulating == 0 ? "0.00" : money(new BigDecimal(s.volume * 100)
                        .divide(new BigDecimal(s.circulating), 2, RoundingMode.HALF_UP)),
                "chengjiaoliang", String.valueOf(s.volume), "chengjiaoe", money(s.turnover),
                "shizhi", money(s.last.multiply(new BigDecimal(s.circulating))), "tradingTime", "00:00-24:00",
                "beforePrice", money(s.prevClose));
    }

    private Object minutes(Star s) {
        List<Object> out = new ArrayList<>();
        if (!s.issued) return out;
        for (Bar b : s.bars) {
            out.add(m("minute", b.minute, "curprice", money(b.price), "per", changeOf(b.price, s).toPlainString(),
                    "amount", String.valueOf(b.amount), "shoupanjia", money(s.prevClose)));
        }
        return out;
    }

    /** The order book: open orders summed per price, best five a side. */
    private Object book(Star s) {
        Map<BigDecimal, Integer> buy = new TreeMap<>(Collections.<BigDecimal>reverseOrder()), sell = new TreeMap<>();
        for (Order o : orders) {
            if (o.star != s.id || o.state != 1) continue;
            Map<BigDecimal, Integer> side = o.type == 0 ? buy : sell;
            Integer n = side.get(o.price);
            side.put(o.price, (n == null ? 0 : n) + o.qty - o.filled);
        }
        return m("buy", levels(buy), "sell", levels(sell));
    }

    private static List<Object> levels(Map<BigDecimal, Integer> side) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<BigDecimal, Integer> e : side.entrySet()) {
            if (out.size() == 5) break;
            out.add(m("price", money(e.getKey()), "number", String.valueOf(e.getValue())));
        }
        return out;
    }

    private Object ticks(Star s) {
        List<Object> list = new ArrayList<>();
        for (Trade t : newestFirst(trades)) {
            if (t.star != s.id) continue;
            list.add(m("chengjiaojia", money(t.price), "chengjiaoliang", String.valueOf(t.qty)));
            if (list.size() == 10) break;
        }
        return m("list", list);
    }

    // ---------------------------------------------------------------- subscribing and trading

    /** weituoliang counts 签 (100 星券 each); the cost (100 × 签 × issue price) is taken now. */
    private Object subscribe(Map<String, String> p) {
        User u = me(p);
        Star s = star(p, "transmyid");
        if (s.issued || s.presaleStart >= now() || s.presaleEnd <= now()) throw fail("当前不在预购时间内");
        if (price(p, "weituojia").compareTo(s.issuePrice) != 0) throw fail("预购价格与发行价不符");
        int qty = count(p, "weituoliang");
        if (qty * 100L > s.offerLeft) throw fail("预购数量超过剩余数量");
        BigDecimal cost = s.issuePrice.multiply(new BigDecimal(qty * 100L)).setScale(2, RoundingMode.HALF_UP);
        if (cost.compareTo(u.funds) > 0) throw fail("可用余额不足");
        usePayCheck(u);
        u.funds = u.funds.subtract(cost);
        s.offerLeft -= qty * 100;
        subs.add(new Subscription(u.id, s.id, s.issuePrice, qty, now()));
        return m();
    }

    /** A limit order; a buy freezes amount + fee, a sell its 星券; then it meets the book. */
    private Object place(Map<String, String> p, int type) {
        User u = me(p);
        Star s = star(p, "transmyid");
        if (!s.issued) throw fail("该明星尚未发行，不能交易");
        BigDecimal price = price(p, "weituojia");
        if (price.compareTo(s.down()) < 0 || price.compareTo(s.up()) > 0)
            throw fail("委托价格须在" + money(s.down()) + "到" + money(s.up()) + "之间");
        int qty = count(p, "weituoliang");
        BigDecimal reserve = ZERO;
        if (type == 0) {
            if (qty > s.circulating) throw fail("买入数量不能超过" + s.circulating);
            BigDecimal cost = price.multiply(new BigDecimal(qty));
            reserve = cost.add(fee(cost));
            if (reserve.compareTo(u.funds) > 0) throw fail("可用余额不足");
        } else if (qty > available(u, s)) {
            throw fail("可卖出星券不足");
        }
        for (Order r : orders) {
            if (r.user == u.id && r.star == s.id && r.state == 1 && r.type != type
                    && (type == 0 ? r.price.compareTo(price) <= 0 : r.price.compareTo(price) >= 0))
                throw fail("该价格会与您自己的委托成交，请先撤单");
        }
        usePayCheck(u);
        placeOrder(u, s, type, price, qty, reserve);
        return m();
    }

    private void placeOrder(User u, Star s, int type, BigDecimal price, int qty, BigDecimal reserve) {
        Order o = new Order(++seq, u.id, s.id, type, price, qty, now());
        u.funds = u.funds.subtract(reserve);
        o.frozen = reserve;
        orders.add(o);
        while (o.filled < o.qty) {
            Order best = null;
            for (Order r : orders) {
                if (r.state != 1 || r.star != s.id || r.type == type) continue;
                int vsLimit = r.price.compareTo(price);
                if (type == 0 ? vsLimit > 0 : vsLimit < 0) continue;
                int vsBest = best == null ? 0 : r.price.compareTo(best.price);
                if (best == null || (type == 0 ? vsBest < 0 : vsBest > 0)) best = r;
            }
            if (best == null) break;
            int fill = Math.min(o.qty - o.filled, best.qty - best.filled);
            execute(s, type == 0 ? o : best, type == 0 ? best : o, best.price, fill);
        }
    }

    /** A trade at the resting order's price; each side pays the fee (0.3%, up to the cent). */
    private void execute(Star s, Order buy, Order sell, BigDecimal price, int qty) {
        User buyer = users.get(buy.user), seller = users.get(sell.user);
        BigDecimal amount = price.multiply(new BigDecimal(qty)).setScale(2, RoundingMode.HALF_UP), fee = fee(amount);
        buy.frozen = buy.frozen.subtract(amount.add(fee));
        if (buy.frozen.signum() < 0) {
            buyer.funds = buyer.funds.add(buy.frozen);
            buy.frozen = ZERO;
        }
        Holding bh = holding(buyer, s), sh = holding(seller, s);
        bh.amount += qty;
        bh.cost = bh.cost.add(amount);
        sh.cost = sh.amount == qty ? ZERO : sh.cost.subtract(sh.cost.multiply(new BigDecimal(qty))
                .divide(new BigDecimal(sh.amount), 2, RoundingMode.HALF_UP));
        sh.amount -= qty;
        seller.funds = seller.funds.add(amount.subtract(fee));
        for (Order o : new Order[]{buy, sell}) {
            o.filled += qty;
            if (o.filled == o.qty) close(o, 4);
        }
        trades.add(new Trade(s.id, buyer.id, seller.id, price, qty, fee, now()));
        s.last = price;
        s.high = s.high.max(price);
        s.low = s.low.min(price);
        s.volume += qty;
        s.turnover = s.turnover.add(amount);
        String minute = fmt(now(), "HH:mm");
        Bar last = s.bars.isEmpty() ? null : s.bars.get(s.bars.size() - 1);
        if (last != null && last.minute.equals(minute)) {
            last.price = price;
            last.amount += qty;
        } else {
            s.bars.add(new Bar(minute, price, qty));
        }
        String text = s.name + " " + qty + "星券，成交价" + money(price) + "元，手续费" + money(fee) + "元";
        addMessage(buyer.id, "2", "买入成交", "<p>您买入的" + text + "。</p>");
        addMessage(seller.id, "2", "卖出成交", "<p>您卖出的" + text + "。</p>");
    }

    private Object cancel(Map<String, String> p) {
        User u = me(p);
        long id = toLong(s(p, "id"));
        for (Order o : orders) {
            if (o.id != id || o.user != u.id) continue;
            if (o.state != 1) throw fail("该委托已不能撤销");
            close(o, 2);
            return m();
        }
        throw fail("委托不存在");
    }

    /** Ends an order; what a buy still holds goes back to the balance. */
    private void close(Order o, int state) {
        o.state = state;
        User u = users.get(o.user);
        u.funds = u.funds.add(o.frozen);
        o.frozen = ZERO;
    }

    private Object orderList(Map<String, String> p) {
        User u = me(p);
        String star = s(p, "transmyid");
        List<Object> rows = new ArrayList<>();
        for (Order o : newestFirst(orders)) {
            if (o.user != u.id || (!star.isEmpty() && !star.equals(id(o.star)))) continue;
            Star s = stars.get(o.star);
            rows.add(m("id", id(o.id), "code", id(s.id), "myid", id(u.id), "transmyid", id(s.id), "realname", s.name,
                    "transrealname", s.name, "transnickname", s.name, "weituojia", money(o.price),
                    "weituoliang", String.valueOf(o.qty), "yichengjiaoliang", String.valueOf(o.filled),
                    "weichengjiaoliang", String.valueOf(o.qty - o.filled), "typeid", String.valueOf(o.type),
                    "state", String.valueOf(o.state), "zuixinjia", money(s.last), "shijian", String.valueOf(s.expiry)));
        }
        Map<String, Object> out = paged(p, rows, "userlist");
        out.put("availablefunds", money(u.funds));
        out.put("shizhi", money(marketValue(u)));
        return out;
    }

    /** Logged out, an empty list (the market tab asks for it at start). */
    private Object holdingList(Map<String, String> p) {
        User u = meOrNull(p);
        String star = s(p, "transmyid");
        List<Object> rows = new ArrayList<>();
        if (u != null) {
            for (Map.Entry<Long, Holding> e : u.holdings.entrySet()) {
                Holding h = e.getValue();
                Star s = stars.get(e.getKey());
                if (h.amount == 0 || (!star.isEmpty() && !star.equals(id(s.id)))) continue;
                int available = available(u, s);
                rows.add(m("id", id(s.id), "code", id(s.id), "myid", id(u.id), "transmyid", id(s.id),
                        "realname", s.name, "nickname", s.name, "amount", String.valueOf(h.amount),
                        "available", String.valueOf(available), "entrusted", String.valueOf(h.amount - available),
                        "selled", "0", "costprice", money(h.cost.divide(new BigDecimal(h.amount), 2, RoundingMode.HALF_UP)),
                        "zuixinjia", money(s.last), "shizhi", money(s.last.multiply(new BigDecimal(h.amount))),
                        "totalamout", money(h.cost), "xiajiashijian", String.valueOf(s.expiry)));
            }
        }
        Map<String, Object> out = paged(p, rows, "userlist");
        out.put("availablefunds", money(u == null ? ZERO : u.funds));
        out.put("shizhi", money(u == null ? ZERO : marketValue(u)));
        return out;
    }

    private Object subscriptionList(Map<String, String> p) {
        User u = me(p);
        List<Object> rows = new ArrayList<>();
        for (Subscription b : newestFirst(subs)) {
            if (b.user != u.id) continue;
            rows.add(m("realname", stars.get(b.star).name, "yeartime", fmt(b.time, "yyyy-MM-dd"),
                    "hourtime", fmt(b.time, "HH:mm:ss"), "faxingprice", money(b.price),
                    "weituoliang", String.valueOf(b.qty), "chengjiaoliang", String.valueOf(b.filled),
                    "state", b.filled > 0 ? "1" : "0"));
        }
        return paged(p, rows, "list");
    }

    /** Both sides of my trades (the app sends typeid "0" but shows buys and sells). */
    private Object tradeList(Map<String, String> p) {
        User u = me(p);
        List<Object> rows = new ArrayList<>();
        for (Trade t : newestFirst(trades)) {
            if (t.buyer != u.id && t.seller != u.id) continue;
            boolean buy = t.buyer == u.id;
            rows.add(m("realname", stars.get(t.star).name, "yeartime", fmt(t.time, "yyyy-MM-dd"),
                    "hourtime", fmt(t.time, "HH:mm:ss"), "chengjiaojia", money(t.price),
                    "chengjiaoliang", String.valueOf(t.qty), "totalprice", money(t.price.multiply(new BigDecimal(t.qty))),
                    "poundage", money(t.fee), "typeid", buy ? "0" : "1"));
        }
        return paged(p, rows, "list");
    }

    // ---------------------------------------------------------------- fans circle, messages

    private Object commentList(Map<String, String> p) {
        Star s = star(p, "usermyid");
        List<Post> list = new ArrayList<>();
        for (Post c : newestFirst(posts)) if (c.star == s.id && c.comment == 0) list.add(c);
        List<Object> rows = new ArrayList<>();
        List<Post> page = slice(p, list);
        for (Post c : page) {
            int replies = 0;
            for (Post r : posts) if (r.comment == c.id) replies++;
            User a = users.get(c.author);
            rows.add(m("id", id(c.id), "myid", id(a.id), "nickname", display(a), "avatar", a.avatar,
                    "shijian", fmt(c.time, "yyyy-MM-dd HH:mm"), "matter", c.matter,
                    "praisecount", c.praisers.size(), "replycount", replies));
        }
        return m("totalPage", pages(list), "comments", rows, "reply", new ArrayList<>(), "praiseids", praiseIds(page));
    }

    private Object replyList(Map<String, String> p) {
        Post c = post(p, false);
        List<Post> list = new ArrayList<>();
        for (Post r : posts) if (r.comment == c.id) list.add(r);
        List<Object> rows = new ArrayList<>();
        List<Post> page = slice(p, list);
        for (Post r : page) {
            User a = users.get(r.author);
            rows.add(m("id", id(r.id), "myid", id(a.id), "nickname", display(a), "replynickname", display(users.get(r.to)),
                    "reavatar", a.avatar, "shijian", fmt(r.time, "yyyy-MM-dd HH:mm"), "matter", r.matter,
                    "praisecount", r.praisers.size()));
        }
        return m("totalPage", pages(list), "comments", new ArrayList<>(), "reply", rows, "praiseids", praiseIds(page));
    }

    private Object comment(Map<String, String> p) {
        User u = me(p);
        Star s = star(p, "usermyid");
        posts.add(new Post(++seq, s.id, 0, u.id, 0, matter(p), now()));
        return m();
    }

    /** replymyid names the user answered; unknown, it falls back to the comment's author. */
    private Object reply(Map<String, String> p) {
        User u = me(p);
        Post c = post(p, false);
        String matter = matter(p);
        User to = users.get(toLong(s(p, "replymyid")));
        posts.add(new Post(++seq, c.star, c.id, u.id, to == null || to.phone == null ? c.author : to.id, matter, now()));
        return m();
    }

    /** Praise toggles: a second praise by the same user takes it back. */
    private Object praise(Map<String, String> p, boolean reply) {
        User u = me(p);
        Post c = post(p, reply);
        boolean on = !c.praisers.remove(u.id);
        if (on) c.praisers.add(u.id);
        return m("praisecount", c.praisers.size(), "ispraise", on ? 1 : 0);
    }

    /** Logged out, an object with an empty list (the "my" tab asks for it at start). */
    private Object messageList(Map<String, String> p) {
        User u = meOrNull(p);
        List<Object> rows = new ArrayList<>();
        if (u != null) {
            for (Message g : messagesOf(u)) {
                rows.add(m("id", id(g.id), "type", g.type, "isRead", g.read ? "1" : "0", "title", g.title,
                        "time", fmt(g.time, "yyyy-MM-dd HH:mm"), "matter", g.matter));
            }
        }
        return m("messagelist", rows);
    }

    private Object addFeedback(Map<String, String> p) {
        User u = meOrNull(p);
        String text = s(p, "description");
        if (text.isEmpty()) throw fail("请输入反馈内容");
        if (text.length() > 500) throw fail("反馈内容不能超过500字");
        feedback.add(new Feedback(u == null ? 0 : u.id, text, now()));
        return m();
    }

    // ---------------------------------------------------------------- web pages under xingh5/

    /** The HTML of xingh5/{name}.html, or null. */
    public synchronized String page(String name, Map<String, String> q) {
        Star s = stars.get(toLong(s(q, "starid")));
        switch (name) {
            case "starIntro":
                if (s == null) return null;
                return html(s.name, "<p>" + esc(s.profession) + "</p><p>" + esc(s.intro) + "</p>"
                        + "<p><a href=\"javascript:window.android.jump()\" id=\"album\">查看相册</a></p>");
            case "star_data":
                if (s == null) return null;
                return html(s.name + "数据", "<table><tr><td>发行价</td><td>" + money(s.issuePrice) + "</td></tr>"
                        + "<tr><td>最新价</td><td>" + money(s.last) + "</td></tr><tr><td>涨跌幅</td><td>" + percent(s)
                        + "%</td></tr><tr><td>成交量</td><td>" + s.volume + "</td></tr><tr><td>关注</td><td>"
                        + followers(s) + "</td></tr></table>");
            case "banner":
                for (List<String[]> list : banners.values())
                    for (String[] b : list) if (b[1].equals(s(q, "id"))) return html(b[2], "<p>" + esc(b[3]) + "</p>");
                return null;
            case "tip":
                for (String[] a : articles) if (a[0].equals(s(q, "id"))) return html(a[1], "<p>" + esc(a[2]) + "</p>");
                return null;
            case "msg":
            case "message":
                for (Message g : messages) if (id(g.id).equals(s(q, "id"))) return html(g.title, g.matter);
                return null;
            case "introduce": return html("平台介绍", "<p>星来是一个明星时间交易平台：预购明星发行的星券，在行情中买卖，兑换明星服务。</p>");
            case "business":
                return html("业务说明", "<p>1签=100星券。预购在预购期内按发行价成交；上市后以限价委托买卖，价格须在涨跌停范围内，"
                        + "买卖双方各收取成交金额0.3%的手续费。</p>");
            case "privacy": return html("隐私政策", "<p>我们仅为提供服务而收集您的手机号、实名信息与银行卡信息，不会向第三方出售。</p>");
            case "about": return html("关于我们", "<p>星来 1.0.0</p>");
            default: return null;
        }
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\">"
                + "<title>" + esc(title) + "</title></head><body><h1>" + esc(title) + "</h1>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    // ---------------------------------------------------------------- derived state, rules

    private void tick() {
        for (Star s : stars.values()) {
            if (!s.remindersSent && s.presaleStart <= now()) {
                s.remindersSent = true;
                for (User u : users.values()) {
                    if (u.reminds.contains(s.id)) addMessage(u.id, "1", "预购提醒", "<p>" + s.name + "的预购已经开始。</p>");
                }
            }
            if (!s.issued && s.presaleEnd <= now()) issue(s);
        }
    }

    private void issue(Star s) {
        s.issued = true;
        s.circulating = s.offer;
        s.last = s.prevClose = s.open = s.high = s.low = s.issuePrice;
        for (Subscription b : subs) {
            if (b.star != s.id) continue;
            b.filled = b.qty;
            Holding h = holding(users.get(b.user), s);
            h.amount += b.qty * 100;
            h.cost = h.cost.add(b.price.multiply(new BigDecimal(b.qty * 100L)));
        }
    }

    private Map<String, Object> info(User u) {
        String id = u.idcard.length() == 18 ? u.idcard.substring(0, 4) + "**********" + u.idcard.substring(14) : "";
        return m("myid", id(u.id), "account", u.phone, "avatar", u.avatar, "nickname", u.nickname,
                "realname", u.realname, "idcard", id, "isauth", u.authed ? "1" : "0",
                "ispaypwd", u.payPwd == null ? "0" : "1", "availablefunds", money(u.funds),
                "frozencapital", money(frozen(u)), "shizhi", money(marketValue(u)), "age", u.age, "sex", u.sex,
                "address", u.address, "weixin", u.weixin, "qq", u.qq);
    }

    private BigDecimal frozen(User u) {
        BigDecimal sum = ZERO;
        for (Order o : orders) if (o.user == u.id && o.state == 1) sum = sum.add(o.frozen);
        return sum;
    }

    private BigDecimal marketValue(User u) {
        BigDecimal sum = ZERO;
        for (Map.Entry<Long, Holding> e : u.holdings.entrySet())
            sum = sum.add(stars.get(e.getKey()).last.multiply(new BigDecimal(e.getValue().amount)));
        return sum;
    }

    /** 星券 held less those in open sell orders. */
    private int available(User u, Star s) {
        Holding h = u.holdings.get(s.id);
        int n = h == null ? 0 : h.amount;
        for (Order o : orders) if (o.user == u.id && o.star == s.id && o.type == 1 && o.state == 1) n -= o.qty - o.filled;
        return n;
    }

    private Holding holding(User u, Star s) {
        Holding h = u.holdings.get(s.id);
        if (h == null) u.holdings.put(s.id, h = new Holding());
        return h;
    }

    /** 星券 still on offer in presale; the circulating count once issued. */
    private static int tradable(Star s) {
        return s.issued ? s.circulating : s.offerLeft;
    }

    private int followers(Star s) {
        int n = 0;
        for (User u : users.values()) if (u.follows.contains(s.id)) n++;
        return n;
    }

    static BigDecimal fee(BigDecimal amount) {
        return amount.multiply(FEE_RATE).setScale(2, RoundingMode.UP);
    }

    /** The change since the previous close as a fraction, e.g. 0.0169. */
    private static BigDecimal change(Star s) {
        return changeOf(s.last, s);
    }

    private static BigDecimal changeOf(BigDecimal price, Star s) {
        return price.subtract(s.prevClose).divide(s.prevClose, 4, RoundingMode.HALF_UP);
    }

    private static String percent(Star s) {
        return money(s.last.subtract(s.prevClose).multiply(new BigDecimal(100)).divide(s.prevClose, 2, RoundingMode.HALF_UP));
    }

    private List<Card> cardsOf(User u) {
        List<Card> out = new ArrayList<>();
        for (Card c : cards) if (c.user == u.id) out.add(c);
        return out;
    }

    private List<Message> messagesOf(User u) {
        List<Message> out = new ArrayList<>();
        for (Message g : newestFirst(messages)) if (g.user == u.id) out.add(g);
        return out;
    }

    private void addMessage(long user, String type, String title, String matter) {
        if (user != MARKET_MAKER) messages.add(new Message(++seq, user, type, title, matter, now()));
    }

    private static String[] bankOf(String cardno) {
        String[][] bins = {{"622202", "工商银行", "icbc"}, {"621700", "建设银行", "ccb"}, {"622848", "农业银行", "abc"},
                {"621661", "中国银行", "boc"}, {"622588", "招商银行", "cmb"}};
        for (String[] b : bins) if (cardno.startsWith(b[0])) return new String[]{b[1], b[2]};
        return new String[]{"银联储蓄卡", "unionpay"};
    }

    private static String maskCard(String no) {
        return no.substring(0, 4) + "********" + no.substring(no.length() - 4);
    }

    private static String display(User u) {
        return !u.nickname.isEmpty() ? u.nickname : u.phone.substring(0, 3) + "****" + u.phone.substring(7);
    }

    private static String avatar(Star s) {
        return "star/" + s.id + "/avatar.png";
    }

    // ---------------------------------------------------------------- request helpers

    private User meOrNull(Map<String, String> p) {
        long id = toLong(s(p, "myid"));
        return id == MARKET_MAKER ? null : users.get(id);
    }

    private User me(Map<String, String> p) {
        User u = meOrNull(p);
        if (u == null) throw fail("请先登录");
        return u;
    }

    private static User authed(User u) {
        if (!u.authed) throw fail("请先完成实名认证");
        return u;
    }

    /** The account the app sends alongside (its stored phone) must be the caller's. */
    private static void checkAccount(User u, Map<String, String> p) {
        if (p.containsKey("account") && !s(p, "account").equals(u.phone)) throw fail("手机号与当前账号不符");
    }

    private void usePayCheck(User u) {
        if (u.payPwd == null) throw fail("请先设置交易密码");
        if (u.payOkUntil < now()) throw fail("请先验证交易密码");
        u.payOkUntil = 0;
    }

    /** Checks smscode against smstoken for this phone; a good code is used up. */
    private void useSms(String phone, Map<String, String> p) {
        String code = s(p, "smscode");
        if (code.isEmpty()) throw fail("请输入验证码");
        Sms m = sms.get(s(p, "smstoken"));
        if (m == null || !m.phone.equals(phone)) throw fail("请先获取验证码");
        if (m.expires < now()) throw fail("验证码已过期，请重新获取");
        if (!m.code.equals(code)) throw fail("验证码错误");
        sms.remove(s(p, "smstoken"));
    }

    private static void checkLoginPwd(String pwd, String repwd) {
        if (pwd.length() < 6 || pwd.length() > 20) throw fail("密码须为6到20位");
        if (!pwd.matches("^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]+$")) throw fail("密码须由字母和数字组成，不能纯数字或纯字母");
        if (!pwd.equals(repwd)) throw fail("两次密码不一致");
    }

    private Star star(Map<String, String> p, String key) {
        Star s = stars.get(toLong(s(p, key)));
        if (s == null) throw fail("明星不存在");
        return s;
    }

    private Card card(User u, String id) {
        for (Card c : cardsOf(u)) if (id(c.id).equals(id)) return c;
        throw fail("银行卡不存在");
    }

    private Message message(Map<String, String> p) {
        User u = me(p);
        for (Message g : messages) if (g.user == u.id && id(g.id).equals(s(p, "messageid"))) return g;
        throw fail("消息不存在");
    }

    /** A comment (or, for {@code reply}, a reply) named by commentid. */
    private Post post(Map<String, String> p, boolean reply) {
        for (Post c : posts) if (id(c.id).equals(s(p, "commentid")) && (c.comment != 0) == reply) return c;
        throw fail(reply ? "回复不存在" : "评论不存在");
    }

    private static String matter(Map<String, String> p) {
        String v = s(p, "matter");
        if (v.isEmpty()) throw fail("请输入内容");
        if (v.length() > 200) throw fail("内容不能超过200字");
        return v;
    }

    private static String phone(Map<String, String> p, String key) {
        String v = s(p, key);
        if (!v.matches("1\\d{10}")) throw fail("请输入正确的手机号");
        return v;
    }

    private static BigDecimal price(Map<String, String> p, String key) {
        try {
            BigDecimal v = new BigDecimal(s(p, key));
            if (v.signum() > 0 && v.stripTrailingZeros().scale() <= 2) return v.setScale(2);
        } catch (NumberFormatException e) {
            // falls through
        }
        throw fail("价格不正确");
    }

    private static BigDecimal amount(Map<String, String> p, String key, String what) {
        try {
            BigDecimal v = new BigDecimal(s(p, key));
            if (v.signum() > 0 && v.stripTrailingZeros().scale() <= 2 && v.compareTo(new BigDecimal(1000000)) <= 0)
                return v.setScale(2);
        } catch (NumberFormatException e) {
            // falls through
        }
        throw fail(what + "不正确");
    }

    private static int count(Map<String, String> p, String key) {
        int n = toInt(s(p, key), 0);
        if (n < 1) throw fail("请输入正确数量");
        return n;
    }

    private static String limit(String v, int max, String what) {
        if (v.length() > max) throw fail(what + "不能超过" + max + "个字");
        return v;
    }

    private static boolean sameAmount(BigDecimal fee, String amount) {
        try {
            return new BigDecimal(amount).compareTo(fee) == 0;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static long toLong(String v) {
        try {
            return Long.parseLong(v);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int toInt(String v, int dflt) {
        try {
            return Integer.parseInt(v);
        } catch (NumberFormatException e) {
            return dflt;
        }
    }

    private static Fail fail(String msg) {
        return new Fail("0", msg);
    }

    // ---------------------------------------------------------------- reply helpers

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    private static <T> List<T> slice(Map<String, String> p, List<T> all) {
        int from = Math.min(all.size(), (Math.max(1, toInt(s(p, "curpage"), 1)) - 1) * PAGE);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + PAGE)));
    }

    private static int pages(List<?> all) {
        return (all.size() + PAGE - 1) / PAGE;
    }

    private static Map<String, Object> paged(Map<String, String> p, List<Object> rows, String key) {
        return m("totalPage", pages(rows), key, slice(p, rows));
    }

    private static List<String> praiseIds(List<Post> page) {
        List<String> out = new ArrayList<>();
        for (Post c : page) {
            StringBuilder b = new StringBuilder();
            for (Long id : c.praisers) b.append(b.length() == 0 ? "" : ",").append(id);
            out.add(b.toString());
        }
        return out;
    }

    private static <T> List<T> newestFirst(List<T> list) {
        List<T> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    static String money(BigDecimal v) {
        return v.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static String id(long id) {
        return String.valueOf(id);
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String fmt(long seconds, String pattern) {
        return new SimpleDateFormat(pattern).format(new Date(seconds * 1000));
    }

    private static String enc(String s) {
        try {
            return URLEncoder.encode(s, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- the starting state

    private void seed() {
        long t = now();
        User mm = new User(MARKET_MAKER, null);
        mm.funds = new BigDecimal("10000000.00");
        users.put(mm.id, mm);
        presale(STAR_PRESALE, "苏晚晴", "演员", "新生代演员，主演多部都市剧，荧幕形象清新自然。", "4.50", 100000, t - 3600, t + 3 * 86400);
        presale(STAR_WARMUP, "陆星河", "歌手", "创作型歌手，发行过三张原创专辑，擅长民谣与流行。", "6.00", 50000, t + 86400, t + 4 * 86400);
        trading(STAR_TRADING, "林知夏", "主持人", "综艺节目主持人，以机智幽默的控场风格著称。", "11.80", "12.15", mm, t);
        trading(STAR_TRADING2, "顾南城", "舞蹈家", "青年舞蹈家，多次获得全国舞蹈比赛金奖。", "9.00", "8.76", mm, t);
        // banners: {image, id, title, text}; articles: {id, title, text}
        banners.put("shouyelunbotu", Arrays.asList(
                new String[]{"banner/home1.png", "1", "苏晚晴预购开启", "苏晚晴的星券正在预购中，1签=100星券，发行价4.50元/星券。"},
                new String[]{"banner/home2.png", "2", "新人指南", "注册、实名认证、绑定银行卡、设置交易密码，即可开始预购与交易。"}));
        banners.put("hangqinglunbotu", Collections.singletonList(
                new String[]{"banner/market1.png", "3", "交易规则", "限价委托，涨跌幅限制10%，手续费为成交金额的0.3%。"}));
        articles.add(new String[]{"1", "星来平台上线，首批明星开启预购",
                "星来平台今日上线，苏晚晴、陆星河等首批明星陆续开启星券预购。"});
    }

    private void presale(long id, String name, String job, String intro, String price, int offer, long start, long end) {
        Star s = new Star(id, name, job, intro);
        s.issuePrice = s.last = s.prevClose = s.open = s.high = s.low = new BigDecimal(price);
        s.offer = s.offerLeft = offer;
        s.presaleStart = start;
        s.presaleEnd = end;
        s.remindersSent = start <= now();
        s.expiry = end + 365 * 86400L;
        stars.put(id, s);
    }

    /** A trading star: an hour of minute bars (from the close to last, with noise), five resting orders a side. */
    private void trading(long id, String name, String job, String intro, String close, String last, User mm, long t) {
        Star s = new Star(id, name, job, intro);
        s.issued = true;
        s.issuePrice = s.prevClose = new BigDecimal(close);
        s.offer = s.circulating = 100000;
        s.presaleStart = t - 40 * 86400;
        s.presaleEnd = t - 30 * 86400;
        s.remindersSent = true;
        s.expiry = t + 335 * 86400L;
        s.last = new BigDecimal(last);
        BigDecimal rise = s.last.subtract(s.prevClose);
        Random rnd = new Random(id);
        for (int i = 59; i >= 0; i--) {
            BigDecimal noise = new BigDecimal(i == 0 ? 0 : rnd.nextInt(7) - 3).movePointLeft(2);
            BigDecimal price = s.prevClose.add(noise)
                    .add(rise.multiply(new BigDecimal(60 - i)).divide(new BigDecimal(60), 2, RoundingMode.HALF_UP));
            long amount = 10 + rnd.nextInt(90);
            if (i == 59) s.open = s.high = s.low = price;
            s.bars.add(new Bar(fmt(t - i * 60, "HH:mm"), price, amount));
            s.high = s.high.max(price);
            s.low = s.low.min(price);
            s.volume += amount;
            s.turnover = s.turnover.add(price.multiply(new BigDecimal(amount)));
        }
        stars.put(id, s);
        Holding h = holding(mm, s);
        h.amount = 50000;
        h.cost = s.prevClose.multiply(new BigDecimal(h.amount));
        for (int k = 1; k <= 5; k++) {
            BigDecimal gap = new BigDecimal("0.05").multiply(new BigDecimal(k)), bid = s.last.subtract(gap);
            BigDecimal cost = bid.multiply(new BigDecimal(100 * k));
            placeOrder(mm, s, 1, s.last.add(gap), 100 * k, ZERO);
            placeOrder(mm, s, 0, bid, 100 * k, cost.add(fee(cost)));
        }
    }
}
