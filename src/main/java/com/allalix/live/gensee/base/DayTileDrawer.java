package com.allalix.live.gensee.base;

import android.graphics.Canvas;

import com.allalix.live.gensee.entity.DayTileSize;
import com.allalix.live.gensee.entity.YearMonth;
import com.allalix.live.gensee.entity.YearMonthDay;

/**
 * Draws one day tile of a month grid. xAxis and yAxis are the tile's centre; dayOfWeek is the column
 * (0 = Sunday) and currentRow the row of the grid.
 */
public interface DayTileDrawer {
    void drawDay(Canvas canvas, YearMonthDay yearMonthDay, YearMonth showingYearMonth,
                 Float xAxis, Float yAxis, int dayOfWeek, int currentRow, DayTileSize dayTileSize);
}
