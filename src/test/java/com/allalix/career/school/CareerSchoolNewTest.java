/*
 * Opens the career school the way the home screen does: it clicks a feature item with code SYGH,
 * then builds the screen from the intent that click started. The dispatcher answers the section
 * list with `listCode` and the `list` field, which individual tests change before opening. It
 * answers the play path with a browse count of 42, the user snapshot with token tk9, and
 * everything else with code 1. The tests then check the section rows, the empty page, the counter
 * after a section visit, the membership dialog, and what the find tab loads or shows.
 */
package com.allalix.career.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.allalix.career.R;
import com.allalix.career.school.activity.CareerSchoolActivityNew;
import com.allalix.career.school.activity.CareerSchoolSectionActivity;
import com.allalix.career.school.adapter.SectionsAdapter;
import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.score.helper.FeatureData;
import com.allalix.yxrequest.ServiceCreator;
import com.allalix.yxrequest.URLTYPE;
import com.allalix.hfs.score.helper.FeaturesHelper;
import com.allalix.yxrequest.career.school.entity.Section;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The home feature SYGH opens the career school; its first tab lists the sections the server
 * sends, says so when there are none or the server refuses, and opening a section reports the
 * visit, whose new study count the list shows; its second tab is the find page.
 */
@RunWith(RobolectricTestRunner.class)
public class CareerSchoolNewTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * Volatile because the dispatcher reads this on the server's thread, while a test writes it
     * before opening the screen.
     */
    private volatile String list = "{\"list\":[{\"sections\":[{\"id\":\"7\",\"name\":\"认识自我\",\"charterNo\":\"第1章\"},"
            + "{\"id\":\"8\",\"name\":\"职业世界\",\"charterNo\":\"第2章\"}]}]}";
    /**
     * A non-zero value makes the list answer a refusal. Its msg, sent with every list answer, is
     * what the toast shows in that case.
     */
    private volatile int listCode = 0;

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String path = request.getPath();
                String body;
                if (path.startsWith("/v1/school/career-xt-list")) {
                    // The list answer always carries the same msg. Only a non-zero code should
                    // make the screen show it.
                    body = "{\"code\":" + listCode + ",\"msg\":\"暂无权限\",\"data\":" + list + "}";
                } else if (path.startsWith("/v1/school/career-xt-play")) {
                    body = "{\"code\":0,\"msg\":\"\",\"data\":{\"browseCount\":42}}";
                } else if (path.contains("user-snapshot")) {
                    body = "{\"code\":0,\"msg\":\"\",\"data\":{\"extendInfo\":\"tk9\"}}";
                } else {
                    // Every unmatched path, including a section's detail, gets code 1 with null
                    // data.
                    body = "{\"code\":1,\"msg\":\"\",\"data\":null}";
                }
                return new MockResponse().setBody(body);
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    private CareerSchoolActivityNew openFromHome() throws Exception {
        // ARouter keeps the context of the first test's app; a route opened with no context goes there
        Field context = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
        context.setAccessible(true);
        context.set(null, RuntimeEnvironment.getApplication());
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The helper is built with a null argument purely to get its view holder, and through that
        // the feature grid and its adapter.
        FeaturesHelper.FeaturesHolder holder = new FeaturesHelper(null).createViewHolder(host, new FrameLayout(host));
        RecyclerView grid = holder.itemView.findViewById(com.allalix.hfs.R.id.includeStu)
                .findViewById(com.allalix.hfs.R.id.rvFunItem);
        FeaturesHelper.FeaturesAdapter adapter = (FeaturesHelper.FeaturesAdapter) grid.getAdapter();
        // One feature with code SYGH is placed at position 0, so the click that follows routes to
        // the career school.
        adapter.setNewData(new ArrayList<>(Collections.singletonList(new FeatureData("升学规划", "SYGH", 0, 2))));
        adapter.getOnItemClickListener().onItemClick(adapter, null, 0);
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(CareerSchoolActivityNew.class.getName(), started.getComponent().getClassName());
        // The screen is built from the started intent itself, so any extras the route added reach
        // it.
        CareerSchoolActivityNew school = Robolectric.buildActivity(CareerSchoolActivityNew.class, started)
                .setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        return school;
    }

    private RecyclerView sections(CareerSchoolActivityNew school) {
        RecyclerView rv = school.findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        // The list is laid out at 1080 by 1920 so its rows exist as children for `getChildAt`.
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void homeFeatureOpensTheSchoolWithTheServersSections() throws Exception {
        CareerSchoolActivityNew school = openFromHome();
        ViewPager pager = school.findViewById(R.id.viewPager);
        assertEquals("生涯学堂", pager.getAdapter().getPageTitle(0));
        assertEquals(2, pager.getAdapter().getCount());
        RecyclerView rv = sections(school);
        assertEquals(2, rv.getAdapter().getItemCount());
        TextView name = rv.getChildAt(1).findViewById(R.id.tvName);
        assertEquals("职业世界", name.getText().toString());
    }

    @Test
    public void theSectionsOfEveryGroupShow() throws Exception {
        list = "{\"list\":[{\"sections\":[{\"id\":\"7\",\"name\":\"认识自我\"},{\"id\":\"8\",\"name\":\"职业世界\"}]},"
                + "{\"sections\":[{\"id\":\"9\",\"name\":\"专业选择\"}]}]}";
        RecyclerView rv = sections(openFromHome());
        // Sections from every group are flattened into one list: 2 from the first group plus 1
        // from the second gives 3. Position 2 is the second group's only section.
        assertEquals(3, rv.getAdapter().getItemCount());
        assertEquals("认识自我", ((TextView) rv.getChildAt(0).findViewById(R.id.tvName)).getText().toString());
        assertEquals("专业选择", ((TextView) rv.getChildAt(2).findViewById(R.id.tvName)).getText().toString());
    }

    @Test
    public void anEmptyListShowsTheEmptyPage() throws Exception {
        list = "{\"list\":[]}";
        CareerSchoolActivityNew school = openFromHome();
        assertEquals(View.VISIBLE, school.findViewById(R.id.pageEmpty).getVisibility());
    }

    @Test
    public void aRefusedAnswerShowsTheServersWordAndTheEmptyPage() throws Exception {
        // Code 2 with null data is a refused answer. The screen shows the server's msg as a toast
        // and falls back to the empty page.
        listCode = 2;
        list = "null";
        CareerSchoolActivityNew school = openFromHome();
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, school.findViewById(R.id.pageEmpty).getVisibility());
    }

    @Test
    public void openingASectionReportsTheVisitAndTheListShowsTheNewCount() throws Exception {
        CareerSchoolActivityNew school = openFromHome();
        RecyclerView rv = sections(school);
        rv.getChildAt(0).performClick();
        Intent started = shadowOf(school).getNextStartedActivity();
        assertEquals(CareerSchoolSectionActivity.class.getName(), started.getComponent().getClassName());
        CareerSchoolSectionActivity section = Robolectric.buildActivity(CareerSchoolSectionActivity.class, started)
                .setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("认识自我", ((TextView) section.findViewById(R.id.tvName)).getText().toString());
        // the detail request was answered with no data: the section says it could not load
        assertEquals(View.VISIBLE, section.findViewById(R.id.tvError).getVisibility());
        Section first = ((SectionsAdapter) rv.getAdapter()).getData().get(0);
        // The adapter's first section now holds 42, the browse count from the play answer, so the
        // visit updated the list's count.
        assertEquals(42L, first.getStudyingNum());
    }

    @Test
    public void aLockedSectionAsksForTheCareerMembership() throws Exception {
        // a video menu (function type 2) opens only its first section to a non-member
        HfsCommonPref.clear();
        // The stored preferences are cleared and the career VIP role is set to 0, so the user
        // counts as a non-member.
        UserInfoSPCache.setCareerVipRole(0);
        CareerSchoolActivityNew school = openFromHome();
        com.allalix.career.school.fragment.CareerVideoFragment locked =
                com.allalix.career.school.fragment.CareerVideoFragment.Companion.newInstance("m1", 2);
        school.getSupportFragmentManager().beginTransaction().add(android.R.id.content, locked).commitNow();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = locked.getView().findViewById(R.id.recyclerView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        // The row at position 1 is the second section. The dialog and the absence of any started
        // activity show it is locked.
        rv.getChildAt(1).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(null, shadowOf(school).getNextStartedActivity());
    }

    @Test
    public void theFindTabLoadsTheFindPage() throws Exception {
        CareerSchoolActivityNew school = openFromHome();
        WebView web = school.findViewById(R.id.webview);
        // no token is cached: the page asks the server's user snapshot for one before it loads
        assertEquals(ServiceCreator.getBaseUrl(URLTYPE.FIND_URL) + "#/pages/find/index?token=tk9",
                shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void withNoNetworkTheFindTabSaysSo() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the find tab shows its no-network view and hides the web view
        // instead of loading.
        shadowOf(cm).setActiveNetworkInfo(null);
        CareerSchoolActivityNew school = openFromHome();
        assertEquals(View.VISIBLE, school.findViewById(R.id.noNetwork).getVisibility());
        assertEquals(View.GONE, school.findViewById(R.id.webview).getVisibility());
    }
}
