/*
 * A countdown that ignores ticks and only reports completion. After the total span in milliseconds
 * passes, it calls the listener's onFinish if a listener is set. The second constructor argument
 * is the tick interval.
 */
package com.allalix.hfs.raise.timeline.util;

import android.os.CountDownTimer;

public class TimeCount extends CountDownTimer {

    private OnFinishListener listener;

    public TimeCount(long millInUnit, long countInUnit, OnFinishListener listener) {
        super(millInUnit, countInUnit);
        this.listener = listener;
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
    }

    @Override
    public void onTick(long millisUntilFinished) {

    }

    public interface OnFinishListener{
        void onFinish();
    }
}
