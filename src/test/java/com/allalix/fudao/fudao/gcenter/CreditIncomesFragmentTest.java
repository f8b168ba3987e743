/*
 * Opens CreditRecordActivity against a FudaoScreenServer, lays out its ViewPager so the first
 * page's fragment exists, then pumps the main looper and re-lays out the list so the first load
 * and any follow-up load complete. Answers are matched by a piece of the request: offset pieces
 * feed the paging test, and a nonzero code feeds the error test. Each test sets its own device id
 * before opening the page, because answers are cached per user.
 */
package com.allalix.fudao.fudao.gcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.lesson.R;
import com.allalix.fudao.page.AfdPage2A;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

/**
 * The gained-credits page of the credit records: 20 records a load, the next load asked when the
 * list's end shows; a refused first load shows the error page.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditIncomesFragmentTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // IO work runs on one shared single thread, so requests leave the main thread and finish
        // in order; RxAndroidPlugins.reset clears any main-scheduler override left by an earlier
        // test.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
        RxAndroidPlugins.reset();
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
        // Both tests get this brief answer, since the records page asks for it as well.
        server.answer("payments/brief", "{\"code\":0,\"msg\":\"\",\"data\":{\"credit\":3}}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /** The gained-credits list, laid out. */
    private static RecyclerView gainedPage() throws InterruptedException {
        CreditRecordActivity page = Robolectric.buildActivity(CreditRecordActivity.class).setup().get();
        ViewPager pager = page.findViewById(R.id.viewpager);
        // Exact 1080 by 1920 specs give the pager a size so it instantiates its first page; before
        // this layout the tagged fragment is not found.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        // FragmentPagerAdapter tags page 0 as "android:switcher:<pager id>:0", and that fragment's
        // root view is the list.
        RecyclerView list = (RecyclerView) page.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        // Sixty rounds of a 10 ms sleep, an idle and a re-layout, about 0.6 s: the sleep lets the
        // IO thread answer, the idle delivers the answer on main, and each layout binds rows so
        // the list's end can show and ask for the next load.
        for (int i = 0; i < 60; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
        }
        return list;
    }

    /**
     * Builds a success body holding count records numbered from from; records(20, 3) yields ids
     * r20 to r22, with a comma before every record except the first, each with amount 1 and the
     * same time.
     */
    private static String records(int from, int count) {
        StringBuilder body = new StringBuilder("{\"code\":0,\"msg\":\"\",\"data\":{\"records\":[");
        for (int i = from; i < from + count; i++) {
            body.append(i == from ? "" : ",").append("{\"id\":\"r").append(i).append("\",\"remark\":\"任务").append(i)
                    .append("\",\"amount\":1,\"time\":1700049600000}");
        }
        return body.append("]}}").toString();
    }

    @Test
    public void theNextTwentyAreAskedWhenTheListEndShows() throws Exception {
        // a user of its own: the HTTP cache keeps answers per user
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId("gcenter-paging");
        // The first answer is a full 20, which leads to a request at offset 20; the second has
        // only 3, and the test expects no request at offset 40 to follow.
        server.answer("type=1&offset=0&", records(0, 20));
        server.answer("type=1&offset=20&", records(20, 3));
        RecyclerView list = gainedPage();

        // 23 is the 20 rows of the first load plus the 3 of the second.
        assertEquals(server.asked.toString(), 23, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        assertTrue(server.asked.stream().anyMatch(a -> a.contains("type=1&offset=20&limit=20")));
        assertTrue(server.asked.stream().noneMatch(a -> a.contains("offset=40")));
    }

    @Test
    public void aRefusedFirstLoadShowsTheErrorPage() throws Exception {
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId("gcenter-refused");
        // Code 5001 with null data; matching on the path prefix gives this answer to any offset.
        server.answer("credit-records/list?type=1", "{\"code\":5001,\"msg\":\"暂不可用\",\"data\":null}");
        RecyclerView list = gainedPage();

        // No rows load, so the adapter's empty view must contain an AfdPage2A that is shown.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size());
        View empty = ((BaseQuickAdapter<?, ?>) list.getAdapter()).getEmptyView();
        assertTrue(findErrorPage(empty).isShown());
    }

    /**
     * Depth-first search for the first AfdPage2A in the tree, or null when there is none.
     */
    private static AfdPage2A findErrorPage(View view) {
        if (view instanceof AfdPage2A) return (AfdPage2A) view;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                AfdPage2A found = findErrorPage(group.getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }
}
