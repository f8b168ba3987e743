/*
 * Follows the entry point from the live course screen to the lecture home. setUp answers pack
 * options with one grade, 8 named 初二, and stores 初二 as the live choice along with a coupon. It
 * also points ARouter's internal context at the application so that navigation without a context
 * can start activities. The test clicks the top teacher row, then checks that the home opened with
 * grade 8 and lists the one pack from the search answer.
 */
package com.allalix.career.famous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.career.famous.activity.FamousLectureHomeActivity;
import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.live.gensee.activity.LiveCourseActivity;
import com.allalix.yxrequest.payments.entity.UseCoupon;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The famous-teacher lectures from their entry: the live course screen (the home tab's course
 * feature) shows a member the "top teacher" row when the server's pack options hold the chosen
 * grade, and the row opens the lecture home for that grade, which lists the server's packs.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureFromLiveTabTest {

    /**
     * One grade, 8 named 初二, with subject 1, type 2 and version 5; the grade name matches the live
     * choice stored in setUp.
     */
    private static final String OPTIONS = "[{\"grade\":8,\"grade_name\":\"初二\",\"subjects\":[{\"subject\":1,"
            + "\"subject_name\":\"数学\",\"types\":[{\"type\":2,\"type_name\":\"同步\",\"versions\":[{\"version\":5}]}]}]}]";

    private final ExamTestServer test = new ExamTestServer();
    private final List<String> paths = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                paths.add(path);
                // Pack options are matched by path prefix, micro-course searches get one pack p8,
                // and anything else answers null data.
                String data = path.startsWith("/v2/lives/pack-options") ? OPTIONS
                        : path.contains("/micro-course/search") ? "[{\"_id\":\"p8\",\"pack_name\":\"几何初步\"}]"
                        : "null";
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
        // 初二 matches OPTIONS' grade_name, which is how the row is expected to reach grade 8.
        StudentInfoSPCache.setLiveChoice("初二");
        StudentInfoSPCache.saveCoupon(new UseCoupon());
        // Reflection sets the mContext field of ARouter's internal class to the application, since
        // navigation() below is called without a context; set(null, ...) only works because the
        // field is static.
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() throws Exception {
        HfsCommonPref.clear();
        test.stop();
    }

    private static void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void theTopTeacherRowOpensTheLecturesOfTheChosenGrade() {
        // Navigation without a context relies on the context set in setUp.
        ARouter.getInstance().build("/live/activity/LiveCourseActivity").navigation();
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        LiveCourseActivity activity = Robolectric.buildActivity(LiveCourseActivity.class, live).setup().visible().get();
        idle();
        View row = activity.findViewById(com.allalix.live.gensee.R.id.llTopTeacher);
        assertEquals(View.VISIBLE, row.getVisibility());

        row.performClick();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FamousLectureHomeActivity.class.getName(), started.getComponent().getClassName());
        // 8 comes from OPTIONS, the grade whose name matches the stored choice.
        assertEquals(8, started.getIntExtra("grade", 0));
        FamousLectureHomeActivity home = Robolectric.buildActivity(FamousLectureHomeActivity.class, started).setup().visible().get();
        idle();
        RecyclerView list = home.findViewById(com.allalix.career.R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        // One row, from the single pack in the micro-course search answer.
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("几何初步", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(com.allalix.career.R.id.titleTv)).getText().toString());
        // the home asks for the grade's first subject, type and version, page 1 of 20 course packs
        assertTrue(paths.toString(), paths.toString().contains("grade=8&subject=1&type=2&version=5&target=1&pageindex=1&pagesize=20"));
    }
}
