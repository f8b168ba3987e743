/*
 * Drives the ranking period popup on a Robolectric activity. The popup is shown against an anchor
 * view, and its private popupView is reached by reflection so its list can be measured and laid
 * out by hand. The test taps the second row and checks the listener's position, the highlight
 * colour and the dismissal. It then reopens the popup and taps the container around the list,
 * which must close it as well.
 */
package com.allalix.hfs.credit.rangkings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allalix.hfs.credit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The period menu of the credit ranking: week or total ranking, the tapped row is handed
 * to the screen and marked, and a tap beside the list closes the menu.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingsChoiceMenuTest {

    @Test
    public void tappedPeriodIsHandedOverAndMarkedAndTheMenuCloses() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        View anchor = new View(activity);
        // The anchor is added to the activity's content so that show has an attached view to place
        // the popup against.
        activity.setContentView(new FrameLayout(activity));
        ((FrameLayout) activity.findViewById(android.R.id.content)).addView(anchor);

        RankingsChoiceMenu menu = new RankingsChoiceMenu(activity);
        assertEquals("[周排行, 总排行]", menu.getTitles().toString());
        List<Integer> taps = new ArrayList<>();
        menu.setOnItemClickListener((view, position) -> {
            taps.add(position);
            // The listener itself calls selectItem, so marking the tapped row is the job of
            // whoever listens, not something the menu does on its own.
            menu.selectItem(view, position);
        });

        menu.show(anchor);
        // Idling the main looper runs the work that showing the popup has posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(menu.isShowing());
        // popupView is a private field read by reflection, so renaming it breaks this test at
        // runtime, not at compile time.
        java.lang.reflect.Field field = RankingsChoiceMenu.class.getDeclaredField("popupView");
        field.setAccessible(true);
        View popupView = (View) field.get(menu);
        RecyclerView list = popupView.findViewById(R.id.rv_choice_list);
        // A RecyclerView creates no child rows until it is measured and laid out: exactly 400
        // wide, at most 800 tall.
        list.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 400, 800);
        assertEquals(2, list.getChildCount());
        // only the last row hides its divider
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.view_bottom_line).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.view_bottom_line).getVisibility());

        TextView total = list.getChildAt(1).findViewById(R.id.tv_choice);
        assertEquals("总排行", total.getText().toString());
        total.performClick();

        assertEquals("[1]", taps.toString());
        // After selectItem, the tapped row's text takes the r01 colour.
        assertEquals(ContextCompat.getColor(activity, R.color.r01), total.getCurrentTextColor());
        assertFalse(menu.isShowing());

        menu.show(anchor);
        assertTrue(menu.isShowing());
        // A tap on the outer container, outside the list, closes the menu without any row being
        // chosen.
        popupView.findViewById(R.id.ll_pp_container).performClick();
        assertFalse(menu.isShowing());
    }
}
