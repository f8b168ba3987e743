/*
 * Walks the live tab's own screens in Robolectric against a MockWebServer. Its dispatcher picks a
 * data field by path prefix, wraps it in a code-0 envelope, and records each path in asked. setUp
 * runs RxJava io and main-thread work on the calling thread, points the network layer at the
 * server, stores a school config and a grade, and sets ARouter's context; tearDown reverses the
 * network and Rx settings. Helpers open the live list, follow its title to my courses, open
 * whatever screen the last one started, and lay lists out so rows bind. Tests then tap through
 * rows and assert which screens started, how many rows show and which requests were sent.
 */
package com.allalix.live.gensee.activity;

import static com.allalix.hfs.Finger.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.live.gensee.R;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.config.entity.SchoolConfig;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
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
import org.robolectric.shadows.ShadowLooper;

/**
 * The live tab's own course screens: its title opens my courses, whose
 * upcoming course shows the weekday of its next lesson and opens on a tap of its row the course home
 * with the server's lessons (a tap on a past one recorded in two parts lists its replays), whose
 * recorded course opens its lessons, and whose calendar asks for the month's lesson counts; its past
 * selection lists the grade's past courses, a tap on one opening its introduction.
 */
@RunWith(RobolectricTestRunner.class)
public class MyCourseActivityTest {

