/*
 * Shows a star's introduction as a web page inside a WebView and lets that page open the star's
 * photo list. newInstance attaches the caller's Bundle as arguments. onCreateView inflates the
 * layout and calls init. init reads the star id and name from those arguments, configures the
 * WebView, registers a JavaInterface under the name "android" and loads the intro page for that
 * id. The id and name are kept in fields that jump reads later when the page calls it, so init has
 * run before any call from the page can arrive.
 */
package com.dradenex.xinglai.ui.starcircle;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.http.Urls;
import com.dradenex.xinglai.utils.SkipUtils;

import java.util.HashMap;
import java.util.Map;

public class StarIntroduceFragment extends Fragment {

    private String starName;
    private WebView wb_view;

    public StarIntroduceFragment() {

    }

    /**
     * Arguments are attached only when bundle is non-null. init calls getString on getArguments()
     * without a check, so callers need to pass a bundle holding "transmyid" and "name".
     */
    public static StarIntroduceFragment newInstance(Bundle bundle) {
        StarIntroduceFragment fragment = new StarIntroduceFragment();
        if (bundle != null) {
            fragment.setArguments(bundle);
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

    public void init(View view) {
        wb_view = (WebView) view.findViewById(R.id.wb_view);
        Bundle bundle = getArguments();
        myid = bundle.getString("transmyid");
        starName = bundle.getString("name");
        WebSettings ws = wb_view.getSettings();
        ws.setJavaScriptEnabled(true);          // 设置WebView属性,运行执行js脚本
        ws.setJavaScriptCanOpenWindowsAutomatically(true);
        ws.setBuiltInZoomControls(false);
        ws.setDisplayZoomControls(false);
        ws.setPluginState(WebSettings.PluginState.ON);
        ws.setUseWideViewPort(true);
        ws.setAllowFileAccess(true);
        ws.setSupportZoom(true);
        ws.setLoadWithOverviewMode(true);
        // With LOAD_NO_CACHE each load goes to the network instead of reusing the WebView cache.
        ws.setCacheMode(WebSettings.LOAD_NO_CACHE);
        ws.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        ws.setSavePassword(false);
        // Removes any interfaces registered under these three names before the "android" interface
        // is added below.
        wb_view.removeJavascriptInterface("accessibility");
        wb_view.removeJavascriptInterface("accessibilityTraversal");
        wb_view.removeJavascriptInterface("searchBoxJavaBridge");
        //        这里有一个风险，使用addJavascriptInterface()，会产生一个公用的后门，允许html访问对应代码
        wb_view.addJavascriptInterface(new JavaInterface(getActivity()), "android");
        wb_view.setWebViewClient(new WebViewClient() {



            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });
        // The address is the base from IP_nocheck() plus the intro path, with the "transmyid"
        // value as starid. A missing id is concatenated as the text "null".
        String url = Urls.getNet().IP_nocheck()+"xingh5/starIntro.html?starid="+myid;
        wb_view.loadUrl(url);
    }

    /**
     * Star id from the "transmyid" argument. init sets it and uses it for the page URL, and
     * JavaInterface.jump sends it on to the photo list.
     */
    private String myid;

    private int getLayoutViewId() {
        return R.layout.ac_web_view2;
    }


    public class JavaInterface {

        private Context context;

        public JavaInterface(Context context) {
            this.context = context;
        }

        /**
         * 由页面调用，在主线程打开相册列表
         */
        @JavascriptInterface
        public void jump() {

            // Methods marked @JavascriptInterface run on a WebView thread, not the main thread, so
            // the jump is posted to the main looper before it starts an activity.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // PhotoListActivity receives the star name as "title" and the star id as "id"
                    // through SkipUtils.
                    Map<String, Object> map = new HashMap<>();
                    map.put("title", starName);
                    map.put("id", myid);
                    SkipUtils.getInstance().jumpForMap(getActivity(),PhotoListActivity.class,map,false);
                }
            });

        }

    }
}
