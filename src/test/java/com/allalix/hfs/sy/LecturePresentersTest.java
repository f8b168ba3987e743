/*
 * Runs the famous-teacher lecture presenters and FamousTeacherTask through the real network stack
 * against a local MockWebServer. Each test queues envelope replies with reply, calls a presenter
 * with a recording view, and waits in await until the view holds the expected number of results.
 * Waiting idles the main looper so results posted there get delivered. The recorded requests are
 * then checked for path and query parameters, and the views' values and events for what the
 * presenters showed.
 */
package com.allalix.hfs.sy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ImageView;

import com.allalix.career.RecordingView;
import com.allalix.di.KodeinConfigKt;
import com.allalix.hfs.sy.contract.LectureDetailContract;
import com.allalix.hfs.sy.contract.LectureSearchView;
import com.allalix.hfs.sy.contract.LectureVideoContract;
import com.allalix.hfs.sy.presenter.LectureDetailPresenter;
import com.allalix.hfs.sy.presenter.LectureSearchPresenter;
import com.allalix.hfs.sy.presenter.LectureVideoPresenter;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.network.YxNetworkManager;
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail;
import com.allalix.yxrequest.career.famous.entity.SearchResult;
import com.allalix.yxrequest.career.famous.entity.Section;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The famous-teacher lecture presenters of hfs.sy through FamousTeacherTask and the real Retrofit
 * services against a local server: search, pack detail, section video.
 */
@RunWith(RobolectricTestRunner.class)
public class LecturePresentersTest {

    private MockWebServer server;

    @Before
    public void setUp() throws Exception {
        KodeinConfigKt.kodeinHolder().init(RuntimeEnvironment.getApplication());
        server = new MockWebServer();
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        YxNetworkManager.getInstance("hfs").init(RuntimeEnvironment.getApplication(), false);
        YxNetworkManager.setBaseUrlOverride(server.url("/").toString());
    }

    @After
    public void tearDown() throws Exception {
        YxNetworkManager.setBaseUrlOverride(null);
        server.shutdown();
    }

