package com.allalix.exam.report;

import android.os.Bundle;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.hfs.Constants;
import com.allalix.hfs.h5.WebViewActivity;

/**
 * The school's own (custom edition) report of an exam, opened by the report's rank entry and the
 * guide with extras examId and examName: the exam's H5 report page, titled with the exam's name.
 */
@Route(path = "/app/ExclusiveSchoolReport")
public class ExclusiveSchoolReportActivity extends WebViewActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().putExtra(EXTRA_URL, Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index")
                + "?examId=" + getIntent().getStringExtra("examId"));
        getIntent().putExtra(EXTRA_TITLE, getIntent().getStringExtra("examName"));
        super.onCreate(savedInstanceState);
    }
}
