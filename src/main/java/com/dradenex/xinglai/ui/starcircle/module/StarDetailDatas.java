/*
 * Nests three levels: a response with msg, rsscode and data, a StarDetailData holding a list, and
 * StarDetailBean items that each carry two string values. Both nested classes are inner classes,
 * so each item refers to its StarDetailData and that one to its StarDetailDatas. Java
 * serialization of an item therefore writes both enclosing objects too.
 */
package com.dradenex.xinglai.ui.starcircle.module;

import java.io.Serializable;
import java.util.List;

public class StarDetailDatas implements Serializable {

    private StarDetailData data;
    private String msg;
    private String rsscode;


    public void setData(StarDetailData data){
        this.data = data;
    }
    public StarDetailData getData(){
        return this.data;
    }
    public void setMsg(String msg){
        this.msg = msg;
    }
    public String getMsg(){
        return this.msg;
    }
    public void setRsscode(String rsscode){
        this.rsscode = rsscode;
    }
    public String getRsscode(){
        return this.rsscode;
    }


    public class StarDetailData  implements  Serializable{
        /**
         * Null until setList runs, and getList hands back this same list, so changes made through
         * it alter this object.
         */
        private List<StarDetailBean> list;

        public void setList(List<StarDetailBean> list){
            this.list = list;
        }
        public List<StarDetailBean> getList(){
            return this.list;
        }


        public class StarDetailBean  implements  Serializable{
            private String chengjiaojia;
            private String chengjiaoliang;

            public void setChengjiaojia(String chengjiaojia){
                this.chengjiaojia = chengjiaojia;
            }
            public String getChengjiaojia(){
                return this.chengjiaojia;
            }
            public void setChengjiaoliang(String chengjiaoliang){
                this.chengjiaoliang = chengjiaoliang;
            }
            public String getChengjiaoliang(){
                return this.chengjiaoliang;
            }
        }


    }

}
