// Stand-in for Qiyu Unicorn's YSFOptions: the SDK's options.
package com.qiyukf.unicorn.api;

public class YSFOptions {

    public UICustomization uiCustomization;
}
