package com.allalix.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The countdown of a "send code again" button: while it runs the button is disabled and shows
 * the seconds left in tickFormat (%1$s = seconds); at the end it shows finishText and is enabled.
 */
public class TimeCount extends CountDownTimer {

    /** Told of each tick and of the end. */
    public interface OnTimeListener {
        void onTick();

        void onFinish();
    }

    private final TextView button;
    private final String tickFormat;
    private final String finishText;
    private OnTimeListener listener;

    public TimeCount(long millisInFuture, long countDownInterval, TextView button, String tickFormat,
                     String finishText) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.tickFormat = tickFormat;
        this.finishText = finishText;
    }

    public void setOnTimeListener(OnTimeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (button != null) {
            button.setEnabled(false);
            button.setText(String.format(tickFormat, (millisUntilFinished + 999) / 1000));
        }
        if (listener != null) {
            listener.onTick();
        }
    }

    @Override
    public void onFinish() {
        if (button != null) {
            button.setEnabled(true);
            button.setText(finishText);
        }
        if (listener != null) {
            listener.onFinish();
        }
    }
}
