package com.allalix.hfs.utils;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.formatter.ValueFormatter;

/**
 * Labels of a chart's value axis: percentages, or the grade levels that
 * ExamRateHelper.getRankPartValue turns into heights.
 */
public class AxisValueFormatter {

    /** 0, 20, 40 ... as "0%", "20%", "40%". */
    public static class PercentValueFormatter extends ValueFormatter {
        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            return Math.round(value) + "%";
        }
    }

    /**
     * A data point's own value as a percentage with at most one decimal: 12.5 "12.5%", 20 "20%".
     */
    public static class PercentValuePointFormatter extends ValueFormatter {
        @Override
        public String getFormattedValue(float value) {
            float rounded = Math.round(value * 10f) / 10f;
            if (rounded == (int) rounded) {
                return (int) rounded + "%";
            }
            return rounded + "%";
        }
    }

    /**
     * A height as the nearest grade level: 20 "A+", 18 "A", 16 "B+" ... 2 "E"; 0 or below and
     * above 21 get no label.
     */
    public static class GradeScoreFormatter extends ValueFormatter {
        private static final String[] LEVELS = {"E", "E+", "D", "D+", "C", "C+", "B", "B+", "A", "A+"};

        @Override
        public String getAxisLabel(float value, AxisBase axis) {
            int step = Math.round(value / 2f);
            if (step < 1 || step > LEVELS.length) {
                return "";
            }
            return LEVELS[step - 1];
        }
    }
}
