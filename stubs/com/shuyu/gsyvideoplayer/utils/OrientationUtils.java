// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer.utils.OrientationUtils): turns the activity between
// portrait and landscape, following the device's sensor while enabled and the fullscreen button on request.
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private final GSYVideoPlayer player;
    private final OrientationEventListener listener;
    private boolean enable = true;
    private boolean landscape;
    /** After a click the sensor is ignored until the device is held the way the click turned the screen. */
    private boolean clicked;

    public OrientationUtils(Activity activity, GSYVideoPlayer player) {
        this.activity = activity;
        this.player = player;
        listener = new OrientationEventListener(activity.getApplicationContext()) {
            @Override
            public void onOrientationChanged(int rotation) {
                if (!enable || rotation == ORIENTATION_UNKNOWN) return;
                boolean portraitNow = rotation < 30 || rotation > 330;
                boolean landscapeNow = (rotation > 60 && rotation < 120) || (rotation > 240 && rotation < 300);
                if (clicked) {
                    if ((landscape && landscapeNow) || (!landscape && portraitNow)) clicked = false;
                    return;
                }
                if (portraitNow && landscape) {
                    turn(false);
                } else if (landscapeNow && !landscape) {
                    turn(true);
                }
            }
        };
        listener.enable();
    }

    private void turn(boolean toLandscape) {
        landscape = toLandscape;
        activity.setRequestedOrientation(toLandscape ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public boolean isEnable() {
        return enable;
    }

    /** While disabled, device rotation does not turn the screen. */
    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** The fullscreen button: turns to landscape from portrait and back. */
    public void resolveByClick() {
        clicked = true;
        turn(!landscape);
    }

    /** Back to portrait if turned. */
    public void backToProtVideo() {
        if (landscape) {
            clicked = true;
            turn(false);
        }
    }

    /** Stops following the sensor; call when the screen goes away. */
    public void releaseListener() {
        listener.disable();
    }
}
