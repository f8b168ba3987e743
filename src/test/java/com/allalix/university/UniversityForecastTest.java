/*
 * Drives the university screens under Robolectric against ExamTestServer's mock server. Its
 * dispatcher answers every request with the code and data held in three volatile fields: exams for
 * paths containing history-exams, and targets for every other path. Each test sets those fields
 * and opens UniversityActivity through its ARouter route, then idles the main looper so the loads
 * finish. It then clicks through to the forecast page, the score dialog or the university list,
 * and checks views, started intents and recorded requests. openAllUniversities reuses that path to
 * reach the list's AllUniversityFragment.
 */
package com.allalix.university;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.Finger;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.ui.titlebarfactory.YxTitleContainer;
import com.allalix.university.activity.UniversityActivity;
import com.allalix.university.activity.UniversityForecastActivity;
import com.allalix.university.activity.UniversityListActivity;
import com.allalix.university.fragment.AllUniversityFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Target universities ("/university/activity/UniversityActivity"): the student's scored exams and
 * target colleges load from the server; the forecast button opens the admission forecast page for
 * the exam shown, which loads that page with the HFS bridge and whose bar's 说明 opens the
 * introduction; with no scored exam no forecast shows; with no target college the list offers to
 * add one, which opens the list of universities; 输入分数预测 opens the score dialog, which a score
 * out of 0-750 keeps open and 关闭 closes; 查看全部 opens the list of universities with the
 * rows the server answers; a region chosen in its filter reloads the list for that region.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversityForecastTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * No default value; each test sets exams before opening the screen.
     */
    private volatile String exams;
    /**
     * 0 makes every answer a success, and a test sets 1 to make the answers fail.
     */
    private volatile int code = 0;
    /**
     * One target college by default, which the university list also shows because its path gets
     * this same data.
     */
    private volatile String targets = "[{\"collegeId\":\"c1\",\"name\":\"清华大学\",\"percent\":\"35\"}]";

    @Before
    public void setUp() throws Exception {
        test.start();
        // The stored region 北京 appears in the forecast URL just before the exam id.
        UserInfoSPCache.setUniversityRegion("北京");
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path without history-exams gets targets, the university list and the
                // region reload included.
                String data = request.getPath().contains("history-exams") ? exams : targets;
                // The envelope is built by string concatenation, so exams and targets must hold
                // raw JSON.
                return new MockResponse().setBody("{\"code\":" + code + ",\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    private UniversityActivity openFromRoute() {
        // Under Robolectric the navigation only records the started intent, so the activity is
        // then built from that intent to receive its extras.
        ARouter.getInstance().build("/university/activity/UniversityActivity").navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UniversityActivity screen = Robolectric.buildActivity(UniversityActivity.class, started).setup().visible().get();
        // Repeated idles let callbacks posted to the main looper by the network responses run
        // before the assertions.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        return screen;
    }

    @Test
    public void theForecastButtonOpensTheForecastOfTheExamShown() {
        // One scored exam, e9, with a score of 512.
        exams = "{\"totalCount\":1,\"list\":[{\"examId\":\"e9\",\"type\":1,\"time\":1700000000000,\"score\":512}]}";
        UniversityActivity screen = openFromRoute();

        assertTrue(((TextView) screen.findViewById(R.id.tv_university_forecast_score)).getText().toString().contains("512"));
        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_university_forecast_score).getVisibility());

        screen.findViewById(R.id.tv_university_forecast_btn).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(UniversityForecastActivity.class.getName(), next.getComponent().getClassName());
        String url = next.getStringExtra("url");
        // The URL carries the score in the forecast route and ends with region then exam id, here
        // /北京/e9.
        assertTrue(url, url.contains("#/university/forecast/512") && url.endsWith("/北京/e9"));

        UniversityForecastActivity forecast = Robolectric.buildActivity(UniversityForecastActivity.class, next).setup().get();
        WebView page = forecast.findViewById(R.id.webview);
        assertEquals(url, shadowOf(page).getLastLoadedUrl());
        // The page must expose an object named HFS to its JavaScript.
        assertTrue(shadowOf(page).getJavascriptInterface("HFS") != null);
        // the share row shows only when the page asks for it
        assertEquals(View.INVISIBLE, forecast.findViewById(R.id.rl_share_university_forecast).getVisibility());
        // the bar's right word opens the introduction page
        TextView intro = ((YxTitleContainer) forecast.findViewById(R.id.title)).getTitleBarFactory().getTitleBar().getRightTitleView();
        assertEquals("说明", intro.getText().toString());
        intro.performClick();
        assertTrue(shadowOf(forecast).getNextStartedActivity().getStringExtra("url").endsWith("#/university/introduction"));
    }

    @Test
    public void withNoScoredExamNoForecastShows() {
        exams = "{\"totalCount\":0,\"list\":[]}";
        UniversityActivity screen = openFromRoute();

        assertEquals(View.VISIBLE, screen.findViewById(R.id.ll_university_forecast_no_score).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_university_forecast_score).getVisibility());
        // With no scored exam, the no-score view shows the release-score hint in place of a
        // forecast.
        assertEquals(screen.getString(R.string.release_score_can_be_use_forecast),
                ((TextView) screen.findViewById(R.id.tv_no_score)).getText().toString());
    }

    @Test
    public void withNoTargetTheListOffersToAddOne() {
        exams = "{\"totalCount\":0,\"list\":[]}";
        targets = "[]";
        UniversityActivity screen = openFromRoute();

        RecyclerView list = screen.findViewById(R.id.list_university);
        // Measuring and laying out by hand makes the RecyclerView create its rows; with empty
        // targets, row 0 is the one that offers to add a college.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);
        list.getChildAt(0).performClick();
        assertEquals(UniversityListActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theScoreDialogStaysOpenOnAScoreOutOfRangeAndCloseClosesIt() {
        exams = "{\"totalCount\":0,\"list\":[]}";
        UniversityActivity screen = openFromRoute();
        // The forecast view opens the score dialog, whose input is the first child of its content
        // frame.
        Finger.tap(screen, screen.findViewById(R.id.forecast));
        YxAlertDialog score = (YxAlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((FrameLayout) score.findViewById(R.id.yx_dialog_content)).getChildAt(0)).setText("800");

        Finger.tap(score, score.getButton(DialogInterface.BUTTON_POSITIVE));
        // 800 is above 750, so a toast asks for a whole number from 0 to 750 and the dialog stays
        // open.
        assertEquals("请输入0-750中间的整数", ShadowToast.getTextOfLatestToast());
        assertTrue(score.isShowing());
        Finger.tap(score, score.getButton(DialogInterface.BUTTON_NEGATIVE));
        assertFalse(score.isShowing());
    }

    @Test
    public void theTopScoreOf750OpensItsForecast() {
        exams = "{\"totalCount\":0,\"list\":[]}";
        UniversityActivity screen = openFromRoute();
        Finger.tap(screen, screen.findViewById(R.id.forecast));
        YxAlertDialog score = (YxAlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((FrameLayout) score.findViewById(R.id.yx_dialog_content)).getChildAt(0)).setText("750");

        Finger.tap(score, score.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertTrue(next.getStringExtra("url").contains("#/university/forecast/750/"));
    }

    private AllUniversityFragment openAllUniversities() {
        exams = "{\"totalCount\":0,\"list\":[]}";
        UniversityActivity screen = openFromRoute();

        screen.findViewById(R.id.rl_university_seeall).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        UniversityListActivity all = Robolectric.buildActivity(UniversityListActivity.class, next).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();

        // The list activity holds more than one fragment, so the AllUniversityFragment is picked
        // out by type.
        return (AllUniversityFragment) all.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AllUniversityFragment).findFirst().get();
    }

    @Test
    public void seeAllOpensTheUniversityListWithItsRows() {
        AllUniversityFragment page = openAllUniversities();
        RecyclerView rows = page.getView().findViewById(R.id.lv_content);
        rows.measure(0, 0);
        // The rows come from targets, so the first one shows 清华大学.
        rows.layout(0, 0, 1000, 4000);
        assertEquals("清华大学", ((TextView) rows.getChildAt(0).findViewById(R.id.tv_university_name)).getText().toString());
    }

    @Test
    public void choosingARegionInItsFilterReloadsTheListForThatRegion() throws Exception {
        AllUniversityFragment page = openAllUniversities();
        Finger.tap(page.getActivity(), page.getView().findViewById(R.id.ly_university_region));
        YxAlertDialog regions = (YxAlertDialog) ShadowDialog.getLatestDialog();
        RecyclerView list = regions.findViewById(R.id.recycle_dialog_bottom);
        // Row 3 of the region dialog's list is expected to be 上海, as the assertions below check.
        Finger.tap(regions, list.getChildAt(3));
        Finger.tap(regions, regions.getButton(DialogInterface.BUTTON_POSITIVE));
        shadowOf(Looper.getMainLooper()).idle();

        RecordedRequest asked = null;
        // Drains every recorded request without waiting (a zero timeout returns null when none is
        // left), so asked ends up as the last one, the reload after the region choice.
        for (RecordedRequest r; (r = test.server.takeRequest(0, TimeUnit.SECONDS)) != null; ) {
            asked = r;
        }
        assertEquals("上海", asked.getRequestUrl().queryParameter("region"));
        assertEquals("上海", ((TextView) page.getView().findViewById(R.id.tv_university_region)).getText().toString());
    }

    /** A full reload that fails shows the no-data page; the next one that succeeds takes it away over its rows. */
    @Test
    public void aReloadThatSucceedsAfterAFailedOneTakesTheNoDataPageAway() {
        AllUniversityFragment page = openAllUniversities();
        // Code 1 makes the next answer fail, and getUniversityAll(true) reloads the whole list.
        code = 1;
        page.getUniversityAll(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The no-data page is found by its NoDataView tag.
        assertTrue(page.getView().findViewWithTag("NoDataView") != null);

        code = 0;
        page.getUniversityAll(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(page.getView().findViewWithTag("NoDataView") == null);
    }
}
