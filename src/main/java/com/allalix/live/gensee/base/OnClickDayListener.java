package com.allalix.live.gensee.base;

import com.allalix.live.gensee.entity.YearMonth;
import com.allalix.live.gensee.entity.YearMonthDay;

/**
 * A day tile of a month grid was tapped; currentYearMonth is the month the grid shows (the day may
 * belong to the month before or after).
 */
public interface OnClickDayListener {
    void onClickDay(YearMonthDay yearMonthDay, YearMonth currentYearMonth);
}
