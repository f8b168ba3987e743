/*
 * Checks ErrorUtils' difficulty and reminder logic under Robolectric. The first test turns student
 * count, full mark and total score into a scoring rate, then maps that rate to a level label and a
 * star count on a RatingBar. The second test stores hour, minute and remind type in ExamPref
 * before each scheduleRemind call and reads the resulting alarm back from the shadow AlarmManager.
 * The third test checks whether nextTriggerTime rolls over to the next day.
 */
package com.allalix.exam.error;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.widget.RatingBar;

import com.allalix.exam.ExamPref;
import com.allalix.exam.error.activity.ErrorRemindActivity;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Error book: a wrong item's difficulty from the grade's results, and the review
 * reminder the settings screen sets.
 */
@RunWith(RobolectricTestRunner.class)
public class ErrorUtilsTest {

    @Test
    public void difficultyBandsFollowTheGradesScoringRate() {
        // 40 students scored 300 in total on a 10-point question: rate 0.75, "较易", 2 stars.
        float rate = ErrorUtils.calculateDifficulty(40, 10, 300);
        // The rate is 300 / (40 × 10) = 0.75; the small tolerance absorbs float rounding.
        assertEquals(0.75f, rate, 0.0001f);
        RatingBar bar = new RatingBar(RuntimeEnvironment.getApplication());
        // Five stars give each of the five labels in levels its own rating: label index i is
        // checked as rating i + 1.
        bar.setNumStars(5);
        assertEquals("较易", ErrorUtils.bindDifficultyRating(bar, rate));
        assertEquals(2f, bar.getRating(), 0f);
        // each band's edge, as the review page's stars: 0.85, 0.7, 0.55 and 0.35
        float[] edges = {0.85f, 0.7f, 0.55f, 0.35f};
        String[] levels = {"容易", "较易", "中等", "较难", "困难"};
        for (int band = 0; band < edges.length; band++) {
            // Just above an edge the rate stays in the easier band, so 0.851 gives levels[0].
            assertEquals("above " + edges[band], levels[band], ErrorUtils.getDifficultyLevel(edges[band] + 0.001f));
            // Just below an edge the rate falls into the next harder band, so 0.349 gives
            // levels[4]. Using bindDifficultyRating here also sets the bar, so the stars are
            // checked too.
            assertEquals("below " + edges[band], levels[band + 1], ErrorUtils.bindDifficultyRating(bar, edges[band] - 0.001f));
            // Band 0 just below 0.85 is rated 2 stars; band 3 just below 0.35 is rated 5.
            assertEquals(band + 2f, bar.getRating(), 0f);
        }
        // Zero students or a zero full mark would make the divisor zero; the expected result is a
        // plain 0.
        assertEquals(0f, ErrorUtils.calculateDifficulty(0, 10, 300), 0f);
        assertEquals(0f, ErrorUtils.calculateDifficulty(40, 0, 300), 0f);
    }

    @Test
    public void reminderIsDailyWeeklyOrCancelled() {
        Context context = RuntimeEnvironment.getApplication();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
        // Hour and minute are stored before any scheduling, since the alarm's trigger time is
        // asserted against them.
        ExamPref.setRemindHour(20);
        ExamPref.setRemindMinute(30);

        ExamPref.setRemindType(ErrorUtils.REMIND_EVERYDAY);
        ErrorUtils.scheduleRemind(context);
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.triggerAtTime);
        assertEquals(20, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        // The alarm's PendingIntent must open the reminder screen.
        assertEquals(ErrorRemindActivity.class.getName(),
                shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        ExamPref.setRemindType(ErrorUtils.REMIND_EVERYWEEK);
        ErrorUtils.scheduleRemind(context);
        assertEquals(AlarmManager.INTERVAL_DAY * 7, alarms.getNextScheduledAlarm().interval);

        // In silent mode, scheduleRemind must leave no alarm pending.
        ExamPref.setRemindType(ErrorUtils.REMIND_SILENT);
        ErrorUtils.scheduleRemind(context);
        assertNull(alarms.getNextScheduledAlarm());
    }

    @Test
    public void nextTriggerIsTodayWhenAheadOtherwiseTomorrow() {
        Calendar now = Calendar.getInstance();
        // Reference time is 19:00 on day 3.
        now.set(2026, Calendar.MARCH, 3, 19, 0, 0);
        Calendar next = Calendar.getInstance();
        // 20:00 is still ahead of 19:00, so the trigger stays on day 3.
        next.setTimeInMillis(ErrorUtils.nextTriggerTime(now.getTimeInMillis(), 20, 0));
        assertEquals(3, next.get(Calendar.DAY_OF_MONTH));
        // 18:00 has already passed, so the trigger rolls over to day 4.
        next.setTimeInMillis(ErrorUtils.nextTriggerTime(now.getTimeInMillis(), 18, 0));
        assertEquals(4, next.get(Calendar.DAY_OF_MONTH));
    }
}
