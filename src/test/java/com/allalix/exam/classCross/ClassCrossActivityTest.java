/*
 * Builds the class-crossing activity with a history exam bean passed as extra_trend and two queued
 * replies: the class list with past records first, then the crossing result. The DI holder and the
 * router are set up before the activity. The test selects a row through the adapter, taps the
 * crossing button, and then checks the screen labels and both requests, in the order they were
 * sent.
 */
package com.allalix.exam.classCross;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.di.KodeinConfigKt;
import com.allalix.exam.ExamTestServer;
import com.allalix.exam.R;
import com.allalix.networkmodule.utils.JsonUtils;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * The class-crossing screen: the classes of the grade are listed, and crossing into a
 * class crossed before shows the rank there again without paying.
 */
@RunWith(RobolectricTestRunner.class)
public class ClassCrossActivityTest {

    private final ExamTestServer test = new ExamTestServer();

    @Before
    public void setUp() throws Exception {
        // The DI holder is given the application before any activity is built.
        KodeinConfigKt.kodeinHolder().init(RuntimeEnvironment.getApplication());
        // ARouter reads the app's version before it scans the (here missing) dex for route tables;
        // it starts with none, and the recorded crossing needs none.
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName());
        info.versionName = "1.0";
        ARouter.init(app);
        test.start();
    }

    @After
    public void tearDown() throws Exception {
        test.stop();
    }

    @Test
    public void crossingIntoARecordedClassShowsTheRankThere() throws Exception {
        // Class 2 already appears in records with rank 5; the second reply repeats that record as
        // the crossing answer.
        test.reply(0, "{\"classNames\":[\"1\",\"2\"],\"records\":[{\"className\":\"2\",\"rank\":5}],\"left\":1}");
        test.reply(0, "{\"className\":\"2\",\"rank\":5}");
        // Parsing the bean from JSON makes its fields arrive the way the server sends them;
        // className 1 is the student's own class.
        HistoryExam.ListBean exam = JsonUtils.fromJson(
                "{\"examId\":\"e1\",\"name\":\"期中考试\",\"scoreS\":\"512\",\"className\":\"1\"}", HistoryExam.ListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ClassCrossActivity.class).putExtra("extra_trend", exam);

        ClassCrossActivity activity = Robolectric.buildActivity(ClassCrossActivity.class, intent).setup().get();
        assertEquals("期中考试", ((TextView) activity.findViewById(R.id.tv_exam_time)).getText().toString());
        // Before crossing, the rank label names the student's own class.
        assertEquals("我的班级：1班", ((TextView) activity.findViewById(R.id.tv_class_rank_type)).getText().toString());
        RecyclerView list = (RecyclerView) ((LinearLayout) activity.findViewById(R.id.ll_chuanyue_record)).getChildAt(0);
        // The list is the first child of the record layout and holds one row for each class name.
        assertEquals(2, list.getAdapter().getItemCount());

        ((ClassCrossAdapter) list.getAdapter()).toggleSelection(1);
        activity.findViewById(R.id.iv_chuanyue).performClick();
        // The crossing answer is handled on the main looper, so it must be idled before the labels
        // change.
        ShadowLooper.idleMainLooper();

        assertEquals("5", ((TextView) activity.findViewById(R.id.tv_class_rank)).getText().toString());
        assertEquals("在2班的排名", ((TextView) activity.findViewById(R.id.tv_class_rank_type)).getText().toString());
        // The first request carries the own class and the score; scoreS 512 goes out as the double
        // 512.0.
        assertEquals("/exam-api/v2/exam/e1/cross?curClassName=1&score=512.0", test.server.takeRequest().getPath());
        // The second request is the crossing itself, sent as a POST.
        assertEquals("POST", test.server.takeRequest().getMethod());
    }
}
