package com.allalix.live.gensee.helper;

import static org.junit.Assert.assertEquals;

import android.view.LayoutInflater;
import android.view.View;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.helper.view.CCLiveRoomLayoutDetail;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The CC live header of a course introduction: its full-screen button goes in and out of full
 * screen while the room has no document (the stand-in's room is never live).
 */
@RunWith(RobolectricTestRunner.class)
public class CCLiveVideoContainerTest {

    @Test
    public void theFullScreenButtonGoesInAndOutWithoutADocument() {
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().visible().get();
        View layout = LayoutInflater.from(activity).inflate(R.layout.layout_cc_live, null);
        activity.setContentView(layout);
        List<Boolean> changes = new ArrayList<>();
        CCLiveVideoContainer container = new CCLiveVideoContainer(new CourseLiveHelper.CallInterface() {
            @Override
            public void onReady() {
            }

            @Override
            public void onPlayComplete() {
            }

            @Override
            public void onFullScreenChanged(boolean isFullScreen) {
                changes.add(isFullScreen);
            }
        });
        container.bindView(activity, layout);
        ShadowLooper.idleMainLooper();

        CCLiveRoomLayoutDetail room = layout.findViewById(R.id.live_room_layout);
        room.getmFullScreen().performClick();
        room.getmFullScreen().performClick();
        // the host is told the state before each toggle
        assertEquals(Arrays.asList(false, true), changes);
    }
}
