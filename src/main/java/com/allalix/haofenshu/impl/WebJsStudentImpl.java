/*
 * Registered with ARouter at /api_main/js as the WebJsApi implementation, exposing methods
 * annotated for JavaScript calls from a WebView. Only myAssessment and improveScore act, each
 * starting an activity from the given context; init, psychoAssessment and improveScoreReport are
 * empty.
 */
package com.allalix.haofenshu.impl;

import android.content.Context;
import android.content.Intent;
import android.webkit.JavascriptInterface;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.haofenshu.mine.activity.PsychologicalAssessmentListActivity;
import com.allalix.hfs.Constants;
import com.allalix.hfs.api.WebJsApi;
import com.allalix.hfs.h5.WebViewActivity;

@Route(path = "/api_main/js")
public class WebJsStudentImpl implements WebJsApi {
    @Override
    public void init(Context context) {

    }

    @JavascriptInterface
    @Override
    public void psychoAssessment(Context context) {
    }

    @JavascriptInterface
    @Override
    public void myAssessment(Context context) {
        context.startActivity(new Intent(context, PsychologicalAssessmentListActivity.class));
    }

    @JavascriptInterface
    @Override
    public void improveScore(Context context) {
        Intent intent = new Intent(context, WebViewActivity.class);
        // The practice page loads inside WebViewActivity through its url extra, built from the
        // mobile web base.
        intent.putExtra("url", Constants.buildMobileWebUrl("practicePages/index/index"));
        context.startActivity(intent);
    }

    @JavascriptInterface
    @Override
    public void improveScoreReport(Context context) {
    }
}
