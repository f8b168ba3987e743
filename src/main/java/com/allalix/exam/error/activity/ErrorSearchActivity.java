/*
 * Lets the user choose how ErrorItemListActivity filters its wrong questions (all of them, one
 * exam or one semester) and returns that choice as an activity result. The subject's exam and
 * semester lists come from WrongSubjectImpl. applyFilter rebuilds the shared results list from
 * them and hands it to ErrorSearchResultAdapter. The incoming type and position restore the
 * previous choice with its row checked. Picking "all" or a row sets the result and finishes, while
 * picking the exam or semester tab only shows that tab's rows.
 */
package com.allalix.exam.error.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.exam.error.ErrorLogServerManager;
import com.allalix.exam.error.adapter.ErrorSearchResultAdapter;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.room.student.impl.WrongSubjectImpl;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.DateUtils;
import com.allalix.networkmodule.enums.ExamType;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.wrongItems.entity.ErrorSearchResultEntity;
import com.allalix.yxrequest.wrongItems.entity.WrongSemester;
import com.allalix.yxrequest.wrongItems.entity.WrongSubject;

import java.util.ArrayList;
import java.util.List;

public class ErrorSearchActivity extends BaseActivity implements View.OnClickListener {

    private View topDivider;
    private View bottomDivider;
    private RadioButton allRadio;
    private RadioButton examRadio;
    private RadioButton semesterRadio;
    private RelativeLayout resultTitleLayout;
    private TextView resultTitleView;
    private RecyclerView resultRecyclerView;
    private String subjectName;
    private ErrorSearchResultAdapter resultAdapter;
    private WrongSubject wrongSubject;
    /**
     * Shared by both fill methods and the click listener, which indexes it by adapter position, so
     * it has to match the rows the adapter was last given.
     */
    private List<ErrorSearchResultEntity> results;
    /**
     * Row selected on the previous visit, or -1; it is applied only when the opened tab matches
     * selectType.
     */
    private int position;
    /**
     * Type code the screen was opened with: 101 exam, 102 semester, or 103 all, which is the
     * default.
     */
    private int selectType;


    private void fillExamResults() {
        if (wrongSubject == null) {
            return;
        }
        // Cleared before the empty check, so a subject with no exams yields an empty list.
        results.clear();
        List<WrongSubject.WrongExam> exams = wrongSubject.getExamList();
        if (exams == null || exams.size() == 0) {
            return;
        }
        for (int i = 0; i < exams.size(); i++) {
            WrongSubject.WrongExam exam = exams.get(i);
            ErrorSearchResultEntity entity = new ErrorSearchResultEntity();
            entity.setSubject(subjectName);
            entity.setExamId(exam.getExamId());
            StringBuilder namesb = new StringBuilder();
            // Each row label is the exam type's name followed by the formatted exam date.
            namesb.append(ExamType.getEnum(exam.getExamType()).getName());
            namesb.append(DateUtils.formatDate(exam.getExamTime()));
            entity.setName(namesb.toString());
            // 101 marks an exam row, whose exam id the click handler sends back as the key.
            entity.setType(101);
            entity.setChecked(false);
            results.add(entity);
        }
    }

    private void fillSemesterResults() {
        if (wrongSubject == null) {
            return;
        }
        results.clear();
        List<WrongSemester> semesters = wrongSubject.getSemesterList();
        if (semesters == null || semesters.size() == 0) {
            return;
        }
        for (int i = 0; i < semesters.size(); i++) {
            WrongSemester semester = semesters.get(i);
            // Null semesters are skipped, so row positions can differ from the semester list's
            // indices.
            if (semester == null) continue;
            ErrorSearchResultEntity entity = new ErrorSearchResultEntity();
            entity.setName(semester.getName());
            entity.setSubject(subjectName);
            // 102 marks a semester row, whose name becomes the key when it is picked.
            entity.setType(102);
            entity.setChecked(false);
            results.add(entity);
        }
    }

    private void initSelection() {
        WrongSubjectImpl impl = WrongSubjectImpl.INSTANCE;
        wrongSubject = impl.getWrongSubject(subjectName);
        // Created before applyFilter, which fills it for the tab being opened.
        results = new ArrayList<>();
        // A type other than 101, 102 or 103 checks no radio button and leaves the result list
        // empty.
        if (selectType == 103) {
            allRadio.setChecked(true);
            applyFilter(R.id.select_all_rb);
        } else if (selectType == 101) {
            examRadio.setChecked(true);
            applyFilter(R.id.select_exam_rb);
        } else if (selectType == 102) {
            semesterRadio.setChecked(true);
            applyFilter(R.id.select_semester_rb);
        }
    }

