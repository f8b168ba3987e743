package com.allalix.exam.gossip.view;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.allalix.hfs.Constants;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.yxrequest.v3.enums.ExamMode;

import java.io.Serializable;

/**
 * The score gossip report (成绩八卦报告) of one exam, opened from the exam list once the report is
 * unlocked (member, bought, or free for the exam). Extras "examId" and "examMode" (an ExamMode).
 * The report is a page of the mobile site, shown in the app's web page screen.
 */
public class GossipActivity extends WebViewActivity {

    public static final String EXTRA_EXAM_ID = "examId";
    public static final String EXTRA_EXAM_MODE = "examMode";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (TextUtils.isEmpty(intent.getStringExtra(EXTRA_URL))) {
            intent.putExtra(EXTRA_URL, buildReportUrl(intent.getStringExtra(EXTRA_EXAM_ID),
                    intent.getSerializableExtra(EXTRA_EXAM_MODE)));
        }
        if (TextUtils.isEmpty(intent.getStringExtra(EXTRA_TITLE))) {
            intent.putExtra(EXTRA_TITLE, "成绩八卦报告");
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * The report page of the exam; the mode (0 when missing) tells the page how subjects are
     * grouped.
     */
    static String buildReportUrl(String examId, Serializable mode) {
        int modeValue = mode instanceof ExamMode ? ((ExamMode) mode).getValue() : ExamMode.NORMAL.getValue();
        return Constants.buildH5Url("#/gossip?examId=" + examId + "&examMode=" + modeValue);
    }
}
