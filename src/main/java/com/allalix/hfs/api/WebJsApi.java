/*
 * ARouter service contract with four entry points, each taking a Context, for the assessment and
 * score-improvement features its methods name.
 */
package com.allalix.hfs.api;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface WebJsApi extends IProvider {

    void myAssessment(Context context);

    void psychoAssessment(Context context);

    void improveScoreReport(Context context);

    void improveScore(Context context);
}
