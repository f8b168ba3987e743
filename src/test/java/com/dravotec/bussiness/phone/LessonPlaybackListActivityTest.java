/*
 * Opens LessonPlaybackListActivity through its ARouter route with lesson type 2 and a lesson id.
 * Before that, FudaoScreenServer is given answers for that lesson's playbacks path and for the
 * infos path, which sets each session's status. open builds the recorded intent into an activity
 * and lays out its list so that rows can be clicked. The tests cover a tab per playback, the toast
 * for a playback not yet generated, a web playback opening ReplayWebViewActivity, a downloaded one
 * opening ReplayLocalActivity on the local file, and the empty view for a lesson without
 * playbacks.
 */
package com.dravotec.bussiness.phone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.download.DownloadUtil;
import com.dravotec.bussiness.ReplayLocalActivity;
import com.dravotec.bussiness.ReplayWebViewActivity;
import com.allalix.fudao.replay.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

/**
 * A lesson's playbacks as the lesson screens open them ("/fd_replay/lessonPlaybackListActivity"):
 * the server's playbacks list with one tab each, a playback not yet made says so; a lesson
 * without playbacks shows the empty page.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonPlaybackListActivityTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private LessonPlaybackListActivity open(String lessonId) {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/fd_replay/lessonPlaybackListActivity")
                .withInt("lessonType", 2).withString("lessonId", lessonId).navigation(app);
        // Navigating from the application records the intent on its shadow; it is taken here and
        // built into the activity by hand.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(LessonPlaybackListActivity.class.getName(), started.getComponent().getClassName());
        LessonPlaybackListActivity activity = Robolectric.buildActivity(LessonPlaybackListActivity.class, started)
                .setup().get();
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView adds no rows until it is measured and laid out, and the tests click rows
        // through getChildAt.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void theServersPlaybacksListWithATabEach() throws Exception {
        // Two playbacks for lesson replay-l7: rs1 with a url and rs2 without one.
        server.answer("replay-l7/playbacks", "{\"code\":0,\"msg\":\"\",\"data\":{\"playbacks\":["
                + "{\"sessionId\":\"rs1\",\"url\":\"http://127.0.0.1/replay/rs1\",\"teacherFamilyName\":\"王\"},"
                + "{\"sessionId\":\"rs2\",\"teacherFamilyName\":\"王\"}]}}");
        // The infos answer gives rs2 the status playbackNotGenerated, which the click below
        // reports.
        server.answer("/infos", "{\"code\":0,\"msg\":\"\",\"data\":["
                + "{\"sessionId\":\"rs1\",\"status\":\"playbackNotVideo\"},"
                + "{\"sessionId\":\"rs2\",\"status\":\"playbackNotGenerated\"}]}");
        LessonPlaybackListActivity activity = open("replay-l7");

        TabLayout tabs = activity.findViewById(R.id.playbackTl);
        assertEquals(View.VISIBLE, tabs.getVisibility());
        // One tab for each of the two playbacks.
        assertEquals(2, tabs.getTabCount());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // Row 1 is rs2, the playback not yet generated.
        list.getChildAt(1).findViewById(R.id.playbackIv).performClick();
        assertEquals("回放还未生成", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aWebPlaybackOpensTheWebReplay() throws Exception {
        // A single playback of type 2 with a web url and no local file under the cache directory.
        server.answer("replay-l9/playbacks", "{\"code\":0,\"msg\":\"\",\"data\":{\"playbacks\":["
                + "{\"sessionId\":\"rs9\",\"url\":\"http://127.0.0.1/replay/rs9\",\"type\":2}]}}");
        server.answer("/infos", "{\"code\":0,\"msg\":\"\",\"data\":[{\"sessionId\":\"rs9\",\"status\":\"playbackNotVideo\"}]}");
        LessonPlaybackListActivity activity = open("replay-l9");

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.playbackIv).performClick();
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplayWebViewActivity.class.getName(), replay.getComponent().getClassName());
        // The url extra carries the playback's own address.
        assertEquals("http://127.0.0.1/replay/rs9", replay.getStringExtra("url"));
    }

    @Test
    public void aDownloadedWebPlaybackPlaysTheLocalFile() throws Exception {
        // The local copy's path is the playback cache directory, then the lesson id, then the
        // session id with .mp4. An empty file is enough for the copy to be found.
        File video = new File(DownloadUtil.INSTANCE.getPlaybackCacheDir(), "replay-l6/rs6.mp4");
        video.getParentFile().mkdirs();
        video.createNewFile();
        server.answer("replay-l6/playbacks", "{\"code\":0,\"msg\":\"\",\"data\":{\"playbacks\":["
                + "{\"sessionId\":\"rs6\",\"url\":\"http://127.0.0.1/replay/rs6\",\"type\":2}]}}");
        server.answer("/infos", "{\"code\":0,\"msg\":\"\",\"data\":[{\"sessionId\":\"rs6\",\"status\":\"playbackNotVideo\"}]}");
        LessonPlaybackListActivity activity = open("replay-l6");

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        list.getChildAt(0).findViewById(R.id.playbackIv).performClick();
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplayLocalActivity.class.getName(), replay.getComponent().getClassName());
        // The local file's absolute path replaces the web url, and the isLocal extra marks it as
        // local.
        assertEquals(video.getAbsolutePath(), replay.getStringExtra("url"));
        assertTrue(replay.getBooleanExtra("isLocal", false));
    }

    @Test
    public void aLessonWithoutPlaybacksShowsTheEmptyPage() {
        server.answer("replay-l8/playbacks", "{\"code\":0,\"msg\":\"\",\"data\":{\"playbacks\":[]}}");
        server.answer("/infos", "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        LessonPlaybackListActivity activity = open("replay-l8");

        // With no playbacks the tab bar is GONE, not merely INVISIBLE.
        assertEquals(View.GONE, activity.findViewById(R.id.playbackTl).getVisibility());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> adapter = (BaseQuickAdapter<?, ?>) list.getAdapter();
        assertEquals(0, adapter.getData().size());
        // The adapter holds no data but shows its one empty view.
        assertEquals(1, adapter.getEmptyViewCount());
    }
}
