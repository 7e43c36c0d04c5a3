package com.dradenex.xinglai.utils;

import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.TextView;

/**
 * Countdown on a "get SMS code" button: while counting the button is disabled and shows the
 * seconds left; afterwards it reads "重新获取" and a tap runs the given listener and counts again.
 */
public class CountDownUtil {
    private final TextView textView;
    private long countDownMillis = 60 * 1000L;
    private int countingColor;
    private int idleColor;
    private View.OnClickListener listener;
    private CountDownTimer timer;

    public CountDownUtil(TextView textView) {
        this.textView = textView;
    }

    public CountDownUtil setCountDownMillis(long millis) {
        this.countDownMillis = millis;
        return this;
    }

    /**
     * Colour resources of the text while counting and once the count is over; 0 keeps the
     * current colour.
     */
    public CountDownUtil setCountDownColor(int countingColorRes, int idleColorRes) {
        this.countingColor = countingColorRes;
        this.idleColor = idleColorRes;
        return this;
    }

    /**
     * Runs on a tap once the count is over (e.g. to request a new code), before counting again.
     */
    public CountDownUtil setOnClickListener(View.OnClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void start() {
        if (timer != null) timer.cancel();
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(v);
                start();
            }
        });
        textView.setEnabled(false);
        setColor(countingColor);
        timer = new CountDownTimer(countDownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                textView.setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                textView.setText("重新获取");
                setColor(idleColor);
                textView.setEnabled(true);
            }
        };
        timer.start();
    }

    private void setColor(int colorRes) {
        if (colorRes != 0) textView.setTextColor(ContextCompat.getColor(textView.getContext(), colorRes));
    }
}