    private void initViews() {
        allRadio = (RadioButton) findViewById(R.id.select_all_rb);
        examRadio = (RadioButton) findViewById(R.id.select_exam_rb);
        semesterRadio = (RadioButton) findViewById(R.id.select_semester_rb);
        topDivider = findViewById(R.id.divider_top);
        bottomDivider = findViewById(R.id.divider_bottom);
        resultTitleLayout = (RelativeLayout) findViewById(R.id.result_title_rl);
        resultTitleView = (TextView) findViewById(R.id.result_title_tv);
        resultRecyclerView = (RecyclerView) findViewById(R.id.result_recycler_view);
        resultRecyclerView.setNestedScrollingEnabled(false);
        resultRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        resultAdapter = new ErrorSearchResultAdapter(this);
        resultRecyclerView.setAdapter(resultAdapter);
        resultAdapter.setOnItemClickListener(new ErrorSearchResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // This position is the clicked row and shadows the field; it is returned so the
                // list screen can reopen the search screen with this row checked.
                resultAdapter.selectItem(position);
                Intent intent = new Intent();
                ErrorSearchResultEntity entity = results.get(position);
                intent.putExtra(ErrorItemListActivity.EXTRA_POSITION, position);
                intent.putExtra(ErrorItemListActivity.EXTRA_TYPE, entity.getType());
                intent.putExtra(ErrorItemListActivity.EXTRA_FROM, true);
                // The key is the exam id for exam rows and the semester name for semester rows,
                // matching the two lookups in ErrorItemListActivity.onActivityResult.
                if (entity.getType() == 101) {
                    intent.putExtra(ErrorItemListActivity.EXTRA_KEY, entity.getExamId());
                } else if (entity.getType() == 102) {
                    intent.putExtra(ErrorItemListActivity.EXTRA_KEY, entity.getName());
                }
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        allRadio.setOnClickListener(this);
        examRadio.setOnClickListener(this);
        semesterRadio.setOnClickListener(this);
    }

    @Override public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.select_all_rb) {
            UmengEvent.logEvent(this, "exam_xkctb_sx_Bqb");
            applyFilter(R.id.select_all_rb);
            Intent intent = new Intent();
            // "All" returns type 103 with no key and no EXTRA_FROM, which the list screen reads as
            // false.
            intent.putExtra(ErrorItemListActivity.EXTRA_POSITION, -1);
            intent.putExtra(ErrorItemListActivity.EXTRA_TYPE, 103);
            setResult(RESULT_OK, intent);
            finish();
        } else if (id == R.id.select_exam_rb) {
            UmengEvent.logEvent(this, "exam_xkctb_sx_Bks");
            // The exam and semester tabs keep the screen open so the user can pick a row.
            applyFilter(R.id.select_exam_rb);
        } else if (id == R.id.select_semester_rb) {
            UmengEvent.logEvent(this, "exam_xkctb_sx_Bxq");
            applyFilter(R.id.select_semester_rb);
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_search);
        Intent intent = getIntent();
        subjectName = intent.getStringExtra(ErrorItemListActivity.EXTRA_SUBJECT_NAME);
        position = intent.getIntExtra(ErrorItemListActivity.EXTRA_POSITION, -1);
        // These defaults match the list screen's own: 103 and -1 when nothing was passed.
        selectType = intent.getIntExtra(ErrorItemListActivity.EXTRA_TYPE, 103);
        initViews();
        initSelection();
        setEventId(ErrorLogServerManager.getSearchEventId(Subject.getSubjectValue(subjectName)));
    }

    private void applyFilter(final int checkId) {
        if (checkId == R.id.select_all_rb) {
            // Clearing the rows and hiding the result header and dividers leaves only the radio
            // buttons visible.
            results.clear();
            resultTitleLayout.setVisibility(View.GONE);
            topDivider.setVisibility(View.GONE);
            bottomDivider.setVisibility(View.GONE);
            resultAdapter.setEntitiesWithSelection(results, -1);
        } else if (checkId == R.id.select_exam_rb) {
            resultTitleLayout.setVisibility(View.VISIBLE);
            resultTitleView.setText("请选择考试");
            topDivider.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            fillExamResults();
            // Only the tab matching the incoming type restores the old selection; the other tab
            // shows its rows unchecked, because the saved position refers to a different list.
            if (selectType == 101) {
                resultAdapter.setEntitiesWithSelection(results, position);
            } else {
                resultAdapter.setEntities(results);
            }
        } else if (checkId == R.id.select_semester_rb) {
            resultTitleLayout.setVisibility(View.VISIBLE);
            resultTitleView.setText("请选择学期");
            topDivider.setVisibility(View.VISIBLE);
            bottomDivider.setVisibility(View.VISIBLE);
            fillSemesterResults();
            if (selectType == 102) {
                resultAdapter.setEntitiesWithSelection(results, position);
            } else {
                resultAdapter.setEntities(results);
            }
        }
    }
}
