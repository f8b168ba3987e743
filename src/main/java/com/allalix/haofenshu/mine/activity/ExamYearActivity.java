/*
 * Lets the user pick an exam year from ExamHelper.getExamYears and saves it to the profile as
 * entranceExamTime. initViews sets the title from the stored study section, fills the adapter and
 * attaches ExamYearItemClickListener. saveExamYear shows a progress dialog and hands the year to
 * ExamYearSaveContinuation.
 */
package com.allalix.haofenshu.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.util.MemberUtils;
import com.allalix.haofenshu.mine.adapter.ExamYearAdapter;
import com.allalix.haofenshu.mine.request.CandidateRequest;
import com.allalix.haofenshu.mine.util.ExamHelper;
import com.allalix.haofenshu.view.TitleView;

import java.util.HashMap;
import java.util.Map;

public class ExamYearActivity extends BaseActivity {

    private TitleView titleView;

    private RecyclerView recyclerView;
    ExamYearAdapter yearAdapter;

    private CandidateRequest yearService = new CandidateRequest();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview_topmargin);
        initViews();
    }

    private void initViews() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setLeftButton(R.drawable.nav_button_back1_bg, new ExamYearBackListener(this));

        String section = MemberUtils.getValue("studysection");
        // TextUtils.isEmpty treats null and the empty string alike, so a missing section also gets
        // the zhongkao title.
        if (TextUtils.isEmpty(section)) {
            titleView.setTitle(R.string.mine_zhongkao_time);
        } else {
            // Example: a section of 高中 or 高考 gets the gaokao title; any other non-empty value gets
            // the zhongkao title, the same as an empty one.
            if (section.equals("高考") || section.equals("高中")) {
                titleView.setTitle(R.string.mine_gaokao_time);
            } else {
                titleView.setTitle(R.string.mine_zhongkao_time);
            }
        }

        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        yearAdapter = new ExamYearAdapter(this, ExamHelper.getExamYears());
        recyclerView.setAdapter(yearAdapter);
        yearAdapter.setOnItemClickListener(new ExamYearItemClickListener(this));
    }

    private void saveExamYear(String year) {
        Map<String, Object> yearMap = new HashMap<>();
        // The year string is sent unchanged under the key entranceExamTime.
        yearMap.put("entranceExamTime", year);
        showProgress(getString(R.string.progressloading));

        yearService.updateUserInfo(yearMap).a(new ExamYearSaveContinuation(this, year), bolts.i.b_3);
    }

}
