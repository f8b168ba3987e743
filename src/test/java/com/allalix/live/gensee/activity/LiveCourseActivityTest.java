/*
 * Tests the live course screen in Robolectric against a local MockWebServer. Its dispatcher
 * answers by path prefix and records each path in asked. The course answer, the going-session data
 * and the live-param body are fields that each test sets before it builds the screen, so one
 * dispatcher serves every scenario. setUp runs RxJava's io and main-thread work on the calling
 * thread, points the network layer at the server, saves a school config and the grade choice, and
 * sets ARouter's context; tearDown reverses the network and Rx settings. Helpers read the pager's
 * shown page and lay out its list so rows can be read and tapped.
 */
package com.allalix.live.gensee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.haofenshu.homepage.MainActivity;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.room.student.impl.LiveCoursesDbImpl;
import com.allalix.hfs.score.helper.FeatureData;
import com.allalix.hfs.score.helper.FeaturesHolder;
import com.allalix.live.gensee.R;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.config.entity.ControlConfig;
import com.allalix.yxrequest.config.entity.SchoolConfig;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;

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
 * The live course screen (/live/activity/LiveCourseActivity): the home tab's course entry opens
 * it, the grade tabs come from the server and the shown tab lists that grade's courses, which are
 * kept for the tab; a failed course answer leaves the tab with what was kept for it.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseActivityTest {

    /**
     * One tab, whose code "8" is also the key later used to read the kept courses.
     */
    private static final String TABS = "{\"activatedTab\":[{\"tabName\":\"推荐\",\"tabCode\":\"8\"}]}";
    /**
     * Two free courses of the grade chosen in setUp, a maths one first and an English one second,
     * each with a teacher.
     */
    private static final String COURSES = "[{\"id\":\"c1\",\"name\":\"初二数学直播\",\"grade\":\"初二\",\"subject\":\"数学\","
            + "\"price\":0,\"teacher\":{\"liveTeacherName\":\"王老师\"}},"
            + "{\"id\":\"c2\",\"name\":\"初二英语直播\",\"grade\":\"初二\",\"subject\":\"英语\",\"price\":0,"
            + "\"teacher\":{\"liveTeacherName\":\"李老师\"}}]";

    /**
     * The dispatcher runs on the server's thread, so the fields it reads are volatile, and asked
     * is a copy-on-write list the test thread can read while it grows.
     */
    private final MockWebServer server = new MockWebServer();
    /** The answer to the tab's course request: code and data. */
    private volatile String coursesAnswer;
    /** The answers to the lesson going on now and to the live room's parameters. */
    private volatile String going = "null";
    /**
     * Unlike the other answers, liveParam is the whole body, so tests write the envelope and its
     * code themselves.
     */
    private volatile String liveParam = "null";
    /**
     * Every requested path in order; tests search it to prove a request was sent.
     */
    private final List<String> asked = new java.util.concurrent.CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Recorded before matching, so paths that fall through to the default answer are
                // kept too.
                asked.add(path);
                if (path.startsWith("/v2/lives/tabs")) {
                    return answer("0", TABS);
                }
                // The "?" keeps paths such as /v2/lives/courses/<id> out; a null answer gives HTTP
                // 500.
                if (path.startsWith("/v2/lives/courses?")) {
                    return coursesAnswer == null ? new MockResponse().setResponseCode(500)
                            : new MockResponse().setBody(coursesAnswer);
                }
                if (path.startsWith("/v2/lives/video-projects/")) {
                    return answer("0", "{\"activatedTab\":[]}");
                }
                // going is sent as data inside a code-0 envelope.
                if (path.startsWith("/v2/lives/going-session")) {
                    return answer("0", going);
                }
                if (path.startsWith("/v2/lives/live-param")) {
                    return new MockResponse().setBody(liveParam);
                }
                // Anything else gets code 0 and null data.
                return answer("0", "null");
            }
        });
        // Port 0 takes a free port on the loopback address, and server.url then names it.
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        // An empty school config and the grade 初二 are stored before any screen is built; the
        // courses in COURSES share that grade.
        StudentInfoSPCache.saveSchoolConfig(new SchoolConfig());
        StudentInfoSPCache.setLiveChoice("初二");
        // ARouter starts a navigation that names no context (as the home entry's) from the
        // context of its first init, which an earlier test's application may hold.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        // The field is private and static, hence setAccessible and the null target.
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        // signed out: no stored student is left to upload behaviours to the next test's server
        HfsCommonPref.clear();
        // Cleared so later tests do not reach this server after shutdown.
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
        // Both hooks go back to the default schedulers for the next test.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Wraps data in the envelope the app's responses use: code, msg and data.
     */
    private static MockResponse answer(String code, String data) {
        return new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"m\",\"data\":" + data + "}");
    }

    /** The course list of the tab on show, laid out. */
    private static RecyclerView shownList(LiveCourseActivity activity) {
        // Runs pending main-looper work so the pager has created its page.
        ShadowLooper.idleMainLooper();
        ViewPager pager = activity.findViewById(R.id.viewpager);
        // Child 0 is taken as the shown page; assertNotNull fails the test if the pager has none
        // yet.
        View page = pager.getChildAt(0);
        assertNotNull(page);
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // Laid out at 1000 by 4000 px so every row is bound and findViewHolderForAdapterPosition
        // returns holders.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        return list;
    }

    /**
     * Reads the course name of a bound row; the list must have been laid out first, or the holder
     * is null.
     */
    private static String nameAt(RecyclerView list, int position) {
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView
                .findViewById(R.id.tv_course_name)).getText().toString();
    }

    @Test
    public void homeCourseEntryOpensTheListOfTheServersCourses() throws Exception {
        coursesAnswer = "{\"code\":0,\"msg\":\"m\",\"data\":" + COURSES + "}";
        ControlConfig config = new ControlConfig();
        config.setCourse(1);
        // The control config is saved before the home screen is built.
        HfsCommonPref.saveControlConfig(config);
        Application app = RuntimeEnvironment.getApplication();
        Intent home = new Intent(app, MainActivity.class)
                .putExtra(MainActivity.LAUNCH_TAB_KEY, MainActivity.TAB_HOME);
        // visible() attaches the window so views can be laid out and clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class, home).setup().visible().get();
        // The home fragment is found by its tag; its top list holds the study tiles.
        RecyclerView top = main.getSupportFragmentManager().findFragmentByTag("tab_home").getView()
                .findViewById(com.allalix.haofenshu.R.id.rvTopView);
        top.measure(0, 0);
        top.layout(0, 0, 1080, 1920);
        // the first page of the study tiles
        RecyclerView grid = (RecyclerView) ((ViewPager) top.findViewById(com.allalix.haofenshu.R.id.includeStu)
                .findViewById(com.allalix.haofenshu.R.id.toolsViewPager)).getChildAt(0);
        List<FeatureData> features = ((FeaturesHolder.FeaturesAdapter) grid.getAdapter()).getData();
        // Ends as the last index whose tag code is "KC"; it stays -1 if no tile has that code, and
        // the click below then fails the test.
        int course = -1;
        for (int i = 0; i < features.size(); i++) {
            if ("KC".equals(features.get(i).getTagCode())) {
                course = i;
            }
        }
        // Laid out so the tile's view holder is bound before it is clicked.
        grid.measure(0, 0);
        grid.layout(0, 0, 1080, 1920);
        grid.findViewHolderForAdapterPosition(course).itemView.performClick();

        // The tile starts the screen from the application, so the intent is read from the
        // application's shadow.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LiveCourseActivity.class.getName(), started.getComponent().getClassName());
        LiveCourseActivity activity = Robolectric.buildActivity(LiveCourseActivity.class, started)
                .setup().visible().get();

        RecyclerView list = shownList(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        // each name follows its subject tag ("数", "英")
        assertEquals("数初二数学直播", nameAt(list, 0));
        assertEquals("英初二英语直播", nameAt(list, 1));
        // Both courses are kept under tab code 8, the code from TABS.
        assertEquals(2, LiveCoursesDbImpl.INSTANCE.getCourses(8).size());
    }

    @Test
    public void aFailedAnswerKeepsWhatTheTabKept() throws Exception {
        // The first screen loads both courses and keeps them for the tab.
        coursesAnswer = "{\"code\":0,\"msg\":\"m\",\"data\":" + COURSES + "}";
        ARouter.getInstance().build("/live/activity/LiveCourseActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // shownList is called here only to run the looper and lay out; its list is not needed.
        shownList(Robolectric.buildActivity(LiveCourseActivity.class, started).setup().visible().get());

        // Code 1 is a failed answer: the second screen, built from the same intent, still lists
        // the two kept courses.
        coursesAnswer = "{\"code\":1,\"msg\":\"m\",\"data\":null}";
        RecyclerView list = shownList(Robolectric.buildActivity(LiveCourseActivity.class, started)
                .setup().visible().get());
        assertEquals(2, list.getAdapter().getItemCount());

        // Code 0 with an empty array is a real answer, not a failure: it replaces the kept
        // courses, leaving 0 rows and the empty view shown.
        coursesAnswer = "{\"code\":0,\"msg\":\"m\",\"data\":[]}";
        LiveCourseActivity emptied = Robolectric.buildActivity(LiveCourseActivity.class, started)
                .setup().visible().get();
        list = shownList(emptied);
        assertEquals(0, list.getAdapter().getItemCount());
        View page = ((ViewPager) emptied.findViewById(R.id.viewpager)).getChildAt(0);
        assertEquals(View.VISIBLE, page.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void aSignUpOnTheCourseScreenMarksTheTappedCourse() throws Exception {
        coursesAnswer = "{\"code\":0,\"msg\":\"m\",\"data\":" + COURSES + "}";
        ARouter.getInstance().build("/live/activity/LiveCourseActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveCourseActivity activity = Robolectric.buildActivity(LiveCourseActivity.class, started)
                .setup().visible().get();
        RecyclerView list = shownList(activity);
        // Tapping row 0 opens course c1.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        ShadowLooper.idleMainLooper();

        // the course screen signs up and answers RESULT_OK to the list that opened it
        org.robolectric.shadows.ShadowActivity.IntentForResult intro =
                shadowOf(activity).getNextStartedActivityForResult();
        // The course screen was started for a result, with the tapped course's id as
        // extra_courseid.
        assertEquals(CourseIntroductionActivity.class.getName(), intro.intent.getComponent().getClassName());
        assertEquals("c1", intro.intent.getStringExtra("extra_courseid"));
        // Delivers RESULT_OK to the list as if the course screen had finished after a sign-up;
        // null data is enough.
        shadowOf(activity).receiveResult(intro.intent, android.app.Activity.RESULT_OK, null);

        com.allalix.yxrequest.lives.entity.LiveSubjectInfo course =
                ((com.allalix.live.gensee.adapter.LiveSubjectAdapter) list.getAdapter()).getItem(0);
        // Course c1 is now signed up and its student number is 1.
        assertTrue(course.isIsSignedUp());
        assertEquals(1, course.getStudentNumber());
    }

    /** A live sign-up made on a course this list did not open leaves the list's courses as they were. */
    @Test
    public void aSignUpOnACourseOpenedElsewhereLeavesTheListAlone() throws Exception {
        coursesAnswer = "{\"code\":0,\"msg\":\"m\",\"data\":" + COURSES + "}";
        ARouter.getInstance().build("/live/activity/LiveCourseActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RecyclerView list = shownList(Robolectric.buildActivity(LiveCourseActivity.class, started)
                .setup().visible().get());

        // A ReChargeEvent with "live" is posted on the default EventBus, and no course was tapped
        // before it.
        org.greenrobot.eventbus.EventBus.getDefault().post(new com.allalix.hfs.event.ReChargeEvent("live"));
        // Runs main-looper work so anything the event posts to the main thread has run.
        ShadowLooper.idleMainLooper();

        com.allalix.yxrequest.lives.entity.LiveSubjectInfo course =
                ((com.allalix.live.gensee.adapter.LiveSubjectAdapter) list.getAdapter()).getItem(0);
        // Course c1 keeps its unsigned state and a student number of 0.
        assertFalse(course.isIsSignedUp());
        assertEquals(0, course.getStudentNumber());
    }

    /** The list as the screen itself lays it out: its rows show, and a tap on one opens the course. */
    @Test
    public void theListShowsItsRowsAndATapOpensTheCourse() throws Exception {
        coursesAnswer = "{\"code\":0,\"msg\":\"m\",\"data\":" + COURSES + "}";
        ARouter.getInstance().build("/live/activity/LiveCourseActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveCourseActivity activity = Robolectric.buildActivity(LiveCourseActivity.class, started)
                .setup().visible().get();
        // Idles one second of main-looper time so the screen lays out its list itself; unlike
        // shownList, the test does not measure it.
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        RecyclerView list = ((ViewPager) activity.findViewById(R.id.viewpager)).getChildAt(0)
                .findViewById(R.id.recyclerView);
        // getChildCount counts only attached rows, so both rows were laid out by the screen.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(0);
        // getGlobalVisibleRect is true only while some part of the row is on screen.
        assertTrue(row.getGlobalVisibleRect(new android.graphics.Rect()));
        // The text starts with the subject tag 数, followed by the name.
        assertEquals("数初二数学直播", ((TextView) row.findViewById(R.id.tv_course_name)).getText().toString());
        row.performClick();
        // The tap starts the course screen for a result.
        Intent intro = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(CourseIntroductionActivity.class.getName(), intro.getComponent().getClassName());
        assertEquals("c1", intro.getStringExtra("extra_courseid"));
    }

    /**
     * The head's 录播课 shows its word, and a finger's tap on it opens the recorded-course list, whose
     * subject popup a tap beside its subjects closes.
     */
    @Test
    public void aTapOnTheRecordedCoursesOpensTheirList() throws Exception {
        coursesAnswer = "{\"code\":0,\"msg\":\"m\",\"data\":" + COURSES + "}";
        ARouter.getInstance().build("/live/activity/LiveCourseActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveCourseActivity activity = Robolectric.buildActivity(LiveCourseActivity.class, started)
                .setup().visible().get();
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);

        // The head's recorded-course entry, searched below for views whose text is 录播课.
        View recorded = activity.findViewById(R.id.ll_mine_record_course);
        java.util.ArrayList<View> words = new java.util.ArrayList<>();
        recorded.findViewsWithText(words, "录播课", View.FIND_VIEWS_WITH_TEXT);
        // Exactly one view holds the word.
        assertEquals(1, words.size());
        com.allalix.hfs.Finger.tap(activity, recorded);

        Intent opened = shadowOf(activity).getNextStartedActivity();
        assertNotNull(opened);
        // The tap opened the recorded-course list.
        assertEquals(VideoProjectActivity.class.getName(), opened.getComponent().getClassName());

        // its subject word opens the subject popup, which a tap on the dim ground under the subjects closes
        VideoProjectActivity project = Robolectric.buildActivity(VideoProjectActivity.class, opened).setup().visible().get();
        // Runs the list's startup work before its title's right view is clicked.
        ShadowLooper.idleMainLooper();
        ((com.allalix.yxdnaui.BaseYxTitleBar) project.findViewById(R.id.title)).getRightTitleView().performClick();
        // The popup window most recently shown in the application.
        android.widget.PopupWindow subjects = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Idles 100 ms so the popup has been laid out and has a size.
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The root view spans the whole popup window.
        View popup = subjects.getContentView().getRootView();
        // The horizontal middle and a point 10 px above the bottom edge give a spot in the popup's
        // bottom strip.
        float middle = popup.getWidth() / 2f;
        float ground = popup.getHeight() - 10;
        long now = android.os.SystemClock.uptimeMillis();
        // A down and then an up 50 ms later, both at that spot with meta state 0, make one tap.
        popup.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now, android.view.MotionEvent.ACTION_DOWN, middle, ground, 0));
        popup.dispatchTouchEvent(android.view.MotionEvent.obtain(now, now + 50, android.view.MotionEvent.ACTION_UP, middle, ground, 0));
        ShadowLooper.idleMainLooper();
        // The tap closed the popup.
        assertFalse(subjects.isShowing());
    }

    /** A course priced in fractions (19.9, with a common discount of 0.8) is read and listed with the other. */
    @Test
    public void aCourseWithAFractionalPriceIsListedWithItsDiscountedPrice() throws Exception {
        // c5 costs 19.9 with a common discount of 0.8, and its member discount, member price and
        // promotion price are all -1; c6 is free.
        coursesAnswer = "{\"code\":0,\"msg\":\"m\",\"data\":[{\"id\":\"c5\",\"name\":\"初二数学提高课\",\"grade\":\"初二\",\"subject\":\"数学\","
                + "\"price\":19.9,\"commonDiscount\":0.8,\"memberDiscount\":-1,\"liveCourseMemberPrice\":-1,\"promotionPrice\":-1},"
                + "{\"id\":\"c6\",\"name\":\"初二英语阅读课\",\"grade\":\"初二\",\"subject\":\"英语\",\"price\":0}]}";
        ARouter.getInstance().build("/live/activity/LiveCourseActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        RecyclerView list = shownList(Robolectric.buildActivity(LiveCourseActivity.class, started)
                .setup().visible().get());

        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("数初二数学提高课", nameAt(list, 0));
        assertEquals("英初二英语阅读课", nameAt(list, 1));
        View row = list.findViewHolderForAdapterPosition(0).itemView;
        // 19.9 × 0.8 = 15.92, shown after the ￥ sign.
        assertEquals("￥15.92", ((TextView) row.findViewById(R.id.tv_current_price)).getText().toString());
        // The original price keeps two decimals, so 19.9 shows as 19.90.
        assertEquals("￥19.90", ((TextView) row.findViewById(R.id.tv_original_price)).getText().toString());
    }

    /** The live list with a lesson going on now: a tap on its bar asks for the room. */
    private LiveCourseActivity tapTheLessonGoingOn() throws Exception {
        // answers reach the screen through the main looper, as on a device: the fragment asks for
        // the lesson going on before it finds its views
        RxAndroidPlugins.reset();
        // The tab answers an empty course list; the lesson going on comes from going.
        coursesAnswer = "{\"code\":0,\"msg\":\"m\",\"data\":[]}";
        // The going session's course id c1 and mtgKey m1 are the values the live-param request
        // must carry.
        going = "{\"isExisting\":true,\"courseInfo\":{\"id\":\"c1\",\"name\":\"初二数学直播\","
                + "\"currentSessionMtgKey\":\"m1\",\"currentSessionOrder\":\"2\"}}";
        ARouter.getInstance().build("/live/activity/LiveCourseActivity").navigation();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveCourseActivity activity = Robolectric.buildActivity(LiveCourseActivity.class, started).setup().visible().get();
        // Two seconds of looper time let the posted answers reach the fragment.
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS);
        View now = activity.findViewById(R.id.ll_now_course);
        // The bar shows because going reports isExisting as true.
        assertEquals(View.VISIBLE, now.getVisibility());
        // the bar ignores a tap within 500 ms of the last one (a static clock mark that an
        // earlier test's tap may have left at this test's time)
        Field lastClick = com.allalix.utils.CommonUtils.class.getDeclaredField("lastClickTime");
        // The field is private and static, hence setAccessible and the null target; 0 puts the
        // last click far in the past.
        lastClick.setAccessible(true);
        lastClick.set(null, 0L);
        // Tapping the bar sends the live-param request.
        now.performClick();
        ShadowLooper.idleMainLooper();
        // The message is the full list of asked paths, so a failure shows what was requested.
        assertTrue(asked.toString(), asked.toString().contains("/v2/lives/live-param?courseId=c1&mtgKey=m1"));
        return activity;
    }

    @Test
    public void theLessonGoingOnAsksForItsRoomAndTheLiveServiceSaysItIsUnavailable() throws Exception {
        // A code-0 answer with serviceProvider 4 and a room id and user id.
        liveParam = "{\"code\":0,\"msg\":\"m\",\"data\":{\"serviceProvider\":4,\"param\":{\"roomId\":\"r1\",\"userId\":\"u1\"}}}";
        tapTheLessonGoingOn();
        // the CC live stand-in refuses every login, and the screen says what it answered
        android.app.Dialog prompt = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // The dialog's content text is the live service's answer.
        assertEquals("直播服务不可用", ((TextView) prompt.findViewById(com.allalix.ui.R.id.contentTv)).getText().toString());
    }

    @Test
    public void aRoomTheStudentMayNotEnterIsRefused() throws Exception {
        // Code 5130 with null data.
        liveParam = "{\"code\":5130,\"msg\":\"m\",\"data\":null}";
        tapTheLessonGoingOn();
        // The refusal is shown as a toast, not as a dialog.
        assertEquals("无进入该直播间权限，请联系老师", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
