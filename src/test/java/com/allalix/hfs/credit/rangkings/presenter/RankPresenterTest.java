/*
 * Checks that the ranking presenter turns a period, a people type and a range into the query
 * parameters of one request, and sends the parsed ranking to one of two view callbacks. A local
 * mock server serves envelopes queued by reply. Setup points the network manager at it and makes
 * the Rx IO and main-thread schedulers trampoline, so each load finishes before loadRankings
 * returns. Both callbacks store their result in the same field of the recording view; its event
 * list shows which one fired and where progress and dismiss fall around it.
 */
package com.allalix.hfs.credit.rangkings.presenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.ImageView;

import com.allalix.hfs.credit.rangkings.eumes.PeopleType;
import com.allalix.hfs.credit.rangkings.eumes.RangeType;
import com.allalix.hfs.credit.rangkings.eumes.TimeType;
import com.allalix.hfs.credit.rangkings.task.RankingsTask;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.tasks.entity.Rankings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Credit ranking: the presenter asks the task server for a ranking by period, people and
 * range, and hands a personal ranking or a group ranking to its screen.
 */
@RunWith(RobolectricTestRunner.class)
public class RankPresenterTest {

    private final MockWebServer server = new MockWebServer();
    /**
     * JUnit creates a new test instance for each test method, so each test starts with an empty
     * event list and no stored rankings.
     */
    private final View view = new View();

    /**
     * onGetGroupRank and onGetMyRank log different events but store the ranking in the same field,
     * so only the event list tells the two apart.
     */
    static class View implements RankContract.RankView {
        final List<String> events = new ArrayList<>();
        Rankings rankings;

        @Override
        public void onGetGroupRank(Rankings ranking) {
            events.add("group");
            rankings = ranking;
        }

        @Override
        public void onGetMyRank(Rankings ranking) {
            events.add("mine");
            rankings = ranking;
        }

        @Override
        public Context context() {
            return RuntimeEnvironment.getApplication();
        }

        @Override
        public void addDisposable(Disposable disposable) {
        }

        @Override
        public CompositeDisposable compositeDisposable() {
            return new CompositeDisposable();
        }

        @Override
        public Scheduler uiScheduler() {
            return Schedulers.trampoline();
        }

        @Override
        public void loadingImage(ImageView img) {
        }

        @Override
        public void showProgress(int resId) {
            events.add("progress");
        }

        /**
         * Both toast overloads log "toast", so the failure case checks that a refused load shows
         * no toast at all.
         */
        @Override
        public void toast(int resId) {
            events.add("toast");
        }

        @Override
        public void showProgress() {
            events.add("progress");
        }

        @Override
        public void showProgress(String message) {
            events.add("progress");
        }

        @Override
        public void showProgress(String message, boolean cancelable) {
            events.add("progress");
        }

        @Override
        public void dismissProgress() {
            events.add("dismiss");
        }

        @Override
        public void toast(String message) {
            events.add("toast");
        }
    }

    @Before
    public void setUp() throws Exception {
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
        RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
        RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
    }

    @After
    public void tearDown() throws Exception {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    /**
     * Wraps data in the envelope the client parses; only the code changes between success and
     * failure here.
     */
    private void reply(int code, String data) {
        server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"m\",\"data\":" + data + "}"));
    }

    @Test
    public void personalWeekRankingOfTheSchoolGoesToMyRank() throws Exception {
        // rankingPlace is sent as the string "3", yet getRankingPlace returns 3, so the parser
        // turns the quoted number into an int.
        reply(0, "{\"rankingPlace\":\"3\",\"pointsNumber\":120,\"schoolName\":\"S\"}");

        new RankPresenter(view, new RankingsTask()).loadRankings(TimeType.WEEK, PeopleType.PERSON, RangeType.SCHOOL);

        RecordedRequest request = server.takeRequest();
        assertTrue(request.getPath(), request.getPath().contains("/ranking-list"));
        // WEEK, PERSON and SCHOOL become timeDimension 1, rankingType 1 and rangeDimension 2.
        assertEquals("1", request.getRequestUrl().queryParameter("timeDimension"));
        assertEquals("1", request.getRequestUrl().queryParameter("rankingType"));
        assertEquals("2", request.getRequestUrl().queryParameter("rangeDimension"));
        assertEquals("[progress, mine, dismiss]", view.events.toString());
        assertEquals(3, view.rankings.getRankingPlace());
        assertEquals(120, view.rankings.getPointsNumber());
    }

    @Test
    public void groupRankingGoesToGroupRankAndAFailureLeavesTheListAlone() throws Exception {
        reply(0, "{\"rankingPlace\":\"7\"}");
        new RankPresenter(view, new RankingsTask()).loadRankings(TimeType.ALL, PeopleType.GROUP, RangeType.COUNTRY);
        RecordedRequest request = server.takeRequest();
        // ALL, GROUP and COUNTRY become 2, 2 and 3, so both ranges and both people types have now
        // been checked.
        assertEquals("2", request.getRequestUrl().queryParameter("timeDimension"));
        assertEquals("2", request.getRequestUrl().queryParameter("rankingType"));
        assertEquals("3", request.getRequestUrl().queryParameter("rangeDimension"));
        assertEquals("[progress, group, dismiss]", view.events.toString());

        // The same view is reused, so its events are cleared before the failure case.
        view.events.clear();
        // Code 1001 with null data reaches neither ranking callback and shows no toast; the
        // progress indicator is still shown and dismissed.
        reply(1001, "null");
        new RankPresenter(view, new RankingsTask()).loadRankings(TimeType.WEEK, PeopleType.PERSON, RangeType.CLASS);
        assertEquals("[progress, dismiss]", view.events.toString());
    }
}
