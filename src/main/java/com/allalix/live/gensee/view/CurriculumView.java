/*
 * A paged month calendar whose pages are month grids drawn by one shared DefaultDayTileDrawer.
 * Page indices map linearly to months: baseMonth is set 36 months before the current month, so
 * page p shows baseMonth plus p months and the starting page 36 is the current month. Day grids
 * are built once per month and kept in an LRU cache. Page changes refresh the year/month header
 * and notify listeners. Day taps arrive back here through onClickDay, which records the selection,
 * tells the drawer and fires the selected-day listener. Because selection and marks live in the
 * shared drawer, visible pages are invalidated after each change so they redraw.
 */
package com.allalix.live.gensee.view;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.allalix.live.gensee.R;
import com.allalix.live.gensee.base.OnClickDayListener;
import com.allalix.live.gensee.entity.DayTileSize;
import com.allalix.live.gensee.entity.YearMonth;
import com.allalix.live.gensee.entity.YearMonthDay;
import com.allalix.live.gensee.utils.CurriculumTimeUtil;
import com.allalix.utils.CommonUtils;

import java.util.HashMap;

public class CurriculumView extends ConstraintLayout implements OnClickDayListener {
    private Context context;
    /**
     * Holds up to 20 months of built day grids keyed by YearMonth, so swiping back and forth
     * reuses grids instead of rebuilding them.
     */
    private LruCache monthCache;
    private DayTileSize dayTileSize;
    private View rootView;
    /**
     * 73 pages with indices 0 to 72; maxPage is the last index and bounds the next-month button,
     * while currentPage starts at the middle so 36 months fit on each side.
     */
    private int pageCount = 73;
    private final int maxPage = 72;
    private int currentPage = 36;
    /**
     * Month shown at page 0; every page/month conversion in this class is relative to it.
     */
    private YearMonth baseMonth;
    private DefaultDayTileDrawer dayTileDrawer;
    MonthView monthView;
    private TextView yearTv;
    private TextView monthTv;
    private ImageView previousMonthIv;
    private ImageView nextMonthIv;
    private ViewPager monthViewPager;
    private YearMonthDay selectedDay;
    private OnSelectedDayChangedListener selectedDayChangedListener;
    private OnMonthChangedListenter monthChangedListener;
    private OnClickPreMonthListener preMonthListener;
    private OnClickNextMonthListener nextMonthListener;
    private OnClickDayListener onClickDayListener;
    private int pageOffset = 0;

    public CurriculumView(Context context) {
        this(context, null);
    }

    public OnClickNextMonthListener getOnClickNextMonthListener() {
        return nextMonthListener;
    }

    public void setOnClickNextMonthListener(OnClickNextMonthListener onClickNextMonthListener) {
        this.nextMonthListener = onClickNextMonthListener;
    }

    public OnClickPreMonthListener getOnClickPreMonthListener() {
        return preMonthListener;
    }

    public void setOnClickPreMonthListener(OnClickPreMonthListener onClickPreMonthListener) {
        this.preMonthListener = onClickPreMonthListener;
    }

    public OnMonthChangedListenter getOnMonthChangedListenter() {
        return monthChangedListener;
    }

    public void setOnMonthChangedListenter(OnMonthChangedListenter onMonthChangedListenter) {
        this.monthChangedListener = onMonthChangedListenter;
    }

    public OnSelectedDayChangedListener getmOnSelectedDayChanged() {
        return selectedDayChangedListener;
    }

    public void setmOnSelectedDayChanged(OnSelectedDayChangedListener mOnSelectedDayChanged) {
        this.selectedDayChangedListener = mOnSelectedDayChanged;
    }

    public interface OnMonthChangedListenter {
        void onMonthChanged(YearMonth showingMonth);
    }

    public interface OnClickPreMonthListener {
        void onClickPreMonth(YearMonth showingMonth);
    }

    public interface OnClickNextMonthListener {
        void onClickNextMonth(YearMonth showingMonth);
    }

    public interface OnSelectedDayChangedListener {
        void onSelectedDayChanged(YearMonthDay selectedDay);
    }

