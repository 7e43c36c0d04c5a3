package com.dradenex.xinglai.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.dradenex.xinglai.http.MessageEvent;
import com.dradenex.xinglai.utils.ToastUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * Alipay payment of a recharge order. A paid order posts the "recharge"/"1" event (RechargeActivity
 * then reloads the balance); anything else only shows a toast.
 */
public class PayUtils {
    /**
     * Alipay's resultStatus for a completed payment.
     */
    private static final String PAID = "9000";

    private final Activity activity;

    private PayUtils(Activity activity) {
        this.activity = activity;
    }

    public static PayUtils getInstance(Activity activity) {
        return new PayUtils(activity);
    }

    /**
     * Pays orderInfo (the signed order string from the server) off the main thread and reports on
     * the main thread. money is the amount the order was made for.
     */
    public void aliPay(final String orderInfo, final String money) {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                final Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (PAID.equals(result.get("resultStatus"))) {
                            ToastUtils.getInstance(activity).showMessage("充值" + money + "元成功");
                            EventBus.getDefault().post(new MessageEvent("recharge", "1"));
                        } else {
                            ToastUtils.getInstance(activity).showMessage("支付未完成");
                        }
                    }
                });
            }
        }).start();
    }
}
