/*
 * Lets the user pick a filter for a subject's wrong-question list (all, one exam or one semester)
 * and returns the choice to ErrorListActivity as an activity result. It opens with the filter type
 * and position that screen sent, builds the exam or semester choices from the subject's stored
 * WrongSubject, and marks the earlier choice when the opened filter matches. Picking all returns
 * at once with type 103. Picking exam or semester only lists the choices, and tapping one returns
 * its type, position, key and a from-search flag. Taps are looked up by index in results, the list
 * the loaders fill and hand to the adapter.
 */
package com.allalix.haofenshu.error.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.db.dao.WrongItemManager;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.haofenshu.error.adapter.ErrorSearchAdapter;
import com.allalix.haofenshu.error.data.ErrorRequests;
import com.allalix.ui.YxTitleBar;
import com.allalix.utils.DateUtils;
import com.allalix.networkmodule.enums.ExamType;
import com.allalix.yxrequest.wrongItems.entity.ErrorSearchResultEntity;
import com.allalix.yxrequest.wrongItems.entity.WrongSemester;
import com.allalix.yxrequest.wrongItems.entity.WrongSubject;

import java.util.ArrayList;
import java.util.List;

/**
 * 错题搜索
 */
public class ErrorSearchActivity extends BaseActivity implements View.OnClickListener {

    private YxTitleBar titleBar;
    private RadioButton selectAllRb;
    private RadioButton selectExamRb;
    private RadioButton selectSemesterRb;
    private RecyclerView recyclerView;
    private View dividerTop;
    private View dividerBottom;
    private RelativeLayout resultTitleLayout;
    private TextView resultTitleView;

