/*
 * Drives ResultHistoryView under Robolectric through showKnowledgePoints and its click listener.
 * The first test builds the view on the application context and checks the container's rows: how
 * many are built, which level each rating shows, and what an empty list hides. The second test
 * attaches the view to an activity and registers a listener that records each callback as a
 * string. It then clicks the more, after and before buttons in turn.
 */
package com.allalix.hfs.raise.raiseReport.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allalix.hfs.raise.R;
import com.allalix.yxrequest.raise.entity.ExerciseResultItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * The result chart of the raise report: the knowledge points of the chosen period, five at first
 * and all after "more", rated by their level before or after practice (level / 2 stars).
 */
@RunWith(RobolectricTestRunner.class)
public class ResultHistoryViewTest {

    /**
     * Builds n points through Gson so they parse as the app's own entity. Point i has levelBefore
     * i % 10 and levelAfter 7, so before-ratings differ per row while every after-rating is 3.5
     * stars.
     */
    private static List<ExerciseResultItem.KnowledgeInfo> points(int n) {
        StringBuilder json = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            if (i > 0) {
                json.append(',');
            }
            json.append("{\"knowledgeName\":\"点").append(i).append("\",\"levelBefore\":").append(i % 10)
                    .append(",\"levelAfter\":7}");
        }
        json.append(']');
        return new Gson().fromJson(json.toString(), new TypeToken<ArrayList<ExerciseResultItem.KnowledgeInfo>>() {
        }.getType());
    }

    @Test
    public void knowledgePointsCollapseToFiveAndShowTheChosenLevel() {
        ResultHistoryView view = new ResultHistoryView(RuntimeEnvironment.getApplication());
        LinearLayout container = view.findViewById(R.id.exercise_result_knowledge_point_container_ll);

        // Eight points with the second flag false build only five rows and show the more button.
        // The third flag true rates each row by levelBefore.
        view.showKnowledgePoints(points(8), false, true);
        assertEquals(5, container.getChildCount());
        assertEquals(View.VISIBLE, view.findViewById(R.id.exercise_result_more_iv).getVisibility());
        // Index 3 is the fourth row, point 3, whose levelBefore of 3 gives 3 / 2 = 1.5 stars.
        View third = container.getChildAt(3);
        assertEquals("点3", ((TextView) third.findViewById(R.id.knowledge_point_name_tv)).getText().toString());
        assertEquals(1.5f, ((RatingBar) third.findViewById(R.id.iv_diffcult)).getRating(), 0.01f);

        // With the second flag true the list expands to all eight rows. The third flag false rates
        // by levelAfter, so 7 / 2 = 3.5.
        view.showKnowledgePoints(points(8), true, false);
        assertEquals(8, container.getChildCount());
        assertEquals(3.5f, ((RatingBar) container.getChildAt(0).findViewById(R.id.iv_diffcult)).getRating(), 0.01f);

        // An empty list clears the rows and hides both the container and the detail title.
        view.showKnowledgePoints(new ArrayList<>(), false, true);
        assertEquals(0, container.getChildCount());
        assertEquals(View.GONE, container.getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.knowledge_detail_title_rl).getVisibility());
    }

    @Test
    public void moreAndBeforeAfterClicksReachTheListener() {
        // Attached to a window, as on screen: the debounced clicks re-enable through it.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ResultHistoryView view = new ResultHistoryView(activity);
        activity.setContentView(view);
        List<String> calls = new ArrayList<>();
        view.setOnResultHistoryClickListener(new ResultHistoryView.OnResultHistoryClickListener() {
            @Override
            public void onChartPointSelected(int position) {
                calls.add("point" + position);
            }

            @Override
            public void onRangeChanged(boolean before) {
                calls.add(before ? "before" : "after");
            }

            @Override
            public void onMoreClicked() {
                calls.add("more");
            }
        });
        // Six points are more than five, so the more button is shown and can be clicked.
        view.showKnowledgePoints(points(6), false, true);

        // The bound clicks are debounced until the main looper runs again.
        assertTrue(view.findViewById(R.id.exercise_result_more_iv).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.findViewById(R.id.knowledge_point_after_rb).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(view.findViewById(R.id.knowledge_point_before_rb).performClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The listener got exactly one call per click, in click order, and no chart point was
        // selected.
        assertEquals("[more, after, before]", calls.toString());
    }
}
