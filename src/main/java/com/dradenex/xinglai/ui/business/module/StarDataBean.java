/*
 * Holds one page of StarBean records: the outer object keeps a DataBean with the record list and a
 * page count. StarBean stores fifteen String fields behind plain getters and setters. Its field
 * declarations are scattered between the methods, which does not change behaviour. Nothing is
 * validated, copied or derived, so values come back exactly as set, or null if never set.
 */
package com.dradenex.xinglai.ui.business.module;

import java.io.Serializable;
import java.util.List;

/**
 * There is no explicit serialVersionUID, so reshaping this class or its nested classes changes the
 * computed one and makes older serialized forms unreadable.
 */
public class StarDataBean implements Serializable {

    /**
     * Unlike the other data beans in this package, data is private, so it is reachable only
     * through getData and setData.
     */
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * list and totalPage are package-private and can be used from this package without the
     * accessors. totalPage reads 0 when never set, and the list is stored by reference.
     */
    public class DataBean implements Serializable {
        List<StarBean> list;
        int totalPage;

        public List<StarBean> getList() {
            return list;
        }

        public void setList(List<StarBean> list) {
            this.list = list;
        }

        public int getTotalPage() {
            return totalPage;
        }

        public void setTotalPage(int totalPage) {
            this.totalPage = totalPage;
        }
    }

    /**
     * An inner class, so each StarBean holds a reference to a StarDataBean that is serialized
     * along with it. Creating one needs an outer instance.
     */
    public class StarBean implements Serializable {
        private String liutongshijian;
        private String pricelimit;
        private String code;
        private String faxingjia;
        private String curtime;
        private String myid;
        private String zuixinjia;
        private String yureshijian;

        public String getYureshijian() {
            return yureshijian;
        }

        public void setYureshijian(String yureshijian) {
            this.yureshijian = yureshijian;
        }

        public String getXiajiashijian() {
            return xiajiashijian;
        }

        public void setXiajiashijian(String xiajiashijian) {
            this.xiajiashijian = xiajiashijian;
        }

        /**
         * Fields declared between methods still belong to each instance, so moving them changes
         * nothing at run time.
         */
        private String xiajiashijian;
        private String shengoushijian;

        public String getApplies() {
            return applies;
        }

        public void setApplies(String applies) {
            this.applies = applies;
        }

        private String applies;

        /**
         * isfaxing is a String, not a boolean, so callers compare its text themselves. A never-set
         * value is null rather than false.
         */
        private String isfaxing;

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        private String avatar;

        /**
         * pricelimit is held as text. Any limit check against other values needs parsing by the
         * caller, because none happens here.
         */
        public String getPricelimit() {
            return pricelimit;
        }

        public void setPricelimit(String pricelimit) {
            this.pricelimit = pricelimit;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getShoupanjia() {
            return shoupanjia;
        }

        public void setShoupanjia(String shoupanjia) {
            this.shoupanjia = shoupanjia;
        }

        private String realname;
        private String shoupanjia;

        public String getFaxingjia() {
            return faxingjia;
        }

        public void setFaxingjia(String faxingjia) {
            this.faxingjia = faxingjia;
        }

        public String getCurtime() {
            return curtime;
        }

        public void setCurtime(String curtime) {
            this.curtime = curtime;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getLiutongshijian() {
            return liutongshijian;
        }

        public void setLiutongshijian(String liutongshijian) {
            this.liutongshijian = liutongshijian;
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

        public String getShengoushijian() {
            return shengoushijian;
        }

        public void setShengoushijian(String shengoushijian) {
            this.shengoushijian = shengoushijian;
        }

        public String getIsfaxing() {
            return isfaxing;
        }

        public void setIsfaxing(String isfaxing) {
            this.isfaxing = isfaxing;
        }
    }
}