    /**
     * Created per test instance, started in setUp and shut down in tearDown.
     */
    private final MockWebServer server = new MockWebServer();
    /**
     * Filled on the server's thread and read on the test's, hence a copy-on-write list.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                asked.add(path);
                // Paths that match no branch get null data.
                String data = "null";
                if (path.startsWith("/v2/lives/tabs")) {
                    data = "{\"activatedTab\":[{\"tabName\":\"推荐\",\"tabCode\":\"8\"}]}";
                } else if (path.startsWith("/v2/lives/courses?")) {
                    // The "?" keeps the course-specific paths below out of this branch.
                    data = "[]";
                } else if (path.startsWith("/v2/lives/my-courses?state=2")) {
                    // its next lesson is at 12:00 UTC on a Friday, a Friday from UTC-11 to UTC+11
                    data = "[{\"id\":\"c9\",\"name\":\"初二数学提高班\",\"sessionCount\":\"2\",\"startTime\":1700000000000,\"endTime\":1700600000000,"
                            + "\"closestSession\":{\"no\":\"2\",\"startTime\":1797595200000,\"endTime\":1797598800000},"
                            + "\"teacher\":{\"liveTeacherName\":\"王老师\"}}]";
                } else if (path.startsWith("/v2/lives/my-courses")) {
                    // The state=2 branch above must come first, because its path also starts with
                    // /v2/lives/my-courses.
                    data = "[]";
                } else if (path.startsWith("/v2/lives/courses/c8/home-page")) {
                    // its next lesson begins 15 minutes after the page's time
                    data = "{\"name\":\"初二物理\",\"sessionCount\":1,\"timestamp\":1700300000000,\"currentSession\":"
                            + "{\"name\":\"第一讲\",\"sessionOrder\":1,\"mtgKey\":\"k1\",\"startTime\":1700300900000,\"endTime\":1700304500000},"
                            + "\"sessions\":[{\"name\":\"第一讲\",\"sessionOrder\":1,\"mtgKey\":\"k1\",\"startTime\":1700300900000,\"endTime\":1700304500000}]}";
                } else if (path.startsWith("/v2/lives/courses/c8")) {
                    // The home-page branch for c8 is checked first, because it shares this prefix.
                    data = "{\"id\":\"c8\",\"name\":\"初二物理\"}";
                } else if (path.startsWith("/v2/lives/live-param")) {
                    // serviceProvider 0 for any live-param request; the tests only check that the
                    // request was made.
                    data = "{\"serviceProvider\":0}";
                } else if (path.startsWith("/v2/lives/courses/c9/home-page")) {
                    // Lesson 1 ends at 1700003600000, before the page's timestamp of
                    // 1700300000000, so it is past; lesson 2 starts after that timestamp.
                    data = "{\"name\":\"初二数学提高班\",\"sessionCount\":2,\"timestamp\":1700300000000,\"sessions\":["
                            + "{\"name\":\"第一讲\",\"sessionOrder\":1,\"mtgKey\":\"m1\",\"startTime\":1700000000000,\"endTime\":1700003600000},"
                            + "{\"name\":\"第二讲\",\"sessionOrder\":2,\"mtgKey\":\"m2\",\"startTime\":1700600000000,\"endTime\":1700603600000}]}";
                } else if (path.startsWith("/v2/lives/courses/c9")) {
                    // The home-page branch for c9 is checked first for the same reason as c8.
                    data = "{\"id\":\"c9\",\"name\":\"初二数学提高班\"}";
                } else if (path.startsWith("/v2/lives/replay-param?courseId=c9&mtgKey=m1")) {
                    // Two replay parts, r1 and r2, for lesson m1 of c9: the two rows the replay
                    // list shows.
                    data = "{\"serviceProvider\":4,\"params\":[{\"title\":\"上半场\",\"recordId\":\"r1\"},{\"title\":\"下半场\",\"recordId\":\"r2\"}]}";
                } else if (path.startsWith("/v2/lives/my-video-courses")) {
                    // One recorded course, v3, whose home page is the next branch.
                    data = "{\"list\":[{\"id\":\"v3\",\"name\":\"几何专题\",\"subject\":\"数学\",\"sessionCount\":1}]}";
                } else if (path.startsWith("/v2/lives/video-courses/v3/home-page")) {
                    data = "{\"name\":\"几何专题\",\"sessions\":[{\"name\":\"三角形\",\"sessionOrder\":1,\"mtgKey\":\"s1\"}]}";
                } else if (path.startsWith("/v2/lives/past-courses")) {
                    // p1 costs 19.9 and has no promotion price; p2 is free and second in the list.
                    data = "[{\"id\":\"p1\",\"name\":\"往期物理\",\"subject\":\"物理\",\"price\":19.9,\"teacher\":{\"liveTeacherName\":\"李老师\"}},"
                            + "{\"id\":\"p2\",\"name\":\"往期化学\",\"subject\":\"化学\",\"price\":0,\"teacher\":{\"liveTeacherName\":\"赵老师\"}}]";
                } else if (path.startsWith("/v2/lives/calendar/counts")) {
                    data = "[]";
                } else if (path.startsWith("/v2/lives/calendar/sessions")) {
                    // Computed per request: the lesson starts an hour (3600000 ms) after the
                    // answer and lasts an hour, so it has not begun when tapped.
                    long later = System.currentTimeMillis() + 3600000L;
                    data = "[{\"sessions\":[{\"courseId\":\"c9\",\"courseName\":\"初二数学提高班\",\"subject\":\"数学\",\"isSignedUp\":1,"
                            + "\"currentSessionNo\":\"2\",\"totalSessionCount\":2,\"currentSessionStartTime\":" + later
                            + ",\"currentSessionEndTime\":" + (later + 3600000L) + "}]}]";
                }
                // Every answer has code 0; only data differs.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"m\",\"data\":" + data + "}");
            }
        });
        // Port 0 lets the system choose a free loopback port.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        StudentInfoSPCache.saveSchoolConfig(new SchoolConfig());
        // The grade the past-course request is expected to carry.
        StudentInfoSPCache.setLiveChoice("初二");
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        // The field is static, hence the null target; navigations that name no context start from
        // this application.
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        // Cleared so later tests do not reach this shut-down server.
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /** The live course list as the home tab's course entry opens it. */
    private LiveCourseActivity liveList() {
        // No context is given, so the start is recorded on the application's shadow.
        ARouter.getInstance().build("/live/activity/LiveCourseActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveCourseActivity list = Robolectric.buildActivity(LiveCourseActivity.class, started).setup().visible().get();
        // Runs posted work so the list's first answers have arrived.
        ShadowLooper.idleMainLooper();
        return list;
    }

    /**
     * Asserts that from started the named screen, then builds, shows and idles it; the raw Class
     * cast lets one helper return any screen type.
     */
    private static <T> T open(android.app.Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        @SuppressWarnings("unchecked")
        T opened = (T) Robolectric.buildActivity((Class) screen, next).setup().visible().get();
        ShadowLooper.idleMainLooper();
        return opened;
    }

    private static RecyclerView laidOut(RecyclerView list) {
        // Spec 0 means unspecified; the 1000 by 4000 px layout binds every row so holders can be
        // looked up by position.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }


    private MyCourseActivity myCourses() {
        LiveCourseActivity list = liveList();
        ((com.allalix.yxdnaui.YxTitleBar2a) list.findViewById(R.id.title)).getRightTitleView().performClick();
        return open(list, MyCourseActivity.class);
    }

    @Test
    public void anUpcomingCourseOfMineOpensItsHomeWithTheLessons() {
        MyCourseActivity mine = myCourses();
        // Page 0 of the live-course fragment's pager lists the upcoming courses.
        ViewPager pager = mine.liveCourseFragment.getView().findViewById(R.id.viewpager);
        RecyclerView upcoming = laidOut(pager.getChildAt(0).findViewById(R.id.rv_my_courses));
        View row = upcoming.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("初二数学提高班", ((TextView) row.findViewById(R.id.tv_live_course_name)).getText().toString());
        // The upcoming list is loaded with state=2.
        assertTrue(asked.contains("/v2/lives/my-courses?state=2"));

        tap(mine, row);
        CourseHomePageActivity home = open(mine, CourseHomePageActivity.class);
        RecyclerView lessons = laidOut(home.findViewById(R.id.rv_session));
        // the course head and its two lessons
        assertEquals(3, lessons.getAdapter().getItemCount());
        // The progress block stays hidden for this course.
        assertEquals(View.GONE, home.findViewById(R.id.rl_progress_course).getVisibility());

        // a past lesson recorded in two parts opens the list of its replays
        tap(home, lessons.findViewHolderForAdapterPosition(1).itemView);
        // Position 1 is lesson m1, so the replay request for c9 and m1 answers with two parts.
        PlaybackListActivity replays = open(home, PlaybackListActivity.class);
        // Two rows, one for each recorded part.
        assertEquals(2, laidOut(replays.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }

    @Test
    public void theNextLessonsClassroomOpensOnceItsTenMinutesComeWhileTheHomeStaysOpen() {
        // c8's home page is opened directly with the course id extra.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CourseHomePageActivity.class)
                .putExtra(CourseHomePageActivity.EXTRA_COURSEID, "c8");
        CourseHomePageActivity home = Robolectric.buildActivity(CourseHomePageActivity.class, intent).setup().visible().get();
        ShadowLooper.idleMainLooper();
        // Row 0 holds the next lesson's join button.
        View join = laidOut(home.findViewById(R.id.rv_session)).findViewHolderForAdapterPosition(0)
                .itemView.findViewById(R.id.tv_next_course_join_class);
        // 15 minutes before the lesson the classroom is shut
        join.performClick();
        // No live-param request was sent, so the click was refused.
        assertFalse(asked.stream().anyMatch(p -> p.startsWith("/v2/lives/live-param")));

        // 6 minutes later the same page lets the student in
        ShadowLooper.idleMainLooper(6, TimeUnit.MINUTES);
        // 900000 ms is 15 minutes, and 15 minus 6 leaves 9 minutes to the start, inside the ten
        // minutes named by the test, so this click asks for the room.
        join.performClick();
        // The request carries c8 and its session key k1.
        assertTrue(asked.toString(), asked.stream().anyMatch(p -> p.startsWith("/v2/lives/live-param?courseId=c8&mtgKey=k1")));
    }

    @Test
    public void aRecordedCourseOfMineOpensItsLessonsAndTheCalendarAsksForTheMonth() {
        MyCourseActivity mine = myCourses();
        // the title's 录播课 side shows the recorded courses
        android.view.ViewGroup sides = ((com.allalix.yxdnaui.YxTitleBar4a) mine.findViewById(R.id.title)).getYxSwitchButton();
        // The second switch child is the recorded side.
        assertEquals("录播课", ((TextView) sides.getChildAt(1)).getText().toString());
        tap(mine, sides.getChildAt(1));
        // The recorded fragment's list, laid out so row 0 is bound.
        RecyclerView recorded = laidOut(mine.videoCourseFragment.getView().findViewById(R.id.rv_my_record_courses));
        tap(mine, recorded.findViewHolderForAdapterPosition(0).itemView);
        VideoHomePageActivity lessons = open(mine, VideoHomePageActivity.class);
        // Opening v3 requested its home page.
        assertTrue(asked.contains("/v2/lives/video-courses/v3/home-page"));
        // the course head and its lesson
        assertEquals(2, laidOut(lessons.findViewById(R.id.rv_session)).getAdapter().getItemCount());

        // The title's right icon opens the calendar.
        tap(mine, ((com.allalix.yxdnaui.YxTitleBar4a) mine.findViewById(R.id.title)).getRightIconView());
        open(mine, LiveCurriculumActivity.class);
        // Opening the calendar requested the month's counts.
        assertTrue(asked.toString(), asked.stream().anyMatch(p -> p.startsWith("/v2/lives/calendar/counts")));
    }

    @Test
    public void thePastSelectionListsTheGradesPastCourses() {
        LiveCourseActivity list = liveList();
        // The past entry opens the course set.
        list.findViewById(R.id.ll_past_live).performClick();
        CourseSetActivity set = open(list, CourseSetActivity.class);
        // Both past courses are listed as rows.
        assertEquals(2, laidOut(set.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
        assertTrue(asked.toString(), asked.stream().anyMatch(p -> p.startsWith("/v2/lives/past-courses")
                && p.contains("%E5%88%9D%E4%BA%8C")));
        // With rows present, the empty view is hidden.
        assertEquals(View.GONE, set.findViewById(R.id.empty).getVisibility());

        // a finger's tap on a past course opens its introduction
        tap(set, laidOut(set.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(1).itemView);
        // Row 1 is p2, whose id the introduction receives.
        Intent intro = shadowOf(set).getNextStartedActivity();
        assertEquals(CourseIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("p2", intro.getStringExtra("extra_courseid"));
    }

    @Test
    public void aPastCourseWithNoPromotionPriceShowsItsPrice() {
        LiveCourseActivity list = liveList();
        list.findViewById(R.id.ll_past_live).performClick();
        CourseSetActivity set = open(list, CourseSetActivity.class);
        View row = laidOut(set.findViewById(R.id.recyclerView)).findViewHolderForAdapterPosition(0).itemView;
        // The price shows with two decimals and, unlike the live list's price, with no currency
        // sign.
        assertEquals("19.90", ((TextView) row.findViewById(R.id.tv_current_price)).getText().toString());
    }

    @Test
    public void anUpcomingCourseOfMineShowsTheWeekdayOfItsNextLesson() {
        MyCourseActivity mine = myCourses();
        ViewPager pager = mine.liveCourseFragment.getView().findViewById(R.id.viewpager);
        View row = laidOut(pager.getChildAt(0).findViewById(R.id.rv_my_courses)).findViewHolderForAdapterPosition(0).itemView;
        // Row 0 is c9, the only upcoming course in the answer.
        assertEquals("周五", ((TextView) row.findViewById(R.id.layout_week).findViewById(R.id.tv_info)).getText().toString());
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void theCalendarShowsTheDaysLessonsAndATapOnOneAnswers() {
        // answers reach the screens on the main looper, as on a device
        RxAndroidPlugins.reset();
        // With the real main-thread scheduler, each answer is handled only once the looper runs,
        // which open() does.
        MyCourseActivity mine = myCourses();
        tap(mine, ((com.allalix.yxdnaui.YxTitleBar4a) mine.findViewById(R.id.title)).getRightIconView());
        LiveCurriculumActivity calendar = open(mine, LiveCurriculumActivity.class);
        android.view.ViewGroup lessons = calendar.findViewById(R.id.ll_course_content);
        // The single lesson of the sessions answer is shown.
        assertEquals(1, lessons.getChildCount());

        // a finger's tap on the lesson where the window shows it: the lesson has not begun
        View row = lessons.getChildAt(0);
        // The tap lands on the row's place in the window.
        tap(calendar, row);
        // the notice that the lesson has not begun
        android.app.Dialog notice = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The notice is the app's alert dialog, and it is showing.
        assertTrue(notice instanceof com.allalix.ui.dialog.YxAlertDialog && notice.isShowing());
        assertEquals("课程尚未开始，请注意上课时间",
                ((TextView) notice.findViewById(com.allalix.ui.R.id.contentTv)).getText().toString());
    }
}
