/*
 * Opens the exchange-record screen against an ExamTestServer that answers with a single queued
 * reply, then checks which records the list shows. Of three record types the list keeps two, and a
 * reply with code 1 leaves the adapter empty.
 */
package com.allalix.hfs.credit.mall.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.credit.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/**
 * The credit exchange records (the mall's record button): only exchanges and lucky draws are
 * listed; an answer with code 1 (no records) leaves the list empty.
 */
@RunWith(RobolectricTestRunner.class)
public class CreditExchangeRecordActivityTest {

    /**
     * Serves the reply queued by each test; started before and stopped after every test.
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

    /**
     * Builds the screen and runs queued main-thread work, so the records answer has reached the
     * list before any assertion.
     */
    private CreditExchangeRecordActivity open() {
        CreditExchangeRecordActivity activity = Robolectric.buildActivity(CreditExchangeRecordActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void listsExchangesAndLuckyDrawsOnly() throws Exception {
        // Three records: type 1 is an exchange of 3 pens paid in points, type 2 has no goods, and
        // type 3 is a draw whose bonusBox holds one prize.
        test.reply(0, "[{\"type\":1,\"payThrough\":1,\"time\":0,\"soldGood\":{\"name\":\"笔\",\"price\":200,\"number\":3}},"
                + "{\"type\":2,\"time\":0},"
                + "{\"type\":3,\"time\":0,\"bonusBox\":[\"书签\"]}]");

        CreditExchangeRecordActivity activity = open();

        assertTrue(test.server.takeRequest().getPath().startsWith("/v2/point-mall/exchange/record"));
        RecyclerView list = activity.findViewById(R.id.recordListRv);
        // Only two of the three records are listed; the type 2 record is dropped.
        assertEquals(2, list.getAdapter().getItemCount());
        // An exchange row shows its name and count joined by "*": 笔 with number 3.
        assertEquals("笔*3", ((TextView) list.getChildAt(0).findViewById(R.id.goodNameTv)).getText().toString());
        // A draw row lists the names in bonusBox, each followed by a space.
        assertEquals("书签 ", ((TextView) list.getChildAt(1).findViewById(R.id.goodNameTv)).getText().toString());
    }

    @Test
    public void noRecordsLeaveTheListEmpty() {
        // Code 1 with null data means there are no records, and the list stays empty.
        test.reply(1, "null");

        CreditExchangeRecordActivity activity = open();

        RecyclerView list = activity.findViewById(R.id.recordListRv);
        assertEquals(0, list.getAdapter().getItemCount());
    }
}
