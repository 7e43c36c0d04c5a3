/*
 * Wraps one list of strings that stays null until set; the getter returns that same list rather
 * than a copy.
 */
package com.dradenex.xinglai.ui.starcircle.module;

import java.io.Serializable;
import java.util.List;

public class StarImageListData implements Serializable{
    private List<String> imgstr;
    public void setImgstr(List<String> imgstr){
        this.imgstr = imgstr;
    }
    public List<String> getImgstr(){
        return this.imgstr;
    }
}