    public CurriculumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CurriculumView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        monthCache = new LruCache(20);
        // Each tile is one seventh of the screen width wide; the other two sizes are fixed dp
        // values converted to pixels.
        dayTileSize = new DayTileSize(CommonUtils.getScreenWidth(this.context) / 7.0F,
                CommonUtils.dp2px(this.context, 50.0F), CommonUtils.dp2px(this.context, 22.0F));
        dayTileDrawer = new DefaultDayTileDrawer(context);
        YearMonth nowMonth = CurriculumTimeUtil.currentYearMonth();
        // Subtracting currentPage months makes the initial page land exactly on the current month.
        baseMonth = CurriculumTimeUtil.minusMonths(nowMonth, CurriculumTimeUtil.newInterval(currentPage));
        rootView = LayoutInflater.from(context).inflate(R.layout.view_curriculum, this);
        monthViewPager = rootView.findViewById(R.id.monthViewPager);
        yearTv = rootView.findViewById(R.id.yearTv);
        monthTv = rootView.findViewById(R.id.monthTv);
        previousMonthIv = rootView.findViewById(R.id.previousMonthIv);
        // The button only steps within page 0; setCurrentItem also triggers onPageSelected, which
        // writes currentPage again from the real position.
        previousMonthIv.setOnClickListener(view -> {
            if (currentPage > 0) {
                currentPage--;
                monthViewPager.setCurrentItem(currentPage);
            }
        });
        nextMonthIv = rootView.findViewById(R.id.nextMonthIv);
        // Same as the previous-month button but capped at maxPage, so it never asks for a page
        // past the adapter's count.
        nextMonthIv.setOnClickListener(view -> {
            if (currentPage < maxPage) {
                currentPage++;
                monthViewPager.setCurrentItem(currentPage);
            }
        });
        // The adapter must be set before setCurrentItem, otherwise there are no pages to move to.
        monthViewPager.setAdapter(new MonthPagerAdapter());
        monthViewPager.setCurrentItem(currentPage);
        // The page listener is added only afterwards, so the first header update is done by hand
        // here. The following call selects today in the drawer and the listener only; the
        // selectedDay field stays null until a tap or selectToday.
        updateHeader(nowMonth, getDayArrays(nowMonth));
        // 选中今天的日期
        onDaySelected(CurriculumTimeUtil.today());

        monthViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the button logic in step with swipes, not just button taps.
                currentPage = position;
                MonthView monthView;
                // The page can be missing if the ViewPager has not created it yet; the header is
                // then not updated for that page.
                if ((monthView = getMonthViewAt(position)) != null) {
                    updateHeader(monthView.getYearMonth(), monthView.getDayArrays());
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Once scrolling settles, every attached page is redrawn after 60 ms so it picks
                // up the shared drawer's current selection and marks.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    for (int i = 0, size = monthViewPager.getChildCount() - 1; i <= size; i++) {
                        monthViewPager.getChildAt(i).postInvalidateDelayed(60);
                    }
                }
            }
        });
    }

    /**
     * Example: with baseMonth 36 months back, position 37 is next month.
     */
    private YearMonth getMonthByPosition(int position) {
        return CurriculumTimeUtil.plusMonths(baseMonth, CurriculumTimeUtil.newInterval(position));
    }

    private void updateHeader(YearMonth targetMonth, YearMonthDay[][] dayArrays) {
        if (yearTv != null) {
            yearTv.setText(targetMonth.getYear() + "年");
        }
        if (monthTv != null) {
            monthTv.setText(targetMonth.getMonth() + "月");
        }
        if (monthChangedListener != null) {
            monthChangedListener.onMonthChanged(targetMonth);
        }
    }

    /**
     * Pages are found by their tag; only pages the ViewPager currently keeps alive can be found,
     * others give null.
     */
    private MonthView getMonthViewAt(int position) {
        ViewPager viewPager = rootView.findViewById(R.id.monthViewPager);
        return viewPager != null ? viewPager.findViewWithTag(getMonthViewTag(position)) : null;
    }

    /**
     * Keeps the selected day-of-month while moving to another month, clamped to that month's
     * length: a selected 31st maps to the last day of a 30-day month. With no selection the first
     * of the month is used.
     */
    private YearMonthDay getSelectedDayInMonth(YearMonth targetMonth) {
        if (selectedDay != null) {
            YearMonthDay lastDay = CurriculumTimeUtil.lastDayOfMonth(targetMonth);
            if (selectedDay.getDate() <= lastDay.getDate()) {
                return CurriculumTimeUtil.withDay(targetMonth, selectedDay.getDate());
            }
            return lastDay;
        }

        return CurriculumTimeUtil.firstDayOfMonth(targetMonth);
    }

    /**
     * Returns the cached grid when present; otherwise builds it and stores it, which may evict the
     * least recently used month.
     */
    private YearMonthDay[][] getDayArrays(YearMonth yearMonth) {
        YearMonthDay[][] dayArrays = (YearMonthDay[][]) monthCache.get(yearMonth);
        if (dayArrays == null) {
            dayArrays = buildDayArrays(yearMonth);
            monthCache.put(yearMonth, dayArrays);
        }
        return dayArrays;
    }

    private String getMonthViewTag(int position) {
        return "MonthViewTag_" + position;
    }

    /**
     * Marks are stored in the drawer, keyed by formatted month and then by compact date string. A
     * later call for the same month replaces the whole day map.
     */
    public void setDayMarks(YearMonth yearMonth, HashMap<String, String> dayMarks) {
        this.dayTileDrawer.getDayMarks().put(CurriculumTimeUtil.formatYearMonth(yearMonth), dayMarks);
        MonthView monthView;
        // Uses the same month-to-page computation as selectToday. Only a live page is redrawn;
        // pages created later read the marks when they draw.
        if ((monthView = getMonthViewAt(CurriculumTimeUtil.monthsBetween(yearMonth, baseMonth).getInterval())) != null) {
            monthView.postInvalidate();
        }
    }

    @Override
    public void onClickDay(YearMonthDay yearMonthDay, YearMonth currentYearMonth) {
        // 只有点击本月的日期,才启用选中状态,且触发日的选中事件
        if (yearMonthDay.getMonth() == currentYearMonth.getMonth()) {
            // Selection is only accepted when the tapped day's month number equals the shown
            // month's; taps on padding days from neighbouring months are ignored.
            this.selectedDay = yearMonthDay;
            onDaySelected(yearMonthDay);
        }
    }

    /**
     * Listener first, then the drawer; the drawer change only shows once the pages are redrawn.
     */
    private void onDaySelected(YearMonthDay yearMonthDay) {
        if (selectedDayChangedListener != null) {
            selectedDayChangedListener.onSelectedDayChanged(yearMonthDay);
        }
        dayTileDrawer.setSelectedDay(yearMonthDay);
    }

    /**
     * 快速跳转到今天
     */
    public void selectToday() {
        // Today is reread from the clock and pushed into the drawer, so the highlighted today
        // follows the date at the time of this call.
        YearMonthDay yearMonthDay = CurriculumTimeUtil.today();
        dayTileDrawer.setToday(yearMonthDay);
        this.selectedDay = yearMonthDay;
        onDaySelected(yearMonthDay);
        int position = CurriculumTimeUtil.monthsBetween(CurriculumTimeUtil.toYearMonth(yearMonthDay), baseMonth).getInterval();
        // Any page-change callbacks update the header; the delayed invalidation below redraws the
        // new selection on every live page.
        monthViewPager.setCurrentItem(position);
        for (int i = 0, size = monthViewPager.getChildCount() - 1; i <= size; i++) {
            monthViewPager.getChildAt(i).postInvalidateDelayed(60);
        }
    }

    /**
     * Builds a weeks-by-7 grid for the month; the row count comes from
     * CurriculumTimeUtil.weekCountOfMonth.
     */
    private YearMonthDay[][] buildDayArrays(YearMonth yearMonth) {
        YearMonthDay[][] dayArrays = new YearMonthDay[CurriculumTimeUtil.weekCountOfMonth(yearMonth)][];
        for (int row = 0; row < dayArrays.length; row++) {
            YearMonthDay[] days = new YearMonthDay[7];
            for (int i = 0; i < days.length; i++) {
                days[i] = new YearMonthDay(0, 0, 0);
            }
            dayArrays[row] = days;
        }
        // Each cell gets an offset equal to its linear index minus the month's first weekday
        // value. If that value is 3, row 0 column 3 gets offset 0, row 0 column 0 gets -3 and row
        // 1 column 0 gets 4; resolveDay turns each offset into a day.
        int firstDayDiff = -CurriculumTimeUtil.firstWeekdayOfMonth(yearMonth);
        for (int row = 0, rows = dayArrays.length; row < rows; row++) {
            for (int column = 0; column < 7; column++) {
                dayArrays[row][column] = CurriculumTimeUtil.resolveDay(yearMonth, firstDayDiff);
                firstDayDiff++;
            }
        }
        return dayArrays;
    }

    /**
     * Pages are created and dropped on demand; the page view itself is the key object ViewPager
     * tracks.
     */
    public class MonthPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return pageCount;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            YearMonth showingMonth = getMonthByPosition(position);
            YearMonthDay[][] dayArrays = getDayArrays(showingMonth);
            // The monthView field is overwritten on every call, so it refers to the most recently
            // created page, not the shown one.
            monthView = new MonthView(context);
            monthView.setData(showingMonth, dayArrays, dayTileSize, dayTileDrawer, onClickDayListener);
            monthView.setTag(getMonthViewTag(position));
            // Routes tile taps back to this view so selection handling stays in onClickDay.
            monthView.setmOnClickDayListener(CurriculumView.this);
            container.addView(monthView);
            return monthView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removing the view is the only cleanup; the month's grid stays in monthCache.
            container.removeView((View) object);
        }
    }
}
