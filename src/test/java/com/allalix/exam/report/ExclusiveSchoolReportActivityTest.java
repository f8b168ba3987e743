package com.allalix.exam.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The school's own report as the score report's entries open it ("/app/ExclusiveSchoolReport" with
 * examId and examName): the exam's H5 report, titled with the exam's name.
 */
@RunWith(RobolectricTestRunner.class)
public class ExclusiveSchoolReportActivityTest {

    @Test
    public void opensTheExamsReportPageUnderItsName() {
        ARouter.getInstance().build("/app/ExclusiveSchoolReport").withString("examId", "e5").withString("examName", "期末考试")
                .navigation(RuntimeEnvironment.getApplication());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ExclusiveSchoolReportActivity.class.getName(), started.getComponent().getClassName());

        // created only: the page's view (and its bridge, which fixes LastExamApiImpl's server) is not made
        ExclusiveSchoolReportActivity screen = Robolectric.buildActivity(ExclusiveSchoolReportActivity.class, started).create().get();
        String url = screen.getIntent().getStringExtra("url");
        assertTrue(url, url.endsWith("examPages/index/index?examId=e5"));
        assertEquals("期末考试", ((TextView) screen.findViewById(R.id.web_title)).getText().toString());
    }
}
