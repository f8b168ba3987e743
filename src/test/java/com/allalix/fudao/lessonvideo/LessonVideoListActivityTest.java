/*
 * Starts the video list with the extras the lesson services pass and checks the request body it
 * sends, the head row and a video row. It then plays a tapped video and closes the player. The
 * mock server is started before and stopped after every test, so each test queues its own answer
 * before opening the activity. The second test queues a raw envelope with a non-zero code to reach
 * the refused path.
 */
package com.allalix.fudao.lessonvideo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.fudao.LessonVideoListActivity;
import com.allalix.fudao.lesson.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

import okhttp3.mockwebserver.RecordedRequest;

/**
 * A lesson's video list, opened the way the lesson services open it (startLibVideoListActivity:
 * the mini-class ids, subject, list title and page title as extras): the videos come from the
 * server and list under the head, and a tapped video plays in the video-library player; a refused
 * answer shows the server's message and leaves the list empty.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonVideoListActivityTest {

    /**
     * Holds the mock server the data layer talks to; both tests use it, and it is restarted around
     * each one.
     */
    private final FudaoTestContainer container = new FudaoTestContainer();

    @Before
    public void setUp() throws Exception {
        container.start();
    }

    @After
    public void tearDown() throws Exception {
        container.stop();
    }

    private LessonVideoListActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LessonVideoListActivity.class)
                .putExtra("lesson_video_title", "一次函数")
                .putExtra("lesson_video_ids", new ArrayList<>(Arrays.asList("m1", "m2")))
                .putExtra("lesson_video_subject", 2)
                .putExtra("lesson_page_title", "同步视频");
        // The request goes out while setup creates the activity, so the answer must be queued
        // before open is called.
        LessonVideoListActivity activity = Robolectric.buildActivity(LessonVideoListActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static RecyclerView list(LessonVideoListActivity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Exact 1080 by 1920 specs give the list a real size before layout, so its rows are
        // created at that width.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void theVideosComeFromTheServerAndATappedOnePlays() throws Exception {
        // reply supplies this body as the answer's data. The durations are in milliseconds, which
        // is what makes the second one read as over an hour.
        container.reply(0, "{\"total\":2,\"classInfo\":[{\"name\":\"第一讲\",\"duration\":125000,\"url\":\"http://127.0.0.1/v1.mp4\"},"
                + "{\"name\":\"第二讲\",\"duration\":3725000,\"url\":\"http://127.0.0.1/v2.mp4\"}]}");
        LessonVideoListActivity activity = open();

        RecordedRequest request = container.server.takeRequest();
        assertTrue(request.getPath().endsWith("mini-classes"));
        // The body is built only from the subject number and the mini-class ids in extra order;
        // neither title is sent.
        assertEquals("{\"subject\":2,\"miniClassIds\":[\"m1\",\"m2\"]}", request.getBody().readUtf8());
        RecyclerView list = list(activity);
        assertEquals("共2节课", ((TextView) list.getChildAt(0).findViewById(R.id.totalSizeTv)).getText().toString());
        assertEquals("一次函数", ((TextView) list.getChildAt(0).findViewById(R.id.titleTv)).getText().toString());
        // Position 0 is the head, so the second video is child 2, and its label shows 2.
        View second = list.getChildAt(2);
        assertEquals("2", ((TextView) second.findViewById(R.id.lebalTv)).getText().toString());
        // 3725000 ms is 3725 s, which is 3600 + 120 + 5: one hour, two minutes and five seconds.
        // The first video's 125000 would give two minutes and five seconds.
        assertEquals("视频时长：1小时2分5秒", ((TextView) second.findViewById(R.id.videoDuration)).getText().toString());

        second.performClick();
        Intent play = shadowOf(activity).getNextStartedActivity();
        assertEquals(LibVideoPlayActivity.class.getName(), play.getComponent().getClassName());
        // The started intent is fed into a real player so that its title and back button can be
        // checked.
        LibVideoPlayActivity player = Robolectric.buildActivity(LibVideoPlayActivity.class, play).setup().get();
        com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer video = player.findViewById(R.id.videoPlayer);
        assertEquals("第二讲", video.getTitleTextView().getText().toString());
        video.getBackButton().performClick();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aRefusedAnswerShowsTheServersMessageAndNoVideo() {
        // Unlike reply, this enqueues the whole envelope, so the non-zero code makes the answer
        // refused and its msg reaches the toast.
        container.server.enqueue(new okhttp3.mockwebserver.MockResponse()
                .setBody("{\"code\":1003,\"msg\":\"视频不存在\",\"data\":null}"));
        LessonVideoListActivity activity = open();

        assertEquals("视频不存在", ShadowToast.getTextOfLatestToast());
        RecyclerView list = list(activity);
        // the head and the empty view
        assertEquals(2, list.getAdapter().getItemCount());
    }
}
