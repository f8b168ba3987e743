/*
 * Lists a subject's wrong questions, newest exam first, under sticky headers, and lets the user
 * narrow them by exam or semester through ErrorSearchActivity. onCreate builds the views, shows a
 * spinner and starts a network refresh through ErrorTask. onResume fills the list from the local
 * WrongDetailImpl store, and the network callback re-reads that store on success. The search
 * screen returns a type code (101 exam, 102 semester, 103 all), a row position and a key. The
 * fromSearch flag set from that result stops onResume and the network callback from replacing the
 * filtered list.
 */
package com.allalix.exam.error.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.exam.error.ErrorLogServerManager;
import com.allalix.exam.error.adapter.ErrorItemListAdapter;
import com.allalix.exam.error.task.ErrorTask;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.room.student.impl.WrongDetailImpl;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.nodata.NoDataView;
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersDecoration;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.YxTitleBar7a;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;
import com.allalix.yxrequest.wrongItems.entity.WrongItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ErrorItemListActivity extends BaseActivity {

    public static final String EXTRA_SUBJECT_NAME = "extra_subject_name";
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_KEY = "extra_key";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_POSITION = "extra_position";
    public static final int SEARCH_REQUEST_CODE = 1001;

    private YxTitleBar7a titleBar;
    private TextView noDataText;
    /**
     * While true, onResume skips the local reload and a successful fetch leaves the list alone, so
     * a filtered view survives leaving and returning to the screen.
     */
    private boolean fromSearch = false;
    /**
     * Last filter type returned by the search screen (101 exam, 102 semester, 103 all); it is sent
     * back so the search screen reopens on the same tab.
     */
    private int searchType = 101;
    private RecyclerView recyclerView;
    /**
     * Row picked last time in the search screen's list, sent back so that row shows as selected.
     */
    private int position;
    private ErrorItemListAdapter adapter;
    private String subjectName;
    private ErrorTask errorTask = new ErrorTask();
    /**
     * Replaced wholesale by every query, and may become null if WrongDetailImpl returns null,
     * which is why every reader checks for null.
     */
    private List<WrongDetail> wrongDetails = new ArrayList<>();

    private void loadData() {
        showProgress(true);
        fetchRemoteData();
    }

    private void initTitleBar() {
        titleBar = findViewById(R.id.title);
        View rightFirstIcon = titleBar.getRightFirstIconView();
        rightFirstIcon.setOnClickListener(v -> {
            UmengEvent.logEvent(ErrorItemListActivity.this, "exam_xkctb_Bsx");
            Intent intent = new Intent(ErrorItemListActivity.this, ErrorSearchActivity.class);
            // After a search, the search screen reopens on the last tab and row; otherwise it
            // starts on "all" (103) with no row selected (-1).
            if (fromSearch) {
                intent.putExtra(EXTRA_TYPE, searchType);
                intent.putExtra(EXTRA_POSITION, position);
            } else {
                intent.putExtra(EXTRA_TYPE, 103);
                intent.putExtra(EXTRA_POSITION, -1);
            }
            intent.putExtra(ErrorItemListActivity.EXTRA_SUBJECT_NAME, subjectName);
            startActivityForResult(intent, SEARCH_REQUEST_CODE);
        });
        View rightSecondIcon = titleBar.getRightSecondeIconView();
        rightSecondIcon.setOnClickListener(v -> {
            UmengEvent.logEvent(ErrorItemListActivity.this, "exam_xkctb_Bhsz");
            Intent intent = new Intent(ErrorItemListActivity.this, ErrorGarbageActivity.class);
            intent.putExtra(ErrorGarbageActivity.ARG_SUBJECT_NAME, subjectName);
            startActivity(intent);
        });
        titleBar.getTitleView().setText(subjectName + "考试错题");
    }

    private void initViews() {
        initTitleBar();
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ErrorItemListAdapter(this, subjectName);
        recyclerView.setAdapter(adapter);
        final StickyRecyclerHeadersDecoration headersDecoration =
                new StickyRecyclerHeadersDecoration(adapter);
        recyclerView.addItemDecoration(headersDecoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // The decoration caches headers, so they are invalidated on every full data change to keep
        // them in step with the new rows.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override public void onChanged() {
                headersDecoration.invalidateHeaders();
            }
        });

        noDataText = (TextView) findViewById(R.id.tv_no_data_name);
        noDataText.setText(R.string.nodata_error);
        adapter.setEmptyView(noDataText);
    }

    private void loadLocalDetails() {
        wrongDetails = WrongDetailImpl.INSTANCE.getWrongDetails(subjectName, 0);
        // With records, the spinner is hidden and the list is sorted and shown; with none, the
        // adapter gets the empty or null list and the spinner is left to the pending fetch.
        if (wrongDetails != null && wrongDetails.size() > 0) {
            showProgress(false);
            sortAndDisplay();
        } else {
            adapter.setData(wrongDetails);
        }
    }

    private void showNoNetwork(boolean networkError) {
        if (networkError) {
            new NoDataView().attach(this).show();
        }
    }

    private void showProgress(boolean show) {
        int visibility = show ? View.VISIBLE : View.GONE;
        findViewById(R.id.rl_progress_errorlist).setVisibility(visibility);
    }

    private void fetchRemoteData() {
        addDisposable(errorTask.getWrongItems(subjectName)
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<YxHttpResult<WrongItem>>() {
                    @Override public void onResult(
                            YxHttpResult<WrongItem> result) {
                        showProgress(false);
                        // On success the list is re-read from WrongDetailImpl rather than taken
                        // from the result, and it is shown only when no search filter is active
                        // and it has records.
                        if (result != null && result.isSuccess()) {
                            if (fromSearch) {
                                return;
                            }
                            wrongDetails = WrongDetailImpl.INSTANCE.getWrongDetails(subjectName, 0);
                            if (wrongDetails != null && wrongDetails.size() > 0) {
                                showNoNetwork(false);
                                sortAndDisplay();
                            }
                        } else {
                            // Code 2 shows the server's message as a toast. The no-network view
                            // appears only when nothing is displayed yet, so records already on
                            // screen stay visible when a refresh fails.
                            if (result != null && result.getCode() == 2) {
                                ToastUtils.showToast(ErrorItemListActivity.this, result.getMsg());
                            }
                            if (wrongDetails == null || wrongDetails.size() == 0) {
                                showNoNetwork(true);
                            }
                        }
                    }
                }));
    }

    private void sortAndDisplay() {
        // Newest exams first
        Collections.sort(wrongDetails, (o1, o2) -> {
            long time2 = o2.getExamTime();
            long time1 = o1.getExamTime();
            return time2 < time1 ? -1 : (time2 == time1 ? 0 : 1);
        });
        adapter.setData(wrongDetails);
    }

    /**
     * Uses the same newest-first order as sortAndDisplay, then passes the filter type (101 or 102)
     * to the adapter through setDataByMode.
     */
    private void sortAndDisplayByType(int type) {
        Collections.sort(wrongDetails, (o1, o2) -> {
            long time2 = o2.getExamTime();
            long time1 = o1.getExamTime();
            return time2 < time1 ? -1 : (time2 == time1 ? 0 : 1);
        });
        adapter.setDataByMode(wrongDetails, type);
    }

    @Override protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed result from the search screen is handled; a cancelled search leaves the
        // list and the flags unchanged.
        if (requestCode == SEARCH_REQUEST_CODE && resultCode == RESULT_OK) {
            // The "all" choice sends no EXTRA_FROM, so it resets fromSearch to false and onResume
            // goes back to reloading.
            fromSearch = data.getBooleanExtra(EXTRA_FROM, false);
            searchType = data.getIntExtra(EXTRA_TYPE, 103);
            position = data.getIntExtra(EXTRA_POSITION, -1);
            // The key is an exam id for 101 and a semester name for 102; for 103 it is absent and
            // not used.
            String key = data.getStringExtra(EXTRA_KEY);
            if (searchType == 102) {
                wrongDetails = WrongDetailImpl.INSTANCE.getWrongDetailsBySemester(key, subjectName, 0);
                if (wrongDetails != null && wrongDetails.size() > 0) {
                    sortAndDisplayByType(102);
                } else {
                    adapter.setDataByMode(wrongDetails, 102);
                }
            } else if (searchType == 101) {
                wrongDetails = WrongDetailImpl.INSTANCE.getWrongDetailsByExam(key, subjectName, 0);
                if (wrongDetails != null && wrongDetails.size() > 0) {
                    sortAndDisplayByType(101);
                } else {
                    adapter.setDataByMode(wrongDetails, 101);
                }
            } else if(searchType == 103) {
                wrongDetails = WrongDetailImpl.INSTANCE.getWrongDetails(subjectName, 0);
                if (wrongDetails != null && wrongDetails.size() > 0) {
                    sortAndDisplay();
                } else {
                    adapter.setData(wrongDetails);
                }
            }
        }
    }

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_item_list);
        subjectName = getIntent().getStringExtra(EXTRA_SUBJECT_NAME);
        initViews();
        // The network refresh starts here, while the local list is filled by onResume, which runs
        // after onCreate.
        loadData();
        setEventId(ErrorLogServerManager.getItemListEventId(Subject.getSubjectValue(subjectName)));
    }

    @Override protected void onResume() {
        super.onResume();
        // onActivityResult runs before onResume, so a newly chosen filter sets fromSearch first
        // and is not overwritten here.
        if (!fromSearch) {
            loadLocalDetails();
        }
    }
}
