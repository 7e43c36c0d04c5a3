/*
 * Sends form-encoded POST requests through one shared OkHttp client and reports each result to an
 * IView callback on the main thread. It also downloads images through Picasso into PNG files on
 * external storage. post and postNoMy check connectivity first, then pass the parameters to
 * postDataToService. That method queues the call and, back on the main looper, stops any refresh
 * or load-more animation before choosing onSuccess or onFail from the HTTP status and the JSON
 * field rsscode. downPic keeps its Picasso target in the targets set until the load ends, then
 * compresses the bitmap and hands the bytes to savaFileToSD.
 */
package com.dradenex.xinglai.http;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.utils.ToastUtils;
import com.dradenex.xinglai.utils.UserUtils;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class HttpUtils {
    private  Context mContext;

    private OkHttpClient client;

    // Picasso holds a Target only weakly, so the targets of downloads in progress are kept here.
    private final Set<Target> targets = new HashSet<>();

    /**
     * Built lazily and shared by the whole process; volatile so that the double-checked lock in
     * getInstance sees a fully built object.
     */
    private static volatile HttpUtils instance = null;

    /**
     * Only the context from the first call is stored; later calls return the same instance and
     * ignore the context they pass.
     */
    public static HttpUtils getInstance(Context context) {
        if (instance == null) {
            synchronized (HttpUtils.class) {
                if (instance == null) {
                    instance = new HttpUtils(context);
                }
            }
        }
        return instance;
    }

    /**
     * The plain OkHttpClient is replaced at once by the built one, which has 10 second connect,
     * read and write timeouts and a 5 MiB response cache in the cache directory's "responses"
     * subfolder.
     */
    public HttpUtils(Context context){
        this.mContext = context;
        File cacheDirectory = new File(mContext.getCacheDir(), "responses");
        int cacheSize = 5 * 1024 * 1024; // 5 MiB
        final Cache cache = new Cache(cacheDirectory, cacheSize);
        client = new OkHttpClient();
        client = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .cache(cache)
                .build();
    }
    /**
     * 发送post请求
     * @param url 路径
     * @param map 参数
     * @param refreshLayout 刷新框架
     * @param requestCode 请求code
     * @param needToast 是否需要toast
     * @param callback 回调
     */
    public void post(String url, Map<String, String> map, SmartRefreshLayout refreshLayout, final int requestCode, final boolean needToast, final IView callback) {
        // When offline, the request is dropped: a toast is shown and the refresh layout is
        // stopped, but the callback is never called.
        if (!isConnected(mContext)){
            ToastUtils.getInstance(mContext).showMessage("网络信号不好");
            finishRefresh(refreshLayout);
            return;
        }
        // A non-empty user id is added as "myid", replacing any "myid" already present. A null or
        // empty map is swapped for a new HashMap, so a caller's non-empty map is changed in place.
        String userID = UserUtils.getInstance().getUserID();
        if (!TextUtils.isEmpty(userID)){
            if (map != null && map.size()>0){
                map.put("myid", userID);
            }else {
                map = new HashMap<>();
                map.put("myid", userID);
            }
        }
        // postDataToService only queues the call, so network errors never reach this catch; they
        // arrive later through onFailure.
        try {
            postDataToService(url,map,requestCode,callback, refreshLayout);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Same flow as post, but the map is sent unchanged, with no "myid" parameter.
     */
    public void postNoMy(String url, Map<String, String> map, SmartRefreshLayout refreshLayout, final int requestCode, final boolean needToast, final IView callback) {
        if (!isConnected(mContext)){
            ToastUtils.getInstance(mContext).showMessage("网络信号不好");
            finishRefresh(refreshLayout);
            return;
        }
        try {
            postDataToService(url,map,requestCode,callback, refreshLayout);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 该方法是真正发送的方法
     *
     * @param map
     */
    private void postDataToService(String url, Map<String, String> map, final int requestCode, final IView callback, final SmartRefreshLayout refreshLayout) throws IOException {
        // Each map entry becomes one form field; a null or empty map produces an empty body, which
        // is still sent as a POST.
        FormBody.Builder formBody = new  FormBody.Builder();
        if (map != null && map.size()>0){
            for(Map.Entry<String, String> entry:map.entrySet()){
                formBody.add(entry.getKey(), entry.getValue());
            }
        }
        FormBody body = formBody.build();
        Request request = new Request.Builder().url(url).post(body).build(); // 创建Post请求
        // OkHttp runs these callbacks on a background thread, so each result is re-posted to the
        // main looper before it touches views or the IView.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finishRefresh(refreshLayout);
                        onFailedResult(callback, requestCode, mContext.getResources().getString(R.string.have_no_service_data_str));
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The body is read here, on the background thread, because string() does blocking
                // I/O and the body can be read only once.
                final String result = response.body().string(); // 返回的是JSON字符串
                final int netCode = response.networkResponse().code();
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        finishRefresh(refreshLayout);
                        // A status other than 200, or a body that is not a JSON object, both
                        // report the generic no-data string resource.
                        if (netCode == 200){
                            if (isGoodJson(result)){
                                try {
                                    if (!TextUtils.isEmpty(result)){
                                        JSONObject jsonObject = new JSONObject(result);
                                        String rssType = jsonObject.optString("rsscode");
                                        String message = jsonObject.optString("msg");

                                        // When rsscode is "6", the callback receives the literal
                                        // "6" as its error text in place of the server message.
                                        if ("6".equals(rssType)){
                                            message = "6";
                                        }
                                        // These two server messages are replaced by the generic
                                        // no-data string resource.
                                        if ("系统错误".equals(message) || "请求参数为空".equals(message)){
                                            message = mContext.getResources().getString(R.string.have_no_service_data_str);
                                        }
                                        if (callback != null) {
                                            finishRefresh(refreshLayout);
                                            // Only rsscode "1" counts as success, and the raw JSON
                                            // text is passed on. Any other code, including a
                                            // missing field, goes to onFail.
                                            if ("1".equals(rssType)) {
                                                callback.onSuccess(requestCode, result);
                                            } else {
                                                onFailedResult(callback, requestCode, message);
                                            }
                                        }
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else {
                                onFailedResult(callback, requestCode, mContext.getResources().getString(R.string.have_no_service_data_str));
                            }
                        }else {
                            onFailedResult(callback, requestCode, mContext.getResources().getString(R.string.have_no_service_data_str));
                        }
                    }
                });
            }
        });
    }

    /**
     * 下载照片
     */
    public void downPic(String downPicUrl, final int requestCode, boolean needToast , final IView callBack){
        // Offline requests show the toast and return without calling the callback.
        if (!isConnected(mContext)){
            ToastUtils.getInstance(mContext).showMessage("网络信号不好");
            return;
        }
        if (!TextUtils.isEmpty(downPicUrl)) {
            // Picasso delivers onBitmapLoaded and onBitmapFailed on the main thread. Each removes
            // this target from targets so that it can be garbage-collected.
            Target target = new Target() {
                @Override
                public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
                    targets.remove(this);
                    //下载成功
                    final ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // The bitmap is re-encoded as PNG (the quality value of 100 does not affect
                    // lossless PNG) and named with the current time in milliseconds plus ".png".
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
                    byte[] result = baos.toByteArray();
                    try {
                        String fileName = System.currentTimeMillis() + ".png";
                        savaFileToSD(fileName, result, requestCode, callBack);
                    }catch (Exception e){
                        onFailedResult(callBack, requestCode, "保存照片失败");
                    }
                }

                @Override
                public void onBitmapFailed(Exception e, Drawable errorDrawable) {
                    targets.remove(this);
                    onFailedResult(callBack, requestCode, "保存照片失败");
                }

                @Override
                public void onPrepareLoad(Drawable placeHolderDrawable) {

                }
            };
            // The target is added before into() so that a strong reference exists for the whole
            // load.
            targets.add(target);
            Picasso.get().load(downPicUrl).into(target);
        }else {
            onFailedResult(callBack, requestCode, "保存照片失败");
        }
    }

    //处理返回失败的数据
    private void onFailedResult(final IView callback, final int requestCode, final String errorMessage){
            callback.onFail(requestCode, errorMessage);
    }

    /**
     * Writes the bytes to "xinglai/<filename>" under the external storage root when storage is
     * mounted, then reports success with the directory path; otherwise it reports failure. Write
     * errors are thrown, and downPic turns them into a failure callback.
     */
    public void savaFileToSD(String filename, byte[] bytes, int requestCode, IView callBack) throws Exception {
        //如果手机已插入sd卡
        String filePath = "";
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            String dirPath = Environment.getExternalStorageDirectory()
                    .getCanonicalPath() + "/xinglai";
            File filedir = new File(dirPath);
            //这里就不要去关心是否创建成功了
            if(!filedir.exists()){
                filedir.mkdirs();
            }
            filePath = dirPath + "/" + filename;
            // The stream is closed in finally, so a failed write does not leave the file handle
            // open.
            FileOutputStream output = new FileOutputStream(filePath);
            try {
                output.write(bytes);
            } finally {
                output.close();
            }
            callBack.onSuccess(requestCode, "图片已成功保存到" + dirPath);
        }else {
            onFailedResult(callBack, requestCode, "SD卡不存在或者不可读写");
        }
    }


    /**
     * Accepts only a top-level JSON object; arrays, primitives and malformed text all return
     * false.
     */
    private boolean isGoodJson(String json) {
        try {
            return new JsonParser().parse(json).isJsonObject();
        }catch (JsonParseException e){
            return false;
        }
    }

    /**
     * Ends both the refresh and the load-more animations after a 200 ms delay. A null layout is
     * allowed for callers that have none, such as JGPush.
     */
    private void finishRefresh(SmartRefreshLayout refreshLayout){
        if (refreshLayout != null){
            refreshLayout.finishRefresh(200);
            refreshLayout.finishLoadMore(200);
        }
    }

    /**
     * @return : 判断是否联网
     */
    private boolean isConnected(Context context) {
        // Online means there is an active network whose info reports isConnected and state
        // CONNECTED. A missing ConnectivityManager or no active network counts as offline.
        ConnectivityManager mConnectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
                if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }
}
