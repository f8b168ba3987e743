/*
 * Opens the homework list through its router path against stubbed server pages and checks what the
 * list rows do. The first test opens one unfinished homework. The paging tests use openList(),
 * which switches to a user of their own, and reach each tab through tab(); scrollToEnd() and a
 * pull then drive the paging. Replies are delivered by idling the main looper. tearDown puts the
 * previous user back and then closes the screen.
 */
package com.allalix.fudao.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.homework.activity.DoHomeworkActivity;
import com.allalix.fudao.homework.activity.HomeworkListActivity;
import com.allalix.fudao.homework.list.HomeworkListFragment;
import com.allalix.fudao.homework.list.PhoneHomeworkListFragment;
import com.allalix.fudao.homework.list.UnfinishedHomeworkListFragment;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The homework list (its route, as the fudao push opens it): an unfinished homework opens the homework;
 * the end of a list brings its next page, and a pull reloads the list from its first page.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkListActivityTest {

    private final FudaoScreenServer server = new FudaoScreenServer();
    private ActivityController<HomeworkListActivity> controller;

    @Before
    public void setUp() throws Exception {
        server.start();
        // Marks the user as logged in before any list is opened.
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
    }

    /** The user of the test before a test with a user of its own (the HTTP cache keeps answers per user). */
    private String userBefore;

    @After
    public void tearDown() throws Exception {
        // Stays null in a test that never called openList(), so only a user switched by openList()
        // is put back.
        if (userBefore != null) {
            FudaoTestContainer.instance(UserInfoCache.class).setDeviceId(userBefore);
        }
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    @Test
    public void anUnfinishedHomeworkOpensTheHomework() {
        // One day ahead in milliseconds (86,400,000), so the homework's end time is still in the
        // future when the list is built.
        long tomorrow = System.currentTimeMillis() + 86_400_000L;
        // The fragment "&start=0&" matches the first page of either list type.
        server.answer("&start=0&", "{\"code\":0,\"msg\":\"\",\"data\":{\"homework\":[{\"id\":\"hw-list-1\",\"name\":\"周末作业\","
                + "\"endTime\":" + tomorrow + ",\"questionNum\":2}]}}");
        HomeworkRefreshConfig.INSTANCE.setHomeworkListNeedRefresh(true);
        ARouter.getInstance().build("/fd_homework/homeworkListActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(HomeworkListActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();

        RecyclerView list = controller.get().findViewById(R.id.recyclerView);
        // The adapter holds exactly the one stubbed homework. If not, the message lists the
        // recorded requests.
        assertEquals(server.asked.toString(), 1, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        list.measure(0, 0);
        // Laying out binds the row, so its operate button can be clicked.
        list.layout(0, 0, 1080, 1920);
        TextView open = list.getChildAt(0).findViewById(R.id.operateBtn);
        open.performClick();
        Intent homework = shadowOf(controller.get()).getNextStartedActivity();
        assertEquals(DoHomeworkActivity.class.getName(), homework.getComponent().getClassName());
        assertEquals("hw-list-1", homework.getStringExtra("homeworkId"));
        // The list opens the homework screen with the row's id and homeworkType 2.
        assertEquals(2, homework.getIntExtra("homeworkType", 0));
    }

    /**
     * A page of count rows, with ids prefix0 to prefix(count-1), names built from a fixed text
     * plus the same suffix, and all ending tomorrow. For example, page("b", 5) gives b0 to b4.
     */
    private static String page(String prefix, int count) {
        long tomorrow = System.currentTimeMillis() + 86_400_000L;
        StringBuilder rows = new StringBuilder();
        for (int i = 0; i < count; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"id\":\"").append(prefix).append(i).append("\",\"name\":\"作业")
                    .append(prefix).append(i).append("\",\"endTime\":").append(tomorrow).append(",\"questionNum\":1}");
        }
        return "{\"code\":0,\"msg\":\"\",\"data\":{\"homework\":[" + rows + "]}}";
    }

    private void openList(String user) {
        // The current user is kept for tearDown. A fresh user means the per-user HTTP cache holds
        // no earlier answers for these pages.
        userBefore = FudaoTestContainer.instance(UserInfoCache.class).getDeviceId();
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId(user);
        HomeworkRefreshConfig.INSTANCE.setHomeworkListNeedRefresh(false);
        ARouter.getInstance().build("/fd_homework/homeworkListActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(HomeworkListActivity.class, started).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The view of the list page of this type (0 unfinished, 1 finished), shown first. */
    private android.view.View tab(Class<? extends Fragment> type, int position) {
        // The pager sits in the phone list fragment. The last such fragment found among the
        // activity's fragments is used.
        PhoneHomeworkListFragment phone = null;
        for (Fragment fragment : controller.get().getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PhoneHomeworkListFragment) phone = (PhoneHomeworkListFragment) fragment;
        }
        ((android.support.v4.view.ViewPager) phone.getView().findViewById(R.id.homeworkVp)).setCurrentItem(position, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment fragment : phone.getChildFragmentManager().getFragments()) {
            // The first child fragment of the requested class supplies the page view.
            if (type.isInstance(fragment)) return fragment.getView();
        }
        throw new AssertionError("no page " + position);
    }

    private static BaseQuickAdapter<?, ?> rows(android.view.View page) {
        return (BaseQuickAdapter<?, ?>) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter();
    }

    /** Down to the last row: the load-more row comes into view and asks for the next page. */
    private static void scrollToEnd(android.view.View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The row count before scrolling. The loop stops as soon as this count changes.
        int before = rows(page).getData().size();
        // Up to five rounds: lay out, scroll to the last adapter item (the load-more row), lay out
        // again so it binds, then idle so the next page's reply lands. If the count never changes,
        // the method just returns and the caller's count check fails.
        for (int i = 0; i < 5 && rows(page).getData().size() == before; i++) {
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String name(android.view.View page, int index) {
        // Rows are HomeworkItem entries, and their names are the ones page() built.
        return ((com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkItem) rows(page).getData().get(index)).getName();
    }

    @Test
    public void theEndOfTheListBringsTheNextPage() {
        // Unfinished homeworks are asked for with homeworkType=1. The first page holds 20 rows,
        // and the next one is asked for at offset 20.
        server.answer("homeworkType=1&start=0&", page("a", 20));
        server.answer("homeworkType=1&start=20&", page("b", 5));
        openList("homework-list-next-page");
        android.view.View unfinished = tab(UnfinishedHomeworkListFragment.class, 0);
        // Opening the list shows only the first page.
        assertEquals(server.asked.toString(), 20, rows(unfinished).getData().size());

        scrollToEnd(unfinished);
        // 20 plus 5 rows, with b4 last at index 24.
        assertEquals(server.asked.toString(), 25, rows(unfinished).getData().size());
        assertEquals("作业b4", name(unfinished, 24));
    }

    @Test
    public void aPullReloadsTheListFromItsFirstPage() {
        // The finished tab asks with homeworkType=2.
        server.answer("homeworkType=2&start=0&", page("a", 20));
        server.answer("homeworkType=2&start=20&", page("b", 5));
        openList("homework-list-pull");
        android.view.View finished = tab(HomeworkListFragment.class, 1);
        scrollToEnd(finished);
        assertEquals(server.asked.toString(), 25, rows(finished).getData().size());

        SwipeRefreshLayout pull = finished.findViewById(R.id.refreshLayout);
        // setRefreshing does not call the listener. So the test takes the listener out of the
        // layout by reflection and calls it itself, as a user's pull would.
        pull.setRefreshing(true);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        shadowOf(Looper.getMainLooper()).idle();

        // The reload replaces the 25 rows with the first page alone: 20 rows, ending with a19 at
        // index 19.
        assertEquals(server.asked.toString(), 20, rows(finished).getData().size());
        assertEquals("作业a19", name(finished, 19));
        assertFalse("the pull's spinner stops", pull.isRefreshing());
    }
}
