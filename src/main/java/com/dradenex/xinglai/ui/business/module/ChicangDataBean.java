/*
 * Holds a paged result in three levels: the outer object keeps one DataBean, which carries a page
 * count, two summary strings and a list of UserlistBean records. Every class here only stores
 * values through plain getters and setters, with no checks, copying or derived fields, so whatever
 * code fills them decides what each string contains. Both nested classes are inner classes of
 * ChicangDataBean, so each instance is bound to an outer instance, and serializing one also writes
 * that outer object.
 */
package com.dradenex.xinglai.ui.business.module;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or renaming a field changes that value, and copies serialized before the change
 * will no longer read back.
 */
public class ChicangDataBean implements Serializable {

    /**
     * Package-private, so other classes in this package can read or replace it without the
     * accessors. It is null until something sets it.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Because this is an inner class, a DataBean can only be built in code from an existing outer
     * object, as in bean.new DataBean().
     */
    public class DataBean implements Serializable {
        /**
         * This is an int, so it reads 0 when never set, which looks the same as a real zero. The
         * String fields beside it start as null instead.
         */
        private int totalPage;
        private String shizhi;
        private String availablefunds;
        /**
         * The setter keeps the given list object itself, so a change made through either reference
         * shows up in both. A null or empty list is stored as it is.
         */
        private List<UserlistBean> userlist;

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }

        public String getAvailablefunds() {
            return availablefunds;
        }

        public void setAvailablefunds(String availablefunds) {
            this.availablefunds = availablefunds;
        }

        public String getShizhi() {
            return shizhi;
        }

        public void setShizhi(String shizhi) {
            this.shizhi = shizhi;
        }

        public List<UserlistBean> getUserlist() {
            return userlist;
        }

        public void setUserlist(List<UserlistBean> userlist) {
            this.userlist = userlist;
        }
    }

    /**
     * Every field is a String, so any numeric use needs parsing by the caller, and a field that
     * was never set returns null.
     */
    public class UserlistBean implements Serializable {
        private String code;
        private String amount;
        private String id;
        private String shizhi;
        private String totalamout;
        private String myid;
        private String zuixinjia;
        private String costprice;
        private String available;
        private String entrusted;
        private String transmyid;
        private String selled;
        private String realname;
        private String nickname;
        private String xiajiashijian;

        public String getXiajiashijian() {
            return xiajiashijian;
        }

        public void setXiajiashijian(String xiajiashijian) {
            this.xiajiashijian = xiajiashijian;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getShizhi() {
            return shizhi;
        }

        public void setShizhi(String shizhi) {
            this.shizhi = shizhi;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        /**
         * The accessor names follow the field spelling totalamout exactly. Renaming only the field
         * or only a method would leave callers and serialized forms out of step.
         */
        public String getTotalamout() {
            return totalamout;
        }

        public void setTotalamout(String totalamout) {
            this.totalamout = totalamout;
        }

        public String getMyid() {
            return myid;
        }

        public void setMyid(String myid) {
            this.myid = myid;
        }

        public String getZuixinjia() {
            return zuixinjia;
        }

        public void setZuixinjia(String zuixinjia) {
            this.zuixinjia = zuixinjia;
        }

        public String getAvailable() {
            return available;
        }

        public void setAvailable(String available) {
            this.available = available;
        }

        public String getCostprice() {
            return costprice;
        }

        public void setCostprice(String costprice) {
            this.costprice = costprice;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getEntrusted() {
            return entrusted;
        }

        public void setEntrusted(String entrusted) {
            this.entrusted = entrusted;
        }

        public String getTransmyid() {
            return transmyid;
        }

        public void setTransmyid(String transmyid) {
            this.transmyid = transmyid;
        }

        public String getSelled() {
            return selled;
        }

        public void setSelled(String selled) {
            this.selled = selled;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }
    }
}
