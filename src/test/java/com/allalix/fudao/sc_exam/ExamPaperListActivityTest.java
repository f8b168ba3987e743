/*
 * Opens ExamPaperListActivity the way the app does. A WebViewActivity with a logged-in user loads
 * a lesson page, and its "androidTest" bridge receives ExamIds with a JSON array of ids. The
 * screen that ARouter starts is then built from the recorded intent. The exam list and the paper
 * detail come from the canned answers of a local FudaoScreenServer. Each test checks the paper
 * list, the question view reached by tapping a paper, or the state view shown for an empty or
 * failed answer.
 */
package com.allalix.fudao.sc_exam;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.fudao.FudaoScreenServer;
import com.allalix.fudao.lesson.R;
import com.allalix.fudao.sc_exam.activitys.ExamPaperListActivity;
import com.allalix.fudao.sc_exam.fragments.ExamPaperListFragment;
import com.allalix.fudao.web.FudaoJsInterface;
import com.allalix.fudao.web.WebViewActivity;
import com.allalix.fudao.web.WebViewLauncher;
import com.allalix.hfs.fudao.datasource.FudaoTestContainer;
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache;
import com.allalix.hfs.fudao.widget.SimpleDefaultView;
import com.allalix.yxdnaui.YxTitleBar1b;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * The papers of the exams a fudao web page names (its ExamIds call): the list comes from the
 * server, a tapped paper shows its questions (the back key returns to the list); an empty answer and a
 * failed one show the empty and the error page.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamPaperListActivityTest {

    private final FudaoScreenServer server = new FudaoScreenServer();
    /**
     * The web activity whose bridge starts the screen; tearDown pauses, stops and destroys it
     * before the server stops.
     */
    private ActivityController<WebViewActivity> page;

    @Before
    public void setUp() throws Exception {
        server.start();
        FudaoTestContainer.instance(UserInfoCache.class).setLoggedIn(true);
        Intent intent = WebViewLauncher.INSTANCE.createIntent(RuntimeEnvironment.getApplication(),
                "http://127.0.0.1/lesson.html", "课堂", "");
        page = Robolectric.buildActivity(WebViewActivity.class, intent).setup();
    }

    @After
    public void tearDown() throws Exception {
        page.pause().stop().destroy();
        server.stop();
    }

    /**
     * The page's ExamIds call, then the screen it starts. The route has no context, so ARouter
     * starts it from the application it was set up with: this test's, as on a phone (the tests
     * of a process make a new application each).
     */
    private ExamPaperListActivity open(String ids) throws Exception {
        return openScreen(ids).get();
    }

    private ActivityController<ExamPaperListActivity> openScreen(String ids) throws Exception {
        // The field is static, so null is passed as the target when it is set.
        Field routerContext = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        routerContext.setAccessible(true);
        routerContext.set(null, RuntimeEnvironment.getApplication());
        FudaoJsInterface bridge = (FudaoJsInterface) shadowOf(page.get().getWebViewWrapper().getWebView())
                .getJavascriptInterface("androidTest");
        bridge.ExamIds(ids);
        // The route starts from the application, so the started intent is read from the
        // application's shadow rather than from the web activity's.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExamPaperListActivity.class.getName(), started.getComponent().getClassName());
        // Building the screen from that intent keeps the extras that ExamIds put in it; idling
        // afterwards runs the list answer on the main thread.
        ActivityController<ExamPaperListActivity> screen = Robolectric.buildActivity(ExamPaperListActivity.class, started).setup();
        ShadowLooper.idleMainLooper();
        return screen;
    }

    private static RecyclerView list(ExamPaperListActivity activity, int id) {
        RecyclerView list = activity.findViewById(id);
        // Exact 1080 by 1920 specs followed by a layout make the list create its rows, so
        // getChildAt finds them.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list;
    }

    /** The state page, once the list (whose empty row holds it) is laid out. */
    private static SimpleDefaultView stateView(ExamPaperListActivity activity) {
        // The list is laid out first so that the adapter's empty row, which holds the state view,
        // is attached; the fragment under R.id.container owns that view.
        list(activity, R.id.evaluationRecycler);
        ShadowLooper.idleMainLooper();
        ExamPaperListFragment fragment = (ExamPaperListFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.container);
        return (SimpleDefaultView) fragment.getDefaultViewDelegate();
    }

    @Test
    public void theServersPapersListAndATappedOneShowsItsQuestions() throws Exception {
        server.answer("exams/list", "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"101\",\"name\":\"期中数学卷\"},"
                + "{\"id\":\"102\",\"name\":\"期末数学卷\"}]}");
        server.answer("exams/101", "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":101,\"name\":\"期中数学卷\",\"type_score\":[],"
                + "\"blocks\":[{\"title\":\"一、选择题\",\"note\":\"\",\"questions\":[{\"id\":7,"
                + "\"description\":[{\"t\":\"text\",\"v\":\"1+1=?\"}]}]}]}}");
        ExamPaperListActivity activity = open("[101,102]");

        // The list request must carry the ids as strings in a JSON body: ExamIds got the numbers
        // 101 and 102, and the body ends with ids ["101","102"].
        assertTrue(server.asked.toString(), server.asked.stream().anyMatch(
                asked -> asked.contains("exams/list") && asked.endsWith("{\"ids\":[\"101\",\"102\"]}")));
        RecyclerView papers = list(activity, R.id.evaluationRecycler);
        assertEquals(2, ((BaseQuickAdapter<?, ?>) papers.getAdapter()).getData().size());
        // Rows keep the server's order, so the second row shows the second paper's name.
        assertEquals("期末数学卷", ((TextView) papers.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());

        // Tapping the first row's item_out loads paper 101 from the exams/101 answer. The title
        // bar then takes the paper's name, and the single question in its one block is shown as
        // 第1题.
        papers.getChildAt(0).findViewById(R.id.item_out).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("期中数学卷", ((YxTitleBar1b) activity.findViewById(R.id.afdTitleBar)).getTitleView().getText().toString());
        RecyclerView questions = list(activity, R.id.moreInfoRecycler);
        assertEquals(1, questions.getAdapter().getItemCount());
        assertEquals("第1题", ((TextView) questions.getChildAt(0).findViewById(R.id.num_tv)).getText().toString());

        // Back returns from the questions to the list, whose title is 试卷列表.
        activity.onBackPressed();
        assertEquals("试卷列表", ((YxTitleBar1b) activity.findViewById(R.id.afdTitleBar)).getTitleView().getText().toString());
    }

    @Test
    public void noPapersShowTheEmptyPage() throws Exception {
        server.answer("exams/list", "{\"code\":0,\"msg\":\"\",\"data\":[]}");
        ExamPaperListActivity activity = open("[201]");

        // An empty data array leaves the list with no paper rows, so the state view and its empty
        // view are visible.
        SimpleDefaultView state = stateView(activity);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(View.VISIBLE, state.getEmptyView().getVisibility());
    }

    @Test
    public void aFailedAnswerShowsTheErrorPage() throws Exception {
        // A non-zero code with null data counts as a failed answer, so the error view shows rather
        // than the empty one.
        server.answer("exams/list", "{\"code\":500,\"msg\":\"服务繁忙\",\"data\":null}");
        ExamPaperListActivity activity = open("[301]");

        SimpleDefaultView state = stateView(activity);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals(View.VISIBLE, state.getErrorView().getVisibility());
    }

    @Test
    public void afterTheScreenIsRecreatedATappedPaperStillShowsItsQuestions() throws Exception {
        server.answer("exams/list", "{\"code\":0,\"msg\":\"\",\"data\":[{\"id\":\"101\",\"name\":\"期中数学卷\"}]}");
        server.answer("exams/101", "{\"code\":0,\"msg\":\"\",\"data\":{\"id\":101,\"name\":\"期中数学卷\",\"type_score\":[],"
                + "\"blocks\":[{\"title\":\"一、选择题\",\"note\":\"\",\"questions\":[{\"id\":7,"
                + "\"description\":[{\"t\":\"text\",\"v\":\"1+1=?\"}]}]}]}}");
        // openScreen is used rather than open because it keeps the controller, which recreate
        // needs.
        ActivityController<ExamPaperListActivity> screen = openScreen("[101]");

        // as a rotation does: the list fragment comes back restored
        ExamPaperListActivity activity = screen.recreate().get();
        ShadowLooper.idleMainLooper();
        RecyclerView papers = list(activity, R.id.evaluationRecycler);
        // The tap on the restored list's row must still reach the question view, with the paper's
        // title and its one question.
        papers.getChildAt(0).findViewById(R.id.item_out).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("期中数学卷", ((YxTitleBar1b) activity.findViewById(R.id.afdTitleBar)).getTitleView().getText().toString());
        assertEquals(1, list(activity, R.id.moreInfoRecycler).getAdapter().getItemCount());
    }
}
