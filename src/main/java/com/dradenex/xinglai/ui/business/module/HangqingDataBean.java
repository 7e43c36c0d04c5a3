/*
 * Wraps a single HangqingBean record under a data field, with no list or page count, unlike the
 * list-shaped beans beside it in this package. HangqingBean is a flat set of twenty-five String
 * fields. Each field has a plain getter and setter that store and return the value unchanged. No
 * field is derived from another and nothing is validated, so null or empty strings pass straight
 * through to callers.
 */
package com.dradenex.xinglai.ui.business.module;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the JVM derives one from the fields and methods. Any change
 * to this class or to HangqingBean alters it, and older serialized copies then fail to
 * deserialize.
 */
public class HangqingDataBean implements Serializable {

    /**
     * Package-private, so code in this package can assign it directly and bypass setData. It stays
     * null until set, and getData then returns null.
     */
    HangqingBean data;

    public HangqingBean getData() {
        return data;
    }

    public void setData(HangqingBean data) {
        this.data = data;
    }

    /**
     * Because this class is non-static, it holds a reference to its enclosing HangqingDataBean, so
     * serializing one also writes that outer object. Creating one in code needs an existing
     * instance, as in holder.new HangqingBean().
     */
    public class HangqingBean implements Serializable{
        /**
         * All fields are Strings, so any comparison or arithmetic on them needs parsing first.
         * Values that were never set come back as null rather than as a default.
         */
        private String faxingjia;
        private String yureshijian;
        private String curtime;
        private String chengjiaoe;
        private String chengjiaoliang;
        private String kaipanjia;
        private String zuigaojia;
        private String profession;
        private String shizhi;
        private String huanshoulv;
        private String zuixinjia;
        private String zuidijia;
        private String shoupanjia;
        private String realname;
        private String shengoushijian;
        private String applies;
        private String avatar;
        private String state;
        /**
         * zuigaojia1 and zuidijia1 are separate fields from zuigaojia and zuidijia. Setting one
         * field of a pair leaves the other untouched, and nothing here keeps them in step.
         */
        private String zuigaojia1;
        private String zuidijia1;
        /**
         * tradingTime and beforePrice use camel case while most fields here are lower case. Each
         * accessor name follows its own field's form, as in getTradingTime and getBeforePrice.
         */
        private String tradingTime;
        private String beforePrice;
        private String xiajiashijian;
        private String liutongshijian;
        private String difference;

        public void setDifference(String difference) {
            this.difference = difference;
        }

        public String getDifference() {
            return difference;
        }

        public void setBeforePrice(String beforePrice) {
            this.beforePrice = beforePrice;
        }

        public String getBeforePrice() {
            return beforePrice;
        }

        public String getApplies() {
            return applies;
        }

        public void setApplies(String applies) {
            this.applies = applies;
        }

        public String getZuidijia1() {
            return zuidijia1;
        }

        public void setZuidijia1(String zuidijia1) {
            this.zuidijia1 = zuidijia1;
        }

        public String getZuigaojia1() {
            return zuigaojia1;
        }

        public void setZuigaojia1(String zuigaojia1) {
            this.zuigaojia1 = zuigaojia1;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getFaxingjia() {
            return faxingjia;
        }

        public void setFaxingjia(String faxingjia) {
            this.faxingjia = faxingjia;
        }

        public String getXiajiashijian() {
            return xiajiashijian;
        }

        public void setXiajiashijian(String xiajiashijian) {
            this.xiajiashijian = xiajiashijian;
        }

        public String getZuixinjia() {
            return zuixinjia;
        }

        public void setZuixinjia(String zuixinjia) {
            this.zuixinjia = zuixinjia;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getZuigaojia() {
            return zuigaojia;
        }

        public void setZuigaojia(String zuigaojia) {
            this.zuigaojia = zuigaojia;
        }

        public String getZuidijia() {
            return zuidijia;
        }

        public void setZuidijia(String zuidijia) {
            this.zuidijia = zuidijia;
        }

        public String getShoupanjia() {
            return shoupanjia;
        }

        public void setShoupanjia(String shoupanjia) {
            this.shoupanjia = shoupanjia;
        }

        public String getKaipanjia() {
            return kaipanjia;
        }

        public void setKaipanjia(String kaipanjia) {
            this.kaipanjia = kaipanjia;
        }

        public String getShizhi() {
            return shizhi;
        }

        public void setShizhi(String shizhi) {
            this.shizhi = shizhi;
        }

        public String getChengjiaoliang() {
            return chengjiaoliang;
        }

        public void setChengjiaoliang(String chengjiaoliang) {
            this.chengjiaoliang = chengjiaoliang;
        }

        public String getChengjiaoe() {
            return chengjiaoe;
        }

        public void setChengjiaoe(String chengjiaoe) {
            this.chengjiaoe = chengjiaoe;
        }

        public String getLiutongshijian() {
            return liutongshijian;
        }

        public void setLiutongshijian(String liutongshijian) {
            this.liutongshijian = liutongshijian;
        }

        public String getHuanshoulv() {
            return huanshoulv;
        }

        public void setHuanshoulv(String huanshoulv) {
            this.huanshoulv = huanshoulv;
        }

        /**
         * curtime is a raw String that nothing here parses or checks. Comparing two such values
         * with compareTo orders them by characters, which matches time order only if every value
         * has one fixed-width format.
         */
        public String getCurtime() {
            return curtime;
        }

        public void setCurtime(String curtime) {
            this.curtime = curtime;
        }

        public String getShengoushijian() {
            return shengoushijian;
        }

        public void setShengoushijian(String shengoushijian) {
            this.shengoushijian = shengoushijian;
        }

        public String getYureshijian() {
            return yureshijian;
        }

        public void setYureshijian(String yureshijian) {
            this.yureshijian = yureshijian;
        }

        public String getTradingTime() {
            return tradingTime;
        }

        public void setTradingTime(String tradingTime) {
            this.tradingTime = tradingTime;
        }

        public String getProfession() {
            return profession;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public String getAvatar() {
            return avatar;
        }

        /**
         * Stores the reference it is given. A later call replaces it, but a String already
         * returned by getAvatar keeps its old value, because Strings are immutable.
         */
        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }
    }
}
