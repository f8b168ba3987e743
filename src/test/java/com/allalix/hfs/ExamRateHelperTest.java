/*
 * Checks ExamRateHelper.getRankPartValue, which maps grade letters to chart heights, and the
 * GradeScoreFormatter that turns heights back into letters. It also checks the
 * PercentValueFormatter label for a percentage.
 */
package com.allalix.hfs;

import static org.junit.Assert.assertEquals;

import com.allalix.hfs.utils.AxisValueFormatter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Grade levels become chart heights and the value axis labels them back.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamRateHelperTest {

    @Test
    public void levelsBecomeHeightsAndBack() {
        assertEquals(20f, ExamRateHelper.getRankPartValue("A+"), 0f);
        // Surrounding spaces and letter case are ignored, so " a " maps to the same 18 as "A".
        assertEquals(18f, ExamRateHelper.getRankPartValue(" a "), 0f);
        assertEquals(14f, ExamRateHelper.getRankPartValue("B"), 0f);
        assertEquals(5f, ExamRateHelper.getRankPartValue("D-"), 0f);
        assertEquals(2f, ExamRateHelper.getRankPartValue("E"), 0f);
        // null and a non-letter grade both map to 0 instead of throwing.
        assertEquals(0f, ExamRateHelper.getRankPartValue(null), 0f);
        assertEquals(0f, ExamRateHelper.getRankPartValue("优"), 0f);

        AxisValueFormatter.GradeScoreFormatter axis = new AxisValueFormatter.GradeScoreFormatter();
        assertEquals("A+", axis.getAxisLabel(20f, null));
        assertEquals("C", axis.getAxisLabel(ExamRateHelper.getRankPartValue("C"), null));
        // 0 and 22 lie outside the grade scale and get an empty label rather than the nearest
        // letter.
        assertEquals("", axis.getAxisLabel(0f, null));
        assertEquals("", axis.getAxisLabel(22f, null));
        // The percent formatter appends % to the value: 40f gives "40%".
        assertEquals("40%", new AxisValueFormatter.PercentValueFormatter().getAxisLabel(40f, null));
    }
}
