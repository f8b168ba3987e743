/*
 * Exercises the live-tab presenter. Tab names and grade codes arrive as two lists kept
 * index-aligned. Free courses are handed over together with the grade filter string they were
 * requested with, and a tab's course stream yields a list only for an accepted answer. Every call
 * runs synchronously under LiveServerRule's trampoline schedulers, so results can be asserted
 * right after the call.
 */
package com.allalix.live.gensee.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allalix.yxrequest.career.famous.entity.PackOptions;
import com.allalix.yxrequest.lives.entity.GoingSession;
import com.allalix.yxrequest.lives.entity.LiveSubjectInfo;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The live tab: grade tabs, free courses of the chosen grade, and the courses behind each tab.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveMainPresenterTest {

    @Rule
    public final LiveServerRule rule = new LiveServerRule();

    /**
     * Stores the tab lists and the free-course key and list as last delivered; the going-session
     * and pack callbacks only log.
     */
    static class MainView extends LiveServerRule.RecordingView implements LiveContract.LiveMainView {
        List<String> titles;
        List<Integer> grades;
        String freeKey;
        List<LiveSubjectInfo> free;

        @Override
        public void onGetGoingSession(GoingSession goingSession) {
            events.add("going");
        }

        @Override
        public void onGetLiveTabs(List<String> tabTitles, List<Integer> tabGrades) {
            titles = tabTitles;
            grades = tabGrades;
        }

        @Override
        public void showFreeCourseList(String key, List<LiveSubjectInfo> info) {
            freeKey = key;
            free = info;
        }

        @Override
        public void showPackOptions(List<PackOptions> options) {
            events.add("packs");
        }
    }

    @Test
    public void gradeTabsComeAsParallelListsInTheServersOrder() {
        // Tab entries arrive in this order and both lists must keep it: index 0 pairs the first
        // name with 8, and index 1 pairs the second with 10.
        rule.reply(0, "{\"activatedTab\":[{\"tabName\":\"初二\",\"tabCode\":8},{\"tabName\":\"高一\",\"tabCode\":10}]}");
        MainView view = new MainView();

        new LiveMainPresenter(view).getLiveTabs();

        assertEquals("[初二, 高一]", view.titles.toString());
        assertEquals("[8, 10]", view.grades.toString());
    }

    @Test
    public void freeCoursesAreKeyedByTheGradeFilterTheyWereAskedFor() throws Exception {
        // Null data with code 0 still reaches the view, as an empty list rather than null.
        rule.reply(0, "null");
        MainView view = new MainView();

        // The filter string is sent unchanged as the grade query value and comes back as the key,
        // so a view can match results to the filter it asked for.
        new LiveMainPresenter(view).getFreeCourses(0, 5, 103, "初二,初中,全部");

        assertEquals("初二,初中,全部", rule.server.takeRequest().getRequestUrl().queryParameter("grade"));
        assertEquals("初二,初中,全部", view.freeKey);
        assertTrue(view.free.isEmpty());
    }

    @Test
    public void aTabsCoursesEmitOnlyWhenTheServerAnswered() throws Exception {
        // The first call gets a two-item list. The second gets code 9, after which nothing is
        // emitted to the consumer.
        rule.reply(0, "[{},{}]");
        rule.reply(9, "null");
        LiveMainPresenter presenter = new LiveMainPresenter(new MainView());
        List<Integer> sizes = new ArrayList<>();

        // With trampoline scheduling the consumer runs before subscribe returns, so sizes is
        // already filled when the assert reads it.
        presenter.getSubjectCourses(-1, 10, 8).subscribe(list -> sizes.add(list.size()));
        presenter.getSubjectCourses(-1, 10, 10).subscribe(list -> sizes.add(list.size()));

        // Only the first request is read; its grade value is the third argument.
        assertEquals("8", rule.server.takeRequest().getRequestUrl().queryParameter("grade"));
        assertEquals("[2]", sizes.toString());
    }
}
