/*
 * Opens the feedback list with a parcelable list extra and lays its RecyclerView out at phone size
 * so the rows exist. It then checks each row's masked name, study line and words, and that a
 * tapped screenshot starts the preview with every screenshot URL and the tapped index. It also
 * checks that the title bar's back button finishes the activity. Each test builds its own activity
 * through open, so the tests share no state.
 */
package com.allalix.fudao.lessonplan.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.fudao.lesson.R;
import com.allalix.fudao.lessonplan.PreviewActivity;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanDetailFeedback;
import com.allalix.yxdnaui.YxTitleBar1a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Other students' feedback on a lesson package, as the package detail's "more feedback" row opens
 * it on a phone (the feedback list as the extra "lesson_feedback_infos"): each student shows with
 * the name masked after its first character, the study time and the words; tapping a screenshot
 * opens the image preview at that screenshot; the title bar's back closes the list.
 */
@RunWith(RobolectricTestRunner.class)
public class LessonFeedbackActivityTest {

    private ActivityController<LessonFeedbackActivity> open(ArrayList<PackagePlanDetailFeedback> feedback) {
        // The intent only needs some context to name its target, so a throwaway plain activity
        // supplies one.
        Intent intent = new Intent(Robolectric.buildActivity(Activity.class).get(), LessonFeedbackActivity.class)
                .putParcelableArrayListExtra("lesson_feedback_infos", feedback);
        // setup drives the activity through create, start and resume; idling the main looper
        // afterwards runs whatever it posted, such as the adapter filling the list.
        ActivityController<LessonFeedbackActivity> controller =
                Robolectric.buildActivity(LessonFeedbackActivity.class, intent).setup();
        ShadowLooper.idleMainLooper();
        return controller;
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Zero specs measure in unspecified mode. The explicit layout to 1080 by 1920 is what
        // gives the list bounds; without it no rows are created and getChildAt returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    @Test
    public void showsEachStudentsFeedbackAndPreviewsATappedScreenshot() {
        ArrayList<PackagePlanDetailFeedback> feedback = new ArrayList<>(Arrays.asList(
                new PackagePlanDetailFeedback("张小明", 30, 12, "老师讲得清楚",
                        new ArrayList<>(Arrays.asList("http://127.0.0.1/s1.png", "http://127.0.0.1/s2.png"))),
                new PackagePlanDetailFeedback("李华", 7, 3, "成绩提高了", new ArrayList<>())));
        LessonFeedbackActivity activity = open(feedback).get();

        RecyclerView list = list(activity);
        assertEquals(2, list.getAdapter().getItemCount());
        android.view.View first = list.getChildAt(0);
        // Masking keeps the first character and adds two asterisks whatever the length, so a
        // three-character name and a two-character one both come out as one character and **.
        assertEquals("张**", ((TextView) first.findViewById(R.id.textName)).getText().toString());
        // The study line takes the constructor's second and third numbers: 30 days and 12 lessons
        // for the first student.
        assertEquals("已在辅导学习30天，辅导12课时", ((TextView) first.findViewById(R.id.textLearnTime)).getText().toString());
        assertEquals("老师讲得清楚", ((TextView) first.findViewById(R.id.textDescribe)).getText().toString());
        assertEquals("李**", ((TextView) list.getChildAt(1).findViewById(R.id.textName)).getText().toString());

        ViewGroup images = first.findViewById(R.id.layoutImages);
        assertEquals(2, images.getChildCount());
        // Child 1 is the second screenshot, so the preview must receive the whole URL list with
        // index 1, not only the tapped URL.
        images.getChildAt(1).performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList("http://127.0.0.1/s1.png", "http://127.0.0.1/s2.png"),
                preview.getStringArrayListExtra("urls"));
        assertEquals(1, preview.getIntExtra("index", -1));
    }

    @Test
    public void backInTheTitleBarClosesTheList() {
        LessonFeedbackActivity activity = open(new ArrayList<>()).get();
        assertEquals(0, list(activity).getAdapter().getItemCount());
        ((YxTitleBar1a) activity.findViewById(R.id.titleBar)).getLeftIconView().performClick();
        // Idles so that any posted finish runs before isFinishing is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }
}
