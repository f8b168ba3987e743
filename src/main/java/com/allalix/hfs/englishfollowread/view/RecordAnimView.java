package com.allalix.hfs.englishfollowread.view;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * The pulsing mark shown while the model audio plays, the own take plays back, or a take is being
 * recorded: startAnim pulses it until stopAnim.
 */
public class RecordAnimView extends AppCompatImageView {

    public RecordAnimView(Context context) {
        super(context);
    }

    public RecordAnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startAnim() {
        AlphaAnimation pulse = new AlphaAnimation(1f, 0.2f);
        pulse.setDuration(500);
        pulse.setRepeatMode(Animation.REVERSE);
        pulse.setRepeatCount(Animation.INFINITE);
        startAnimation(pulse);
    }

    public void stopAnim() {
        clearAnimation();
    }
}
