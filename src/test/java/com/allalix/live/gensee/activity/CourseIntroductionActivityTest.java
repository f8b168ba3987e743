/*
 * Opens live course introductions the way a user does and checks what they show and request. A
 * MockWebServer maps API paths to JSON held in volatile fields that each test sets before opening
 * a screen, wraps that JSON in a code 0 envelope and records every path in asked. The RxJava io
 * and main-thread schedulers are replaced by trampoline ones, so requests and their results run on
 * the calling thread. To reach a screen, the course list activity is opened by its route, its
 * first row is clicked and the intent that click starts is used to build the introduction. The tap
 * helper scrolls the page and taps through Finger.
 */
package com.allalix.live.gensee.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.Finger;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.fragment.CourseTeacherIntroductionFragment;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.config.entity.SchoolConfig;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import com.allalix.live.gensee.base.LiveOrderBaseActivity;
import com.allalix.yxrequest.lives.entity.PayCourseDetail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A live course's introduction (/live/activity/course_intro), as a tap on the live course list
 * opens it: the server's course shows with its sign-up bar, which follows the course's places and
 * the student's sign-up; a tap on 点我报名 opens the order; the teacher tab asks for the course's
 * teacher by the teacher's id.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseIntroductionActivityTest {

    /**
     * A single list row, id "c1" and grade "初二"; the dispatcher's c1 paths answer for it.
     */
    private static final String LIST = "[{\"id\":\"c1\",\"name\":\"初二数学直播\",\"grade\":\"初二\",\"subject\":\"数学\","
            + "\"price\":0,\"teacher\":{\"liveTeacherName\":\"王老师\"}}]";

    private final MockWebServer server = new MockWebServer();
    /**
     * detail has no default and must be set before a screen opens; outline defaults to an empty
     * array and coupons to a null data field.
     */
    private volatile String detail;
    private volatile String list = LIST;
    private volatile String outline = "[]";
    private volatile String coupons = "null";
    /**
     * Copy-on-write because the server thread appends while the test thread reads.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Trampoline schedulers run the io work and the main-thread delivery in place, so a screen
        // has its data once the calls return.
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                // Every path is recorded, including the 5001 coupon answer, so tests can check
                // what was or was not requested.
                asked.add(path);
                String data = "null";
                // Receiving coupon p1 is refused with code 5001 and a message, outside the code 0
                // envelope below.
                if (path.startsWith("/v2/payments/coupons/p1/receive")) {
                    return new MockResponse().setBody("{\"code\":5001,\"msg\":\"红包已被领完\",\"data\":null}");
                } else if (path.startsWith("/v2/payments/course-coupons")) {
                    data = coupons;
                } else if (path.startsWith("/v2/lives/teachers/t7")) {
                    data = "{\"name\":\"王老师\",\"phase\":2,\"subjects\":[\"数学\"],\"teachingTimeCount\":120}";
                } else if (path.startsWith("/v2/lives/tabs")) {
                    data = "{\"activatedTab\":[{\"tabName\":\"推荐\",\"tabCode\":\"8\"}]}";
                } else if (path.startsWith("/v2/lives/courses?")) {
                    data = list;
                } else if (path.startsWith("/v2/lives/combination-courses/k1")) {
                    data = detail;
                } else if (path.startsWith("/v2/lives/courses/c1/outline")) {
                    data = outline;
                } else if (path.startsWith("/v2/lives/courses/c1/conflict")) {
                    data = "{\"isHasConflict\":false}";
                } else if (path.startsWith("/v2/lives/courses/c1")) {
                    data = detail;
                }
                // Unmatched paths still get code 0, with a null data field.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"m\",\"data\":" + data + "}");
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        // The "hfs" network manager is initialised before the base URL is pointed at the mock
        // server.
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        StudentInfoSPCache.saveSchoolConfig(new SchoolConfig());
        // The live choice is the same grade as the listed courses.
        StudentInfoSPCache.setLiveChoice("初二");
        // a new user: no review account left by an earlier test (it shields the sign-up)
        UserInfoSPCache.clear();
        // navigation() in tapFirstCourse is called without a context, so ARouter's private static
        // mContext is filled with the application by reflection.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
        // Both plugin resets undo the trampoline schedulers so they do not carry into other tests.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * Builds course detail JSON with no id, no price and no teacherId; tests add fields by text
     * replacement. Examples: (50, 2, false) gives "点我报名" and "2人已报名", (2, 2, false) gives "已报满",
     * and (2, 2, true) gives "已报名去查看".
     */
    private static String course(int limit, int number, boolean signedUp) {
        return "{\"name\":\"初二数学直播\",\"grade\":\"初二\",\"subject\":\"数学\",\"sessionCount\":1,"
                + "\"startTime\":1700000000000,\"endTime\":1700003600000,\"timestamp\":1690000000000,"
                + "\"studentCountLimit\":" + limit + ",\"studentNumber\":" + number + ",\"isSignedUp\":" + signedUp
                + ",\"teacher\":{\"liveTeacherName\":\"王老师\"},\"courseStatusCopywriting\":\"课程未开始\"}";
    }

    /** The intro screen the list's first course opens. */
    private CourseIntroductionActivity openFromList() {
        // visible() attaches the activity to a window, which the layout checks and taps need.
        return Robolectric.buildActivity(CourseIntroductionActivity.class, tapFirstCourse(CourseIntroductionActivity.class))
                .setup().visible().get();
    }

    private Intent tapFirstCourse(Class<?> opened) {
        // The route opens the list activity; its intent is taken from the application's started
        // activities.
        ARouter.getInstance().build("/live/activity/LiveCourseActivity").navigation();
        Intent list = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveCourseActivity live = Robolectric.buildActivity(LiveCourseActivity.class, list).setup().visible().get();
        // Lets the tab and list responses reach the list page.
        ShadowLooper.idleMainLooper();
        RecyclerView courses = ((android.support.v4.view.ViewPager) live.findViewById(R.id.viewpager))
                .getChildAt(0).findViewById(R.id.recyclerView);
        // A RecyclerView creates no view holders until it is measured and laid out; 1000 by 4000
        // leaves room for the first row, so position 0 has a holder to click.
        courses.measure(0, 0);
        courses.layout(0, 0, 1000, 4000);
        courses.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent intro = shadowOf(live).getNextStartedActivity();
        // The row's type decides which introduction opens, a plain course or a combination course.
        assertEquals(opened.getName(), intro.getComponent().getClassName());
        return intro;
    }

    /**
     * A finger's tap on the middle of a view, as the window hands it to the view under it, the
     * page scrolled first until the view is on the screen.
     */
    private static void tap(android.app.Activity screen, View view) {
        // the frames a device would have drawn: the screen is laid out
        ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        // The decor view's height is the visible window height used to decide how far to scroll.
        View window = screen.getWindow().getDecorView();
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // Scrolls by how far the view's bottom lies below the window's bottom, clamped at 0. For
        // example, a view at y 1800 with height 100 in a 1600-high window scrolls by 300, and a
        // view already on screen does not scroll.
        screen.findViewById(R.id.scroll_layout).scrollBy(0, Math.max(0, at[1] + view.getHeight() - window.getHeight()));
        Finger.tap(screen, view);
    }

    @Test
    public void aTapOnTheListOpensTheCourseWithItsSignUp() {
        detail = course(50, 2, false);
        CourseIntroductionActivity intro = openFromList();
        assertEquals("初二数学直播", intro.mTvCourseIntroTitle.getText().toString());
        assertEquals("王老师", intro.mTvCourseIntroName.getText().toString());
        assertEquals("点我报名", intro.mTvSignUp.getText().toString());
        // Limit 50 with 2 signed up leaves places, so the bar offers sign-up and shows the count.
        assertEquals("2人已报名", intro.mTvStudentCount.getText().toString());
    }

    @Test
    public void aCombinationCourseOpensItsOwnIntroduction() {
        // Type 2 with id "k1" is answered from the combination-courses path, using the same detail
        // field.
        list = "[{\"id\":\"k1\",\"type\":2,\"name\":\"初二数理组合课\",\"grade\":\"初二\",\"subject\":\"数学\",\"price\":0}]";
        detail = "{\"name\":\"初二数理组合课\",\"isSignedUp\":true,\"isLiveCourseDebitCardAvailable\":true,\"studentNumber\":3}";
        Intent intro = tapFirstCourse(CombinationCourseIntroductionActivity.class);
        // The list row's id is handed to the combination screen as its course id extra.
        assertEquals("k1", intro.getStringExtra(BaseCourseIntroductionActivity.EXTRA_COURSEID));
        CombinationCourseIntroductionActivity combination = Robolectric.buildActivity(
                CombinationCourseIntroductionActivity.class, intro).setup().visible().get();
        // The expected name begins with a space.
        assertEquals(" 初二数理组合课", combination.mTvCourseName.getText().toString());
        // both names of the JSON flags read the one value
        assertTrue(combination.courseDetail.isSignedUp());
        assertTrue(combination.courseDetail.isLiveCourseDebitCardAvailable());
        assertEquals(android.view.View.GONE, combination.mTvLiveDeadline.getVisibility());
    }

    @Test
    public void aFullCourseTakesNoSignUpAndASignedUpOneIsShown() {
        detail = course(2, 2, false);
        // Each openFromList goes through the list again, so the changed detail is fetched afresh.
        assertEquals("已报满", openFromList().mTvSignUp.getText().toString());
        detail = course(2, 2, true);
        assertEquals("已报名去查看", openFromList().mTvSignUp.getText().toString());
    }

    @Test
    public void signingUpOpensTheOrderOfTheCourse() {
        // Prefixes the detail with price 99 and both discounts set to -1.
        detail = course(50, 2, false).replace("\"price\":0", "").replace("{\"name\"", "{\"price\":99,\"commonDiscount\":-1,\"memberDiscount\":-1,\"name\"");
        outline = "[{\"name\":\"第一课\",\"startTime\":1700000000000,\"endTime\":1700003600000}]";
        CourseIntroductionActivity intro = openFromList();
        // Lets the outline and other answers settle before the sign-up bar is read and tapped.
        ShadowLooper.idleMainLooper();
        assertEquals("点我报名", intro.mTvSignUp.getText().toString());
        tap(intro, intro.mTvSignUp);
        ShadowLooper.idleMainLooper();

        Intent order = shadowOf(intro).getNextStartedActivity();
        assertEquals(LiveOrderBaseActivity.class.getName(), order.getComponent().getClassName());
        // The order carries the course under "key_extra_data"; "c1" is not in the detail JSON but
        // is the id of the list row that was tapped.
        PayCourseDetail pay = (PayCourseDetail) order.getSerializableExtra("key_extra_data");
        assertEquals("c1", pay.getId());
        assertEquals("初二数学直播", pay.getCourseDetail().getName());
    }

    @Test
    public void aCourseWithAVideoPlaysItAtTheTopAndShowsItsNamePriceAndSignUp() {
        // Adds a video URL and price 99 at the front of the detail.
        detail = course(50, 2, false).replace("{\"name\"", "{\"videoUrl\":\"http://127.0.0.1/intro.mp4\","
                + "\"price\":99,\"name\"");
        outline = "[{\"name\":\"第一课\",\"startTime\":1700000000000,\"endTime\":1700003600000}]";
        CourseIntroductionActivity intro = openFromList();
        ShadowLooper.idleMainLooper();
        android.view.View player = intro.findViewById(R.id.video);
        assertTrue(player instanceof com.allalix.live.gensee.helper.view.DetailVideo);
        // isShown needs the player and all its parents visible and attached.
        assertTrue(player.isShown());
        assertEquals("初二数学直播", intro.mTvCourseIntroTitle.getText().toString());
        // the name lies inside the window, not only in its text
        android.graphics.Rect name = new android.graphics.Rect();
        assertTrue(intro.mTvCourseIntroTitle.getGlobalVisibleRect(name));
        // The visible rect must match the view's full size, so a title measured 600 by 80 must
        // give "600x80" and not be cut off by the player above it.
        assertEquals(intro.mTvCourseIntroTitle.getWidth() + "x" + intro.mTvCourseIntroTitle.getHeight(), name.width() + "x" + name.height());
        // A price of 99 is shown with two decimals.
        assertEquals("99.00", ((TextView) intro.findViewById(R.id.discountPriceTv)).getText().toString());

        tap(intro, intro.mTvSignUp);
        ShadowLooper.idleMainLooper();
        // The sign-up still opens the order with the video at the top.
        assertEquals(LiveOrderBaseActivity.class.getName(), shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theTeacherTabShowsTheCoursesTeacher() {
        // teacherId "t7" is inserted into the teacher object, which the dispatcher answers on the
        // teachers/t7 path.
        detail = course(50, 2, false).replace("\"liveTeacherName\"", "\"teacherId\":\"t7\",\"liveTeacherName\"");
        CourseIntroductionActivity intro = openFromList();
        ((android.support.design.widget.TabLayout) intro.findViewById(R.id.tabs)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();

        // The recorded paths are the failure message.
        assertTrue(asked.toString(), asked.contains("/v2/lives/teachers/t7"));
        View page = intro.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof CourseTeacherIntroductionFragment).findFirst().get().getView();
        assertEquals("王老师", ((TextView) page.findViewById(R.id.tv_teacher_name)).getText().toString());

        // a course whose teacher has no id asks nothing and its tab still opens
        asked.clear();
        // Plain detail: the teacher has no id.
        detail = course(50, 2, false);
        intro = openFromList();
        ((android.support.design.widget.TabLayout) intro.findViewById(R.id.tabs)).getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        // No recorded path may contain "teacher"; the list and detail paths do not.
        assertTrue(asked.toString(), asked.stream().noneMatch(p -> p.contains("teacher")));
    }

    /** The teacher's answer that comes while the teacher tab is paged away shows when the tab comes back. */
    @Test
    public void aTeacherAnswerWhileTheTabIsAwayShowsOnItsReturn() {
        detail = course(50, 2, false).replace("\"liveTeacherName\"", "\"teacherId\":\"t7\",\"liveTeacherName\"");
        CourseIntroductionActivity intro = openFromList();
        android.support.design.widget.TabLayout tabs = intro.findViewById(R.id.tabs);
        // Selecting the tab once creates the teacher fragment so it can be held.
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        CourseTeacherIntroductionFragment teacher = (CourseTeacherIntroductionFragment) intro.getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof CourseTeacherIntroductionFragment).findFirst().get();
        // Pages away before the answer arrives.
        tabs.getTabAt(0).select();
        ShadowLooper.idleMainLooper();

        com.allalix.yxrequest.lives.entity.CourseTeacherIntro answer = new com.allalix.yxrequest.lives.entity.CourseTeacherIntro();
        // "李老师" differs from the server's "王老师", so the text proves that this late answer, not the
        // fetched one, is shown.
        answer.setName("李老师");
        answer.setSubjects(java.util.Collections.singletonList("数学"));
        // The answer is handed to the fragment directly while its tab is away.
        teacher.showTeacherInto(answer);
        tabs.getTabAt(2).select();
        ShadowLooper.idleMainLooper();
        assertEquals("李老师", ((TextView) teacher.getView().findViewById(R.id.tv_teacher_name)).getText().toString());
    }

    @Test
    public void aRefusedCouponShowsTheServersMessage() {
        detail = course(50, 2, false);
        // Coupon p1, with isReceived 2, stays offline a day past now (86400000 ms).
        coupons = "[{\"id\":\"p1\",\"isReceived\":2,\"restrictionType\":1,\"discountValue\":5,"
                + "\"activityStartTime\":1,\"couponOfflineTime\":" + (System.currentTimeMillis() + 86400000L) + "}]";
        CourseIntroductionActivity intro = openFromList();
        // Tapping the red-packet tip opens a dialog listing the coupons.
        tap(intro, intro.findViewById(R.id.ll_tip_redpacket));
        ShadowLooper.idleMainLooper();
        android.app.Dialog sheet = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        RecyclerView list = sheet.findViewById(R.id.rv_redpacket);
        // The first row's receive button requests p1, which the server refuses with code 5001 and
        // a message.
        Finger.tap(sheet, list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btn_receive));
        // The toast must show the server's message as sent.
        assertEquals("红包已被领完", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
