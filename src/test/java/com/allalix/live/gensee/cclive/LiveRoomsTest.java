package com.allalix.live.gensee.cclive;

import static com.allalix.hfs.Finger.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.allalix.live.gensee.R;
import com.allalix.live.gensee.cclive.live.CCLiveActivity;
import com.allalix.live.gensee.cclive.replay.ReplayPlayActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The CC live and replay rooms, opened as LiveHelper opens them once the room's sign-in answers
 * (the course as JSON in "course_info"): the first visit's gesture guide is passed by a tap on its
 * 我知道了, and the room's own controls take taps.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveRoomsTest {

    private static final String COURSE = "{\"courseId\":\"c1\",\"name\":\"初二数学直播\",\"mtgKey\":\"m1\"}";

    private static <T extends Activity> T open(Class<T> room) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), room).putExtra("course_info", COURSE);
        return Robolectric.buildActivity(room, intent).setup().visible().get();
    }


    @Test
    public void theLiveRoomsGuideIsPassedAndItsNetworkWarningContinues() {
        CCLiveActivity live = open(CCLiveActivity.class);
        tap(live, live.findViewById(R.id.gestureTv));
        assertEquals(View.GONE, live.findViewById(R.id.gestureCl).getVisibility());

        // off WiFi the room asks before it plays
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View warning = live.findViewById(R.id.error_view);
        assertTrue(warning.isShown());
        TextView play = warning.findViewById(R.id.error_btn);
        assertEquals("继续播放", play.getText().toString());
        tap(live, play);
        assertEquals(View.INVISIBLE, warning.getVisibility());
    }

    @Test
    public void theReplaysGuideIsPassedAndItsBackLeaves() {
        ReplayPlayActivity replay = open(ReplayPlayActivity.class);
        tap(replay, replay.findViewById(R.id.gestureTv));
        assertEquals(View.GONE, replay.findViewById(R.id.gestureCl).getVisibility());

        tap(replay, replay.findViewById(R.id.ic_back));
        assertTrue(replay.isFinishing());
    }
}
