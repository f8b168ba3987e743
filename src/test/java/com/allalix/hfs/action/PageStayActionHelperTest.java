package com.allalix.hfs.action;

import static org.junit.Assert.assertEquals;

import com.allalix.exam.ExamTestServer;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A page switch reports leaving the old page (2) and then entering the new one (1).
 */
@RunWith(RobolectricTestRunner.class)
public class PageStayActionHelperTest {

    private final ExamTestServer server = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
    }

    @Test
    public void aPageSwitchReportsLeavingThenEntering() throws Exception {
        for (int i = 0; i < 4; i++) {
            server.reply(0, "null");
        }
        // the app starts on the vip page; a screen opened by an earlier test may have left another
        PageStayActionHelper.INSTANCE.changePage(PageStayActionHelper.VIP_OPEN);
        for (int i = server.server.getRequestCount(); i > 0; i--) {
            server.server.takeRequest();
        }

        PageStayActionHelper.INSTANCE.changePage("exam_list");

        RecordedRequest left = server.server.takeRequest(5, TimeUnit.SECONDS);
        RecordedRequest entered = server.server.takeRequest(5, TimeUnit.SECONDS);
        assertEquals("/v3/action/page-stay", left.getPath());
        assertEquals("POST", left.getMethod());
        assertEquals("{\"page\":\"vip_open\",\"type\":2}", left.getBody().readUtf8());
        assertEquals("{\"page\":\"exam_list\",\"type\":1}", entered.getBody().readUtf8());
    }
}
