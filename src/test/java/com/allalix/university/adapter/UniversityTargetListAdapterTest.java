/*
 * Binds UniversityTargetListAdapter to a RecyclerView in a bare BaseActivity, with a mock server
 * that answers every request with success and null data, then cancels two of three targets. Both
 * cancel dialogs are opened before either is confirmed, and the test expects each confirmation to
 * remove its own college: c1 and c2 go, and c3 stays.
 */
package com.allalix.university.adapter;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allalix.exam.ExamTestServer;
import com.allalix.hfs.Finger;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.university.R;
import com.allalix.yxrequest.college.entity.CollegeTargetInfo;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.RecordedRequest;

/**
 * The target universities list: a confirmed cancel removes that college from the list.
 */
@RunWith(RobolectricTestRunner.class)
public class UniversityTargetListAdapterTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        test.start();
        test.server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                // Every request, the cancels included, gets code 0, so each cancel succeeds.
                return new MockResponse().setBody("{\"code\":0,\"msg\":\"\",\"data\":null}");
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void twoCancelledTargetsAreTheTwoRemoved() {
        BaseActivity screen = Robolectric.buildActivity(BaseActivity.class).setup().get();
        List<CollegeTargetInfo> colleges = new ArrayList<>();
        // Each id doubles as its name, giving c1, c2 and c3 in rows 0 to 2.
        for (String id : new String[]{"c1", "c2", "c3"}) {
            CollegeTargetInfo college = new CollegeTargetInfo();
            college.setCollegeId(id);
            college.setName(id);
            colleges.add(college);
        }
        UniversityTargetListAdapter adapter = new UniversityTargetListAdapter(screen);
        adapter.setData(colleges);
        RecyclerView list = new RecyclerView(screen);
        list.setLayoutManager(new LinearLayoutManager(screen));
        list.setAdapter(adapter);
        screen.setContentView(list);
        // A manual measure and layout creates the row views so that getChildAt finds them.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 4000);

        // c2's cancel is asked while c1's is still on its way
        list.getChildAt(0).findViewById(R.id.tv_university_target_btn).performClick();
        YxAlertDialog first = (YxAlertDialog) ShadowDialog.getLatestDialog();
        // Row 1 still shows c2 here, since no cancel has been confirmed yet.
        list.getChildAt(1).findViewById(R.id.tv_university_target_btn).performClick();
        YxAlertDialog second = (YxAlertDialog) ShadowDialog.getLatestDialog();
        Finger.tap(first, first.getButton(DialogInterface.BUTTON_POSITIVE));
        Finger.tap(second, second.getButton(DialogInterface.BUTTON_POSITIVE));

        // 3 - 2 leaves one college, and it must be c3.
        assertEquals(1, adapter.getItemCount());
        assertEquals("c3", adapter.getItem(0).getCollegeId());
    }
}
