package com.dradenex.xinglai.utils;

import com.qiyukf.unicorn.api.YSFOptions;

/**
 * Process-wide options of the Qiyu customer-service SDK; MyApplication creates them.
 */
public class DemoCache {
    public static YSFOptions ysfOptions;
}
