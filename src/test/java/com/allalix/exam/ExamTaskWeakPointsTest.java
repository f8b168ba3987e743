/*
 * Starts each test with an empty device store and a local server that answers queued replies in
 * order. The test queues three answers: two subjects of points, an empty list, and a code-1
 * failure. It then calls `ExamTask.getWeakKnowledgePoints` three times in a row and compares the
 * kept points, flattened by `cached`, after the first call and after the last.
 */
package com.allalix.exam;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.allalix.di.KodeinConfigKt;
import com.allalix.hfs.room.student.StudentDataBase;
import com.allalix.hfs.room.student.impl.WeakKnowledgePointImpl;
import com.allalix.yxrequest.raise.entity.WeakKnowledgePointInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The exam's weak knowledge points (through ExamTask) are fetched from the server and kept
 * on the device by subject; an empty or failed answer keeps the points already kept.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamTaskWeakPointsTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // The dependency container is set up before the database, and the database is reset so no
        // points survive from an earlier test.
        KodeinConfigKt.kodeinHolder().init(app);
        StudentDataBase.init(app);
        StudentDataBase.reset();
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
        // Resetting again after the server stops leaves no kept points behind for the next test
        // class.
        StudentDataBase.reset();
    }

    /**
     * Flattens each kept subject to "code subject:" followed by " name/level" for each point and
     * ending in ";". With the first answer this gives "2 数学: 函数/3 数列/1;5 物理: 力/2;". Score and
     * chance are left out.
     */
    private static String cached() {
        StringBuilder sb = new StringBuilder();
        for (WeakKnowledgePointInfo info : WeakKnowledgePointImpl.INSTANCE.getAll()) {
            sb.append(info.getSubjectCode()).append(' ').append(info.getSubject()).append(':');
            for (WeakKnowledgePointInfo.KnowledgePoint p : info.getKnowledges()) {
                sb.append(' ').append(p.getName()).append('/').append(p.getLevel());
            }
            sb.append(';');
        }
        return sb.toString();
    }

    @Test
    public void fetchedPointsAreKeptUntilANonEmptyAnswer() throws Exception {
        test.reply(0, "[{\"subject\":\"数学\",\"subjectCode\":2,\"knowledges\":["
                + "{\"name\":\"函数\",\"level\":3,\"score\":4.5,\"chance\":0.6},{\"name\":\"数列\",\"level\":1}]},"
                + "{\"subject\":\"物理\",\"subjectCode\":5,\"knowledges\":[{\"name\":\"力\",\"level\":2}]}]");
        test.reply(0, "[]");
        test.reply(1, "null");
        ExamTask task = new ExamTask();

        // `blockingFirst` returns at once because `start` runs the io and main schedulers in
        // place. Each call uses up the next queued answer.
        List<WeakKnowledgePointInfo> first = task.getWeakKnowledgePoints().blockingFirst().getData();
        assertEquals(2, first.size());
        assertEquals("2 数学: 函数/3 数列/1;5 物理: 力/2;", cached());

        task.getWeakKnowledgePoints().blockingFirst();
        task.getWeakKnowledgePoints().blockingFirst();
        assertEquals("2 数学: 函数/3 数列/1;5 物理: 力/2;", cached());
        // `takeRequest` returns the earliest recorded request, so this checks the path of the
        // first call.
        assertEquals("/v2/practices/weak-knowledge-points", test.server.takeRequest().getPath());
    }
}
