/*
 * Saves a school config, queues one wrong-exports reply on the mock server and calls
 * ExportPDFTask.loadWrongExports, then checks the returned list and the request path. The
 * dependency holder is initialised before the server starts.
 */
package com.allalix.exam.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.allalix.di.KodeinConfigKt;
import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.config.entity.SchoolConfig;
import com.allalix.yxrequest.wrongItems.entity.WrongExportModel;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Exporting the error book to PDF: only wrong items with pictures go into the book, and
 * each carries whether its exam shows scores (an exam's own setting wins over the school's).
 */
@RunWith(RobolectricTestRunner.class)
public class ExportPDFTaskTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        KodeinConfigKt.kodeinHolder().init(RuntimeEnvironment.getApplication());
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void itemsWithPicturesCarryTheirExamsScoreSetting() throws Exception {
        // School score 2, overridden to 3 for exam hidden alone.
        StudentInfoSPCache.saveSchoolConfig(JsonUtils.fromJson(
                "{\"score\":2,\"examConfigs\":[{\"examId\":\"hidden\",\"score\":3}]}", SchoolConfig.class));
        // Three items: shown with a picture, hidden with a picture, and shown with an empty
        // picture list, the one expected to be dropped.
        test.reply(0, "[{\"examId\":\"shown\",\"pictures\":[\"a.png\"]},"
                + "{\"examId\":\"hidden\",\"pictures\":[\"b.png\"]},"
                + "{\"examId\":\"shown\",\"pictures\":[]}]");

        List<WrongExportModel> book = new ExportPDFTask(RuntimeEnvironment.getApplication()).loadWrongExports("u1", "p");

        assertEquals(2, book.size());
        // shown has no exam entry and takes the school's 2, read as scores shown; hidden's own 3
        // reads as not shown.
        assertTrue(book.get(0).isScore());
        assertFalse(book.get(1).isScore());
        // userId and partner must be sent as query parameters, in this order.
        assertEquals("/wrong-item-api/v2/wrong-items/wrong-exports?userId=u1&partner=p", test.server.takeRequest().getPath());
    }
}