    /**
     * Wraps data in an envelope with the given code. Because data is raw JSON, passing "null"
     * sends a null field.
     */
    private void reply(int code, String data) {
        server.enqueue(new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"m\",\"data\":" + data + "}"));
    }

    /**
     * Polls for up to five seconds, idling the main looper every 10 ms, then idles once more. It
     * then requires exactly count results, so an extra late result fails as well.
     */
    private static void await(List<?> results, int count) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (results.size() < count && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(count, results.size());
    }

    /**
     * Records the search callbacks as values; a page from showSearchResult becomes start:size,
     * plus the first pack's name when the page is not empty.
     */
    static class SearchView extends RecordingView implements LectureSearchView {
        final List<Object> results = new ArrayList<>();
        @Override public void showSearchNum(SearchResult result) { results.add(result); }
        @Override public void showSearchResult(int start, List<CoursePackDetail> result) {
            results.add(start + ":" + result.size() + (result.isEmpty() ? "" : ":" + result.get(0).getPack_name()));
        }
        @Override public void showEmptyView() { results.add("empty"); }
        @Override public void showVideoUrl(String url) { results.add(url); }
        @Override public void loadImage(ImageView img) { }
    }

    @Test
    public void searchShowsTheServersCoursesAndAnEmptyAnswerAsAnEmptyPage() throws Exception {
        reply(0, "[{\"pack_name\":\"函数入门\",\"section_count\":3},{\"pack_name\":\"几何\"}]");
        reply(0, "null");
        SearchView view = new SearchView();
        LectureSearchPresenter presenter = new LectureSearchPresenter(view);

        // The argument just before 20 is sent as pageindex and comes back as start: 1 here, 2 in
        // the second call.
        presenter.searchCourses("t1", "函数", 7, null, null, null, 1, 1, 20, null);
        await(view.results, 1);
        // Waits at most a second for the recorded search request, then checks its path and query.
        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/api/v3/micro-course/search", request.getRequestUrl().encodedPath());
        assertEquals("函数", request.getRequestUrl().queryParameter("keyword"));
        assertEquals("7", request.getRequestUrl().queryParameter("grade"));
        assertEquals("1", request.getRequestUrl().queryParameter("pageindex"));
        assertEquals("20", request.getRequestUrl().queryParameter("pagesize"));
        assertEquals("1:2:函数入门", view.results.get(0));

        presenter.searchCourses("t2", "无结果", 7, null, null, null, 1, 2, 20, null);
        await(view.results, 2);
        // A null data list reaches the view as an empty page 2 rather than through showEmptyView.
        assertEquals("2:0", view.results.get(1));
    }

    @Test
    public void aSearchWithNoVersionSendsNoVersion() throws Exception {
        reply(0, "[]");

        // The task is subscribed directly, with no view. The null argument leaves version out of
        // the query while grade 7 is still sent.
        new FamousTeacherTask().searchCoursesV2("t1", "函数", 7, 2, 1, null, 0, 1, 20).subscribe();

        RecordedRequest request = server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("7", request.getRequestUrl().queryParameter("grade"));
        assertNull(request.getRequestUrl().queryParameter("version"));
    }

    static class DetailView extends RecordingView implements LectureDetailContract.View {
        final List<CoursePackDetail> results = new ArrayList<>();
        @Override public void showLectureDetail(CoursePackDetail data) { results.add(data); }
        @Override public void loadImage(ImageView img) { }
    }

    @Test
    public void detailMarksEachChaptersEndsAndOpensSectionsToACareerVipOfRoleThree() throws Exception {
        // Role 3 is the case under test; it is reset in finally so later tests see role 0.
        UserInfoSPCache.setCareerVipRole(3);
        // The reply has one chapter with three sections a, b and c, plus a top-level list holding
        // the single section x.
        reply(0, "{\"pack_name\":\"p\",\"chapters\":[{\"sections\":[{\"section_id\":\"a\"},{\"section_id\":\"b\"},"
                + "{\"section_id\":\"c\"}]}],\"sections\":[{\"section_id\":\"x\"}]}");
        DetailView view = new DetailView();

        try {
            new LectureDetailPresenter(view).getLectureDetail("pk1", true);
            await(view.results, 1);
        } finally {
            UserInfoSPCache.setCareerVipRole(0);
        }

        RecordedRequest request = server.takeRequest(1, TimeUnit.SECONDS);
        assertEquals("/api/v3/micro-course/pack", request.getRequestUrl().encodedPath());
        assertEquals("pk1", request.getRequestUrl().queryParameter("pack_id"));
        List<Section> sections = view.results.get(0).getChapters().get(0).getSections();
        // In each list the first section is marked first and the last one last, while a middle
        // section is neither; a one-element list is both.
        assertTrue(sections.get(0).isFirst());
        assertFalse(sections.get(1).isFirst() || sections.get(1).isLast());
        assertTrue(sections.get(2).isLast());
        Section own = view.results.get(0).getSections().get(0);
        assertTrue(own.isFirst() && own.isLast());
        // With role 3, every checked section is playable.
        assertTrue(sections.get(0).getCanPlay() && sections.get(2).getCanPlay() && own.getCanPlay());
        // The presenter showed progress and dismissed it once, in that order.
        assertEquals("[progress, dismiss]", view.events.toString());
    }

    static class VideoView extends RecordingView implements LectureVideoContract.View {
        final List<String> urls = new ArrayList<>();
        @Override public void showVideoUrl(String url) { urls.add(url); }
        @Override public void loadImage(ImageView img) { }
    }

    @Test
    public void videoUrlReachesTheViewAndAFailureToasts() throws Exception {
        // The first reply carries a video src; the second fails with code 1.
        reply(0, "{\"src\":\"http://127.0.0.1/v.m3u8\"}");
        reply(1, "null");
        VideoView view = new VideoView();
        LectureVideoPresenter presenter = new LectureVideoPresenter(view);

        presenter.getVideoUrl("s1", "d", 1, 0, false);
        await(view.urls, 1);
        assertEquals("http://127.0.0.1/v.m3u8", view.urls.get(0));
        assertEquals("s1", server.takeRequest(1, TimeUnit.SECONDS).getRequestUrl().queryParameter("section_id"));

        presenter.getVideoUrl("s2", "d", 1, 0, false);
        // The failure yields no url, so this loop polls the view's events for the toast instead of
        // using await.
        long end = System.currentTimeMillis() + 5000;
        while (!view.events.contains("toast:获取视频地址失败，请重试") && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(view.events.toString(), view.events.contains("toast:获取视频地址失败，请重试"));
        // The failed call added no url.
        assertEquals(1, view.urls.size());
    }
}
