package com.dradenex.xinglai.ui.main;

import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.base.BaseActivity;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.utils.SkipUtils;
import com.dradenex.xinglai.view.TitleButton;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Shows a server page chosen by the map key "page_name": banner (map "url", absolute or relative
 * to the server), tip (article, map "url" = article id), msg (message, map "id"), or the help
 * pages introduce, business, privacy and about. All pages live under the server's xingh5/.
 */
public class WebViewActivity extends BaseActivity {
    private TitleButton titleButton;
    private WebView webView;

    @Override
    public void init() {
        titleButton = (TitleButton) findViewById(R.id.web_view_title);
        webView = (WebView) findViewById(R.id.web_view);
        WebSettings ws = webView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setUseWideViewPort(true);
        ws.setLoadWithOverviewMode(true);
        // Links open inside this page instead of an outside browser.
        webView.setWebViewClient(new WebViewClient());

        Map<String, Object> map = SkipUtils.getInstance().getMap(this);
        String pageName = String.valueOf(map.get("page_name"));
        String base = Urls.getNet().IP_nocheck();
        String h5 = base + "xingh5/";
        String url;
        String title;
        switch (pageName) {
            case "banner":
                url = String.valueOf(map.get("url"));
                if (!url.startsWith("http")) url = base + url;
                title = "详情";
                break;
            case "tip":
                url = h5 + "tip.html?id=" + map.get("url");
                title = "资讯";
                break;
            case "msg":
                url = h5 + "msg.html?id=" + map.get("id");
                title = "消息详情";
                // The message was marked read before opening; the list reloads its read flags.
                EventBus.getDefault().post(new MessageEvent("msgList", ""));
                break;
            case "introduce":
                url = h5 + "introduce.html";
                title = "平台介绍";
                break;
            case "business":
                url = h5 + "business.html";
                title = "业务介绍";
                break;
            case "privacy":
                url = h5 + "privacy.html";
                title = "隐私政策";
                break;
            case "about":
                url = h5 + "about.html";
                title = "关于我们";
                break;
            default:
                url = null;
                title = "";
                break;
        }
        titleButton.setLeftName(title);
        if (url != null) webView.loadUrl(url);
    }

    @Override
    public void setListener() {
        titleButton.setLeftBack(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.common_title_left_layout) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
        SkipUtils.getInstance().back(this);
    }

    @Override
    protected void onDestroy() {
        if (webView != null) webView.destroy();
        super.onDestroy();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ac_web_view;
    }
}
