// Stand-in for Umeng U-Share's ShareAction: hands the web page (title, text and URL) to the platform's app with an
// ACTION_SEND intent, or reports an error to the callback when that app is not installed. The real SDK is not
// served by any registry here.
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity mActivity;
    private SHARE_MEDIA mPlatform;
    private UMWeb mMedia;
    private UMShareListener mCallback;

    public ShareAction(Activity activity) {
        mActivity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        mPlatform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb media) {
        mMedia = media;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        mCallback = callback;
        return this;
    }

    public void share() {
        if (!UMShareAPI.get(mActivity).isInstall(mActivity, mPlatform)) {
            error(new Throwable(mPlatform + " is not installed"));
            return;
        }
        if (mCallback != null) {
            mCallback.onStart(mPlatform);
        }
        Intent send = new Intent(Intent.ACTION_SEND)
                .setType("text/plain")
                .setPackage(UMShareAPI.packageOf(mPlatform))
                .putExtra(Intent.EXTRA_SUBJECT, mMedia.getTitle())
                .putExtra(Intent.EXTRA_TEXT, mMedia.getTitle() + "\n" + mMedia.getDescription() + "\n" + mMedia.toUrl());
        try {
            mActivity.startActivity(send);
        } catch (ActivityNotFoundException e) {
            error(e);
            return;
        }
        if (mCallback != null) {
            mCallback.onResult(mPlatform);
        }
    }

    private void error(Throwable t) {
        if (mCallback != null) {
            mCallback.onError(mPlatform, t);
        }
    }
}
