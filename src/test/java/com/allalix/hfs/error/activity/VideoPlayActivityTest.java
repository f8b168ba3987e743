/*
 * Tests the video page's address lookup. Each test queues a server answer on the shared test
 * server, opens the page with a video id, and checks what the page did with that answer. An answer
 * with a dataUrl leads to the off-WiFi tip, and an answer without one must toast and finish the
 * page. An address the media player cannot open must toast and close the loading dialog. The
 * server is started before each test and stopped after it, so queued answers do not carry over.
 */
package com.allalix.hfs.error.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.io.IOException;

/**
 * A knowledge video: the page looks the video's address up by its id and, off WiFi,
 * asks before it plays; no address closes the page with a message.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayActivityTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    /**
     * Builds the page as if asked by video id (the KEY_VIDEO_ID type) and drives only create();
     * the tests expect the lookup request, the title and the tip to be in place after that step
     * alone.
     */
    private static ActivityController<VideoPlayActivity> open(String videoId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class);
        intent.putExtra(VideoPlayActivity.EXTRA_TYPE, VideoPlayActivity.KEY_VIDEO_ID);
        intent.putExtra(VideoPlayActivity.EXTRA_VIDEO_ID, videoId);
        intent.putExtra(VideoPlayActivity.EXTRA_TITLE_NAME, "函数的单调性");
        return Robolectric.buildActivity(VideoPlayActivity.class, intent).create();
    }

    @Test
    public void addressLookedUpThenAskedOffWifiAndNoAddressCloses() throws Exception {
        test.reply(0, "{\"dataUrl\":\"http://127.0.0.1/v.mp4\"}");
        VideoPlayActivity page = open("v1").get();
        // takeRequest waits for the page's request; the id passed to open, v1, ends the path.
        assertEquals("/v2/knowledge-base/videos/v1", test.server.takeRequest().getPath());
        assertEquals("函数的单调性", ((TextView) page.findViewById(R.id.subject)).getText().toString());
        assertEquals(View.VISIBLE, page.findViewById(R.id.net_work_tip_ll).getVisibility());
        assertEquals(page.getString(R.string.un_wifi_state_tip),
                ((TextView) page.findViewById(R.id.net_work_tip_tv)).getText().toString());

        // An empty object has no dataUrl, so this second page finds no address.
        test.reply(0, "{}");
        VideoPlayActivity empty = open("v2").get();
        assertEquals("找不到有效的视频地址", ShadowToast.getTextOfLatestToast());
        assertTrue(empty.isFinishing());
    }

    @Test
    public void anAddressThatCannotBeOpenedClosesTheLoadingDialog() throws Exception {
        String url = "http://127.0.0.1/broken.mp4";
        // The shadow player throws this IOException when given exactly this source, so the same
        // url must appear in the reply below.
        ShadowMediaPlayer.addException(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(url)),
                new IOException("unreachable"));
        test.reply(0, "{\"dataUrl\":\"" + url + "\"}");
        VideoPlayActivity page = open("v3").get();

        // Confirming on the off-WiFi tip makes the page try the address, which hits the registered
        // exception.
        page.findViewById(R.id.tip_btn).performClick();
        assertEquals("加载视频错误！", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
