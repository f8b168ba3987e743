/*
 * The rank-or-score query screen and its result screen run against a local server whose dispatcher
 * answers by path. The options request gets a fixed set of years and categories. Any other request
 * has its body captured and gets the list held in found. The helpers open the query screen with a
 * query type, type a value and tap query, then build the result activity from the intent the tap
 * started. Each test sets found before the query it triggers.
 */
package com.allalix.career;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allalix.career.voluntaryfill.activity.QueryUniversityByRankOrScoreActivity;
import com.allalix.career.voluntaryfill.activity.QueryUniversityResultActivity;
import com.allalix.exam.ExamTestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The query of universities by rank (or score): the query options load from the server; the query
 * goes with the year, category and range chosen; the result page lists what the server found, or
 * says that nothing matched.
 */
@RunWith(RobolectricTestRunner.class)
public class QueryUniversityByRankTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * volatile, because the test thread writes these fields and the dispatcher reads or writes
     * them on the server's thread. found holds raw JSON for the list.
     */
    private volatile String found;
    private volatile String queryBody;

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                String data;
                // The options list the years 2026 and 2025. The screen's preselected year and
                // category are asserted in the first test.
                if (request.getPath().contains("query-options")) {
                    data = "{\"gkYear\":2027,\"xgkState\":0,\"options\":{\"2026\":[{\"name\":\"理科\"},{\"name\":\"文科\"}],"
                            + "\"2025\":[{\"name\":\"理科\"}]}}";
                } else {
                    // Keeps the latest query body for the assertions. The list returned is
                    // whatever found holds at that moment.
                    queryBody = request.getBody().readUtf8();
                    data = "{\"list\":" + found + "}";
                }
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    private QueryUniversityByRankOrScoreActivity openQuery(int type) {
        // as start(context, type) opens it from the volunteer-filling page
        Intent started = new Intent(RuntimeEnvironment.getApplication(), QueryUniversityByRankOrScoreActivity.class)
                .putExtra(QueryUniversityByRankOrScoreActivity.KEY_QUERY_TYPE, type);
        QueryUniversityByRankOrScoreActivity screen =
                Robolectric.buildActivity(QueryUniversityByRankOrScoreActivity.class, started).setup().get();
        // Idling lets the options reply reach the screen before the test reads its fields.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private QueryUniversityResultActivity query(QueryUniversityByRankOrScoreActivity screen, String value) {
        ((EditText) screen.findViewById(R.id.queryEt)).setText(value);
        screen.findViewById(R.id.queryBt).performClick();
        // Under Robolectric the tap only records the intent. The result screen is built from that
        // intent, with whatever extras the tap put in.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(QueryUniversityResultActivity.class.getName(), next.getComponent().getClassName());
        QueryUniversityResultActivity result = Robolectric.buildActivity(QueryUniversityResultActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return result;
    }

    @Test
    public void aRankWithNothingInRangeShowsThatNothingMatched() {
        // The server will answer the query with an empty list.
        found = "[]";
        QueryUniversityByRankOrScoreActivity screen = openQuery(QueryUniversityByRankOrScoreActivity.TYPE_QUERY_BY_RANK);
        // 2026 is preselected rather than 2025, along with the first category listed for it.
        assertEquals("2026", ((TextView) screen.findViewById(R.id.yearTv)).getText().toString());
        assertEquals("理科", ((TextView) screen.findViewById(R.id.categoryTv)).getText().toString());

        QueryUniversityResultActivity result = query(screen, "1200");

        // The test never sets the range, so 500 is the screen's own value. The rank is sent as the
        // string that was typed.
        assertTrue(queryBody, queryBody.contains("\"year\":\"2026\"") && queryBody.contains("\"category\":\"理科\"")
                && queryBody.contains("\"range\":\"500\"") && queryBody.contains("\"rank\":\"1200\""));
        // With no universities the empty text is shown and the list has no rows.
        assertEquals(View.VISIBLE, result.findViewById(R.id.emptyTv).getVisibility());
        assertEquals(0, ((RecyclerView) result.findViewById(R.id.resultRv)).getAdapter().getItemCount());
    }

    @Test
    public void theUniversitiesFoundAreListed() {
        // One university, so the list has one row and the empty text is hidden.
        found = "[{\"name\":\"北京大学\",\"minScore\":680,\"minRank\":1100}]";
        QueryUniversityResultActivity result = query(openQuery(QueryUniversityByRankOrScoreActivity.TYPE_QUERY_BY_RANK), "1200");

        assertEquals(View.GONE, result.findViewById(R.id.emptyTv).getVisibility());
        assertEquals(1, ((RecyclerView) result.findViewById(R.id.resultRv)).getAdapter().getItemCount());
    }

    @Test
    public void aScoreAboveTheFullScoreIsNotQueried() {
        QueryUniversityByRankOrScoreActivity screen = openQuery(QueryUniversityByRankOrScoreActivity.TYPE_QUERY_BY_SCORE);
        ((EditText) screen.findViewById(R.id.queryEt)).setText("751");
        screen.findViewById(R.id.queryBt).performClick();

        assertEquals("请输入正常数值的分数", ShadowToast.getTextOfLatestToast());
        // getNextStartedActivity returns null when no activity was started, which shows the query
        // never left the screen.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
