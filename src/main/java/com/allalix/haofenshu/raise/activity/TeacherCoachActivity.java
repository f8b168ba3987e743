/*
 * Shows the teacher-coaching screen: a RecyclerView of practice records through
 * WeakKnowledgeAdapter, plus an entry view that opens a sample report. On creation the list is
 * filled from records held by PractiseManager, and a progress layer is shown while the adapter has
 * no rows. Each onResume starts a load through ExerciseService with a ReportLoadCallback holding
 * this activity. updateReportEntry decides whether the sample-report entry is visible from the
 * submit and correct status of the records. It is final and package-visible, so code outside the
 * class can invoke it.
 */
package com.allalix.haofenshu.raise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.data.db.PractiseManager;
import com.allalix.haofenshu.mine.entity.PractiseListHttpRst;
import com.allalix.haofenshu.raise.adapter.WeakKnowledgeAdapter;
import com.allalix.haofenshu.raise.service.ExerciseService;
import com.allalix.haofenshu.view.TitleView;

import java.util.List;

public class TeacherCoachActivity extends BaseActivity implements View.OnClickListener{

    private TitleView titleView;
    private View reportEnterView;
    private TextView emptyView;
    private RecyclerView recyclerView;

    /**
     * The records last read from PractiseManager. updateReportEntry works only on this field, so
     * the field must be set before that method runs.
     */
    List<PractiseListHttpRst.PractiseRecord> records;
    WeakKnowledgeAdapter adapter;
    private ExerciseService dataLoader = new ExerciseService();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_teacher_coach);
        initViews();
    }

    private void initViews() {
        initTitleBar();

        emptyView = (TextView) findViewById(R.id.activity_teacher_coach_empty_tv);
        recyclerView = (RecyclerView) findViewById(R.id.activity_teacher_coach_list_rv);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new WeakKnowledgeAdapter(this);
        adapter.setEmptyView(emptyView);
        recyclerView.setAdapter(adapter);

        reportEnterView = findViewById(R.id.activity_teacher_coach_report_enter_view);
        reportEnterView.setOnClickListener(this);

        updateViewState();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to the screen, including right after onCreate.
        loadRecords();
    }

    private void loadRecords() {
        dataLoader.loadPractiseRecords()
                .a(new ReportLoadCallback(this), bolts.i.b_3);
    }

    /**
     * Progress is shown while the adapter holds no rows and is hidden once records are available.
     * When getPractiseRecords(0) gives null or an empty list, the progress layer stays as decided
     * above and the report entry keeps its layout visibility.
     */
    private void updateViewState() {
        if (adapter.getDataCount() == 0) {
            showProgress(true);
        } else {
            showProgress(false);
        }

        records = PractiseManager.getInstance().getPractiseRecords(0);
        if (records != null && records.size() > 0) {
            showProgress(false);
            adapter.setData(records);

            updateReportEntry();
        }
    }

    //已有提交且批改完成的练习时隐藏示例报告入口
    final void updateReportEntry() {
        // A null or empty list, or a list with no fully completed record, keeps the entry visible.
        // Null records are skipped, and the scan stops at the first match.
        if (records != null && records.size() != 0) {
            boolean hasReport = false;
            for(int i = 0; i < records.size(); i++) {
                PractiseListHttpRst.PractiseRecord record = records.get(i);
                if (record != null) {
                    if (record.getSubmitStatus() == 1 && record.getCorrectStatus() == 1) {
                        hasReport = true;
                        break;
                    }
                }
            }
            if (hasReport) {
                reportEnterView.setVisibility(View.GONE);
            } else {
                reportEnterView.setVisibility(View.VISIBLE);
            }

        } else {
            reportEnterView.setVisibility(View.VISIBLE);
        }
    }

    private void initTitleBar() {
        titleView = (TitleView) findViewById(R.id.activity_teacher_coach_title);
        titleView.addIconButton(R.drawable.nav_button_back1_bg, new BackClickListener3(this));
        titleView.addIconButton(R.drawable.help_red_icon, new HelpClickListener(this));
        titleView.setStyle(3);
        titleView.setTitle("老师辅导");
    }

    /**
     * Toggles the progress layer by looking it up on each call instead of holding a field.
     */
    private void showProgress(boolean show) {
        findViewById(R.id.activity_teacher_coach_progress_rl).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void showNoNetwork(boolean show) {
        findViewById(R.id.activity_teacher_coach_no_network_rl).setVisibility(show ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.activity_teacher_coach_report_enter_view:
                com.umeng.analytics.MobclickAgent.onEvent(this, "click_tt_report_sample");
                Intent intent1 = new Intent(this, TeacherCoachReportActivity.class);
                intent1.putExtra("is_report_key", true);
                intent1.putExtra("report_from_key", 100001);
                startActivity(intent1);
                break;
        }
    }
}
