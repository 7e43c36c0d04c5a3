/*
 * Holds a paged list in the same shape as ChicangDataBean: under a data field sits one DataBean
 * with a page count, two summary strings and a list of UserlistBean records. The records differ,
 * because this UserlistBean has its own set of String fields. Since it is a separate nested class,
 * a ChicangDataBean.UserlistBean list cannot be assigned here, even though the DataBean parts
 * match. All members are plain getters and setters with no checks or derived values.
 */
package com.dradenex.xinglai.ui.business.module;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here either, so the computed one shifts whenever a field is
 * added, removed or renamed. That breaks reading of earlier serialized copies.
 */
public class PendingDataBean implements Serializable {

    /**
     * Package-private, so classes in this package can replace it directly. It holds null until
     * setData or such an assignment runs.
     */
    DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * As an inner class, each DataBean carries a hidden reference to its PendingDataBean, which is
     * written out with it on serialization. Code can only create one from an outer instance.
     */
    public class DataBean implements Serializable {
        /**
         * Defaults to 0 when never set, so an unset page count cannot be told apart from a real
         * zero.
         */
        private int totalPage;
        private String shizhi;
        private String availablefunds;
        /**
         * Stored by reference, not copied, so edits made to the caller's list are visible through
         * getUserlist.
         */
        private List<UserlistBean> userlist;

        public String getAvailablefunds() {
            return availablefunds;
        }

        public void setAvailablefunds(String availablefunds) {
            this.availablefunds = availablefunds;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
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
     * Every field is a String that is stored and returned unchanged, so callers parse any number
     * themselves and must expect null for fields never set.
     */
    public class UserlistBean implements Serializable {
        private String code;
        /**
         * weituoliang, yichengjiaoliang and weichengjiaoliang are independent fields. Nothing here
         * keeps any relation between them, so setting one never updates the others.
         */
        private String weituoliang;
        private String typeid;
        private String id;
        private String shijian;
        private String myid;
        private String yichengjiaoliang;
        private String zuixinjia;
        private String weituojia;
        private String weichengjiaoliang;
        /**
         * The trans-prefixed fields are kept apart from realname and myid, so setting one group
         * leaves the other as it was.
         */
        private String transrealname;
        private String transmyid;
        private String transnickname;
        private String realname;

        /**
         * These accessors come before the state field they use. Java allows a field to be declared
         * after the methods that reference it, so this order is only layout.
         */
        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        private String state;

        public String getWeituoliang() {
            return weituoliang;
        }

        public void setWeituoliang(String weituoliang) {
            this.weituoliang = weituoliang;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getWeituojia() {
            return weituojia;
        }

        public void setWeituojia(String weituojia) {
            this.weituojia = weituojia;
        }

        public String getTransrealname() {
            return transrealname;
        }

        public void setTransrealname(String transrealname) {
            this.transrealname = transrealname;
        }

        public String getZuixinjia() {
            return zuixinjia;
        }

        public void setZuixinjia(String zuixinjia) {
            this.zuixinjia = zuixinjia;
        }

        public String getTransmyid() {
            return transmyid;
        }

        public void setTransmyid(String transmyid) {
            this.transmyid = transmyid;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getWeichengjiaoliang() {
            return weichengjiaoliang;
        }

        public void setWeichengjiaoliang(String weichengjiaoliang) {
            this.weichengjiaoliang = weichengjiaoliang;
        }

        public String getTransnickname() {
            return transnickname;
        }

        public void setTransnickname(String transnickname) {
            this.transnickname = transnickname;
        }

        public String getMyid() {
            return myid;
        }

        public void setMyid(String myid) {
            this.myid = myid;
        }

        public String getYichengjiaoliang() {
            return yichengjiaoliang;
        }

        public void setYichengjiaoliang(String yichengjiaoliang) {
            this.yichengjiaoliang = yichengjiaoliang;
        }

        public String getTypeid() {
            return typeid;
        }

        public void setTypeid(String typeid) {
            this.typeid = typeid;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * shijian is kept as the exact String given, with no parsing or format check.
         */
        public String getShijian() {
            return shijian;
        }

        public void setShijian(String shijian) {
            this.shijian = shijian;
        }
    }
}
