/*
 * Checks that the knowledge list fetches weak points once and builds one tab per subject. A
 * subject's page shows a count row followed by one row per point, with its score and percentage.
 * The Rx io and main-thread schedulers are replaced with trampoline schedulers, so the request and
 * its handling finish during activity setup. The shared network manager is pointed at a local mock
 * server for each test and reset afterwards.
 */
package com.allalix.hfs.knowledge.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allalix.hfs.knowledge.R;
import com.allalix.network.YxNetworkManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.net.InetAddress;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;

/**
 * The knowledge list asks the server for the weak points of each subject, shows one tab
 * per subject and, in a subject's page, a count row and a row per point.
 */
@RunWith(RobolectricTestRunner.class)
public class KnowledgeListActivityTest {

    private final MockWebServer server = new MockWebServer();

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        // Trampoline runs each task at once on the calling thread, so no background thread has to
        // be waited for.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() throws Exception {
        // Resets both plugin sets so the synchronous schedulers do not leak into other tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    @Test
    public void subjectsBecomeTabsAndPointsRowsWithTheirScore() throws Exception {
        // 数学 has two points and 物理 none; a subject still gets a tab when it has no points.
        server.enqueue(new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":["
                + "{\"subject\":\"数学\",\"subjectCode\":2,\"knowledges\":["
                + "{\"name\":\"函数\",\"chance\":0.25,\"score\":3},{\"name\":\"数列\",\"chance\":0.5,\"score\":1}]},"
                + "{\"subject\":\"物理\",\"subjectCode\":4,\"knowledges\":[]}]}"));

        KnowledgeListActivity activity = Robolectric.buildActivity(KnowledgeListActivity.class).setup().get();
        ShadowLooper.idleMainLooper();

        // One request, without a query string.
        assertEquals("/v2/practices/weak-knowledge-points", server.takeRequest().getPath());
        TabLayout tabs = activity.findViewById(R.id.tabs);
        assertEquals(2, tabs.getTabCount());
        assertEquals("数学", tabs.getTabAt(0).getText().toString());
        assertEquals("物理", tabs.getTabAt(1).getText().toString());

        ViewPager pager = activity.findViewById(R.id.pager);
        // The pager's first child is the 数学 page.
        RecyclerView list = pager.getChildAt(0).findViewById(R.id.recycler);
        // The list is measured and laid out at 480 by 800 so that its rows exist as child views to
        // read.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        // The count row, then one row per point: score 3 at chance 0.25 is worth 12 points.
        assertEquals(3, list.getAdapter().getItemCount());
        TextView count = list.getChildAt(0).findViewById(R.id.tv_knowledge_count);
        // The count row counts the two points of 数学.
        assertEquals("2个薄弱知识点", count.getText().toString());
        TextView firstScore = list.getChildAt(1).findViewById(R.id.weak_knowledge_score_tv);
        assertNotNull(firstScore);
        assertEquals("12分", firstScore.getText().toString());
        TextView firstPercent = list.getChildAt(1).findViewById(R.id.weak_knowledge_percent_tv);
        // Chance 0.25 shows as 25%.
        assertEquals("25%", firstPercent.getText().toString());
    }
}
