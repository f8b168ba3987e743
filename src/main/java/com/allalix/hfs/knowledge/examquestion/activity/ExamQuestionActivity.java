/*
 * Home screen of the exam question bank. It reads the user's period setting from KnowledgePref,
 * asks ExamQuestionPresenter for question statistics, and shows the result in a two-column grid
 * through ExamQuestionAdapter. The adapter gets not_data_view as its empty view. initViews runs
 * before loadSubject so that the adapter exists when the presenter calls back. A failure shows a
 * toast with the response code.
 */
package com.allalix.hfs.knowledge.examquestion.activity;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allalix.hfs.KnowledgePref;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.knowledge.R;
import com.allalix.hfs.knowledge.examquestion.adapter.ExamQuestionAdapter;
import com.allalix.hfs.knowledge.examquestion.contract.ExamQuestionContract;
import com.allalix.hfs.knowledge.examquestion.presenter.ExamQuestionPresenter;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.ui.NotDataView;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.tikuApi.entity.ExamQuestion;

/**
 * 模考真题页面
 */

public class ExamQuestionActivity extends BaseActivity implements ExamQuestionContract.ExamQuestionView {
    private ExamQuestionPresenter presenter;

    private RecyclerView recyclerView;

    private ExamQuestion examQuestion;

    private ExamQuestionAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exam_question);
        presenter = new ExamQuestionPresenter();
        presenter.setView(this);
        initViews();
        loadSubject();
        setEventId("zsk_stk_home_in");


    }

    /**
     * 获取用户科目，加载学科试题统计信息
     */
    private void loadSubject() {
        // The value passed to loadSubjectNum is the one stored by KnowledgePref.getPeriod.
        String subject = KnowledgePref.getPeriod();
        presenter.loadSubjectNum(subject);
    }


    /**
     * 初始化元素
     */
    private void initViews() {
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        adapter = new ExamQuestionAdapter(this);
        NotDataView view = findViewById(R.id.not_data_view);
        // The empty view is set before the adapter is attached to the RecyclerView.
        adapter.setEmptyView(view);
        recyclerView.setAdapter(adapter);

    }

    @Override
    public void onGetExamQuestionSubjectNum(ExamQuestion examQuestion) {
        // A null result is ignored, and the adapter keeps whatever data it already had.
        if (examQuestion != null) {
            this.examQuestion = examQuestion;
            adapter.setData(this.examQuestion);
        }
    }

    @Override
    public void onGetExamQuestionSubjectNumError(YxHttpResult data) {
        if (data != null) {
            ToastUtils.show(this, "获取学科试题统计信息错误 code == " + data.getCode());
        }

    }
}
