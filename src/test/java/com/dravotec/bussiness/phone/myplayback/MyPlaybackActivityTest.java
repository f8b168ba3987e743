/*
 * Drives the playback screen under Robolectric against a local FudaoScreenServer that is given
 * canned JSON per request fragment and whose asked log the assertions print and search. setUp
 * starts the server and marks the user logged in before each test, and tearDown stops it. One test
 * routes to the screen through ARouter and taps a web replay. It then checks that opening
 * ReplayWebViewActivity adds one StatisticsTimeTool task, that closing it removes that task, and
 * that a learning-info report carries type 5 and a duration of at least 1000. The other test hosts
 * a PlaybackListFragment on its own, scrolls to the end to get a second page, then fires the pull
 * listener to reload the first.
 */
package com.dravotec.bussiness.phone.myplayback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.bussiness.globletools.StatisticsTimeTool;
import com.allalix.fudao.replay.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dravotec.bussiness.ReplayWebViewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * My playbacks ("/fd_replay/myPlaybackActivity"): the server's playbacks of every lesson type
 * list; a web replay opens the replay page, and the time spent there is counted and reported as
 * replay study time (type 5) when it closes. A list's end brings its next page; a pull reloads it
 * from its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class MyPlaybackActivityTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // Set before each test builds its screen, so every screen starts with a logged-in user.
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aWebReplayOpensAndItsTimeCountsAsStudy() throws Exception {
        // The list request asks for types 2,1,3 (%2C is an encoded comma); its one playback is
        // type 2 and carries a url, which the test later expects the replay page to receive.
        server.answer("playbacks/list?types=2%2C1%2C3&", "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"playbacks\":["
                + "{\"sessionId\":\"ms1\",\"type\":2,\"url\":\"http://127.0.0.1/replay/ms1\",\"lessonName\":\"一次函数\","
                + "\"teacherFamilyName\":\"王\",\"startTime\":1700049600000,\"endTime\":1700053200000}]}}");
        // With ms1 given the status playbackNotVideo, the test expects a tap on it to open
        // ReplayWebViewActivity.
        server.answer("/infos", "{\"code\":0,\"msg\":\"\",\"data\":[{\"sessionId\":\"ms1\",\"status\":\"playbackNotVideo\"}]}");
        Application app = RuntimeEnvironment.getApplication();
        ARouter.getInstance().build("/fd_replay/myPlaybackActivity").navigation(app);
        // Navigating by route path from the application should start MyPlaybackActivity; that
        // started intent is then used to build it, so the activity gets whatever the route put in.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MyPlaybackActivity.class.getName(), started.getComponent().getClassName());
        MyPlaybackActivity activity = Robolectric.buildActivity(MyPlaybackActivity.class, started).setup().get();
        // Runs the work posted to the main looper so the loaded rows are in place before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // A RecyclerView makes no child views until it is measured and laid out; 1080x1920 gives
        // room for the row clicked below through getChildAt(0).
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        // The server log is the failure message, so a wrong count shows which requests were made.
        assertEquals(server.asked.toString(), 1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());

        // The count is taken before the replay opens, and the assertions compare against it rather
        // than zero, because INSTANCE is shared.
        int counting = StatisticsTimeTool.INSTANCE.getTaskCount();
        list.getChildAt(0).findViewById(R.id.playbackIv).performClick();
        Intent replay = shadowOf(activity).getNextStartedActivity();
        assertEquals(ReplayWebViewActivity.class.getName(), replay.getComponent().getClassName());
        assertEquals("http://127.0.0.1/replay/ms1", replay.getStringExtra("url"));

        // setup() runs create, start and resume, so opening the page should add exactly one timing
        // task.
        ActivityController<ReplayWebViewActivity> page = Robolectric.buildActivity(ReplayWebViewActivity.class, replay).setup();
        assertEquals(counting + 1, StatisticsTimeTool.INSTANCE.getTaskCount());
        // Waits just over a second so that the duration, checked below as at least 1000, has had
        // time to accrue.
        Thread.sleep(1100);
        page.pause().stop().destroy();
        assertEquals(counting, StatisticsTimeTool.INSTANCE.getTaskCount());
        // An empty string stands in when no report is found, so the assertions fail with the
        // report as their message instead of throwing.
        String report = server.asked.stream().filter(a -> a.contains("learning-info")).findFirst().orElse("");
        assertTrue(report, report.contains("\"type\":5"));
        // Reads the digits after "duration": in the JSON text; for example, "duration":1103 gives
        // 1103.
        Matcher duration = Pattern.compile("\"duration\":(\\d+)").matcher(report);
        assertTrue(report, duration.find());
        assertTrue(report, Long.parseLong(duration.group(1)) >= 1000);
    }

    /**
     * Builds a list answer of count type-2 rows with session ids prefix0 to prefix(count-1); for
     * example, ("b", 5) gives b0 to b4. Total is always 25, the sum of the two pages the paging
     * test serves.
     */
    private static String playbacks(String prefix, int count) {
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            // A comma goes before every row but the first, which keeps the JSON array valid.
            rows.append(i == 0 ? "" : ",").append("{\"sessionId\":\"").append(prefix).append(i)
                    .append("\",\"type\":2,\"lessonName\":\"课").append(prefix).append(i)
                    .append("\",\"startTime\":1700049600000,\"endTime\":1700053200000}");
        }
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":25,\"playbacks\":[" + rows + "]}}";
    }

    @Test
    public void theListEndBringsTheNextPageAndAPullReloadsTheFirst() {
        // Pages are told apart by start: offset 0 gets 20 rows and offset 20 gets the last 5.
        server.answer("types=2&start=0&", playbacks("a", 20));
        server.answer("types=2&start=20&", playbacks("b", 5));
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // Only type 2 is asked for, matching the types=2 fragments above.
        PlaybackListFragment page = PlaybackListFragment.Companion.newInstance(new int[]{2}, true);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // Runs at most five passes while only the first page is shown. Each pass lays out, scrolls
        // to the last row and lays out again so the end is really reached, then idles to let the
        // next page load.
        for (int i = 0; i < 5 && page.getAdapter().getData().size() == 20; i++) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.scrollToPosition(page.getAdapter().getItemCount() - 1);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // 25 is the first page's 20 plus the second page's 5.
        assertEquals(server.asked.toString(), 25, page.getAdapter().getData().size());

        SwipeRefreshLayout pull = host.findViewById(R.id.refreshLayout);
        // SwipeRefreshLayout gives no public way to read its listener, so the private mListener
        // field is fetched and called just as a pull would call it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idle();
        // A reload from start 0 brings 20 rows again, and they replace the 25 rather than being
        // added to them.
        assertEquals(server.asked.toString(), 20, page.getAdapter().getData().size());
    }
}
