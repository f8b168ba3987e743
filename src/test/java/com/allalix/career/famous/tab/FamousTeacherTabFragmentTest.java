/*
 * Hosts the lecture tab in a plain activity and answers its requests from a local server: the
 * options path gets grades 7 and 10, and every other path gets one subject's pack. Setup restores
 * the real io and main schedulers, so the answers arrive off the main thread, and `layout` polls
 * until they show. Each banner test first sets the stored grade, then taps the banner through
 * `tapBanner` and reads the next started activity. A grade with a matching option opens the
 * lectures home at once. A grade with no option opens a picker dialog first.
 */
package com.allalix.career.famous.tab;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.career.R;
import com.allalix.career.famous.activity.FamousLectureHomeActivity;
import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.yxrequest.student.Student;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The lecture tab (no screen opens it; hosted here): it lists the server's recommended classes, and
 * its banner opens the lectures home for the student's grade, or first asks for a grade.
 */
@RunWith(RobolectricTestRunner.class)
public class FamousTeacherTabFragmentTest {

    private final ExamTestServer test = new ExamTestServer();
    private FamousTeacherTabFragment tab;

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // The options path gets two grades, 7 and 10, each with a display name; any other
                // request gets an object keyed by subject name holding one pack.
                String data = request.getPath().contains("/micro-course/options")
                        ? "[{\"grade\":7,\"grade_name\":\"初一\"},{\"grade\":10,\"grade_name\":\"高一\"}]"
                        : "{\"数学\":{\"_id\":\"r1\",\"pack_name\":\"函数入门\"}}";
                // Every answer is wrapped in the same envelope with code 0 and an empty msg, and
                // `data` is inserted as raw JSON.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
        // the answers come on the io thread and are handed to the main looper, after the list is laid out
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        // The host is set up and made visible before the fragment is added, so the fragment's view
        // is attached to a window when `layout` measures it.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().visible().get();
        tab = FamousTeacherTabFragment.Companion.newInstance();
        // `commitNow` runs the transaction at once, so `tab.getView()` is non-null when `layout`
        // first reads it.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        layout();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    /**
     * Polls up to 40 times with a 20 ms sleep each, about 800 ms in all, giving the io-thread
     * requests time to answer.
     */
    private void layout() {
        for (int i = 0; i < 40; i++) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            View root = tab.getView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            // On each pass the root is measured and laid out at 1080 by 1920 and global-layout
            // listeners are fired. Idling the main looper then runs whatever the answers posted,
            // so list rows and visibility changes show up on a later pass.
            root.getViewTreeObserver().dispatchOnGlobalLayout();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Returns null when the banner started no activity. The picker test relies on that to tell
     * that a dialog was shown instead.
     */
    private Intent tapBanner() {
        tab.getView().findViewById(R.id.headerImageView).performClick();
        layout();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theTabListsTheRecommendedClassesUnderItsTitle() {
        RecyclerView list = tab.getView().findViewById(R.id.recyclerView);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, tab.getView().findViewById(R.id.headerTitle).getVisibility());
    }

    @Test
    public void theBannerOpensTheLecturesOfTheStudentsGrade() {
        HfsCommonPref.setGrade(Student.Grade.GAOYI.getValue());
        Intent home = tapBanner();
        assertEquals(FamousLectureHomeActivity.class.getName(), home.getComponent().getClassName());
        // The stored grade matches the options entry with grade 10, so that value is passed on as
        // the `grade` extra.
        assertEquals(10, home.getIntExtra("grade", 0));
    }

    @Test
    public void withNoOptionForTheGradeTheStudentPicksOne() {
        // This stored grade matches neither option (7 or 10), so the tap opens the grade picker
        // instead of an activity.
        HfsCommonPref.setGrade(Student.Grade.XIAOXUE.getValue());
        assertNull(tapBanner());
        // The dialog's root view is found through its OK button, and it is used to reach the
        // picker's other views.
        View content = ShadowDialog.getLatestDialog().findViewById(R.id.okBtn).getRootView();
        content.findViewById(R.id.okBtn).performClick();
        assertEquals("请选择年级", ShadowToast.getTextOfLatestToast());

        RecyclerView junior = content.findViewById(R.id.juniorRv);
        // A spec of 0 is UNSPECIFIED with size 0. The explicit 1000 by 200 layout is what lets the
        // holder at position 0 be created and bound.
        junior.measure(0, 0);
        junior.layout(0, 0, 1000, 200);
        TextView first = junior.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.gradeTv);
        assertEquals("初一", first.getText().toString());
        first.performClick();
        content.findViewById(R.id.okBtn).performClick();
        Intent home = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(home.getComponent().getClassName().endsWith("FamousLectureHomeActivity"));
        // Choosing the first junior entry and confirming passes its grade, 7, into the home
        // screen's `grade` extra.
        assertEquals(7, home.getIntExtra("grade", 0));
    }
}
