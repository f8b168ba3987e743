/*
 * Opens FeedDetailActivity with an article url and feed id, then drives its like and favorite
 * buttons against a local MockWebServer. setUp points the network layer at the server and swaps
 * the RxJava io and Android main schedulers for trampoline. As a result, each request and its
 * callback finish inside performClick, and the assertions that follow see the outcome. tearDown
 * restores both schedulers and the base URL. Responses are served in queue order, one per click.
 */
package com.allalix.hfs.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.allalix.hfs.R;
import com.allalix.network.YxNetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.net.InetAddress;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A feed card opens its article page; liking sends the like status and the button changes
 * only once the server took it; a refused status leaves no progress on screen.
 */
@RunWith(RobolectricTestRunner.class)
public class FeedDetailActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    @Test
    public void opensTheArticleAndLikesItOnceTheServerAgrees() throws Exception {
        // The first answer accepts the like; the second refuses the favorite with code 3.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":null}"));
        server.enqueue(new MockResponse().setBody("{\"code\":3,\"msg\":\"busy\",\"data\":null}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FeedDetailActivity.class)
                .putExtra("url", "http://127.0.0.1/article/f1")
                .putExtra("feed_id", "f1");
        FeedDetailActivity activity = Robolectric.buildActivity(FeedDetailActivity.class, intent).setup().get();

        WebView web = activity.findViewById(R.id.feed_detail_web);
        // The WebView loads the url extra unchanged.
        assertEquals("http://127.0.0.1/article/f1", shadowOf(web).getLastLoadedUrl());

        View like = activity.findViewById(R.id.feed_detail_like);
        like.performClick();
        // takeRequest blocks until the like request has arrived, then exposes its method, path and
        // body.
        RecordedRequest request = server.takeRequest();
        assertEquals("PUT /v2/mapi/feed/f1/like-status", request.getMethod() + " " + request.getPath());
        // A like from the unselected state sends status 1, and the button turns selected only
        // after the accepting answer.
        assertTrue(request.getBody().readUtf8().contains("\"status\":1"));
        assertTrue(like.isSelected());

        View favorite = activity.findViewById(R.id.feed_detail_favorite);
        favorite.performClick();
        assertEquals("/v2/mapi/feed/f1/favorite-status", server.takeRequest().getPath());
        // The refused favorite leaves its button unselected.
        assertFalse(favorite.isSelected());
        // The refusal ends the request early; the progress shown for it still goes away.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
