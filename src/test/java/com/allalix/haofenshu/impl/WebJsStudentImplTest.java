/*
 * Calls WebJsStudentImpl's bridge methods directly on a bare Activity built by Robolectric and
 * reads the intent each call starts from that activity's shadow. myAssessment must open the
 * assessment list, and improveScore must open the web screen with a url ending in
 * practicePages/index/index.
 */
package com.allalix.haofenshu.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.allalix.haofenshu.mine.activity.PsychologicalAssessmentListActivity;
import com.allalix.hfs.h5.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The student app's answers to the web pages' JavaScript calls (route /api_main/js).
 */
@RunWith(RobolectricTestRunner.class)
public class WebJsStudentImplTest {

    @Test
    public void myAssessmentAndImproveScoreOpenTheirScreens() {
        Activity page = Robolectric.buildActivity(Activity.class).setup().get();
        WebJsStudentImpl js = new WebJsStudentImpl();

        js.myAssessment(page);
        Intent assessments = shadowOf(page).getNextStartedActivity();
        assertEquals(PsychologicalAssessmentListActivity.class.getName(), assessments.getComponent().getClassName());

        // getNextStartedActivity removes the intent it returns, so this read sees only the intent
        // improveScore started.
        js.improveScore(page);
        Intent practice = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), practice.getComponent().getClassName());
        assertTrue(practice.getStringExtra("url").endsWith("practicePages/index/index"));
    }
}
