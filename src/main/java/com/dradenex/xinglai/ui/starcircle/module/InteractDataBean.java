package com.dradenex.xinglai.ui.starcircle.module;

/**
 * One cell of the star's service grid: a server icon path, or when empty the local icon ico_id.
 */
public class InteractDataBean {
    private String ico;
    private int ico_id;
    private String name;

    public String getIco() {
        return ico;
    }

    public void setIco(String ico) {
        this.ico = ico;
    }

    public int getIco_id() {
        return ico_id;
    }

    public void setIco_id(int ico_id) {
        this.ico_id = ico_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
