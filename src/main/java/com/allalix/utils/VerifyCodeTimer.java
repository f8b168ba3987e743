package com.allalix.utils;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * The resend countdown of a verification-code button: while it runs the button is disabled and
 * shows the seconds left through tickFormat ("%1$s秒"); when it ends it shows finishText again
 * and can be pressed.
 */
public class VerifyCodeTimer extends CountDownTimer {

    private final TextView button;
    private final String tickFormat;
    private final String finishText;

    public VerifyCodeTimer(long millisInFuture, long countDownInterval, TextView button, String tickFormat, String finishText) {
        super(millisInFuture, countDownInterval);
        this.button = button;
        this.tickFormat = tickFormat;
        this.finishText = finishText;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        button.setEnabled(false);
        button.setText(String.format(tickFormat, (millisUntilFinished + 999) / 1000));
    }

    @Override
    public void onFinish() {
        button.setEnabled(true);
        button.setText(finishText);
    }
}
