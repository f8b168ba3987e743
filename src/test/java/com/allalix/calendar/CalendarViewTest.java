/*
 * A calendar view is placed in a bare activity, then measured and laid out at 700 px wide. The
 * main looper is idled so the view settles on the current month. The test checks the header text
 * and the last month passed to the listener. It then taps the next arrow and checks that the
 * header has moved one month on.
 */
package com.allalix.calendar;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import kotlin.Unit;

@RunWith(RobolectricTestRunner.class)
public class CalendarViewTest {

    @Test
    public void showsThisMonthAndTheNextArrowTurnsToTheFollowingMonth() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CalendarView calendar = new CalendarView(activity);
        List<YearMonth> months = new ArrayList<>();
        calendar.setOnMonthChanged(month -> {
            months.add(month);
            return Unit.INSTANCE;
        });
        activity.setContentView(calendar);
        // The width is exact and the height is capped at 1000, so the view chooses its own height,
        // which layout then uses.
        calendar.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.AT_MOST));
        calendar.layout(0, 0, 700, calendar.getMeasuredHeight());
        // Fires the global-layout listeners directly before idling, so work the view defers to
        // them runs inside the test.
        calendar.getViewTreeObserver().dispatchOnGlobalLayout();
        ShadowLooper.idleMainLooper();

        YearMonth now = YearMonthDayKt.thisMonth();
        TextView header = calendar.findViewById(com.allalix.calendar.R.id.yearMonthTv);
        assertEquals(now.getYear() + "年" + now.getMonth() + "月", header.getText().toString());
        // Only the last reported month is compared, so earlier reports made during setup do not
        // matter.
        assertEquals(now, months.get(months.size() - 1));

        calendar.findViewById(com.allalix.calendar.R.id.nextMonthIv).performClick();
        ShadowLooper.idleMainLooper();
        // The expected month comes from the same month arithmetic, so a December start rolls into
        // January of the next year with no special case here.
        YearMonth next = CalendarSupportKt.plusMonths(now, CalendarSupportKt.monthsOf(1));
        assertEquals(next.getYear() + "年" + next.getMonth() + "月", header.getText().toString());
    }
}
