/*
 * Carries a list of records, each a flat set of 56 text properties with a matching getter and
 * setter, and does nothing beyond storing and returning them. StarData is an inner class, so each
 * record points back to the StarInfoDataBean it was created in. Java serialization of a record
 * therefore writes its enclosing bean as well, which works because both classes implement
 * Serializable. No serialVersionUID is declared, so the default one is computed from the class
 * structure and changes when fields or methods are added or removed; data serialized before such a
 * change can then no longer be read.
 */
package com.dradenex.xinglai.ui.starcircle.module;

import java.io.Serializable;
import java.util.List;

public class StarInfoDataBean implements Serializable{

    /**
     * Null until setData runs, and an empty list and a missing list are different states that
     * callers must both handle.
     */
    private List<StarData> data;

    /**
     * Returns the stored list itself, not a copy, so adding or removing items through the result
     * changes this bean.
     */
    public List<StarData> getData() {
        return data;
    }

    /**
     * Keeps the caller's list by reference, so later changes to that list are seen here; passing
     * null puts the bean back in the unset state.
     */
    public void setData(List<StarData> data) {
        this.data = data;
    }

    /**
     * Instances made outside this class need an enclosing bean, as in bean.new StarData(). No
     * constructor is declared, so only the implicit one exists and every field starts null.
     */
    public class StarData implements Serializable {
        /**
         * Every property is a String whatever it holds, so values a caller uses as numbers or
         * times must be parsed there. Parsing fails on null, empty or malformed text; for example
         * Integer.parseInt("") throws NumberFormatException.
         */
        private String code;
        private String curtime;
        private String dieting;
        private String liutongshijian;
        private String nation;
        private String screen;
        private String zhangdie;
        private String bloodtype;
        /**
         * Each value is stored on its own, and the class keeps no sum or difference between
         * related values consistent, so updating one never changes another.
         */
        private String balance;
        private String constellation;
        private String height;
        private String qq;
        private String profession;
        private String zongyingkui;
        private String weight;
        private String zhangting;
        private String huanshoulv;
        private String paypwd;
        private String pwd;
        private String birthday;
        private String works;
        private String shengoushijian;
        private String  shoupanjia;
        private String faxingjia;
        private String recharge;
        private String nickname;
        private String company;
        /**
         * stopTime and tradingTime are the only field names with capitals, so any code that
         * matches external keys to these fields by name must keep that exact case.
         */
        private String stopTime;
        private String kaipanjia;
        private String chengjiaoe;
        private String zuixinjia;
        private String yureshijian;
        private String sex;
        private String zuidijia;
        private String videoposter;
        private String birthlocal;
        /**
         * Stored as text, so changing the count means parsing it, adjusting the number and writing
         * new text back through setPraisecount.
         */
        private String praisecount;
        private String avatar;
        private String frozencapital;
        private String realname;
        private String myid;
        /**
         * age and birthday are independent strings; setting one does not update the other.
         */
        private String age;
        private String withdraw;
        private String state;
        private String  junjia;
        private String availablefunds;
        private String shengyushijian;
        private String chengjiaoliang;
        private String isfaxing;
        private String  zuigaojia;
        private String classifyid;
        private String  integral;
        private String  tradingTime;
        private String  description;
        private String  notshow;
        private String  shenjia;

        /**
         * Returns the field as stored, or null if it was never set; no getter in this class
         * applies a default, trimming or formatting.
         */
        public String getCurtime() {
            return curtime;
        }

        /**
         * Replaces the field with the argument as given, including null or empty text; no setter
         * here checks or converts its input.
         */
        public void setCurtime(String curtime) {
            this.curtime = curtime;
        }

        public String getLiutongshijian() {
            return liutongshijian;
        }

        public void setLiutongshijian(String liutongshijian) {
            this.liutongshijian = liutongshijian;
        }

        public String getNation() {
            return nation;
        }

        public void setNation(String nation) {
            this.nation = nation;
        }

        public String getScreen() {
            return screen;
        }

        public void setScreen(String screen) {
            this.screen = screen;
        }

        public String getZhangdie() {
            return zhangdie;
        }

        public void setZhangdie(String zhangdie) {
            this.zhangdie = zhangdie;
        }

        public String getDieting() {
            return dieting;
        }

        public void setDieting(String dieting) {
            this.dieting = dieting;
        }

        public String getBloodtype() {
            return bloodtype;
        }

