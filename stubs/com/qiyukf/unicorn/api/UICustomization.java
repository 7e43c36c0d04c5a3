// Stand-in for Qiyu Unicorn's UICustomization: looks of the customer-service screen.
package com.qiyukf.unicorn.api;

public class UICustomization {

    public String rightAvatar;
}
