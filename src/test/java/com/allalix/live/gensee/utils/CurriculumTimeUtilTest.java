package com.allalix.live.gensee.utils;

import static org.junit.Assert.assertEquals;

import com.allalix.live.gensee.entity.TimeInterval;
import com.allalix.live.gensee.entity.YearMonth;
import com.allalix.live.gensee.entity.YearMonthDay;

import org.junit.Test;

import java.util.HashMap;
import java.util.Map;

/**
 * The month grid of the lesson calendar: moving between months, the rows a month needs, days just
 * outside it, and months as cache keys.
 */
public class CurriculumTimeUtilTest {

    @Test
    public void monthsMoveAcrossYearEnds() {
        assertEquals(new YearMonth(2021, 1), CurriculumTimeUtil.plusMonths(new YearMonth(2020, 11), new TimeInterval(2)));
        assertEquals(new YearMonth(2020, 12), CurriculumTimeUtil.minusMonths(new YearMonth(2021, 1), new TimeInterval(1)));
        assertEquals(new YearMonth(2019, 12), CurriculumTimeUtil.plusMonths(new YearMonth(2020, 12), new TimeInterval(-12)));
        assertEquals(3, CurriculumTimeUtil.monthsBetween(new YearMonth(2021, 2), new YearMonth(2020, 11)).getInterval());
    }

    @Test
    public void gridRowsAndDaysAroundTheMonth() {
        // February 2024 has 29 days and starts on a Thursday: five rows.
        assertEquals(29, CurriculumTimeUtil.daysInMonth(new YearMonth(2024, 2)));
        assertEquals(5, CurriculumTimeUtil.weekCountOfMonth(new YearMonth(2024, 2)));
        // February 2015 starts on a Sunday and has 28 days: exactly four rows.
        assertEquals(4, CurriculumTimeUtil.weekCountOfMonth(new YearMonth(2015, 2)));
        assertEquals(new YearMonthDay(2024, 1, 31), CurriculumTimeUtil.resolveDay(new YearMonth(2024, 2), -1));
        assertEquals(new YearMonthDay(2024, 3, 1), CurriculumTimeUtil.resolveDay(new YearMonth(2024, 2), 29));
    }

    @Test
    public void datesFormatForTheServerAndTheDayMarks() {
        YearMonthDay day = new YearMonthDay(2024, 3, 5);
        assertEquals("2024/03/05", CurriculumTimeUtil.formatDate(day));
        assertEquals("20240305", CurriculumTimeUtil.formatDateCompact(day));
        assertEquals("202403", CurriculumTimeUtil.formatYearMonth(new YearMonth(2024, 3)));
        Map<YearMonth, String> cache = new HashMap<>();
        cache.put(new YearMonth(2024, 3), "grid");
        assertEquals("grid", cache.get(CurriculumTimeUtil.toYearMonth(day)));
    }
}
