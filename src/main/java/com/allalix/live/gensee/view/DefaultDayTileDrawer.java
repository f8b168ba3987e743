/*
 * Paints one calendar day tile at a given centre for MonthView, holding the state shared by all
 * month pages: today, the selected day and per-month text marks. Days outside the shown month use
 * a separate paint. In-month days can get a filled circle when selected, a mark text with an
 * underline and a small dot below the number, and a special "今" label for today. Paints are built
 * once in the constructor; the underline and dot paints are created lazily and recoloured on every
 * draw, so each draw sets their colour right before using them.
 */
package com.allalix.live.gensee.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.support.annotation.DimenRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.allalix.live.gensee.R;
import com.allalix.live.gensee.base.DayTileDrawer;
import com.allalix.live.gensee.entity.DayTileSize;
import com.allalix.live.gensee.entity.YearMonth;
import com.allalix.live.gensee.entity.YearMonthDay;
import com.allalix.live.gensee.utils.CurriculumTimeUtil;
import com.allalix.utils.CommonUtils;

import java.util.Calendar;
import java.util.HashMap;

public class DefaultDayTileDrawer implements DayTileDrawer {
    /**
     * Reused for every selected-circle draw, so drawing allocates no new RectF.
     */
    private RectF ovalBounds = new RectF();
    private YearMonthDay today = CurriculumTimeUtil.today();
    /**
     * Outer key is CurriculumTimeUtil.formatYearMonth of the month; inner key is formatDateCompact
     * of the day, value is the mark text.
     */
    private HashMap<String, HashMap<String, String>> dayMarks;
    private Paint selectedBackgroundPaint;
    private Paint outsideMonthPaint;
    private Paint weekdayPaint;
    private Paint weekendPaint;
    private Paint todayPaint;
    private Paint selectedTextPaint;
    private Paint.FontMetrics fontMetrics;
    private float textOffset;
    /**
     * Compared by formatDateCompact strings rather than by reference, so an equal date object
     * counts as selected.
     */
    private YearMonthDay selectedDay;
    private Paint noteTextPaint;
    private Paint selectedNoteTextPaint;
    private Paint strikePaint;
    private Paint dotPaint;

    /**
     * Text paints are centre-aligned by createPaint, so xAxis is the horizontal centre of every
     * label.
     */
    public DefaultDayTileDrawer(Context context) {
        Paint ballBg = new Paint();
        ballBg.setStyle(Paint.Style.FILL);
        ballBg.setColor(context.getResources().getColor(R.color.r25));
        ballBg.setAntiAlias(true);

        this.selectedBackgroundPaint = ballBg;
        this.outsideMonthPaint = createPaint(context, R.color.transparent, R.dimen.T04);
        this.outsideMonthPaint.setFakeBoldText(true);
        this.weekdayPaint = createPaint(context, R.color.c12, R.dimen.T06);
        this.weekdayPaint.setFakeBoldText(true);
        this.weekendPaint = createPaint(context, R.color.c12, R.dimen.T06);
        this.weekendPaint.setFakeBoldText(true);
        this.todayPaint = createPaint(context, R.color.r25, R.dimen.T06);
        this.todayPaint.setFakeBoldText(true);
        this.selectedTextPaint = createPaint(context, R.color.c01, R.dimen.T06);
        this.noteTextPaint = createPaint(context, R.color.c25, R.dimen.T01);
        this.selectedNoteTextPaint = createPaint(context, R.color.c03, R.dimen.T01);
        // Metrics come from the selected note paint but are used for both note paints; both use
        // the same size resource.
        this.fontMetrics = selectedNoteTextPaint.getFontMetrics();
        // Gap in pixels between the day number baseline and the top of the mark text.
        this.textOffset = CommonUtils.dp2px(context, 6.0F);
        this.dayMarks = new HashMap<>(5);
    }

    public HashMap<String, HashMap<String, String>> getDayMarks() {
        return dayMarks;
    }

    public YearMonthDay getSelectedDay() {
        return selectedDay;
    }

    public YearMonthDay getToday() {
        return today;
    }

    public void setDayMarks(HashMap<String, HashMap<String, String>> dayMarks) {
        this.dayMarks = dayMarks;
    }

    public void setToday(YearMonthDay today) {
        this.today = today;
    }

    public void setSelectedDay(@Nullable YearMonthDay selectedDay) {
        this.selectedDay = selectedDay;
    }

