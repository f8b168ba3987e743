/*
 * Opens the course preview through its companion startActivity with a title and two picture urls,
 * rebuilds the activity from the started intent, and checks that the title bar shows the title and
 * that the list adapter holds one row per url.
 */
package com.allalix.fudao.lesson.predetail;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.allalix.fudao.lesson.R;
import com.allalix.yxdnaui.YxTitleBar1a;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * A part of the pre-class detail (goals, questions, summary) as its rows open it
 * (CoursePreViewActivity.startActivity with a title and the pictures): the title shows and the
 * pictures list one under another.
 */
@RunWith(RobolectricTestRunner.class)
public class CoursePreViewActivityTest {

    @Test
    public void showsTheTitleAndOnePictureARow() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The companion's startActivity builds the intent and starts it from host, and the host
        // shadow records it for the next line.
        CoursePreViewActivity.Companion.startActivity(host, "课堂目标",
                new ArrayList<>(Arrays.asList("http://127.0.0.1/g1.png", "http://127.0.0.1/g2.png")));
        Intent started = shadowOf(host).getNextStartedActivity();
        assertEquals(CoursePreViewActivity.class.getName(), started.getComponent().getClassName());
        CoursePreViewActivity activity = Robolectric.buildActivity(CoursePreViewActivity.class, started).setup().get();
        // Runs work posted during setup, such as the adapter being filled, before the views are
        // read.
        ShadowLooper.idleMainLooper();

        assertEquals("课堂目标", ((YxTitleBar1a) activity.findViewById(R.id.titleBar)).getTitleView().getText().toString());
        RecyclerView pictures = activity.findViewById(R.id.recyclerView);
        // Two urls were passed, so the adapter is expected to report two rows.
        assertEquals(2, pictures.getAdapter().getItemCount());
    }
}
