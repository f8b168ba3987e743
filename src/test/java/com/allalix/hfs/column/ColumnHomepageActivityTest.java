/*
 * Runs ColumnHomepageActivity and ColumnAdapter under Robolectric against a loopback mock server,
 * with trampoline schedulers so every request finishes before the next assertion. The first test
 * queues two answers that are used in order: the column content loaded during setup, then the
 * subscribe call made by the button tap. It then taps the first article and reads the started
 * intent. The second test lays out a one-row RecyclerView so that a tap on the row starts the
 * column home with the row's id.
 */
package com.allalix.hfs.column;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.allalix.hfs.R;
import com.allalix.hfs.column.adapter.ColumnAdapter;
import com.allalix.hfs.score.FeedDetailActivity;
import com.allalix.network.YxNetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.Collections;

import com.allalix.yxrequest.column.entity.ColumnDetail;
import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * A column's home shows its name and articles, subscribes on a tap once the server agrees,
 * and opens an article on the feed detail page.
 */
@RunWith(RobolectricTestRunner.class)
public class ColumnHomepageActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port on 127.0.0.1.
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
    public void showsTheColumnSubscribesAndOpensAnArticle() throws Exception {
        // The column is served with subscribeStatus 2, and the button must read 订阅 before the tap.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":{\"id\":\"c1\",\"name\":\"Study tips\","
                + "\"subscribeStatus\":2,\"articleList\":[{\"feedId\":\"f1\",\"title\":\"Plan your week\","
                + "\"detailUrl\":\"http://127.0.0.1/a/f1\"}]}}"));
        // Answer for the subscribe call: code 0 with null data is enough for the button to switch
        // to 已订阅.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":null}"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ColumnHomepageActivity.class).putExtra("columnId", "c1");
        ColumnHomepageActivity activity = Robolectric.buildActivity(ColumnHomepageActivity.class, intent).setup().get();

        // takeRequest blocks until the load arrives, so this also proves that setup sent it;
        // encodedPath leaves out any query string.
        RecordedRequest load = server.takeRequest();
        assertEquals("/v2/feed/columns/c1/content", load.getRequestUrl().encodedPath());
        assertEquals("Study tips", ((TextView) activity.findViewById(R.id.column_name_tv)).getText().toString());
        Button subscribe = activity.findViewById(R.id.column_subscribe_btn);
        assertEquals("订阅", subscribe.getText().toString());

        subscribe.performClick();
        assertEquals("/v2/mapi/feed/columns/c1/subscribe-status", server.takeRequest().getPath());
        assertEquals("已订阅", subscribe.getText().toString());

        ListView list = activity.findViewById(R.id.column_article_list);
        // The list adapter returns the article title as its item.
        assertEquals("Plan your week", list.getAdapter().getItem(0));
        // A null view with position 0 and id 0 is enough for the item click listener to open the
        // first article.
        list.performItemClick(null, 0, 0);
        // Robolectric records the intent instead of starting the activity, so its extras can be
        // checked directly.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(FeedDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("http://127.0.0.1/a/f1", next.getStringExtra("url"));
        assertEquals("f1", next.getStringExtra("feed_id"));
    }

    @Test
    public void aColumnRowOpensItsHome() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ColumnDetail column = new ColumnDetail();
        column.setId("c2");
        ColumnAdapter adapter = new ColumnAdapter(activity, false);
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        list.setAdapter(adapter);
        adapter.setData(Collections.singletonList(column));
        // Measuring and laying out at 480x800 makes the RecyclerView create row 0; without it
        // getChildAt(0) would have no row to click.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);

        list.getChildAt(0).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ColumnHomepageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c2", next.getStringExtra("columnId"));
    }
}
