/*
 * Lets the user pick a school from a list that loads on start and can be narrowed by typed search,
 * then saves the choice to the user's profile. onCreate builds the title bar and views, then
 * loadSchools shows the progress view and asks CandidateRequest for schools. showSchools turns a
 * page of results into adapter data and paging state. searchSchools pages through search results
 * using PAGE_SIZE and the shared lastSchoolId cursor, and selectSchool sends the chosen id while a
 * progress dialog shows. Separate continuation and listener classes, each given this activity,
 * handle the replies and user input.
 */
package com.allalix.haofenshu.mine.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.allalix.haofenshu.R;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.mine.adapter.SchoolListAdapter;
import com.allalix.haofenshu.mine.request.CandidateRequest;
import com.allalix.haofenshu.mine.entity.SchoolInfo;
import com.allalix.haofenshu.view.TitleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ChooseSchoolActivity extends BaseActivity {

    public static final String TAG = ChooseSchoolActivity.class.getSimpleName();
    
    public static final String EXTRA_SELECT_SCHOOL = "extra_select_school";

    /**
     * This is also sent as the page size in searchSchools, so the full-page test in showSchools
     * matches what the server was asked for.
     */
    private static final int PAGE_SIZE = 10;

    private TitleView titleView;

    EditText searchInput;
    private RecyclerView recyclerView;
    private View progressView;

    LinearLayoutManager layoutManager;
    ArrayList<SchoolInfo> schoolList = new ArrayList<>();
    SchoolListAdapter schoolAdapter;
    String lastSchoolId;
    private CandidateRequest schoolService = new CandidateRequest();

    TextView partnerView;

    int pageNumber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_school);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.setTitle(R.string.choose_school);
        titleView.setLeftButton(R.drawable.nav_button_back1_bg, new ChooseSchoolBackListener(this));
        
        initViews();
        loadSchools();
    }
    
    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initViews() {
        progressView = findViewById(R.id.rl_progress_school);
        partnerView = (TextView) findViewById(R.id.tv_chooseschool_partner);
        searchInput = (EditText) findViewById(R.id.et_chooseschool_search);
        searchInput.addTextChangedListener(new SchoolSearchWatcher(this));

        recyclerView = (RecyclerView) findViewById(R.id.lv_chooseschool_list);
        layoutManager = new LinearLayoutManager(this);
        schoolAdapter = new SchoolListAdapter(this);
        recyclerView.setLayoutManager(layoutManager);
        // Load-more stays off until showSchools sees a full page.
        schoolAdapter.setLoadMoreEnabled(false);
        
        schoolAdapter.setEmptyView(findViewById(R.id.rl_no_data_school));
        recyclerView.a(new SchoolListScrollListener(this));
        
        schoolAdapter.setOnItemClickListener(new SchoolItemClickListener(this));
        recyclerView.setAdapter(schoolAdapter);
    }

    private void loadSchools() {
        setProgressVisible(true);
        schoolService.getSchools().a(new SchoolListContinuation(this), bolts.i.b_3);
    }

    private void setProgressVisible(boolean visible) {
        progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
    
    private void setNoNetworkVisible(boolean visible) {
        findViewById(R.id.rl_no_network_school).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    private void showSchools(ArrayList<SchoolInfo> schools, boolean isNew) {
        // a full page means more results may follow; remember the last id for paging
        if (schools != null && schools.size() >= PAGE_SIZE) {
            schoolAdapter.setLoadMoreEnabled(true);
            // Example: a page of 10 schools sets lastSchoolId to the tenth school's id. A page of
            // 7, or a null page, turns load-more off and leaves lastSchoolId as it was.
            lastSchoolId = schools.get(schools.size() - 1).getSchoolId();
        } else {
            schoolAdapter.setLoadMoreEnabled(false);
        }
        
        // When isNew is true, the page replaces the adapter's rows; otherwise it is appended after
        // the rows already shown.
        if (isNew) {
            schoolAdapter.setData(schools);
        } else {
            schoolAdapter.addData(schools);
        }
    }

    public void searchSchools(String search, final boolean isNew) {
        // The current lastSchoolId is sent as the paging cursor; it stays null until showSchools
        // has seen a full page.
        schoolService.searchSchools(search, PAGE_SIZE, lastSchoolId).a(new SchoolSearchContinuation(this, search, isNew), bolts.i.b_3);
    }

    private void selectSchool(SchoolInfo school) {
        Map<String, Object> schoolMap = new HashMap<>();
        // Only the school id goes into the update map, under key schoolId, while
        // SchoolSelectContinuation receives the whole SchoolInfo.
        schoolMap.put("schoolId", school.getSchoolId());
        showProgress(getString(R.string.progressloading));

        schoolService.updateUserInfo(schoolMap).a(new SchoolSelectContinuation(this, school), bolts.i.b_3);
    }

}
