/*
 * Opens the assessments screen against a local server that records each request path. It answers
 * `cp-results` with one assessment, id abc, paper type 3 and paper id 7, and answers any other
 * path with null data. `open` builds the screen and lays out its list so row 0 exists. The tests
 * then tap that row's look or delete control and check either the started intent or the recorded
 * paths.
 */
package com.allalix.career.school;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.allalix.career.R;
import com.allalix.career.school.activity.CareerCpActivity;
import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.Constants;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The career assessments list (compiled; nothing in the program opens it): it lists the user's
 * assessments, a look opens the report page of the paper's type, a confirmed delete reloads.
 */
@RunWith(RobolectricTestRunner.class)
public class CareerCpActivityTest {

    private final ExamTestServer test = new ExamTestServer();
    /**
     * The dispatcher appends from the server's thread while the test reads on its own. A
     * copy-on-write list lets both happen without locking.
     */
    private final List<String> paths = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                paths.add(request.getPath());
                String data = request.getPath().startsWith("/v1/elective/cp-results")
                        ? "{\"result\":[{\"id\":\"abc\",\"result\":{\"paper_type\":3,\"paper_id\":7,\"create_time\":0,\"paper_name\":\"潜能测评\"}}]}"
                        : "null";
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":" + data + "}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    /**
     * The one-element array carries the built activity back to the caller, since the method's
     * return value is already the list.
     */
    private RecyclerView open(CareerCpActivity[] screen) {
        screen[0] = Robolectric.buildActivity(CareerCpActivity.class).setup().visible().get();
        // Idling the main looper runs the posted list answer before the rows are measured and laid
        // out.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView rv = screen[0].findViewById(R.id.recycleView);
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    @Test
    public void lookOpensTheReportOfThePapersType() {
        CareerCpActivity[] screen = new CareerCpActivity[1];
        RecyclerView rv = open(screen);
        assertEquals("潜能测评", ((TextView) rv.getChildAt(0).findViewById(R.id.tv1Column1Row)).getText().toString());
        rv.getChildAt(0).findViewById(R.id.tvLook).performClick();
        Intent web = shadowOf(screen[0]).getNextStartedActivity();
        // Paper type 3 leads to the potential report path, and the URL carries paper_id 7 and
        // reportId abc, both taken from the server's row.
        assertEquals(Constants.buildSyWebUrl("#/potential?paper_id=7&reportId=abc"), web.getStringExtra("url"));
    }

    @Test
    public void aConfirmedDeleteRemovesTheAssessmentAndReloads() {
        CareerCpActivity[] screen = new CareerCpActivity[1];
        RecyclerView rv = open(screen);
        rv.getChildAt(0).findViewById(R.id.tvDeleted).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.yx_dialog_positive).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The message prints every recorded path if the remove request is missing.
        assertTrue(paths.toString(), paths.contains("/v1/elective/remove-cp?id=abc"));
        // Checking the last path proves the list was fetched again after the remove, not just once
        // when the screen opened.
        assertEquals("/v1/elective/cp-results", paths.get(paths.size() - 1));
    }
}
