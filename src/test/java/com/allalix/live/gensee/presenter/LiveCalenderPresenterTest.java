/*
 * Drives the calendar presenter against the local server of LiveServerRule and checks both the
 * query it sends and what reaches a recording view. A month's day counts and a day's lessons are
 * each asked with a start and end in millis passed as query values. A refused envelope and a bare
 * HTTP error alike end in showNoData.
 */
package com.allalix.live.gensee.presenter;

import static org.junit.Assert.assertEquals;

import com.allalix.yxrequest.lives.entity.EverydaySession;
import com.allalix.yxrequest.lives.entity.PeriodCoursesDetail;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import okhttp3.HttpUrl;

/**
 * The lesson calendar: day counts of a month and the lessons of a day, asked by time span.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCalenderPresenterTest {

    @Rule
    public final LiveServerRule rule = new LiveServerRule();

    /**
     * Keeps the last lists handed over, which are null until the presenter delivers one. Only the
     * empty-day case is logged as an event, so a run of failures can be compared as one string.
     */
    static class CalendarView extends LiveServerRule.RecordingView implements LiveCalenderContract.CalenderView {
        List<EverydaySession> counts;
        List<PeriodCoursesDetail> lessons;

        @Override
        public void onGetLiveEverydaySessionCount(List<EverydaySession> everydaySessions) {
            counts = everydaySessions;
        }

        @Override
        public void onGetLivePeriodCoursesDetail(List<PeriodCoursesDetail> periodCoursesDetails) {
            lessons = periodCoursesDetails;
        }

        @Override
        public void showNoData() {
            events.add("noData");
        }
    }

    @Test
    public void monthCountsAreAskedForTheMonthsSpan() throws Exception {
        rule.reply(0, "[{},{},{}]");
        CalendarView view = new CalendarView();

        new LiveCalenderPresenter(view).getEverydaySessionCount(1709222400000L, 1711900799999L);

        // takeRequest returns this call's request, since it is the only one the test sends. The
        // reply's three empty objects become three entries in counts.
        HttpUrl url = rule.server.takeRequest().getRequestUrl();
        assertEquals("/v2/lives/calendar/counts", url.encodedPath());
        assertEquals("1709222400000", url.queryParameter("startTime"));
        assertEquals("1711900799999", url.queryParameter("endTime"));
        assertEquals(3, view.counts.size());
    }

    @Test
    public void aDaysLessonsOrTheEmptyDayWhenTheyCannotBeHad() throws Exception {
        rule.reply(0, "[{\"sessions\":[]}]");
        CalendarView view = new CalendarView();
        LiveCalenderPresenter presenter = new LiveCalenderPresenter(view);
        presenter.getPeriodCoursesDetail(1709222400000L, 1709308799999L);
        // Comparing the whole path also pins the order of the two query parameters: startTime
        // first, then endTime.
        assertEquals("/v2/lives/calendar/sessions?startTime=1709222400000&endTime=1709308799999",
                rule.server.takeRequest().getPath());
        assertEquals(1, view.lessons.size());

        // Two failures of different kinds are queued: an envelope with code 7 and null data, then
        // a bare HTTP 500. Each call takes one of them, in order. An events string of exactly two
        // noData entries also shows that neither failure, nor the earlier success, showed progress
        // or a toast.
        rule.reply(7, "null");
        rule.fail(500);
        presenter.getPeriodCoursesDetail(1L, 2L);
        presenter.getPeriodCoursesDetail(1L, 2L);
        assertEquals("[noData, noData]", view.events.toString());
    }
}
