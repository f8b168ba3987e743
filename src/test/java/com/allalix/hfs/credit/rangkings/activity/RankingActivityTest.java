/*
 * Opens the ranking activity against a test server whose dispatcher answers every request with the
 * same envelope around the current ranking JSON, so each test sets the field before opening the
 * screen. open builds the activity and idles the main looper so that replies are delivered.
 * firstPage then asks the pager adapter for page 0's fragment and reads its row list. The tests
 * check the request's period parameter, the page count, the update countdown text and the placing
 * of the student's own row.
 */
package com.allalix.hfs.credit.rangkings.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.rangkings.fragment.RankFragment;
import com.allalix.hfs.preference.UserInfoSPCache;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The credit ranking (the credit tasks' ranking button): the week's class, school and country
 * pages of the student's own ranking, the student's row first; a student outside the listed rows
 * gets a row of their own on top.
 */
@RunWith(RobolectricTestRunner.class)
public class RankingActivityTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * Written by the test thread and read by the dispatcher on the server's thread; volatile makes
     * the write visible there.
     */
    private volatile String ranking;

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every path gets the same body, so other requests the activity makes also receive
                // the ranking JSON. For the same reason the first test skips requests until it
                // finds the ranking one.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + ranking + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    private RecyclerView firstPage(RankingActivity activity) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        RankFragment page = (RankFragment) pager.getAdapter().instantiateItem(pager, 0);
        // getView is non-null only once the fragment's view has been created, which depends on the
        // setup and idling done in open.
        return page.getView().findViewById(R.id.rankRv);
    }

    private RankingActivity open() {
        RankingActivity activity = Robolectric.buildActivity(RankingActivity.class).setup().get();
        // Runs the work posted to the main thread, including the delivery of server replies,
        // before the screen is inspected.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void theStudentsOwnRowComesFirst() throws Exception {
        ranking = "{\"rankingPlace\":2,\"pointsNumber\":80,\"timeLeft\":200000000,\"rankingList\":["
                + "{\"nickName\":\"甲\",\"pointsNumber\":90},{\"nickName\":\"我\",\"pointsNumber\":80},"
                + "{\"nickName\":\"丙\",\"pointsNumber\":70}]}";

        RankingActivity activity = open();

        RecordedRequest request = test.server.takeRequest();
        // takeRequest blocks until a request arrives. The loop discards requests whose path has no
        // timeDimension.
        while (!request.getPath().contains("timeDimension")) {
            request = test.server.takeRequest();
        }
        // timeDimension=1 is the week, matching the WEEK mapping checked in the presenter test.
        assertTrue(request.getPath(), request.getPath().contains("timeDimension=1"));
        assertEquals(3, ((ViewPager) activity.findViewById(R.id.viewPager)).getAdapter().getCount());
        // Worked example: 200000000 ms is 2 full days (172800000 ms) with 27200000 ms left over,
        // which is 7.55 hours and is shown as 7, so partial hours are dropped.
        assertEquals("本周排行榜还有2天7小时更新",
                ((TextView) activity.findViewById(R.id.updateTimeTv)).getText().toString());
        RecyclerView rows = firstPage(activity);
        // rankingPlace 2 falls within the three listed entries, so no extra row is added and the
        // count stays 3.
        assertEquals(3, rows.getAdapter().getItemCount());
        View own = rows.getChildAt(0);
        assertEquals("我", ((TextView) own.findViewById(R.id.nameTopTv)).getText().toString());
        // The own row shows the top-level pointsNumber, 80.
        assertEquals("上周获得积分 80", ((TextView) own.findViewById(R.id.nameBottomTv)).getText().toString());
        assertEquals(View.VISIBLE, own.findViewById(R.id.rankIv).getVisibility());
    }

    @Test
    public void aStudentOutsideTheRowsGetsARowOnTop() {
        // rankingPlace 0 with one listed entry gives two rows: the student's own row on top, then
        // that entry.
        ranking = "{\"rankingPlace\":0,\"pointsNumber\":5,\"timeLeft\":0,\"rankingList\":["
                + "{\"nickName\":\"甲\",\"pointsNumber\":90}]}";
        // With an empty nickname, the own row shows the placeholder name checked below.
        UserInfoSPCache.setNickname(""); // no nickname (an earlier test's stored user may have one)

        RankingActivity activity = open();

        RecyclerView rows = firstPage(activity);
        assertEquals(2, rows.getAdapter().getItemCount());
        assertEquals("未设置昵称", ((TextView) rows.getChildAt(0).findViewById(R.id.nameTopTv)).getText().toString());
        assertEquals("甲", ((TextView) rows.getChildAt(1).findViewById(R.id.nameTopTv)).getText().toString());
    }
}
