/*
 * Checks the live-course card record screen in Robolectric with a local test server. One test
 * opens it through its ARouter route with a card, and the other builds it with no intent after
 * caching cards. Each test gives the server its answer before the screen is built. It then reads
 * the path of the request the screen sent and what the list or its empty view shows.
 */
package com.allalix.live.gensee.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.live.gensee.R;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.userCenter.entity.LiveCourseDebitCard;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The live-course card records (/live/LiveCardRecordActivity): opened by its route with the card
 * of the mine page, the card's consuming records come from the server into the list; opened
 * without a card (the gifted-card popup), the first cached card with balance is the one listed.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCardDetailActivityTest {

    /**
     * One consuming record as JSON; its courseName is the text the first test reads from row 0.
     */
    private static final String RECORDS = "[{\"courseName\":\"初二数学直播\",\"liveCourseDebitCardCost\":\"30\","
            + "\"originalCoursePrice\":99,\"time\":1577836800000}]";

    /**
     * Started before and stopped after each test; the tests give it answers through reply and read
     * requests from its server field.
     */
    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void routeWithCardListsItsRecords() throws Exception {
        test.reply(0, RECORDS);
        Application app = RuntimeEnvironment.getApplication();
        // The card's id, card7, is the segment the records path must carry.
        LiveCourseDebitCard card = JsonUtils.fromJson("{\"id\":\"card7\",\"remainValue\":20,\"endTime\":1893456000000}",
                LiveCourseDebitCard.class);

        ARouter.getInstance().build("/live/LiveCardRecordActivity").withSerializable("liveCourseDebitCard", card)
                .navigation(app);
        // navigation(app) starts the screen from the application, so the intent is taken from the
        // application's shadow and then used to build the activity.
        Intent started = shadowOf(app).getNextStartedActivity();
        LiveCardDetailActivity activity = Robolectric.buildActivity(LiveCardDetailActivity.class, started).setup().get();

        // takeRequest waits for the request the screen sent during setup.
        RecordedRequest request = test.server.takeRequest();
        assertEquals("/v2/payments/live-course-debit-cards/card7/consuming-records", request.getPath());
        RecyclerView list = activity.findViewById(R.id.recyclerView);
        // Measuring with spec 0 (unspecified) and laying out at 1000 by 2000 px makes the list
        // bind its rows, so child 0 exists.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("初二数学直播", ((TextView) list.getChildAt(0).findViewById(R.id.courseNameTv)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.empty).getVisibility());
    }

    @Test
    public void withoutCardTheFirstCachedCardWithBalanceIsListed() throws Exception {
        // The first card has remainValue 0 and the second has 5, so "used" must be skipped and
        // "left" is the first with a balance.
        List<LiveCourseDebitCard> cards = JsonUtils.fromJson("[{\"id\":\"used\",\"remainValue\":0},{\"id\":\"left\",\"remainValue\":5}]",
                new TypeToken<List<LiveCourseDebitCard>>() {
                }.getType());
        StudentInfoSPCache.setLiveCourseDebitCards(cards);
        // An empty record list is the answer, and the empty view must then show.
        test.reply(0, "[]");

        // Built with no intent, so no card extra is given.
        LiveCardDetailActivity activity = Robolectric.buildActivity(LiveCardDetailActivity.class).setup().get();

        assertEquals("/v2/payments/live-course-debit-cards/left/consuming-records", test.server.takeRequest().getPath());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.empty).getVisibility());
    }
}
