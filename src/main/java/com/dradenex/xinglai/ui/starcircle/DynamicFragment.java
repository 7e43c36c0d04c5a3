/*
 * Shows a web page for the id passed as "transmyid" in a WebView configured for JavaScript, no
 * caching and fit-to-width layout. init sets up the WebView, and the page itself is loaded from
 * setUserVisibleHint whenever the fragment is shown.
 */
package com.dradenex.xinglai.ui.starcircle;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.http.Urls;

/**
 * Explain：动态
 */

public class DynamicFragment extends Fragment {

    private WebView wb_view;
    private String myid;

    /**
     * With null args no arguments are set, yet init reads getArguments(), so callers need to pass
     * a Bundle containing "transmyid".
     */
    public static DynamicFragment newInstance(Bundle args) {
        DynamicFragment fragment = new DynamicFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutViewId(), container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        wb_view = (WebView) view.findViewById(R.id.wb_view);
        myid = getArguments().getString("transmyid");
        WebSettings wSet = wb_view.getSettings();
        // 设置支持js
        wSet.setJavaScriptEnabled(true);
        //设置缓存模式
        wSet.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Together with overview mode, the page is laid out at its viewport width and scaled to
        // fit the screen.
        wSet.setUseWideViewPort(true);
        wSet.setLoadWithOverviewMode(true);
        wSet.setSupportZoom(false);
        wSet.setBuiltInZoomControls(false);
        //隐藏webview缩放按钮
        wSet.setDisplayZoomControls(false);
        // Stops the WebView from offering to save form passwords.
        wSet.setSavePassword(false);
        wb_view.removeJavascriptInterface("accessibility");
        wb_view.removeJavascriptInterface("accessibilityTraversal");
        wb_view.removeJavascriptInterface("searchBoxJavaBridge");

        // Setting a WebViewClient keeps link navigation inside this WebView; onPageFinished adds
        // nothing beyond super.
        wb_view.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // Shown before its view existed: the page is loaded now.
        if (getUserVisibleHint()) setUserVisibleHint(true);
    }



    /**
     * The page is loaded each time the fragment becomes visible. With LOAD_NO_CACHE set above,
     * every showing fetches the data again. Before the view exists, init loads it instead.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && wb_view != null) {
            // For example, when myid is "7", the request goes to the base address followed by
            // xingh5/star_data.html?starid=7.
            String url = Urls.getNet().IP_nocheck() + "xingh5/star_data.html?starid=" + myid;
            wb_view.loadUrl(url);
        }
    }

    private int getLayoutViewId() {
        return R.layout.ac_web_view2;
    }
}
