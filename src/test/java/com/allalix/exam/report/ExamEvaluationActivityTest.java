/*
 * Opens ExamEvaluationActivity for exam e1 twice, first without a saved school config and then
 * after saving one with rankType 4, and compares the medal rows. The first row titles of the score
 * and progress lists show which legend was built, and the score rows differ in number.
 */
package com.allalix.exam.report;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.allalix.di.KodeinConfigKt;
import com.allalix.exam.R;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.config.entity.SchoolConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The medal legend of a report: with class ranks by level (rank type 4) the score medals
 * go by grade level, otherwise by the share of the grade beaten.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamEvaluationActivityTest {

    @Before
    public void setUp() {
        KodeinConfigKt.kodeinHolder().init(RuntimeEnvironment.getApplication());
    }

    /**
     * A new activity per call, so a config saved between calls is read by the second one.
     */
    private static ExamEvaluationActivity open() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExamEvaluationActivity.class)
                .putExtra(ExamEvaluationActivity.EXAM_ID, "e1");
        return Robolectric.buildActivity(ExamEvaluationActivity.class, intent).setup().get();
    }

    private static String rowTitle(LinearLayout layout, int row) {
        return ((TextView) layout.getChildAt(row).findViewById(R.id.tv_medal_name)).getText().toString();
    }

    @Test
    public void scoreMedalsFollowTheSchoolsRankType() {
        ExamEvaluationActivity byBeatRate = open();
        LinearLayout scores = byBeatRate.findViewById(R.id.ll_score_medal);
        // No config saved yet: six score rows, the first by grade beat rate.
        assertEquals(6, scores.getChildCount());
        assertEquals("年级击败率", rowTitle(scores, 0));
        assertEquals("一鸣惊人，班级内进步", rowTitle(byBeatRate.findViewById(R.id.ll_progress_medal), 0));

        // The first activity is kept as built; the new one opened below reflects this config.
        StudentInfoSPCache.saveSchoolConfig(JsonUtils.fromJson("{\"classRank\":2,\"rankType\":4}", SchoolConfig.class));
        ExamEvaluationActivity byLevel = open();
        scores = byLevel.findViewById(R.id.ll_score_medal);
        // Five rows by level, one fewer than by beat rate.
        assertEquals(5, scores.getChildCount());
        assertEquals("年级等第", rowTitle(scores, 0));
        assertEquals("一鸣惊人，班级等第提升", rowTitle(byLevel.findViewById(R.id.ll_progress_medal), 0));
    }
}
