package com.allalix.exam.classCross;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.yxdnaui.YxTitleBar1a;
import com.allalix.yxrequest.exam.entity.CrossInfo;
import com.allalix.yxrequest.exam.entity.CrossRecord;
import com.allalix.yxrequest.v3.exam.entity.HistoryExam;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Class crossing: with the score of an exam (extra "extra_trend", the exam list's item), see the
 * rank it would have in another class of the grade. Crossing into a new class is paid through
 * ConsumeActivityApi (the presenter); classes crossed before open their record again for free.
 */
public class ClassCrossActivity extends BaseActivity implements ClassCrossContract.View {

    YxTitleBar1a mTitle;
    ImageView mIvMember;
    TextView mTvExamTime;
    TextView mTvMineScore;
    TextView mTvClassRank;
    TextView mTvClassRankType;
    LinearLayout mRecordLy;
    View mViewMore;

    private Unbinder unbinder;
    private HistoryExam.ListBean examInfo;
    private ClassCrossPresenter presenter;
    private ClassCrossAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_cross);
        unbinder = ButterKnife.bind(this);
        examInfo = (HistoryExam.ListBean) getIntent().getSerializableExtra("extra_trend");
        if (examInfo == null) {
            finish();
            return;
        }
        mTvExamTime.setText(examInfo.getName());
        mTvMineScore.setText(examInfo.getScoreS());
        mTvClassRank.setText("-");
        mTvClassRankType.setText("我的班级：" + examInfo.getClassName() + "班");
        mIvMember.setVisibility(ExamPref.isMember() ? View.GONE : View.VISIBLE);

        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ClassCrossAdapter(this);
        recyclerView.setAdapter(adapter);
        mRecordLy.addView(recyclerView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);

        presenter = new ClassCrossPresenter(this);
        presenter.loadCrossInfo(examInfo.getExamId(), examInfo.getClassName(), parseScore(examInfo.getScoreS()));
    }

    /**
     * A hidden or missing score ("-", empty) crosses with 0.
     */
    static float parseScore(String scoreS) {
        try {
            return Float.parseFloat(scoreS);
        } catch (Exception e) {
            return 0f;
        }
    }

    @Override
    public void setCrossInfo(CrossInfo crossInfo) {
        adapter.setData(presenter.buildCrossRecords(crossInfo));
    }

    @Override
    public void crossSuccess(CrossRecord record) {
        record.setRecord(true);
        mTvClassRank.setText(String.valueOf(record.getRank()));
        mTvClassRankType.setText("在" + record.getClassName() + "班的排名");
    }

    /**
     * Bound to iv_chuanyue: crosses into the class picked in the list.
     */
    void crossClass() {
        CrossRecord record = adapter.getSelectedRecord();
        if (record == null) {
            toast("请先选择要穿越的班级");
            return;
        }
        presenter.crossClass(record, examInfo);
    }

    /**
     * Bound to tv_usage_tip_more: membership gives more crossings.
     */
    void startMemberCenter() {
        ARouter.getInstance().build("/user/activity/RechargeActivity").navigation();
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }
}
