/*
 * Walks from the tutoring tab fragment, obtained through ARouter, to GrowthCenterActivity and then
 * to CreditRecordActivity, each time building the next activity from the intent the previous
 * screen started. setUp signs in a named non-trial user and registers every answer the three
 * screens ask for, so one test can check the centre's texts and task list and then both record
 * pages. settle pumps the main looper between steps so answers from the single IO thread reach the
 * views.
 */
package com.allalix.fudao.fudao.gcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.lesson.R;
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
 * The growth centre, opened from the tutoring tab's credit entry: the credits and tasks the server
 * gives; its credits open the records, whose first page lists the gained credits and whose second
 * page ("消耗明细") the spent ones.
 */
@RunWith(RobolectricTestRunner.class)
public class GrowthCenterActivityTest {

    private final FudaoScreenServer server = new FudaoScreenServer();

    @Before
    public void setUp() throws Exception {
        server.start();
        // IO runs on one single thread, and the reset drops any main-scheduler override from
        // earlier tests.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.single());
        RxAndroidPlugins.reset();
        UserInfoCache user = FudaoTestContainer.instance(UserInfoCache.class);
        user.setLoggedIn(true);
        user.setTrialUser(false);
        user.setRealName("张小明");
        // a user of its own: the HTTP cache keeps answers per user (CreditIncomesFragmentTest's
        // records page asks the same brief)
        user.setDeviceId("gcenter-centre");
        // The records page later shows a gained total of 37, which matches credit plus usedCredit
        // plus expiredCredit: 30 + 5 + 2.
        server.answer("payments/brief", "{\"code\":0,\"msg\":\"\",\"data\":{\"credit\":30,\"usedCredit\":5,\"expiredCredit\":2}}");
        // The expected texts match these numbers: 5400000 ms is 1.5 hours, and rank 5 of 20 gives
        // 1 - 5/20 = 75%.
        server.answer("extend-stat-info", "{\"code\":0,\"msg\":\"\",\"data\":{\"sumDayOfLearn\":12,\"number\":20,\"rank\":5,"
                + "\"prevWeekSumSessionTime\":5400000}}");
        server.answer("user-center/tasks", "{\"code\":0,\"msg\":\"\",\"data\":[{\"taskName\":\"按时上课\",\"description\":\"准时进入课堂\","
                + "\"briefIntro\":\"每节课+2\",\"credit\":8}]}");
        // The gained list gets one record of amount 2, shown as "+2"; the spent list below gets
        // none, so its page shows the empty text.
        server.answer("credit-records/list?type=1", "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":1,\"records\":["
                + "{\"id\":\"c1\",\"remark\":\"按时上课\",\"amount\":2,\"time\":1700049600000}]}}");
        server.answer("credit-records/list?type=2", "{\"code\":0,\"msg\":\"\",\"data\":{\"total\":0,\"records\":[]}}");
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    /**
     * Fifty rounds of a 10 ms sleep and a main-looper idle, about 0.5 s, for background answers to
     * be posted and applied.
     */
    private static void settle() throws InterruptedException {
        for (int i = 0; i < 50; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    private static String text(FragmentActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * True only when the view and every group on the way down are VISIBLE and some TextView holds
     * exactly text; a hidden group hides all its children.
     */
    private static boolean shows(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    @Test
    public void theTabOpensTheGrowthCentreAndItsCreditRecords() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // For a fragment route, ARouter's navigation returns the fragment instance rather than
        // starting a screen.
        Fragment tab = (Fragment) ARouter.getInstance().build("/fd_lesson/studentFdTabFragment").navigation();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        settle();
        // The credit entry starts GrowthCenterActivity, read back from the host's started intents.
        host.findViewById(R.id.scoreLayout).performClick();
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(GrowthCenterActivity.class.getName(), started.getComponent().getClassName());

        GrowthCenterActivity centre = Robolectric.buildActivity(GrowthCenterActivity.class, started).setup().get();
        settle();
        assertEquals("张小明", text(centre, R.id.nickName));
        assertEquals("30", text(centre, R.id.availableCredit));
        assertEquals("已坚持学习12天", text(centre, R.id.dateGroup));
        assertEquals("上周上课时长1.5个小时，超过75%学生", text(centre, R.id.lessonPeriodRange));
        RecyclerView tasks = centre.findViewById(R.id.taskList);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) tasks.getAdapter()).getData().size());

        // Tapping the available credit opens the records screen.
        centre.findViewById(R.id.availableCredit).performClick();
        Intent records = shadowOf(centre).getNextStartedActivity();
        assertEquals(CreditRecordActivity.class.getName(), records.getComponent().getClassName());
        CreditRecordActivity recordPage = Robolectric.buildActivity(CreditRecordActivity.class, records).setup().get();
        // The pager is laid out before settle so its page fragments exist when the answers arrive.
        ViewPager pager = recordPage.findViewById(R.id.viewpager);
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        settle();
        assertEquals("30", text(recordPage, R.id.restCredit));
        assertEquals("共获取学分:  37", text(recordPage, R.id.totalCredit));
        assertEquals("获取明细", pager.getAdapter().getPageTitle(0));

        // the pager's adapter tags its pages "android:switcher:<pager id>:<position>"
        View gained = recordPage.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":0").getView();
        // Page 1 is the spent list; FragmentPagerAdapter's default offscreen limit of one creates
        // it alongside page 0.
        View spent = recordPage.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewpager + ":1").getView();
        RecyclerView gainedList = (RecyclerView) gained;
        // Laid out so the first record row exists as child 0.
        gainedList.measure(0, 0);
        gainedList.layout(0, 0, 1080, 1920);
        View row = gainedList.getChildAt(0);
        assertEquals("按时上课", ((TextView) row.findViewById(R.id.remarkTv)).getText().toString());
        assertEquals("+2", ((TextView) row.findViewById(R.id.creditTv)).getText().toString());
        // The spent adapter holds no data, and after its layout the empty text must be visible.
        assertEquals(0, ((BaseQuickAdapter<?, ?>) ((RecyclerView) spent).getAdapter()).getData().size());
        ((RecyclerView) spent).measure(0, 0);
        spent.layout(0, 0, 1080, 1920);
        assertTrue(shows(spent, "暂无消耗记录"));
        // Confirms the spent page asked for type 2 records itself.
        assertTrue(server.asked.toString(), server.asked.stream().anyMatch(a -> a.contains("credit-records/list?type=2")));
    }
}
