/*
 * Opens the main screen on tab 0 and checks the feed fragment found under the tag tab_feed against
 * a feed page served from a local mock server. The dispatcher answers every /v2/feed request with
 * the feedAnswer string and every other path with 404, so the main screen's other calls fail while
 * the feed loads. Rx work runs inline and the main looper is idled after setup, so by the time a
 * test inspects the list the first page is in it. The tests cover the request's paging parameters,
 * the rows' titles and order, the tap that opens an article, and a recycled video holder.
 */
package com.allalix.hfs.feed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.hfs.R;
import com.allalix.hfs.score.helper.FeedVideoHelper;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.net.InetAddress;
import java.util.concurrent.TimeUnit;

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

/** Tab 0 with a bound student: opening it asks the server for the first feed page, its feeds fill the list, a row opens its article. */
@RunWith(RobolectricTestRunner.class)
public class FeedRecommendFragmentTest {

    private final MockWebServer server = new MockWebServer();
    /** The feed page the server answers; other requests of the main screen get 404. */
    private volatile String feedAnswer;

    @Before
    public void setUp() throws Exception {
        // Both Rx schedulers become trampolines, so network results are handled on the calling
        // thread instead of being posted to other threads.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (request.getRequestUrl().encodedPath().equals("/v2/feed")) {
                    // A fresh response is built on each call, so repeated feed requests all get
                    // the same page.
                    return new MockResponse().setBody(feedAnswer);
                }
                return new MockResponse().setResponseCode(404);
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        // Points the app's requests at the mock server; tearDown clears this override.
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        StudentInfoSPCache.saveSchoolConfig(new SchoolConfig());
        // with a bound student the page refreshes as it opens
        CommonSPCache.setStudentId("s-feed");
    }

    @After
    public void tearDown() throws Exception {
        // Undoes setUp's shared state in turn: the base url override, the student id, the server,
        // then the Rx hooks so later tests get real schedulers.
        YxNetworkManager.setBaseUrlOverride(null);
        CommonSPCache.setStudentId("");
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void openingShowsTheFirstPage() throws Exception {
        feedAnswer = ("{\"code\":0,\"msg\":\"m\",\"data\":{\"list\":["
                + "{\"feedId\":\"f1\",\"title\":\"一\",\"feedType\":\"FEED_CONTENT\"},"
                + "{\"feedId\":\"f2\",\"title\":\"二\",\"feedType\":\"FEED_CONTENT\"}]}}");
        // Tab 0 is the feed tab, so the feed fragment is created while the main screen sets up.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.LAUNCH_TAB_KEY, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FeedRecommendFragment feed = (FeedRecommendFragment) main.getSupportFragmentManager()
                .findFragmentByTag("tab_feed");
        shadowOf(Looper.getMainLooper()).idle();

        // the main screen's other requests come too
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        // Each wait lasts up to one second; the loop stops at the feed request or when no request
        // comes within that time.
        while (request != null && !request.getRequestUrl().encodedPath().equals("/v2/feed")) {
            request = server.takeRequest(1, TimeUnit.SECONDS);
        }
        assertEquals("/v2/feed", request.getRequestUrl().encodedPath());
        // The first page starts at 0 and asks for 12 feeds.
        assertEquals("0", request.getRequestUrl().queryParameter("start"));
        assertEquals("12", request.getRequestUrl().queryParameter("limit"));
        RecyclerView list = (RecyclerView) feed.getScrollableView();
        assertEquals(2, list.getAdapter().getItemCount());
    }

    @Test
    public void everyRowShowsItsTitle() throws Exception {
        feedAnswer = ("{\"code\":0,\"msg\":\"m\",\"data\":{\"list\":["
                + "{\"feedId\":\"f1\",\"title\":\"一\",\"feedType\":\"FEED_CONTENT\"},"
                + "{\"feedId\":\"f2\",\"title\":\"二\",\"feedType\":\"FEED_CONTENT\"},"
                + "{\"feedId\":\"f3\",\"title\":\"三\",\"feedType\":\"FEED_CONTENT\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.LAUNCH_TAB_KEY, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FeedRecommendFragment feed = (FeedRecommendFragment) main.getSupportFragmentManager()
                .findFragmentByTag("tab_feed");
        shadowOf(Looper.getMainLooper()).idle();

        // the rows stand one below another in the list, each with its own title
        RecyclerView list = (RecyclerView) feed.getScrollableView();
        // All three rows are laid out as children, so each can be read by index in the server's
        // order.
        assertEquals(3, list.getChildCount());
        String[] titles = {"一", "二", "三"};
        for (int i = 0; i < 3; i++) {
            TextView title = list.getChildAt(i).findViewById(R.id.title);
            assertEquals(titles[i], title.getText().toString());
            // Each row's top lies above the list's bottom edge, so every row sits inside the
            // visible area.
            assertTrue(list.getChildAt(i).getTop() < list.getHeight());
        }
    }
    @Test
    public void tappingARowOpensItsArticle() throws Exception {
        feedAnswer = ("{\"code\":0,\"msg\":\"m\",\"data\":{\"list\":["
                + "{\"feedId\":\"f9\",\"title\":\"九\",\"feedType\":\"FEED_CONTENT\","
                + "\"detailUrl\":\"http://127.0.0.1/a/9\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.LAUNCH_TAB_KEY, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FeedRecommendFragment feed = (FeedRecommendFragment) main.getSupportFragmentManager()
                .findFragmentByTag("tab_feed");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) feed.getScrollableView();
        // Each call removes one started intent, so this drains them and the next call returns only
        // what the tap starts.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // screens the main screen opened itself
        }

        list.getChildAt(0).performClick();

        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(com.allalix.hfs.score.FeedDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row passes its detailUrl as url and its feedId as feed_id.
        assertEquals("http://127.0.0.1/a/9", next.getStringExtra("url"));
        assertEquals("f9", next.getStringExtra("feed_id"));
    }

    @Test
    public void aVideoCardWithNoPreviewDropsTheVideoItsHolderShowedBefore() throws Exception {
        feedAnswer = ("{\"code\":0,\"msg\":\"m\",\"data\":{\"list\":["
                + "{\"feedId\":\"v1\",\"title\":\"一\",\"feedType\":\"FEED_VIDEO\","
                + "\"previewUrls\":[{\"url\":\"http://127.0.0.1/v1.mp4\",\"img\":\"\"}]},"
                + "{\"feedId\":\"v2\",\"title\":\"二\",\"feedType\":\"FEED_VIDEO\"}]}}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra(MainActivity.LAUNCH_TAB_KEY, 0);
        MainActivity main = Robolectric.buildActivity(MainActivity.class, intent).setup().get();
        FeedRecommendFragment feed = (FeedRecommendFragment) main.getSupportFragmentManager()
                .findFragmentByTag("tab_feed");
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = (RecyclerView) feed.getScrollableView();
        // The holder is created and bound by hand rather than through layout, so one holder can be
        // bound to two positions in turn.
        FeedRecommendAdapter adapter = (FeedRecommendAdapter) list.getAdapter();

        // one holder shows the first card, then is recycled for the second, which has no preview
        FeedVideoHelper.FeedItemVideoViewHolder holder = (FeedVideoHelper.FeedItemVideoViewHolder)
                adapter.onCreateViewHolder(list, adapter.getItemViewType(0));
        adapter.onBindViewHolder(holder, 0);
        // Rebinding to card v2, which has no previewUrls, must replace the v1 url the holder was
        // given.
        adapter.onBindViewHolder(holder, 1);
        // A one-element array lets the callback write the url; it starts as none so that a call
        // with a null url can be told apart from no call at all.
        String[] played = {"none"};
        holder.videoView.setVideoAllCallBack(new GSYSampleCallBack() {
            @Override
            public void onClickStartThumb(String url, Object... objects) {
                played[0] = url;
            }
        });
        holder.videoView.startPlayLogic();

        // Null here means the start callback ran and got no url, so the v1 address was not kept
        // from the earlier bind.
        assertNull(played[0]);
    }
}
