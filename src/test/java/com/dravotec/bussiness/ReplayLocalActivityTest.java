/*
 * Launches ReplayLocalActivity through its companion start from a plain host activity and turns
 * the intent Robolectric recorded into a running activity. It checks the player's title, that the
 * back button finishes the page, and the study-time request sent as the page closes.
 * FudaoTestContainer, started and stopped around each test, provides the server that the report
 * reaches.
 */
package com.dravotec.bussiness;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.dravotec.bussiness.view.LocalPlaybackVideo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * A lesson replay opened as the playback lists open it (ReplayLocalActivity.start with the
 * downloaded file's path): the replay player shows the lesson type; the back button closes it, and
 * the time spent is reported as replay study time (type 5).
 */
@RunWith(RobolectricTestRunner.class)
public class ReplayLocalActivityTest {

    private final FudaoTestContainer container = new FudaoTestContainer();

    @Before
    public void setUp() throws Exception {
        container.start();
    }

    @After
    public void tearDown() throws Exception {
        container.stop();
    }

    @Test
    public void downloadedReplayPlaysAndItsTimeCountsAsStudy() throws Exception {
        // start launches from the given activity; under Robolectric the launch is only recorded on
        // the host's shadow.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ReplayLocalActivity.Companion.start(host,
                "/data/playback/lesson-1/session-1.mp4", 2, true);
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(ReplayLocalActivity.class.getName(), started.getComponent().getClassName());
        ActivityController<ReplayLocalActivity> controller =
                Robolectric.buildActivity(ReplayLocalActivity.class, started).setup();
        LocalPlaybackVideo player = controller.get().findViewById(R.id.localVideo);
        assertEquals("正式课", ((TextView) player.findViewById(R.id.title)).getText().toString());

        // Queued before the back click, so an answer is ready for the report request.
        container.reply(0, "{}");
        player.findViewById(R.id.back).performClick();
        assertTrue(controller.get().isFinishing());
        // The rest of the lifecycle is driven by hand, and the report is awaited only after
        // destroy.
        controller.pause().stop().destroy();
        // Waits up to five seconds for the report to arrive at the container's server.
        RecordedRequest report = container.server.takeRequest(5, TimeUnit.SECONDS);
        assertTrue(report.getPath(), report.getPath().endsWith("learning-info"));
        assertTrue(report.getBody().readUtf8().contains("\"type\":5"));
    }
}
