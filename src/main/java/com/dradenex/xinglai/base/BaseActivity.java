/*
 * Subclass screens go through onCreate in a fixed order: inflate getLayoutId(), bind views,
 * register with ActivityTask, then init() and setListener(). onDestroy undoes the dialog, the
 * binding and the registration before super. The IView callbacks onSuccess and onFail both close
 * the loading dialog that showLoadDialog opened. requestPermissions keeps at most one pending
 * callback, which onRequestPermissionsResult takes and clears before answering.
 */
package com.dradenex.xinglai.base;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.dradenex.xinglai.R;
import com.dradenex.xinglai.interfaces.IView;
import com.dradenex.xinglai.ui.user.PDFActivity;
import com.dradenex.xinglai.utils.ActivityTask;
import com.dradenex.xinglai.utils.CommonDialog;
import com.dradenex.xinglai.utils.SkipUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of every screen: sets the layout, binds the @BindView fields, then calls init() and
 * setListener(). Also owns the loading dialog and the runtime-permission request.
 */
public abstract class BaseActivity extends AppCompatActivity implements IView, View.OnClickListener {
    /**
     * Tags the request sent by requestPermissions so that onRequestPermissionsResult answers only
     * its own results.
     */
    private static final int PERMISSION_REQUEST_CODE = 0x7e11;

    private Unbinder unbinder;
    /**
     * Created on first show and then reused. It is not counted, so one dismiss closes it however
     * many shows came before.
     */
    private CommonDialog loadDialog;
    private RequestPermissionCallBack permissionCallBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding follows setContentView because the views are looked up in the inflated layout.
        // init() runs after it, so subclasses may use bound fields there.
        unbinder = ButterKnife.bind(this);
        ActivityTask.getInstance().addActivity(this);
        init();
        setListener();
    }

    public abstract int getLayoutId();

    public abstract void init();

    public abstract void setListener();

    /**
     * Subclasses that override onSuccess or onFail must call super, or the loading dialog stays
     * open.
     */
    @Override
    public void onSuccess(int requestCode, String result) {
        dismissLoadDialog();
    }

    @Override
    public void onFail(int requestCode, String errorInfo) {
        dismissLoadDialog();
    }

    /**
     * Handles the views every screen may share: the agreement link opens the service agreement.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_agreement2) {
            SkipUtils.getInstance().directJump(this, PDFActivity.class, false);
        }
    }

    public void showLoadDialog() {
        if (isFinishing()) return;
        if (loadDialog == null) loadDialog = new CommonDialog(this);
        if (!loadDialog.isShowing()) loadDialog.show();
    }

    public void dismissLoadDialog() {
        if (loadDialog != null && loadDialog.isShowing()) loadDialog.dismiss();
    }

    /**
     * Calls granted() at once when every permission is already held; otherwise asks for the
     * missing ones and answers from onRequestPermissionsResult.
     */
    public void requestPermissions(Activity activity, String[] permissions, RequestPermissionCallBack callBack) {
        List<String> missing = new ArrayList<>();
        // Example: asking for CAMERA and RECORD_AUDIO while CAMERA is already held sends a request
        // for RECORD_AUDIO alone.
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        // An empty permissions array also lands here and reports granted.
        if (missing.isEmpty()) {
            callBack.granted();
            return;
        }
        permissionCallBack = callBack;
        ActivityCompat.requestPermissions(activity, missing.toArray(new String[missing.size()]), PERMISSION_REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != PERMISSION_REQUEST_CODE || permissionCallBack == null) return;
        // The callback is cleared before it runs, so it fires once and may start a new request
        // from inside granted() or denied().
        RequestPermissionCallBack callBack = permissionCallBack;
        permissionCallBack = null;
        // An empty result array counts as denied, and one DENIED among GRANTED results also gives
        // denied.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) allGranted = false;
        }
        if (allGranted) callBack.granted();
        else callBack.denied();
    }

    @Override
    protected void onDestroy() {
        dismissLoadDialog();
        if (unbinder != null) unbinder.unbind();
        ActivityTask.getInstance().removeActivity(this);
        super.onDestroy();
    }

    public interface RequestPermissionCallBack {
        void granted();

        void denied();
    }
}