    @Override
    public void drawDay(Canvas canvas, YearMonthDay yearMonthDay,
             YearMonth showingYearMonth,
             Float xAxis, Float yAxis, int dayOfWeek, int currentRow,
             DayTileSize dayTileSize) {
        if (yearMonthDay.getMonth() == showingYearMonth.getMonth()) {
            // 本月样式
            HashMap<String, String> dayMarksOfThisMonth = dayMarks.get(CurriculumTimeUtil.formatYearMonth(showingYearMonth));
            // A month with no marks, or a day with no entry, gives null and skips the whole mark
            // block.
            String dayMarkText = dayMarksOfThisMonth != null
                    ? dayMarksOfThisMonth.get(CurriculumTimeUtil.formatDateCompact(yearMonthDay)) : null;
            // isSelectedDay decides the circle, the note paint, the underline and dot colours and
            // the number paint below.
            boolean isSelectedDay = CurriculumTimeUtil.formatDateCompact(yearMonthDay).equals(CurriculumTimeUtil.formatDateCompact(selectedDay));
            // 选中日期圆形背景
            if (isSelectedDay) {
                // The circle is centred on the tile point with the tile's touch radius, drawn
                // before the text so the number stays on top.
                ovalBounds.set(xAxis - dayTileSize.getTouchRadius(),
                        yAxis - dayTileSize.getTouchRadius(),
                        xAxis + dayTileSize.getTouchRadius(),
                        yAxis + dayTileSize.getTouchRadius());

                canvas.drawOval(ovalBounds, selectedBackgroundPaint);
            }
            if (!TextUtils.isEmpty(dayMarkText)) {
                selectedTextPaint.setFakeBoldText(false);
                updateStrikePaint(isSelectedDay);
                Paint textPaint = isSelectedDay ? selectedNoteTextPaint : noteTextPaint;
                // ascent is negative, so subtracting it moves the mark's baseline below yAxis by
                // about one text height plus textOffset.
                canvas.drawText(dayMarkText,
                        xAxis, yAxis - fontMetrics.ascent + textOffset,
                        textPaint);

                Rect mTextBound = new Rect();
                textPaint.getTextBounds(dayMarkText, 0, dayMarkText.length(), mTextBound);
                int textWidth = mTextBound.width();

                // 画文字下方的线
                float textWidthHalf = textWidth / 2.0f;
                // Line width is the measured text bounds width, centred on xAxis, placed at the
                // mark baseline plus the font's bottom.
                canvas.drawLine(xAxis - textWidthHalf, yAxis - fontMetrics.ascent + textOffset + fontMetrics.bottom,
                        xAxis + textWidthHalf, yAxis - fontMetrics.ascent + textOffset + fontMetrics.bottom,
                        strikePaint);

                // 画小圆点
                boolean old = CurriculumTimeUtil.toCalendar(yearMonthDay).compareTo(Calendar.getInstance()) < 0; // 过期日期
                updateDotPaint(old, isSelectedDay);
                // Dot centre sits 4 dp below the underline with a 2 dp radius.
                canvas.drawCircle(xAxis, yAxis - fontMetrics.ascent + textOffset + fontMetrics.bottom + CommonUtils.dpToPx(4.0F),
                        CommonUtils.dpToPx(2.0F), dotPaint);
            }

            // 固定显示样式改一下字体
            selectedTextPaint.setFakeBoldText(true);
            // Today always shows "今" instead of its number, in the selected paint if selected,
            // otherwise in todayPaint.
            if (CurriculumTimeUtil.formatDateCompact(today).equals(CurriculumTimeUtil.formatDateCompact(yearMonthDay))) {
                // 今天单独处理
                if (isSelectedDay) {
                    canvas.drawText("今", xAxis, yAxis, selectedTextPaint);
                } else {
                    canvas.drawText("今", xAxis, yAxis, todayPaint);
                }
            } else if (isSelectedDay) {
                // 选中状态
                canvas.drawText(String.valueOf(yearMonthDay.getDate()), xAxis, yAxis, selectedTextPaint);
            } else if (dayOfWeek != 0 && dayOfWeek != 6) {
                // dayOfWeek 0 and 6 go to weekendPaint; in the constructor both paints use the
                // same colour and size resources, so they currently draw alike.
                canvas.drawText(String.valueOf(yearMonthDay.getDate()), xAxis, yAxis, weekdayPaint);
            } else {
                canvas.drawText(String.valueOf(yearMonthDay.getDate()), xAxis, yAxis, weekendPaint);
            }

        } else {
            // Padding days from neighbouring months get only their number, with no marks,
            // selection or today handling.
            canvas.drawText(String.valueOf(yearMonthDay.getDate()), xAxis, yAxis, outsideMonthPaint);
        }
    }

    /**
     * Shared builder for the text paints: resource colour and text size, anti-aliased,
     * centre-aligned.
     */
    private Paint createPaint(Context context, @ColorRes int colorId, @DimenRes int sizeId) {
        Paint paint = new Paint();
        paint.setColor(context.getResources().getColor(colorId));
        paint.setTextSize(context.getResources().getDimension(sizeId));
        paint.setAntiAlias(true);
        paint.setTextAlign(Paint.Align.CENTER);
        return paint;
    }

    /**
     * 设置划线画笔
     */
    private void updateStrikePaint(boolean selected) {
        // Created once on first use; stroke width stays 1 dp and only the colour changes
        // afterwards.
        if (strikePaint == null) {
            strikePaint = new Paint();
            strikePaint.setStrokeWidth(CommonUtils.dpToPx(1.0F));
            strikePaint.setAntiAlias(true);
        }
        // On the selected day the line gets a zero-alpha colour, so it is still drawn but shows
        // nothing over the circle.
        if (selected) {
            strikePaint.setColor(Color.parseColor("#00000000"));
        } else {
            strikePaint.setColor(Color.parseColor("#FF4D2B"));
        }
    }

    /**
     * 设置小圆点画笔
     */
    private void updateDotPaint(boolean old, boolean selected) {
        // Lazily created like strikePaint; drawDay calls this before each dot so the colour
        // matches the day being drawn.
        if (dotPaint == null) {
            dotPaint = new Paint();
            dotPaint.setAntiAlias(true);
        }

        // Selection wins over the past-date check: a selected past day gets the zero-alpha colour,
        // not the past colour.
        if (selected) {
            dotPaint.setColor(Color.parseColor("#00000000"));
        } else if (old) { // 过期
            dotPaint.setColor(Color.parseColor("#BABABA"));
        } else {
            dotPaint.setColor(Color.parseColor("#9163F4"));
        }
    }
}
