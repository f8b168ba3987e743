/*
 * Lets the user pick entrance-exam subjects from a fixed list, for the region code passed in the
 * starting Intent. onCreate sets up the title bar with back and save buttons, reads the region
 * code extra, and fills a RecyclerView adapter from getSubjectList. saveSubjects sends the region,
 * a fixed exam type and the chosen names to the profile while a progress dialog shows.
 */
package com.allalix.haofenshu.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.mine.adapter.SubjectListAdapter;
import com.allalix.haofenshu.mine.request.CandidateRequest;
import com.allalix.haofenshu.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ExamSubjectActivity extends BaseActivity {

    public static final String EXTRA_REGION_CODE = "exam_regioncode";
    private TitleView titleView;
    private RecyclerView recyclerView;
    
    String regionCode;
    private CandidateRequest subjectService = new CandidateRequest();

    SubjectListAdapter subjectAdapter;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listview);
        initToolbar();
        
        // getStringExtra returns null when the starting Intent lacks this extra, and that null is
        // then put into the update map as examProvince.
        regionCode = getIntent().getStringExtra(EXTRA_REGION_CODE);
        
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        subjectAdapter = new SubjectListAdapter(this, getSubjectList());
        recyclerView.setAdapter(subjectAdapter);
        subjectAdapter.setOnItemClickListener(new SubjectItemClickListener(this));
    }

    private void initToolbar() {
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle("选择高考科目");
        titleView.setLeftButton(R.drawable.nav_button_back1_bg, new ExamSubjectBackListener(this));
        titleView.setRightButton("保存", new SubjectSaveClickListener(this));
    }
    
    private void saveSubjects(List<String> names) {
        Map<String, Object> subjectMap = new HashMap<>();
        subjectMap.put("examProvince", regionCode);
        // scienceType is always the string 3 here, unlike the region screen, which sends the
        // chosen RegionInfo's exam type.
        subjectMap.put("scienceType", "3");
        subjectMap.put("examSubject", names);
        showProgress(getString(R.string.progressloading));
        subjectService.updateUserInfo(subjectMap).a(new SubjectSaveContinuation(this, names), bolts.i.b_3);
    }
    
    /**
     * Builds a new list of ten fixed subject names on every call; this order is the display order
     * in the adapter.
     */
    public ArrayList<String> getSubjectList() {
        ArrayList<String> subjectList = new ArrayList<>();
        subjectList.add("语文");
        subjectList.add("数学");
        subjectList.add("英语");
        subjectList.add("物理");
        subjectList.add("化学");
        subjectList.add("生物");
        subjectList.add("历史");
        subjectList.add("政治");
        subjectList.add("地理");
        subjectList.add("信息技术");
        return subjectList;
    }
}
