/*
 * Opens the homework test screen under Robolectric against a mock server whose dispatcher answers
 * by path: a marking token, a server time, one of two papers, or the answer upload with a body
 * each test sets. Tests tap an option and submit, then read the recorded upload and the screen
 * state, or they tap an answer photo and follow the started scanner. The dispatcher records every
 * request, so a test can find the upload after the screen has sent it.
 */
package com.allalix.exam.line;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;
import com.allalix.exam.line.view.HomeWorkTestActivity;
import com.allalix.exam.line.view.OnLineImagePaperScannerActivity;
import com.allalix.hfs.preference.CommonSPCache;
import com.allalix.network.GsonHolder;
import com.allalix.yxrequest.online.entity.OnlineExam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * Answering an online homework test: the paper's rows load with the marking token, an option
 * tapped becomes the objective answer, and the answers go to the marking server; a refused upload
 * keeps the screen open with the server's note.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeWorkTestActivityTest {

    /**
     * PAPER holds one objective question, k1, with options A to D, and one subjective block with
     * no images, giving the screen the two rows that answerAndSubmit asserts.
     */
    private static final String PAPER = "{\"stuVersion\":0,\"keguanti\":[{\"questions\":[{\"key\":\"k1\",\"name\":\"单选\",\"options\":[\"A\",\"B\",\"C\",\"D\"],"
            + "\"policy\":0,\"identify\":{\"keguanName\":\"1\",\"showName\":true}}]}],\"zhuguanti\":[{\"name\":\"13\",\"blockid\":5,\"answerImageList\":[]}]}";

    /**
     * PHOTOS holds no objective question and one subjective block: two image urls followed by an
     * add-picture entry.
     */
    private static final String PHOTOS = "{\"stuVersion\":0,\"keguanti\":[],\"zhuguanti\":[{\"name\":\"14\",\"blockid\":6,\"answerImageList\":["
            + "{\"url\":\"http://127.0.0.1/a1.png\"},{\"url\":\"http://127.0.0.1/a2.png\"},{\"add\":true,\"filePath\":\"添加图片\"}]}]}";

    private final ExamTestServer test = new ExamTestServer();
    /**
     * This is a copy-on-write list because the dispatcher adds to it on the server's thread while
     * the test reads it on its own thread.
     */
    private final List<RecordedRequest> requests = new CopyOnWriteArrayList<>();
    /**
     * This field is volatile so the dispatcher thread sees the upload body that the test set
     * before opening the screen.
     */
    private volatile String upload;

    @Before
    public void setUp() throws Exception {
        test.start();
        CommonSPCache.setStudentId("s3001");
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                requests.add(request);
                String path = request.getPath();
                // Upload requests get the raw body the test chose instead of the success envelope,
                // so a test can return a non-zero code and a message.
                if (path.startsWith("/online-exam/answer")) {
                    return new MockResponse().setBody(upload);
                }
                // Papers are matched by prefix, so the screen opened with "p1-2" receives PAPER
                // and "p2-2" receives PHOTOS; the upload checked later carries "p1".
                String data = path.startsWith("/v2/online-exams/token") ? "{\"token\":\"t9\"}"
                        : path.startsWith("/v2/online-exams/server_time") ? "{\"timestamp\":1500}"
                        : path.startsWith("/online-exam/questions-and-original?paperid=p1") ? PAPER
                        : path.startsWith("/online-exam/questions-and-original?paperid=p2") ? PHOTOS : "null";
                // Every other path gets code 0 wrapping its data, or "null" data when the path is
                // unknown.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    /**
     * Builds the exam as it arrives in the intent extra, starts the screen, then runs queued
     * main-thread work so the loaded rows can bind.
     */
    private HomeWorkTestActivity open(String paperId) {
        OnlineExam.ExamsBean exam = GsonHolder.getGson().fromJson("{\"examId\":\"e1\",\"paperId\":\"" + paperId + "\",\"name\":\"数学\"}", OnlineExam.ExamsBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeWorkTestActivity.class).putExtra(HomeWorkTestActivity.EXTRA_EXAM, exam);
        HomeWorkTestActivity screen = Robolectric.buildActivity(HomeWorkTestActivity.class, intent).setup().visible().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rows = screen.findViewById(R.id.rvHomeWorkAnswer);
        // The answer list gets a 1080x1920 size so that findViewByPosition can return bound rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        return screen;
    }

    private HomeWorkTestActivity answerAndSubmit() {
        HomeWorkTestActivity screen = open("p1-2");
        RecyclerView rows = screen.findViewById(R.id.rvHomeWorkAnswer);
        assertEquals(2, rows.getAdapter().getItemCount());
        // Row 0 is the objective question; its options sit in a nested list, and position 1 there
        // is the second option, B.
        RecyclerView options = rows.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvOptions);
        options.getLayoutManager().findViewByPosition(1).findViewById(R.id.tvOption).performClick();

        screen.findViewById(R.id.tvHomeWorkSubmit).performClick();
        // Runs the main-thread work queued by submit before the test reads the request list or the
        // screen's state.
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    @Test
    public void theChosenOptionIsSubmittedWithTheMarkingToken() throws Exception {
        upload = "{\"code\":0}";
        HomeWorkTestActivity screen = answerAndSubmit();

        // The loop keeps the last upload request seen; a null here would fail at the header read.
        RecordedRequest answer = null;
        for (RecordedRequest request : requests) {
            if (request.getPath().startsWith("/online-exam/answer")) {
                answer = request;
            }
        }
        // The token from the token request must ride on the upload as a header.
        assertEquals("t9", answer.getHeader("token"));
        String body = answer.getBody().readUtf8();
        // The body must hold answer B for k1, the paper id p1 and the server time 1500 as its
        // version; the body is also the failure message, so a mismatch prints it.
        assertTrue(body, body.contains("\"keguanti\":[{\"answer\":\"B\",\"key\":\"k1\"}]") && body.contains("\"paperid\":\"p1\"")
                && body.contains("\"version\":1500"));
        // A code 0 upload finishes the screen.
        assertTrue(screen.isFinishing());
    }

    @Test
    public void aRefusedUploadKeepsTheScreenWithTheServersNote() {
        // A non-zero code with a message: the screen must stay open and show that message as a
        // toast.
        upload = "{\"code\":1,\"message\":\"已截止\"}";
        HomeWorkTestActivity screen = answerAndSubmit();

        assertFalse(screen.isFinishing());
        assertEquals("已截止", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anAnswerPhotoOpensTheScannerAtThatPhoto() {
        HomeWorkTestActivity screen = open("p2-2");
        // Row 0 here is the subjective block; its photos sit in a nested list that needs its own
        // layout before positions resolve.
        RecyclerView photos = ((RecyclerView) screen.findViewById(R.id.rvHomeWorkAnswer)).getLayoutManager()
                .findViewByPosition(0).findViewById(R.id.rvImag);
        photos.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        photos.layout(0, 0, 1080, 1920);
        // Taps the second photo, so the scanner is expected to open at index 1.
        photos.getLayoutManager().findViewByPosition(1).findViewById(R.id.ivAndwer).performClick();

        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(OnLineImagePaperScannerActivity.class.getName(), next.getComponent().getClassName());
        // Builds the scanner from the very intent the screen started, to check which page it shows
        // first.
        OnLineImagePaperScannerActivity scanner = Robolectric.buildActivity(OnLineImagePaperScannerActivity.class, next).setup().get();
        ViewPager pager = scanner.findViewById(R.id.pager);
        assertEquals(1, pager.getCurrentItem());
        // The pager must hold at least the two image pages.
        assertTrue(pager.getAdapter().getCount() >= 2);
    }
}
