/*
 * Checks how the public-course presenter builds its card list from two requests, ads and courses,
 * served by a dispatcher that answers by path. The saved school config decides whether ad cards
 * appear. With ads on, they take the first places and the list is cut to four; with ads off, only
 * courses are shown. The grade string asked for is sent with two further comma-separated values,
 * which are read back from the recorded path.
 */
package com.allalix.live.gensee.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allalix.hfs.HfsCommonPref;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.QuickMultipleEntity;
import com.allalix.yxrequest.config.entity.AdData;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.lives.entity.LivesPublicCourse;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The open-course cards: ads first, then the grade's public courses, four cards at most; with
 * ads off only courses; the grade asked for carries its school stage and "all".
 */
@RunWith(RobolectricTestRunner.class)
public class LivePublicCoursePresenterTest {

    @Rule
    public final LiveServerRule rule = new LiveServerRule();

    /**
     * The dispatcher adds to this list from MockWebServer's threads while the test reads it. A
     * copy-on-write list lets both proceed without a concurrent-modification error.
     */
    private final List<String> asked = new CopyOnWriteArrayList<>();

    static class CardsView extends LiveServerRule.RecordingView implements LiveContract.LivesPublicCourseView {
        List<QuickMultipleEntity> cards;

        @Override
        public void getLivesPublicCourseSuccess(List<QuickMultipleEntity> data) {
            cards = data;
        }
    }

    private void serve(String ads, String courses) {
        // A dispatcher replaces the queue, so each request is answered by its path however many
        // are made and in whatever order. Everything not under the ads path gets the course data,
        // always with code 0.
        rule.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                asked.add(request.getPath());
                String data = request.getPath().startsWith("/v2/config/ads") ? ads : courses;
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"m\",\"data\":" + data + "}");
            }
        });
    }

    /**
     * Returns the first public-courses path, URL-decoded so the grade string can be compared as
     * written, or null if that request was never made.
     */
    private String coursesAsked() throws Exception {
        for (String path : asked) {
            if (path.startsWith("/v2/lives/public-courses")) {
                return URLDecoder.decode(path, "UTF-8");
            }
        }
        return null;
    }

    @After
    public void tearDown() {
        // School config is persisted, so clearing it keeps one test's ad setting from reaching the
        // next.
        HfsCommonPref.clear();
    }

    @Test
    public void adsComeFirstAndFourCardsAtMost() throws Exception {
        // A default SchoolConfig leaves ad cards on.
        HfsCommonPref.saveSchoolConfig(new SchoolConfig());
        serve("[{\"id\":1},{\"id\":2},{\"id\":3}]", "[{\"teacher\":\"王\"},{\"teacher\":\"李\"},{\"teacher\":\"张\"}]");
        CardsView view = new CardsView();
        new LivePublicCoursePresenter(view).getLivesPublicCourse("初二");

        // Three ads and three courses make six candidates, and four are kept. The ads sit at
        // indexes 0 to 2 and the first course at index 3, with item type 1.
        assertEquals(4, view.cards.size());
        assertTrue(view.cards.get(2) instanceof AdData);
        assertEquals("王", ((LivesPublicCourse) view.cards.get(3)).getTeacher());
        assertEquals(1, view.cards.get(3).getItemType());
        assertEquals("/v2/lives/public-courses?grade=初二,初中,全部", coursesAsked());
    }

    @Test
    public void withAdsOffOnlyCoursesShowAndASeniorGradeAsksForSeniorCourses() throws Exception {
        // Setting studentAd to 1 turns ad cards off, so the one ad served is not shown.
        HfsCommonPref.saveSchoolConfig(JsonUtils.fromJson("{\"studentAd\":1}", SchoolConfig.class));
        serve("[{\"id\":1}]", "[{\"teacher\":\"王\"},{\"teacher\":\"李\"}]");
        CardsView view = new CardsView();
        new LivePublicCoursePresenter(view).getLivesPublicCourse("高一");

        assertEquals(2, view.cards.size());
        assertTrue(view.cards.get(0) instanceof LivesPublicCourse);
        assertEquals("/v2/lives/public-courses?grade=高一,高中,全部", coursesAsked());
    }
}
