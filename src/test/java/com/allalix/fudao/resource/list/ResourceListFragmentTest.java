/*
 * Runs ResourceListFragment in a bare FragmentActivity against a local FudaoScreenServer. Each
 * test first registers canned JSON answers with answer, then adds the fragment and calls settle so
 * that network results reach the main thread. It then checks both the fragment's data list and the
 * requests the server recorded in asked. The server is started before and stopped after every
 * test, so answers and recorded requests do not carry over between tests.
 */
package com.allalix.fudao.resource.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.api.resource.ResourceMode;
import com.allalix.fudao.resource.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The resource library's list (ResourceListFragment): a long-pressed resource asks before it is
 * deleted; only the confirm button deletes it. The list end brings the next page; a pull, and a
 * delete, reload the list from its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceListFragmentTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Gives background requests time to finish and post back: thirty rounds of a 10 ms sleep, each
     * followed by running whatever is queued on the main looper, about 300 ms in all.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 30; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private boolean deleteAsked() {
        // The trailing space requires the recorded request's path to end right after r1, so a
        // longer path that merely starts with resources/r1 does not count.
        return server.asked.stream().anyMatch(a -> a.contains("resources/r1 "));
    }

    @Test
    public void cancellingTheDeletePromptKeepsTheResourceAndConfirmingDeletesIt() throws Exception {
        server.answer("resources/list", "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"r1\",\"title\":\"期中讲义\","
                + "\"url\":\"http://127.0.0.1/a.pdf\",\"file_ext\":\"pdf\",\"create_time\":\"2023-11-15T08:00:00Z\"}]}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResourceListFragment page = ResourceListFragment.Companion.newInstance(ResourceTabType.ALL, ResourceMode.TAB_MODE);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        // Measuring with 0 specs and laying out to 1080 by 1920 makes the RecyclerView create its
        // rows, so getChildAt(0) returns the first resource's row.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals(1, page.getDataListDelegate().getData().size());

        // The long press opens the confirm dialog; its negative button must leave no delete
        // request in asked.
        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(com.allalix.ui.R.id.yx_dialog_negative).performClick();
        settle();
        assertFalse(server.asked.toString(), deleteAsked());

        list.getChildAt(0).performLongClick();
        ShadowDialog.getLatestDialog().findViewById(com.allalix.ui.R.id.yx_dialog_positive).performClick();
        settle();
        assertTrue(server.asked.toString(), deleteAsked());
    }

    private static String page(String prefix, int count) {
        StringBuilder rows = new StringBuilder();
        // Rows are joined with commas, with none before the first; page("a", 2) gives ids a0 and
        // a1.
        for (int i = 0; i < count; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"id\":\"").append(prefix).append(i).append("\",\"title\":\"讲义")
                    .append(prefix).append(i).append("\",\"file_ext\":\"pdf\",\"create_time\":\"2023-11-15T08:00:00Z\"}");
        }
        return "{\"code\":0,\"msg\":\"\",\"data\":[" + rows + "]}";
    }

    private static void scrollToEnd(RecyclerView list) throws InterruptedException {
        // Runs at most five rounds and stops once the adapter holds more than 21 rows, a count the
        // first page of 20 does not exceed. Each round lays out, jumps to the last row, lays out
        // again so that row is bound, and settles so a next-page answer can arrive.
        for (int i = 0; i < 5 && list.getAdapter().getItemCount() <= 21; i++) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            settle();
        }
    }

    @Test
    public void theListEndBringsTheNextPageWhileAPullAndADeleteReloadTheFirst() throws Exception {
        // The document tab asks with type=1, and the next page starts at offset 20, the size of
        // the first page, so 20 plus 5 rows make 25.
        server.answer("type=1&page=0&", page("a", 20));
        server.answer("type=1&page=20&", page("b", 5));
        server.answer("resources/a0", "{\"code\":0,\"msg\":\"\",\"data\":{}}");
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ResourceListFragment page = ResourceListFragment.Companion.newInstance(ResourceTabType.DOCUMENT, ResourceMode.TAB_MODE);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        settle();
        RecyclerView list = host.findViewById(R.id.recyclerView);
        scrollToEnd(list);
        assertEquals(server.asked.toString(), 25, page.getDataListDelegate().getData().size());

        SwipeRefreshLayout pull = host.findViewById(R.id.refreshLayout);
        // Calls the layout's refresh listener straight from its private field, as a pull does; the
        // list must drop back to the first page's 20 rows.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        settle();
        assertEquals(server.asked.toString(), 20, page.getDataListDelegate().getData().size());

        scrollToEnd(list);
        assertEquals(server.asked.toString(), 25, page.getDataListDelegate().getData().size());
        // Called with a0, the presenter's request is answered by the resources/a0 entry;
        // afterwards the list again holds only the first page.
        page.getPresenter().loadData("a0");
        settle();
        assertEquals(server.asked.toString(), 20, page.getDataListDelegate().getData().size());
    }
}
