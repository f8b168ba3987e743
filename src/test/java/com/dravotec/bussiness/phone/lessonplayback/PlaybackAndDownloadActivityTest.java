/*
 * Opens the review centre's activity through its ARouter route as a logged-in user and checks both
 * pages. setUp sends RxJava's io work to one background thread, registers storage statistics for
 * external storage, and answers the playback list path. settle then idles the main looper
 * repeatedly so that results from that thread reach the pages. The first test reads the playback
 * list on page 0. The second stores a history lesson, switches the active network to mobile data,
 * opens the download queue from page 1, taps the row's state, checks the question
 * NetEnableActivity asks, and finally deletes the stored lesson.
 */
package com.dravotec.bussiness.phone.lessonplayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.download.NetEnableActivity;
import com.allalix.fudao.offlinelesson.DownloadingActivity;
import com.allalix.fudao.replay.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo;
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Collections;
import java.util.concurrent.Executors;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The review centre ("/fd_replay/playbackAndDownloadActivity"): its first page lists the server's
 * playbacks; its second page is the downloads, where resuming a paused download on mobile data
 * first asks whether to go on.
 */
@RunWith(RobolectricTestRunner.class)
public class PlaybackAndDownloadActivityTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
        // the lists come off the main thread and reach the pages through the main looper, as on
        // the phone
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
        // Clears any main-thread scheduler override, so results are posted to the main looper and
        // run only when it is idled.
        RxAndroidPlugins.reset();
        // a 32 GB card with 8 GB free (the downloads page shows the free space)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8_000_000, 2_000_000, 2_000_000);
        // every test of the class opens page 0 (the HTTP cache keeps the first answer of a path)
        server.answer("playbacks/list?types=2%2C1%2C3%2C4&", "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"playbacks\":["
                + "{\"sessionId\":\"rv1\",\"type\":2,\"lessonName\":\"浮力\",\"teacherFamilyName\":\"周\","
                + "\"startTime\":1700049600000,\"endTime\":1700053200000}]}}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private PlaybackAndDownloadActivity open() {
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/fd_replay/playbackAndDownloadActivity").navigation(app);
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PlaybackAndDownloadActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PlaybackAndDownloadActivity.class, started).setup().get();
    }

    private static void settle() throws InterruptedException {
        // Fifty rounds of a 10 ms sleep followed by an idle give the background thread at least
        // half a second, running whatever it posted after each pause.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theFirstPageShowsThePlaybacks() throws Exception {
        PlaybackAndDownloadActivity activity = open();
        settle();
        // Picks the ReviewPlaybackFragment among the attached fragments; get throws if none is
        // attached.
        ReviewPlaybackFragment review = (ReviewPlaybackFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ReviewPlaybackFragment).findFirst().get();
        RecyclerView list = review.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The recorded requests are the failure message, so a miss shows what the server was
        // asked.
        assertEquals(server.asked.toString(), 1, review.getAdapter().getData().size());
        assertEquals("浮力", ((TextView) list.getChildAt(0).findViewById(R.id.lessonNameTv)).getText().toString());
    }

    @Test
    public void resumingAPausedDownloadOnMobileDataAsksFirst() throws Exception {
        PlaybackDataSource playback = FudaoTestContainer.instance(PlaybackDataSource.class);
        // Runs on another thread and is awaited with get, so the lesson is stored before the page
        // opens.
        Executors.newSingleThreadExecutor().submit(() -> playback.insertHistoryLesson(
                new HistoryLessonInfo("杠杆", 2, "物理", "rl1", 1700049600000L, "李", 2, 3, 0, 0, "s1", ""))).get();
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Makes a connected mobile network the active one, which is the condition the downloading
        // page asks about.
        shadowOf(network).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        // The finally block deletes the stored lesson even when a check fails.
        try {
            PlaybackAndDownloadActivity activity = open();
            ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1, false);
            settle();
            activity.findViewById(R.id.downloadingRl).performClick();
            Intent queue = shadowOf(activity).getNextStartedActivity();
            assertEquals(DownloadingActivity.class.getName(), queue.getComponent().getClassName());
            DownloadingActivity downloading = Robolectric.buildActivity(DownloadingActivity.class, queue).setup().get();
            settle();
            RecyclerView rows = downloading.findViewById(R.id.downloadRv);
            rows.measure(0, 0);
            rows.layout(0, 0, 1080, 1920);
            // Row 0 is the lesson stored above, and its state text is what gets tapped.
            rows.getChildAt(0).findViewById(R.id.download_statesTv).performClick();

            Intent ask = shadowOf(downloading).getNextStartedActivity();
            assertEquals(NetEnableActivity.class.getName(), ask.getComponent().getClassName());
            NetEnableActivity asking = Robolectric.buildActivity(NetEnableActivity.class, ask).setup().get();
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertEquals("当前为非WI-FI网络会消耗移动流量，是否继续下载？",
                    ((TextView) dialog.findViewById(R.id.contentTv)).getText().toString());
            // The negative button declines, which ends the asking activity.
            dialog.findViewById(R.id.yx_dialog_negative).performClick();
            // Runs the click's posted work before the finishing check.
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue(asking.isFinishing());
        } finally {
            Executors.newSingleThreadExecutor().submit(() ->
                    playback.deleteHistoryLessons(Collections.singletonList("rl1"))).get();
        }
    }
}
