/*
 * Lists help entries that open web pages, a PDF screen or the feedback screen, and a
 * customer-service chat opened through the Unicorn SDK from the title's right button. init sets
 * the chat UI customization with the current user's avatar before any click. onClick ignores any
 * tap for which Utils.isFastDoubleClick returns true.
 */
package com.dradenex.xinglai.ui.user;

import android.view.View;

import butterknife.BindView;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.ui.main.WebViewActivity;
import com.dradenex.xinglai.utils.DemoCache;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.dradenex.xinglai.utils.Utils;
import com.dradenex.xinglai.view.ItemButton;
import com.dradenex.xinglai.view.TitleButton;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;

import java.util.HashMap;
import java.util.Map;

public class HelpActivity extends BaseActivity {
    @BindView(R.id.ac_help_title)
    TitleButton titleButton;
    @BindView(R.id.icv_introduce)
    ItemButton icv_introduce;
    @BindView(R.id.icv_business)
    ItemButton icv_business;
    @BindView(R.id.icv_privacy)
    ItemButton icv_privacy;
    @BindView(R.id.icv_close)
    ItemButton icv_close;
    @BindView(R.id.icv_feedback)
    ItemButton icv_feedback;
    @BindView(R.id.icv_about)
    ItemButton icv_about;

    @Override
    public void init() {
        // Each init builds the customization afresh, with the current user's avatar.
        DemoCache.ysfOptions.uiCustomization = uiCustomization();

    }


    @Override
    public void onClick(View v) {
        // The double-click guard wraps every case, including back.
        if (!Utils.isFastDoubleClick()) {
            switch (v.getId()) {
                case R.id.common_title_left_layout:
                    onBackPressed();
                    break;
                //客服
                case R.id.common_title_right_layout:
                    // The chat opens only if Unicorn.isServiceAvailable() returns true; otherwise
                    // the tap does nothing and shows no message.
                    ConsultSource consultSource = new ConsultSource("com.dradenex.xinglai.ui.user.HelpActivity", "帮助", "");
                    if (Unicorn.isServiceAvailable()) {
                        Unicorn.openServiceActivity(HelpActivity.this, "星来客服", consultSource);
                    }
                    break;
                // Four of the rows reuse inToWeb and differ only in the page key.
                case R.id.icv_introduce:
                    inToWeb("introduce");
                    break;
                case R.id.icv_business:
                    inToWeb("business");
                    break;
                case R.id.icv_privacy:
                    inToWeb("privacy");
                    break;
                case R.id.icv_close:
                    // The PDF and feedback rows open their screens directly with directJump and
                    // the flag false, without extra data.
                    SkipUtils.getInstance().directJump(HelpActivity.this, PDFActivity.class,false);
                    break;
                case R.id.icv_feedback:
                    SkipUtils.getInstance().directJump(HelpActivity.this, FeedbackActivity.class,false);
                    break;
                case R.id.icv_about:
                    inToWeb("about");
                    break;
            }
        }
    }

    /**
     * 跳转到webActivity
     */
    private void inToWeb(String keyTo){
        // WebViewActivity receives the key under "page_name", for example "privacy" for the
        // privacy row, through SkipUtils.jumpForMap.
        Map<String,Object> map = new HashMap<>();
        map.put("page_name",keyTo);
        SkipUtils.getInstance().jumpForMap(HelpActivity.this, WebViewActivity.class,map,false);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);
        // Wires the right-hand title button, which onClick handles under common_title_right_layout
        // to open the chat.
        titleButton.setRightTo(this);
        icv_introduce.setOnClickListener(this);
        icv_business.setOnClickListener(this);
        icv_privacy.setOnClickListener(this);
        icv_close.setOnClickListener(this);
        icv_feedback.setOnClickListener(this);
        icv_about.setOnClickListener(this);

    }


    /**
     * 准备网易七鱼数据
     */
    private UICustomization uiCustomization() {
        // rightAvatar is the image host from Urls.getNet().IP_IMG() followed by the user's stored
        // icon path, so it reflects the user at the moment init runs.
        UICustomization uiCust = new UICustomization();
        uiCust.rightAvatar = Urls.getNet().IP_IMG() + UserUtils.getInstance().getUserIco();
        return uiCust;
    }


    @Override
    public int getLayoutId() {
        return R.layout.ac_help;
    }

}
