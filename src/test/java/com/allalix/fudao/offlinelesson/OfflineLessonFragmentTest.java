/*
 * Seeds the tutoring database from worker threads and opens the offline page by its route inside a
 * bare FragmentActivity. Database reads are then allowed to come back through the main looper
 * before the lists are checked. Four tests check the downloaded list, the downloading row and its
 * queue screen, deletion in edit mode, and a full download through DownloadManager, each against
 * the rows it wrote. setUp swaps the IO scheduler for one background thread and registers free
 * space. tearDown deletes both lesson ids the tests use, so no rows carry over into the next test.
 */
package com.allalix.fudao.offlinelesson;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.download.DownloadController;
import com.allalix.fudao.download.DownloadManager;
import com.allalix.fudao.lesson.R;
import com.allalix.hfs.fudao.RxBus;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.event.EditEvent;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackRecordInfo;
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo;
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;

import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;
import okio.Buffer;

/**
 * The offline lessons page as the playback-and-download screen opens it
 * ("/fd_lesson/OfflineLessonFragment"): the downloaded lessons of the tutoring database list with
 * their teacher and order, the unfinished ones make the "downloading" row that opens the
 * downloading list; with nothing kept the empty page shows.
 */
@RunWith(RobolectricTestRunner.class)
public class OfflineLessonFragmentTest {

    /**
     * Starts the mock server and the data layer used by the page and by the download.
     */
    private final FudaoTestContainer test = new FudaoTestContainer();
    private PlaybackDataSource playback;

    @Before
    public void setUp() throws Exception {
        test.start();
        // The playback store is looked up after start, from the running container.
        playback = FudaoTestContainer.instance(PlaybackDataSource.class);
        // the lists come from the database off the main thread and reach the page through the
        // main looper, as on the phone
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
        RxAndroidPlugins.reset();
        // a 32 GB card with 8 GB free (the page shows the free space)
        ShadowStatFs.registerStats(Environment.getExternalStorageDirectory(), 8_000_000, 2_000_000, 2_000_000);
    }


    @After
    public void tearDown() throws Exception {
        // Deletes on a worker like the inserts; both ids are removed, whichever ones this test
        // inserted.
        onWorker(() -> playback.deleteHistoryLessons(Arrays.asList("l1", "l2")));
        test.stop();
    }

    /** Lets the database reads finish and their results reach the page. */
    private static void settle() throws InterruptedException {
        // Fifty rounds of a 10 ms sleep and an idle, about half a second in all. The sleep lets
        // the background thread finish a query, and the idle runs what that query posted to the
        // main thread.
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static void onWorker(Runnable work) throws Exception {
        // get blocks until the work is done and rethrows its failure, so a failed insert fails the
        // test.
        Executors.newSingleThreadExecutor().submit(work).get();
    }

    private FragmentActivity openFromRoute() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // A fragment route's navigation returns the fragment instance instead of starting
        // anything, so the test has to host it itself.
        Fragment page = (Fragment) ARouter.getInstance().build("/fd_lesson/OfflineLessonFragment").navigation();
        // commitNow attaches the page synchronously, so settle only has to wait for the database
        // reads.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        return host;
    }

    private static HistoryLessonInfo lesson(String id, String name, int status) {
        // Only the id, name and status vary. Every lesson has the same teacher, lesson order 3 and
        // start time, which the subtitle row shows.
        return new HistoryLessonInfo(name, 2, "数学", id, 1700049600000L, "王", 3, status, 0, 0, "s1", "");
    }

