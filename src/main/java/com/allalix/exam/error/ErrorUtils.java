package com.allalix.exam.error;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.widget.RatingBar;

import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.error.activity.ErrorRemindActivity;

import java.util.Calendar;

/**
 * Helpers of the error book: a wrong item's difficulty from the grade's results, the dialogs that
 * explain it, and the review reminder set in ErrorSettingActivity.
 */
public class ErrorUtils {

    public static final int REMIND_SILENT = 0;
    public static final int REMIND_EVERYDAY = 1;
    public static final int REMIND_EVERYWEEK = 2;

    static final int REMIND_REQUEST_CODE = 0x7e01;

    private static final String[] LEVELS = {"容易", "较易", "中等", "较难", "困难"};

    private ErrorUtils() {
    }

    /**
     * The grade's scoring rate on the question, 0..1: the grade's average score over the
     * question's full score. No grade results or no full score give 0.
     */
    public static float calculateDifficulty(float gradeNum, float score, float gradeScore) {
        if (gradeNum <= 0 || score <= 0) {
            return 0;
        }
        float rate = gradeScore / gradeNum / score;
        return Math.max(0, Math.min(1, rate));
    }

    /**
     * Difficulty band of a scoring rate, as the review page's stars (compared in double, as there):
     * 0.85 and up easy, then 0.7, 0.55 and 0.35 down to hard.
     */
    static int bandOf(float rate) {
        if (rate >= 0.85) {
            return 0;
        } else if (rate >= 0.7) {
            return 1;
        } else if (rate >= 0.55) {
            return 2;
        } else if (rate >= 0.35) {
            return 3;
        }
        return 4;
    }

    public static String getDifficultyLevel(float rate) {
        return LEVELS[bandOf(rate)];
    }

    /**
     * Shows the band as stars (1 easy .. 5 hard) and returns its label.
     */
    public static String bindDifficultyRating(RatingBar ratingBar, float rate) {
        int band = bandOf(rate);
        if (ratingBar != null) {
            ratingBar.setRating(band + 1);
        }
        return LEVELS[band];
    }

    public static void showDifficultyDialog(Activity activity, String title, String message) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.i_know, null)
                .show();
    }

    public static void showHelpDialog(Context context, String title, String text) {
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(text)
                .setPositiveButton(R.string.i_know, null)
                .show();
    }

    public static String getGarbageHelpText() {
        return "放入回收站的错题不再出现在错题列表中，也不会导出。"
                + "在回收站中点击“恢复”，错题会回到原来的学科列表。";
    }

    /**
     * Sets (or, when silent, cancels) the review reminder from the stored settings: every day or
     * every week at the stored hour and minute, opening ErrorRemindActivity.
     */
    public static void scheduleRemind(Context context) {
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        PendingIntent pendingIntent = remindIntent(context);
        alarmManager.cancel(pendingIntent);
        int type = ExamPref.getRemindType();
        if (type != REMIND_EVERYDAY && type != REMIND_EVERYWEEK) {
            return;
        }
        long triggerAt = nextTriggerTime(System.currentTimeMillis(), ExamPref.getRemindHour(),
                ExamPref.getRemindMinute());
        long interval = type == REMIND_EVERYDAY ? AlarmManager.INTERVAL_DAY : AlarmManager.INTERVAL_DAY * 7;
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAt, interval, pendingIntent);
    }

    /**
     * The first time at hour:minute after now (today if still ahead, else tomorrow).
     */
    static long nextTriggerTime(long now, int hour, int minute) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, minute);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        if (calendar.getTimeInMillis() <= now) {
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return calendar.getTimeInMillis();
    }

    static PendingIntent remindIntent(Context context) {
        Intent intent = new Intent(context, ErrorRemindActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return PendingIntent.getActivity(context, REMIND_REQUEST_CODE, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }
}
