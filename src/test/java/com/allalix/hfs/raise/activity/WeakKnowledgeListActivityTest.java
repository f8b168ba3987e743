/*
 * Opens the list of weak knowledge points through its ARouter path, the way other screens reach
 * it, against ExamTestServer with one reply queued per test. On success the two served points
 * appear under a count head, so the adapter holds 3 items and point rows start at child index 1.
 * On a failed answer with code 5, the list is empty, a toast appears and the no-data view is
 * shown.
 */
package com.allalix.hfs.raise.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.StudyRoutes;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * The weak knowledge points still to practise, opened by the route the error book's subject
 * pages use: the server's points under a count head; a failed answer shows its message and the
 * empty view.
 */
@RunWith(RobolectricTestRunner.class)
public class WeakKnowledgeListActivityTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    private Activity openByRoute() {
        StudyRoutes.routeFromThisApp();
        // Navigation uses the route path string, so it must match the path the activity is
        // registered under.
        ARouter.getInstance().build("/raise/WeakKnowledgeListActivity").navigation();
        return StudyRoutes.open(WeakKnowledgeListActivity.class);
    }

    @Test
    public void listsTheServersPointsUnderTheirCount() throws Exception {
        // Queued before opening, because the list request is sent while the screen opens.
        test.reply(0, "[{\"name\":\"函数\",\"chance\":0.8,\"score\":6},{\"name\":\"数列\",\"chance\":0.5,\"score\":4}]");

        Activity activity = openByRoute();

        // The query string is cut off, so only the endpoint path is compared.
        assertEquals("/v2/practices/knowledge-points", test.server.takeRequest().getPath().split("\\?")[0]);
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // 3 items: one count head plus the two served points.
        assertEquals(3, list.getAdapter().getItemCount());
        // Child 0 is the count head, so the first point, 函数, is at index 1.
        TextView first = list.getChildAt(1).findViewById(R.id.weak_knowledge_name_tv);
        assertEquals("函数", first.getText().toString());
    }

    @Test
    public void failedAnswerShowsItsMessageAndTheEmptyView() {
        test.reply(5, "null");

        Activity activity = openByRoute();

        assertEquals("m", ShadowToast.getTextOfLatestToast());
        RecyclerView list = activity.findViewById(R.id.recycler_view);
        // Even the head row is absent after a failed answer: the adapter is left with no items at
        // all.
        assertEquals(0, list.getAdapter().getItemCount());
        assertTrue(activity.findViewById(R.id.tv_no_data).getVisibility() == View.VISIBLE);
    }
}
