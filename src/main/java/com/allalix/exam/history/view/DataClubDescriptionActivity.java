package com.allalix.exam.history.view;

import android.os.Bundle;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.hfs.base.BaseActivity;

/**
 * The "?" of an exam in the exam list: how the figures of the exam's data (score, ranks, scoring
 * rates) are worked out. Extra "key_exam_id" names the exam.
 */
public class DataClubDescriptionActivity extends BaseActivity {

    public static final String EXTRA_EXAM_ID = "key_exam_id";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_club_description);
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.data_club_title);
        ((TextView) findViewById(R.id.tv_description)).setText(R.string.data_club_description);
    }
}
