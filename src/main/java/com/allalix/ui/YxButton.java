package com.allalix.ui;

import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;

/**
 * The main action button, which can also be a "get code" button: a tap runs the timer listener
 * and starts a 60-second count-down during which the button is disabled and shows the seconds
 * left.
 */
public class YxButton extends com.allalix.button.YxButton {

    /** A tap on the count-down button while it is not counting. */
    public interface TimerClickListener {
        void timerClick();
    }

    private static final long COUNT_DOWN_MILLIS = 60_000L;

    private TimerClickListener timerClickListener;
    private CountDownTimer timer;
    private CharSequence idleText;

    public YxButton(Context context) {
        super(context);
    }

    public YxButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public YxButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setTimerBtnClickLisenter(TimerClickListener listener) {
        this.timerClickListener = listener;
        setOnClickListener(v -> {
            if (timer != null) {
                return;
            }
            if (timerClickListener != null) {
                timerClickListener.timerClick();
            }
            startCountDown();
        });
    }

    private void startCountDown() {
        idleText = getText();
        setEnabled(false);
        timer = new CountDownTimer(COUNT_DOWN_MILLIS, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                setText((millisUntilFinished + 999) / 1000 + "s");
            }

            @Override
            public void onFinish() {
                timer = null;
                setEnabled(true);
                setText(idleText);
            }
        }.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
        super.onDetachedFromWindow();
    }
}
