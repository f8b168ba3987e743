/*
 * Drives LectureSearchActivity with a dispatcher that logs each request's HttpUrl and answers by
 * path and by the target query parameter: target 2 gets one video section, target 3 one teacher
 * with one pack, and any other search an empty list. search types a word and presses search, page
 * finds a tab's fragment by class, and firstRow lays out a fragment's list to get its first
 * holder. The teacher tests check that the child fragment tagged TeacherCourseFragment appears on
 * a teacher click and goes away on back to the results, also after recreation.
 */
package com.allalix.career.famous;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.allalix.career.R;
import com.allalix.career.famous.activity.LectureCourseDetailActivity;
import com.allalix.career.famous.activity.LectureSearchActivity;
import com.allalix.career.famous.fragment.LectureTeacherFragment;
import com.allalix.career.famous.fragment.LectureVideoFragment;
import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.error.activity.VideoPlayActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.HttpUrl;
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
import org.robolectric.android.controller.ActivityController;

/**
 * The lecture search's video and teacher tabs: a search sends the typed word to each tab's
 * search, a video hit is played from the address the server gives, and a teacher hit shows that
 * teacher's courses, each opening its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class LectureSearchTabsTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * HttpUrl rather than raw paths, so tests read decoded query values and "函数" compares
     * directly. Synchronized because the dispatcher adds from the server's thread.
     */
    private final List<HttpUrl> asked = Collections.synchronizedList(new ArrayList<>());

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                HttpUrl url = request.getRequestUrl();
                asked.add(url);
                String path = url.encodedPath();
                String target = url.queryParameter("target");
                // Order matters: names and video are matched before the catch-all for paths not
                // ending in /search, which would otherwise answer them with null. Names gives a
                // count of 1 for each tab.
                String data = path.endsWith("/search/names") ? "{\"total_pack\":\"1\",\"total_section\":\"1\",\"total_teacher\":\"1\"}"
                        : path.endsWith("/section/video") ? "{\"src\":\"http://127.0.0.1/v/s1.mp4\"}"
                        : !path.endsWith("/search") ? "null"
                        : "2".equals(target) ? "[{\"_id\":\"s1\",\"section_name\":\"一次函数\",\"pack_name\":\"函数入门\"}]"
                        : "3".equals(target) ? "[{\"teacher_name\":\"王老师\",\"packs\":[{\"_id\":\"p1\",\"pack_name\":\"函数入门\"}]}]"
                        : "[]";
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    private static void idle() {
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Starts from a plain intent with no extras, types the word into inputEt, clicks etSearch and
     * idles so that each tab's request and answer are handled.
     */
    private LectureSearchActivity search(String word) {
        Intent started = new Intent(RuntimeEnvironment.getApplication(), LectureSearchActivity.class);
        LectureSearchActivity activity = Robolectric.buildActivity(LectureSearchActivity.class, started).setup().visible().get();
        idle();
        ((EditText) activity.findViewById(R.id.inputEt)).setText(word);
        activity.findViewById(R.id.etSearch).performClick();
        idle();
        return activity;
    }

    /**
     * Looks only at the activity's own fragments, not at child fragments, and fails with the
     * missing class's name.
     */
    private static <T extends Fragment> T page(LectureSearchActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * Measure and layout make the list create its holders; the result is null when the list has no
     * rows.
     */
    private static RecyclerView.ViewHolder firstRow(Fragment page) {
        RecyclerView list = page.getView().findViewById(R.id.recyclerView);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.findViewHolderForAdapterPosition(0);
    }

    @Test
    public void aVideoHitPlaysTheAddressTheServerGives() {
        LectureSearchActivity activity = search("函数");
        boolean sent = false;
        // Any request with target 2 and the typed keyword counts, whatever order the tabs asked
        // in.
        for (HttpUrl url : asked) {
            sent |= "2".equals(url.queryParameter("target")) && "函数".equals(url.queryParameter("keyword"));
        }
        assertTrue(asked.toString(), sent);

        RecyclerView.ViewHolder row = firstRow(page(activity, LectureVideoFragment.class));
        assertEquals("一次函数", ((TextView) row.itemView.findViewById(R.id.titleTv)).getText().toString());
        // The click fetches the section's video address (section_id=s1, checked below) before the
        // player starts, hence the idle.
        row.itemView.performClick();
        idle();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("http://127.0.0.1/v/s1.mp4", play.getStringExtra("video_url"));
        assertEquals("一次函数", play.getStringExtra("title_name"));
        assertTrue(asked.toString(), asked.toString().contains("section_id=s1"));
    }

    @Test
    public void aTeacherHitShowsTheTeachersCoursesAndACourseOpensItsDetail() {
        LectureSearchActivity activity = search("王");
        LectureTeacherFragment teachers = page(activity, LectureTeacherFragment.class);
        firstRow(teachers).itemView.performClick();
        idle();
        // The teacher's courses open as a child fragment of the teacher tab, found by its tag.
        Fragment courses = teachers.getChildFragmentManager().findFragmentByTag("TeacherCourseFragment");
        // The count 1 comes from the single pack in the teacher answer.
        assertEquals("王老师的课程(1)", ((TextView) courses.getView().findViewById(R.id.courseCountTv)).getText().toString());

        RecyclerView.ViewHolder course = firstRow(courses);
        assertEquals("函数入门", ((TextView) course.itemView.findViewById(R.id.titleTv)).getText().toString());
        course.itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LectureCourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The pack id travels as the pack_id extra.
        assertEquals("p1", detail.getStringExtra("pack_id"));

        // "back to the results" takes the teacher's courses away
        courses.getView().findViewById(R.id.resultListTv).performClick();
        idle();
        assertEquals(null, teachers.getChildFragmentManager().findFragmentByTag("TeacherCourseFragment"));
    }

    @Test
    public void afterRecreationBackToTheResultsStillTakesTheTeachersCoursesAway() {
        Intent started = new Intent(RuntimeEnvironment.getApplication(), LectureSearchActivity.class);
        ActivityController<LectureSearchActivity> controller = Robolectric.buildActivity(LectureSearchActivity.class, started).setup().visible();
        idle();
        LectureSearchActivity activity = controller.get();
        ((EditText) activity.findViewById(R.id.inputEt)).setText("王");
        activity.findViewById(R.id.etSearch).performClick();
        idle();
        firstRow(page(activity, LectureTeacherFragment.class)).itemView.performClick();
        idle();

        // rotation: the teacher's courses come back with the teachers tab
        activity = controller.recreate().get();
        idle();
        // Looked up again on the new instance, because the old activity and its fragments were
        // destroyed.
        LectureTeacherFragment teachers = page(activity, LectureTeacherFragment.class);
        Fragment courses = teachers.getChildFragmentManager().findFragmentByTag("TeacherCourseFragment");
        // The restored fragment's back-to-results view must still remove it.
        courses.getView().findViewById(R.id.resultListTv).performClick();
        idle();
        assertEquals(null, teachers.getChildFragmentManager().findFragmentByTag("TeacherCourseFragment"));
    }
}
