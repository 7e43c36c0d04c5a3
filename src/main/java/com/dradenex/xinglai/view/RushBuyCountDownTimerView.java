package com.dradenex.xinglai.view;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dradenex.xinglai.http.MessageEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.Locale;

/**
 * Countdown: a hint followed by the remaining time ("1天 02:03:04", days only when there are
 * some). Once started it ticks each second; when a running countdown reaches zero it stops and
 * posts MessageEvent("countDownTime", "finish").
 */
public class RushBuyCountDownTimerView extends LinearLayout {
    private final TextView hintTv;
    private final TextView timeTv;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private int seconds;
    /** When the countdown reaches zero, in SystemClock.elapsedRealtime() time. */
    private long endAt;
    private boolean running;
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running) return;
            seconds = (int) Math.max(0, (endAt - SystemClock.elapsedRealtime() + 999) / 1000);
            show();
            if (seconds == 0) {
                running = false;
                EventBus.getDefault().post(new MessageEvent("countDownTime", "finish"));
            } else {
                handler.postDelayed(this, 1000);
            }
        }
    };

    public RushBuyCountDownTimerView(Context context) {
        this(context, null);
    }

    public RushBuyCountDownTimerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        hintTv = new TextView(context);
        timeTv = new TextView(context);
        addView(hintTv);
        addView(timeTv);
    }

    public void setHintTxt(String hint) {
        hintTv.setText(hint);
    }

    /**
     * Sets the remaining time and how it looks; a running countdown goes on from the new time.
     *
     * @param seconds remaining seconds
     * @param color   colour of the time and the hint
     * @param size    text size in sp
     */
    public void addTime(int seconds, int color, int size) {
        this.seconds = Math.max(seconds, 0);
        endAt = SystemClock.elapsedRealtime() + this.seconds * 1000L;
        for (TextView tv : new TextView[]{hintTv, timeTv}) {
            tv.setTextColor(color);
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        show();
    }

    /** Starts ticking, unless already running or at zero. */
    public void start() {
        if (running || seconds <= 0) return;
        running = true;
        endAt = SystemClock.elapsedRealtime() + seconds * 1000L;
        handler.removeCallbacks(tick);
        handler.postDelayed(tick, 1000);
    }

    public void stop() {
        running = false;
        handler.removeCallbacks(tick);
    }

    private void show() {
        int d = seconds / 86400, h = seconds / 3600 % 24, m = seconds / 60 % 60, s = seconds % 60;
        String time = String.format(Locale.US, "%02d:%02d:%02d", h, m, s);
        timeTv.setText(d > 0 ? d + "天 " + time : time);
    }

    /** While detached it does not tick; on return it catches up (and may finish at once). */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (running) {
            handler.removeCallbacks(tick);
            handler.post(tick);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        handler.removeCallbacks(tick);
    }
}