        public void setBloodtype(String bloodtype) {
            this.bloodtype = bloodtype;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getConstellation() {
            return constellation;
        }

        public void setConstellation(String constellation) {
            this.constellation = constellation;
        }

        public String getChengjiaoliang() {
            return chengjiaoliang;
        }

        public void setChengjiaoliang(String chengjiaoliang) {
            this.chengjiaoliang = chengjiaoliang;
        }

        public String getShengyushijian() {
            return shengyushijian;
        }

        public void setShengyushijian(String shengyushijian) {
            this.shengyushijian = shengyushijian;
        }

        public String getJunjia() {
            return junjia;
        }

        public void setJunjia(String junjia) {
            this.junjia = junjia;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getHeight() {
            return height;
        }

        public void setHeight(String height) {
            this.height = height;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        /**
         * The text format is whatever the setter received, since nothing here parses or checks it.
         */
        public String getTradingTime() {
            return tradingTime;
        }

        public void setTradingTime(String tradingTime) {
            this.tradingTime = tradingTime;
        }

        public String getShenjia() {
            return shenjia;
        }

        public void setShenjia(String shenjia) {
            this.shenjia = shenjia;
        }

        public String getClassifyid() {
            return classifyid;
        }

        public void setClassifyid(String classifyid) {
            this.classifyid = classifyid;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        /**
         * Flag-like values are strings too, so test them by comparing text with the constant
         * written first, as in CONSTANT.equals(value). That form yields false instead of throwing
         * when the value is null.
         */
        public String getIsfaxing() {
            return isfaxing;
        }

        public void setIsfaxing(String isfaxing) {
            this.isfaxing = isfaxing;
        }

        public String getZhangting() {
            return zhangting;
        }

        public void setZhangting(String zhangting) {
            this.zhangting = zhangting;
        }

        public String getHuanshoulv() {
            return huanshoulv;
        }

        public void setHuanshoulv(String huanshoulv) {
            this.huanshoulv = huanshoulv;
        }

        public String getPaypwd() {
            return paypwd;
        }

        public void setPaypwd(String paypwd) {
            this.paypwd = paypwd;
        }

        public String getPwd() {
            return pwd;
        }

        public void setPwd(String pwd) {
            this.pwd = pwd;
        }

        /**
         * Follows the same string rule as getIsfaxing; a null result means the value was never
         * set, so callers should not read it as either state.
         */
        public String getNotshow() {
            return notshow;
        }

        public void setNotshow(String notshow) {
            this.notshow = notshow;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        /**
         * code is declared first, but the order of fields and accessors in this class has no
         * effect on behavior.
         */
        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getWorks() {
            return works;
        }

        public void setWorks(String works) {
            this.works = works;
        }

        public String getShengoushijian() {
            return shengoushijian;
        }

        public void setShengoushijian(String shengoushijian) {
            this.shengoushijian = shengoushijian;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getShoupanjia() {
            return shoupanjia;
        }

        public void setShoupanjia(String shoupanjia) {
            this.shoupanjia = shoupanjia;
        }

        public String getFaxingjia() {
            return faxingjia;
        }

        public void setFaxingjia(String faxingjia) {
            this.faxingjia = faxingjia;
        }

        /**
         * Arithmetic on this text needs parsing first; new BigDecimal(text) keeps decimal digits
         * exactly, where a double can round them.
         */
        public String getAvailablefunds() {
            return availablefunds;
        }

        public void setAvailablefunds(String availablefunds) {
            this.availablefunds = availablefunds;
        }

        public String getRecharge() {
            return recharge;
        }

        public void setRecharge(String recharge) {
            this.recharge = recharge;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        /**
         * Comparing two such strings with compareTo orders them character by character, so "10"
         * sorts before "9". Parse the values first when ordering records by this one.
         */
        public String getZuigaojia() {
            return zuigaojia;
        }

        public void setZuigaojia(String zuigaojia) {
            this.zuigaojia = zuigaojia;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getStopTime() {
            return stopTime;
        }

        public void setStopTime(String stopTime) {
            this.stopTime = stopTime;
        }

        public String getKaipanjia() {
            return kaipanjia;
        }

        public void setKaipanjia(String kaipanjia) {
            this.kaipanjia = kaipanjia;
        }

        public String getChengjiaoe() {
            return chengjiaoe;
        }

        public void setChengjiaoe(String chengjiaoe) {
            this.chengjiaoe = chengjiaoe;
        }

        public String getZuixinjia() {
            return zuixinjia;
        }

        public void setZuixinjia(String zuixinjia) {
            this.zuixinjia = zuixinjia;
        }

        public String getYureshijian() {
            return yureshijian;
        }

        public void setYureshijian(String yureshijian) {
            this.yureshijian = yureshijian;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getZuidijia() {
            return zuidijia;
        }

        public void setZuidijia(String zuidijia) {
            this.zuidijia = zuidijia;
        }

        public String getVideoposter() {
            return videoposter;
        }

        public void setVideoposter(String videoposter) {
            this.videoposter = videoposter;
        }

        public String getBirthlocal() {
            return birthlocal;
        }

        public void setBirthlocal(String birthlocal) {
            this.birthlocal = birthlocal;
        }

        public String getPraisecount() {
            return praisecount;
        }

        public void setPraisecount(String praisecount) {
            this.praisecount = praisecount;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getFrozencapital() {
            return frozencapital;
        }

        public void setFrozencapital(String frozencapital) {
            this.frozencapital = frozencapital;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getMyid() {
            return myid;
        }

        public void setMyid(String myid) {
            this.myid = myid;
        }

        public String getZongyingkui() {
            return zongyingkui;
        }

        public void setZongyingkui(String zongyingkui) {
            this.zongyingkui = zongyingkui;
        }

        public String getAge() {
            return age;
        }

        public void setAge(String age) {
            this.age = age;
        }

        public String getWithdraw() {
            return withdraw;
        }

        public void setWithdraw(String withdraw) {
            this.withdraw = withdraw;
        }
    }
}
