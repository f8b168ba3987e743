package com.allalix.exam.history.view;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.allalix.button.YxButton;
import com.allalix.exam.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.ui.MarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * My exam list (home feature, credit task EXAM_LIST). The list itself is HistoryExamFragment;
 * extra "index" other than 0 keeps the fragment from loading at once.
 */
@Route(path = "/exam/HistoryExamActivity")
public class HistoryExamActivity extends BaseActivity {

    public static final String EXTRA_INDEX = "index";
    private static final String FRAGMENT_TAG = "HistoryExamFragment";

    /*
     * Views of the list; they live in the fragment's layout (fragment_history_exam) and are bound
     * by HistoryExamActivity_ViewBinding when that layout is the activity's window content.
     */
    RecyclerView mHitstoryExamRv;
    LinearLayout llMemberMarquee;
    MarqueeTextView tvMemberMarquee;
    SmartRefreshLayout mRefreshLayout;
    RelativeLayout mOpenPushRl;
    YxButton mGoOpenPushBtn;
    TextView mOpenPushCancleTv;
    LinearLayout mLlNoBindStudent;
    YxButton mBtnBindStudent;
    TextView mTvBindHelp;
    ImageView ivClose;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_history_exam);
        ((TextView) findViewById(R.id.tv_title)).setText("考试列表");
        findViewById(R.id.iv_back).setOnClickListener(v -> finish());
        if (getSupportFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_history_exam, new HistoryExamFragment(), FRAGMENT_TAG)
                    .commitNow();
        }
    }

    public int getIntentIndex() {
        return getIntent().getIntExtra(EXTRA_INDEX, 0);
    }
}