    private String subjectName;
    /**
     * Read once in initSelection; when it is null the exam and semester loaders return without
     * building any choices.
     */
    private WrongSubject wrongSubject;
    private List<ErrorSearchResultEntity> results;
    private ErrorSearchAdapter adapter;
    // filter type: 101 = exam, 102 = semester, 103 = all
    private int type;
    /**
     * Index of the list screen's earlier choice, -1 for none.
     */
    private int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_search);
        Intent intent = getIntent();
        subjectName = intent.getStringExtra(ErrorListActivity.EXTRA_SUBJECT_NAME);
        position = intent.getIntExtra(ErrorListActivity.EXTRA_POSITION, -1);
        type = intent.getIntExtra(ErrorListActivity.EXTRA_TYPE, 103);
        initViews();
        // Must come after initViews, because initSelection checks the radio buttons and calls
        // updateFilter, which uses the views and the adapter.
        initSelection();

        addSubscription(ErrorRequests.errorSearchRequest(Subject.getSubjectValue(subjectName)));
    }

    private void initViews() {
        initTitleBar();
        selectAllRb = (RadioButton) findViewById(R.id.select_all_rb);
        selectExamRb = (RadioButton) findViewById(R.id.select_exam_rb);
        selectSemesterRb = (RadioButton) findViewById(R.id.select_semester_rb);
        dividerTop = findViewById(R.id.divider_top);
        dividerBottom = findViewById(R.id.divider_bottom);
        resultTitleLayout = (RelativeLayout) findViewById(R.id.result_title_rl);
        resultTitleView = (TextView) findViewById(R.id.result_title_tv);

        recyclerView = (RecyclerView) findViewById(R.id.result_recycler_view);
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ErrorSearchAdapter(this);
        recyclerView.setAdapter(adapter);
        adapter.setOnResultClickListener(new ErrorSearchAdapter.OnResultClickListener() {
            @Override
            public void onResultClick(View view, int position) {
                // This position shadows the field and indexes results, which holds the entries in
                // the order the loaders built them.
                adapter.setCheckedPosition(position);
                Intent intent = new Intent();
                ErrorSearchResultEntity entity = results.get(position);
                intent.putExtra(ErrorListActivity.EXTRA_POSITION, position);
                intent.putExtra(ErrorListActivity.EXTRA_TYPE, entity.getType());
                // EXTRA_FROM true makes the list screen keep this filter through resumes and
                // network updates.
                intent.putExtra(ErrorListActivity.EXTRA_FROM, true);
                // Exam entries send their exam id as the key and semester entries their name; the
                // list screen queries the store with it.
                if (entity.getType() == 101) {
                    intent.putExtra(ErrorListActivity.EXTRA_KEY, entity.getExamId());
                } else if (entity.getType() == 102) {
                    intent.putExtra(ErrorListActivity.EXTRA_KEY, entity.getName());
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        selectAllRb.setOnClickListener(this);
        selectExamRb.setOnClickListener(this);
        selectSemesterRb.setOnClickListener(this);
    }

    private void initTitleBar() {
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setLeftButton(R.drawable.nav_button_back2_selector, new YxTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
    }

    private void initSelection() {
        wrongSubject = WrongItemManager.getInstance().getWrongSubject(subjectName);
        // Created here, before updateFilter runs, because every filter branch and both loaders use
        // it.
        results = new ArrayList<>();
        // A type other than 101, 102 or 103 leaves no button checked and no choices shown.
        if (type == 103) {
            selectAllRb.setChecked(true);
            updateFilter(R.id.select_all_rb);
        } else if (type == 101) {
            selectExamRb.setChecked(true);
            updateFilter(R.id.select_exam_rb);
        } else if (type == 102) {
            selectSemesterRb.setChecked(true);
            updateFilter(R.id.select_semester_rb);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // All needs no second choice, so it returns right away with type 103 and position -1.
            // It sends no EXTRA_FROM, which the list screen reads as false.
            case R.id.select_all_rb:
                updateFilter(R.id.select_all_rb);
                Intent intent = new Intent();
                intent.putExtra(ErrorListActivity.EXTRA_POSITION, -1);
                intent.putExtra(ErrorListActivity.EXTRA_TYPE, 103);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Exam and semester only rebuild the choices; the result is sent later, when an entry
            // is tapped.
            case R.id.select_exam_rb:
                updateFilter(R.id.select_exam_rb);
                break;
            case R.id.select_semester_rb:
                updateFilter(R.id.select_semester_rb);
                break;
        }
    }

    private void updateFilter(int checkId) {
        switch (checkId) {
            case R.id.select_all_rb:
                results.clear();
                resultTitleLayout.setVisibility(View.GONE);
                dividerTop.setVisibility(View.GONE);
                dividerBottom.setVisibility(View.GONE);
                adapter.setResults(results, -1);
                break;
            case R.id.select_exam_rb:
                resultTitleLayout.setVisibility(View.VISIBLE);
                resultTitleView.setText("请选择考试");
                dividerTop.setVisibility(View.VISIBLE);
                dividerBottom.setVisibility(View.VISIBLE);
                loadExamResults();
                // The saved position is passed to setResults only when the list screen was last on
                // this same filter; otherwise showResults gets just the list.
                if (type == 101) {
                    adapter.setResults(results, position);
                } else {
                    adapter.showResults(results);
                }
                break;
            case R.id.select_semester_rb:
                resultTitleLayout.setVisibility(View.VISIBLE);
                resultTitleView.setText("请选择学期");
                dividerTop.setVisibility(View.VISIBLE);
                dividerBottom.setVisibility(View.VISIBLE);
                loadSemesterResults();
                if (type == 102) {
                    adapter.setResults(results, position);
                } else {
                    adapter.showResults(results);
                }
                break;
        }
    }

    private void loadSemesterResults() {
        // Returns before clearing the list when no subject was stored.
        if (wrongSubject == null) {
            return;
        }
        results.clear();
        List<WrongSemester> wsList = wrongSubject.getSemesterList();
        if (wsList == null || wsList.size() == 0) {
            return;
        }
        for (int i = 0; i < wsList.size(); i++) {
            WrongSemester semester = wsList.get(i);
            // Null semesters are skipped, so choice indices count only the non-null ones.
            if (semester == null) {
                continue;
            }
            ErrorSearchResultEntity entity = new ErrorSearchResultEntity();
            entity.setName(semester.getName());
            entity.setSubject(subjectName);
            // 102 and 101 are the same type codes ErrorListActivity branches on in
            // onActivityResult.
            entity.setType(102);
            entity.setChecked(false);
            results.add(entity);
        }

    }

    private void loadExamResults() {
        if (wrongSubject == null) {
            return;
        }
        results.clear();
        List<WrongSubject.WrongExam> wrongExams = wrongSubject.getExamList();
        if (wrongExams == null || wrongExams.size() == 0) {
            return;
        }
        for (int i = 0; i < wrongExams.size(); i++) {
            WrongSubject.WrongExam wrongExam = wrongExams.get(i);
            ErrorSearchResultEntity entity = new ErrorSearchResultEntity();
            entity.setSubject(subjectName);
            entity.setExamId(wrongExam.getExamId());
            // The display name joins the name ExamType gives for the exam's type code with the
            // exam time formatted by DateUtils; the exam id is kept separately as the result key.
            entity.setName(ExamType.getEnum(wrongExam.getExamType()).getName() + DateUtils.formatDate(wrongExam.getExamTime()));
            entity.setType(101);
            entity.setChecked(false);
            results.add(entity);
        }
    }
}