    @Test
    public void downloadedLessonsListAndTheDownloadingRowOpensTheQueue() throws Exception {
        onWorker(() -> {
            // Status 5 lists among the downloaded lessons; status 2 is unfinished and only counts
            // toward the downloading row.
            playback.insertHistoryLesson(lesson("l1", "一次函数", 5));
            playback.insertHistoryLesson(lesson("l2", "二次函数", 2));
        });
        FragmentActivity host = openFromRoute();

        RecyclerView list = host.findViewById(R.id.downloadRv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Only l1 is downloaded, so the list has one row, and l2 appears instead as the 1 in the
        // downloading row.
        assertEquals(1, list.getAdapter().getItemCount());
        View row = list.getChildAt(0);
        assertEquals("一次函数", ((TextView) row.findViewById(R.id.lessonNameTv)).getText().toString());
        // The subtitle joins the teacher name with a suffix, the lesson order and the start time
        // formatted as a date.
        assertEquals("王老师  |  第3节课  |  2023-11-15", ((TextView) row.findViewById(R.id.teacher_nameTv)).getText().toString());

        assertEquals(View.VISIBLE, host.findViewById(R.id.downloadingRl).getVisibility());
        assertEquals("正在下载(1)", ((TextView) host.findViewById(R.id.downloadingTv)).getText().toString());
        host.findViewById(R.id.downloadingRl).performClick();
        Intent queue = shadowOf(host).getNextStartedActivity();
        assertEquals(DownloadingActivity.class.getName(), queue.getComponent().getClassName());

        // the queue lists the unfinished lesson with its state
        DownloadingActivity downloading = Robolectric.buildActivity(DownloadingActivity.class, queue).setup().get();
        // The queue screen reads the database again on its own, so it needs its own settle.
        settle();
        RecyclerView rows = downloading.findViewById(R.id.downloadRv);
        rows.measure(0, 0);
        rows.layout(0, 0, 1080, 1920);
        assertEquals(1, rows.getAdapter().getItemCount());
        assertEquals("二次函数", ((TextView) rows.getChildAt(0).findViewById(R.id.lessonNameTv)).getText().toString());
        assertEquals("正在下载", ((TextView) rows.getChildAt(0).findViewById(R.id.download_statesTv)).getText().toString());
    }

    @Test
    public void withNothingKeptTheEmptyPageShows() throws Exception {
        FragmentActivity host = openFromRoute();

        RecyclerView list = host.findViewById(R.id.downloadRv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(View.GONE, host.findViewById(R.id.downloadingRl).getVisibility());
        // the adapter's one row is its empty page
        assertEquals(1, list.getAdapter().getItemCount());
        // Reading the adapter's data instead of its count tells the empty page apart from a real
        // lesson.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    @Test
    public void aCheckedLessonIsDeletedWithItsRecord() throws Exception {
        onWorker(() -> playback.insertHistoryLesson(lesson("l1", "一次函数", 5)));
        FragmentActivity host = openFromRoute();

        // the playback-and-download screen's "edit" switches the page to edit mode
        RxBus.INSTANCE.post(new EditEvent(1, true));
        RecyclerView list = host.findViewById(R.id.downloadRv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ((CheckBox) list.getChildAt(0).findViewById(R.id.offlineCb)).setChecked(true);
        // Checking one box updates the delete label with the number of checked lessons.
        assertEquals("删除(1)", ((TextView) host.findViewById(R.id.deleteTv)).getText().toString());

        host.findViewById(R.id.deleteTv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.yx_dialog_positive).performClick();
        // The delete runs off the main thread, so the test polls the database up to 50 times, 10
        // ms apart, until it is empty. If that never happens, the assert below fails instead of
        // hanging.
        for (int i = 0; i < 50 && !onWorkerGet(() -> playback.getAllHistoryLessons().blockingFirst()).isEmpty(); i++) {
            Thread.sleep(10);
        }

        assertEquals(0, onWorkerGet(() -> playback.getAllHistoryLessons().blockingFirst()).size());
        // The page also drops the row from its adapter, not only from the database.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
    }

    private static <T> T onWorkerGet(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** A replay downloaded through DownloadManager (whose state update keeps the lesson's status) lists as downloaded. */
    @Test
    public void aFinishedDownloadListsAsDownloaded() throws Exception {
        // The replay's bytes; their length of 4096 is both the size recorded in the playback info
        // and the Content-Length the server reports.
        byte[] video = new byte[4096];
        // One dispatcher answers every request, so both the HEAD probe and the GET of the file
        // succeed.
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // the download asks HEAD first: its answer has the length and no body
                return "HEAD".equals(request.getMethod()) ? new MockResponse().setHeader("Content-Length", video.length)
                        : new MockResponse().setBody(new Buffer().write(video));
            }
        });
        // The lesson starts with status 0, so it can list as downloaded only if the download
        // changes its status.
        HistoryLessonInfo lesson = lesson("l1", "一次函数", 0);
        lesson.setPlaybackInfos(Collections.singletonList(new PlaybackRecordInfo("s1", 0, "playbackSuccessGenerated",
                video.length, test.server.url("/videos/s1.mp4").toString(), "")));
        onWorker(() -> playback.insertHistoryLesson(lesson));
        // the phone has room where the replays are kept (the download checks before writing)
        ShadowStatFs.registerStats(DownloadManager.INSTANCE.getParentFile(), 8_000_000, 2_000_000, 2_000_000);

        // as the tutoring tab readies the downloads and a lesson's download button queues it
        DownloadController.INSTANCE.init();
        // The download proceeds while the loop below keeps settling the main looper.
        DownloadManager.INSTANCE.addLesson(lesson);
        // Runs up to 20 rounds of settle, about 10 s, until no download context remains and the
        // database lists a downloaded lesson. Both conditions must hold, so a download that ends
        // without updating the status runs the loop to its limit.
        for (int i = 0; i < 20 && (DownloadManager.INSTANCE.getDownloadContextCount() > 0
                || onWorkerGet(() -> playback.getDownloadedLessons().blockingFirst()).isEmpty()); i++) {
            settle();
        }

        FragmentActivity host = openFromRoute();
        RecyclerView list = host.findViewById(R.id.downloadRv);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // Counting the adapter's data, not its item count, shows a real row instead of the empty
        // page.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertEquals("一次函数", ((TextView) list.getChildAt(0).findViewById(R.id.lessonNameTv)).getText().toString());
    }
}
