/*
 * Loads a teacher comment list through CommentPresenter and then thanks two comments, with three
 * answers queued in order: the list, a success and a failure. The recording view keeps the loaded
 * TeacherComment objects, so the test can pass those same objects back to giveThanks and
 * afterwards read their thank field to see which one the presenter changed.
 */
package com.allalix.exam.score;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.score.growing.teacherComment.CommentContract;
import com.allalix.exam.score.growing.teacherComment.CommentPresenter;
import com.allalix.yxrequest.exam.entity.TeacherComment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Teachers' comments of the growth record: the list is loaded; thanking a teacher marks
 * the comment only when the server took the thanks.
 */
@RunWith(RobolectricTestRunner.class)
public class CommentPresenterTest {

    private final ExamTestServer test = new ExamTestServer();

    /**
     * Keeps the entities it gets in comments as well as logging their count, because giveThanks
     * takes an entity and the assertions read its thank field afterwards.
     */
    static class View extends ExamTestServer.RecordingView implements CommentContract.View {
        final List<TeacherComment> comments = new ArrayList<>();

        @Override
        public void updateCommentList(List<TeacherComment> entities) {
            comments.addAll(entities);
            calls.add("comments " + entities.size());
        }

        @Override
        public void flowerSuccess(int position) {
            calls.add("flower " + position);
        }

        @Override
        public void thankSuccess(int position) {
            calls.add("thanked " + position);
        }
    }

    @Before
    public void setUp() throws Exception {
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void loadThenThankOnlyWhenTaken() throws Exception {
        // Code 0 for the two-comment list, code 0 for the first thanks and code 1 for the second;
        // both comments belong to exam e1 and start at thank 0.
        test.reply(0, "[{\"examId\":\"e1\",\"commentId\":\"c1\",\"thank\":0},{\"examId\":\"e1\",\"commentId\":\"c2\",\"thank\":0}]");
        test.reply(0, "null");
        test.reply(1, "null");
        View view = new View();
        CommentPresenter presenter = new CommentPresenter(view);

        presenter.loadComments();
        // Thanks c2 at position 1 first, so it meets the success answer; c1 at position 0 then
        // meets the failure.
        presenter.giveThanks(view.comments.get(1), 1);
        presenter.giveThanks(view.comments.get(0), 0);

        assertTrue(view.calls.toString(), view.calls.contains("comments 2"));
        // Only the comment whose thanks got code 0 goes from 0 to 1.
        assertEquals(1, view.comments.get(1).getThank());
        assertEquals(0, view.comments.get(0).getThank());
        assertTrue(view.calls.toString(), view.calls.contains("thanked 1"));
        assertTrue(view.calls.toString(), !view.calls.contains("thanked 0"));
        // Skips the list request; the next one is the thanks for c2, whose path carries the exam
        // id and then the comment id.
        test.server.takeRequest();
        assertEquals("/exam-api/v2/exam/e1/comments/c2/thank", test.server.takeRequest().getPath());
    }
}
