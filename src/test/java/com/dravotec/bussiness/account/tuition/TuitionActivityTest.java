/*
 * Opens TuitionActivity through its ARouter route for a logged-in, bound user, with
 * FudaoScreenServer answering the period-records and transaction-records paths, and reads the
 * views of its pager pages. open sets a device id, builds the started intent into an activity and
 * runs the main looper. page selects a position and finds the fragment whose type matches it, and
 * texts flattens every TextView under a view into one string. list lays out a RecyclerView so that
 * its rows exist. The teacher test checks that the pager holds a single page.
 */
package com.dravotec.bussiness.account.tuition;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.bussiness.account.lessonperiod.LessonPeriod4PhoneFragment;
import com.allalix.fudao.bussiness.account.tuition.TuitionFragment;
import com.allalix.fudao.tuition.R;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource;
import com.allalix.yxdnaui.YxTitleBar1b;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The student's tuition page as its route opens it (/fd_tuition/tuitionActivity, through the
 * /fd_tuition/default provider): the lesson periods (page 0) and the tuition (page 1), each from
 * the server; an empty tuition record list shows the empty text.
 */
@RunWith(RobolectricTestRunner.class)
public class TuitionActivityTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
        FudaoTestContainer.instance(UserInfoCache.class).setBound(true);
        // the balances are kept once read (the provider's singletons): each test reads its own
        FudaoTestContainer.instance(AccountDataSource.class).clearAccountCache();
    }

    @After
    public void unbind() {
        FudaoTestContainer.instance(UserInfoCache.class).setBound(false);
        FudaoTestContainer.instance(UserInfoCache.class).setIdentityType(null);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    private TuitionActivity open(String deviceId) {
        FudaoTestContainer.instance(UserInfoCache.class).setDeviceId(deviceId);
        ARouter.getInstance().build("/fd_tuition/tuitionActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TuitionActivity.class.getName(), started.getComponent().getClassName());
        TuitionActivity activity = Robolectric.buildActivity(TuitionActivity.class, started).setup().get();
        // Runs work queued on the main looper during setup, so the pages built from the server's
        // answers exist before they are read.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static View page(TuitionActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        pager.setCurrentItem(position);
        ShadowLooper.idleMainLooper();
        // The fragment type follows the requested position, not the pager. In the teacher test the
        // pager has one page, so setCurrentItem(1) cannot move past it, yet position 1 still finds
        // the TuitionFragment.
        Class<?> type = position == 0 ? LessonPeriod4PhoneFragment.class : TuitionFragment.class;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) return fragment.getView();
        }
        // Thrown when no fragment of the wanted type is attached.
        throw new AssertionError("no page " + position);
    }

    private static String texts(View view) {
        StringBuilder all = new StringBuilder();
        // Each text is followed by '|', so "学费充值|" matches only a text that ends there, not one
        // that merely starts with it.
        if (view instanceof TextView) all.append(((TextView) view).getText()).append('|');
        // Children are visited depth-first in child order, so the texts appear in the order of the
        // view tree.
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) all.append(texts(group.getChildAt(i)));
        }
        return all.toString();
    }

    private static RecyclerView list(View page) {
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // A RecyclerView creates no child rows until it is measured and laid out. measure(0, 0)
        // leaves both sizes unspecified, and the 1080 by 1920 bounds leave room for the few rows
        // these tests use.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void showsThePeriodsAndTheTuitionFromTheServer() {
        // remainValue 24 should show as "24课时", and the record amount -2 as "-2课时".
        server.answer("period-records", "{\"code\":0,\"msg\":\"\",\"data\":{\"remainValue\":24,\"total\":1,\"records\":"
                + "[{\"id\":\"r1\",\"remark\":\"初二数学\",\"time\":1700000000000,\"amount\":-2}]}}");
        // Money comes in hundredths: remainValue 123456 shows as "1234.56", and the amount 500000
        // as "+5000.00".
        server.answer("transaction-records", "{\"code\":0,\"msg\":\"\",\"data\":{\"remainValue\":123456,\"total\":1,"
                + "\"records\":[{\"id\":\"t1\",\"remark\":\"学费充值\",\"time\":1700000000000,\"amount\":500000}]}}");
        TuitionActivity activity = open("acct2-tuition");

        View periods = page(activity, 0);
        assertEquals("24课时", ((TextView) periods.findViewById(R.id.periodTv)).getText().toString());
        // The flattened text is the failure message, so a failed check shows what the rows held.
        assertTrue(texts(list(periods)), texts(list(periods)).contains("初二数学|") && texts(list(periods)).contains("-2课时"));

        View tuition = page(activity, 1);
        assertEquals("1234.56", ((TextView) tuition.findViewById(R.id.balanceTv)).getText().toString());
        String rows = texts(list(tuition));
        assertTrue(rows, rows.contains("学费充值|") && rows.contains("+5000.00|"));
        // the score app's phone client does not charge tuition here
        assertEquals(View.INVISIBLE, tuition.findViewById(R.id.chargeBtn).getVisibility());
    }

    @Test
    public void anEmptyTuitionListShowsTheEmptyText() {
        // Both lists are empty; only the tuition page is checked.
        server.answer("period-records", "{\"code\":0,\"msg\":\"\",\"data\":{\"remainValue\":0,\"records\":[]}}");
        server.answer("transaction-records", "{\"code\":0,\"msg\":\"\",\"data\":{\"remainValue\":0,\"records\":[]}}");
        TuitionActivity activity = open("acct2-tuition-empty");

        View tuition = page(activity, 1);
        assertTrue(texts(list(tuition)), texts(list(tuition)).contains("暂时没有数据哦~"));
        // With no records the header line is hidden as well.
        assertEquals(View.INVISIBLE, tuition.findViewById(R.id.headerTv).getVisibility());
    }

    @Test
    public void aTeacherGetsOnlyTheTuitionPage() {
        // Only the transaction path is answered, since the pager holds just the tuition page for a
        // teacher.
        server.answer("transaction-records", "{\"code\":0,\"msg\":\"\",\"data\":{\"remainValue\":8800,\"records\":[]}}");
        FudaoTestContainer.instance(UserInfoCache.class).setIdentityType(1); // HfsUserTypeDef.TEACHER
        TuitionActivity activity = open("acct2-tuition-teacher");

        ViewPager pager = activity.findViewById(R.id.viewPager);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("我的学费", ((YxTitleBar1b) activity.findViewById(R.id.afdTitleBar)).getTitleView().getText().toString());
        // 8800 hundredths shows as "88.00".
        assertEquals("88.00", ((TextView) page(activity, 1).findViewById(R.id.balanceTv)).getText().toString());
    }
}
