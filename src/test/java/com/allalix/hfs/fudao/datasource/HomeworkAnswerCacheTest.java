/*
 * Checks that the HomeworkAnswerCache from the tutoring container writes answers to the database
 * and reads them back. The cache is looked up with a database name. Each test sets the question
 * details before asking for an answer, because the right answer comes from the question's custom
 * question. Database calls run on the single worker thread, and the test waits for each result.
 */
package com.allalix.hfs.fudao.datasource;

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer;
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail;
import com.allalix.hfs.fudao.datasource.channel.cache.HomeworkAnswerCache;
import com.allalix.hfs.fudao.datasource.di.LateInitKodeinKt;
import com.google.gson.Gson;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.kodein.di.KodeinAwareKt;
import org.kodein.di.TypesKt;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;

/**
 * The homework answers the container's answer cache keeps go into the tutoring database (AFDDataBase,
 * Room, through HomeworkAnswerDao) and come back from it.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeworkAnswerCacheTest {

    /**
     * start() in setUp configures the container before cache() looks anything up; stop() in
     * tearDown resets the Rx scheduler hooks.
     */
    private final FudaoTestContainer container = new FudaoTestContainer();
    /** Room refuses the main thread; the app reaches the database from worker threads too. */
    private final ExecutorService worker = Executors.newSingleThreadExecutor();

    @Before
    public void setUp() throws Exception {
        container.start();
    }

    @After
    public void tearDown() throws Exception {
        // Each test instance has its own worker, so it is shut down after every test.
        worker.shutdown();
        container.stop();
    }

    /**
     * Blocks until the work finishes on the worker; a failure there comes back wrapped in an
     * ExecutionException.
     */
    private <T> T onWorker(Callable<T> work) throws Exception {
        return worker.submit(work).get();
    }

    /**
     * The cache comes from a binding that takes a String argument; the given database name is
     * passed as that argument.
     */
    private static HomeworkAnswerCache cache(String dbName) {
        return KodeinAwareKt.getDirect(LateInitKodeinKt.getLateInitKodein())
                .Instance(TypesKt.TT(String.class), TypesKt.TT(HomeworkAnswerCache.class), null, dbName);
    }

    /**
     * Gson fills only the fields named in the JSON, so every other field of the detail keeps its
     * default.
     */
    private static HomeworkQuestionDetail question(String id) {
        // a teacher's own choice question (type 2): its right answer is the custom question's
        return new Gson().fromJson("{\"id\":\"" + id + "\",\"type\":2,\"questionStyle\":1,"
                + "\"customQuestion\":{\"answers\":[\"A\"]}}", HomeworkQuestionDetail.class);
    }

    @Test
    public void savedAnswerIsReadBackFromTheDatabase() throws Exception {
        // Asks for the cache by the name student-1.
        HomeworkAnswerCache cache = cache("student-1");
        HomeworkQuestionDetail question = question("q1");
        cache.setQuestionDetails(Collections.singletonList(question));
        // The third list is the right answer, A, and the fifth is the student's answer, B; the
        // assertions below read them back the same way.
        HomeworkAnswer answer = new HomeworkAnswer("q1", 1, new ArrayList<>(Collections.singletonList("A")),
                new ArrayList<>(), new ArrayList<>(Collections.singletonList("B")), null);

        // Saving and then reading on the same single worker thread keeps the read after the write.
        HomeworkAnswer read = onWorker(() -> {
            cache.saveAnswer("hw-1", 0, answer);
            // blockingFirst waits for the first answer the stream emits and ignores any later
            // ones.
            return cache.getAnswer("hw-1", 0, question).blockingFirst();
        });

        assertEquals(Collections.singletonList("B"), read.getStudentAnswer());
        assertEquals(Collections.singletonList("A"), read.getRightAnswer());
        assertEquals(1, read.getQuestionStyle());
    }

    @Test
    public void unansweredQuestionGetsAnEmptyAnswerThatIsKept() throws Exception {
        HomeworkAnswerCache cache = cache("student-2");
        HomeworkQuestionDetail question = question("q2");
        cache.setQuestionDetails(Arrays.asList(question));

        // With nothing saved for homework hw-2 at position 3, the cache still emits an answer:
        // empty student answer, right answer A from the question.
        HomeworkAnswer first = onWorker(() -> cache.getAnswer("hw-2", 3, question).blockingFirst());
        // A second request for the same slot shows the empty answer is kept, with the same
        // question id and still no student answer.
        HomeworkAnswer again = onWorker(() -> cache.getAnswer("hw-2", 3, question).blockingFirst());

        assertEquals(Collections.emptyList(), first.getStudentAnswer());
        assertEquals(Collections.singletonList("A"), first.getRightAnswer());
        assertEquals("q2", again.getQuestionId());
        assertEquals(Collections.emptyList(), again.getStudentAnswer());
    }
}
