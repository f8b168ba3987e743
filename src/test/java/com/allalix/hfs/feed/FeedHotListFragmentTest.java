/*
 * Hosts the hot feed fragment in a bare FragmentActivity and answers its feed request from a local
 * mock server. Rx io and main-thread work is made to run inline, the network manager is pointed at
 * the server, and a school config and student id are stored. Teardown undoes each step, so later
 * tests see the real schedulers and no override. Each test sets feedAnswer first and then calls
 * open(), which returns the fragment's list once the answer has been applied.
 */
package com.allalix.hfs.feed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.config.entity.SchoolConfig;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The hot feed list (no screen opens it; it is hosted here): it shows the feeds the server answers. */
@RunWith(RobolectricTestRunner.class)
public class FeedHotListFragmentTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * Volatile because the dispatcher reads it on the server's threads while tests write it on the
     * test thread.
     */
    private volatile MockResponse feedAnswer;

    @Before
    public void setUp() throws Exception {
        // Trampoline runs scheduled work on the calling thread, so the request's result reaches
        // the list before open() returns.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/v2/feed")) {
                    return feedAnswer;
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        // Port 0 lets the system pick a free port on loopback; server.url below carries whichever
        // port was chosen.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        StudentInfoSPCache.saveSchoolConfig(new SchoolConfig());
        CommonSPCache.setStudentId("s-hot");
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        CommonSPCache.setStudentId("");
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Set by open() so a test can look up views of the hosting screen after the fragment is added.
     */
    private FragmentActivity host;

    private RecyclerView open() {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FeedHotListFragment hot = new FeedHotListFragment();
        // commitNow adds the fragment synchronously; the idle call that follows runs whatever it
        // posted to the main looper.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, hot).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        return (RecyclerView) hot.getScrollableView();
    }

    @Test
    public void showsTheServersFeeds() {
        feedAnswer = new MockResponse().setBody("{\"code\":0,\"msg\":\"m\",\"data\":{\"list\":["
                + "{\"feedId\":\"h1\",\"title\":\"热一\",\"feedType\":\"FEED_CONTENT\"},"
                + "{\"feedId\":\"h2\",\"title\":\"热二\",\"feedType\":\"FEED_CONTENT\"}]}}");
        assertEquals(2, open().getAdapter().getItemCount());
    }

    @Test
    public void aFailedAnswerLeavesTheListEmpty() {
        // A 500 answer makes the load fail, so the list gets no children and the empty view shows.
        feedAnswer = new MockResponse().setResponseCode(500);
        RecyclerView list = open();
        assertEquals(0, list.getChildCount());
        View empty = host.findViewById(com.allalix.hfs.R.id.ll_empty);
        assertEquals(View.VISIBLE, empty.getVisibility());
    }
}
