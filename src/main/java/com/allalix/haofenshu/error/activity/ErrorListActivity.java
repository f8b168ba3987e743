/*
 * Shows a subject's active wrong questions (store status 0), newest exam first, and lets the user
 * narrow them to one exam or one semester through ErrorSearchActivity. On create it shows a
 * progress view and fetches the subject's items from the network, and on each resume it re-reads
 * the local store unless a search filter is active. A successful fetch re-reads the store rather
 * than using the response, while a failed one shows the no-network view only if nothing is listed.
 * A search result arrives in onActivityResult, which sets fromSearch, type and position and
 * reloads the filtered list, and while fromSearch is true resume and the fetch leave that list
 * alone.
 */
package com.allalix.haofenshu.error.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.db.dao.WrongDataManager;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.haofenshu.error.adapter.ErrorListAdapter;
import com.allalix.haofenshu.error.data.ErrorRepository;
import com.allalix.haofenshu.error.data.ErrorRequests;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.ui.DefaultLinearLayoutManager;
import com.allalix.ui.YxTitleBar;
import com.allalix.ui.decoration.AdapterItemDecoration;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;
import com.allalix.yxrequest.wrongItems.entity.WrongItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 错题列表
 */
public class ErrorListActivity extends BaseActivity {

    /**
     * Intent keys used both to launch ErrorSearchActivity and to read its result; that activity
     * reads and writes the same constants, so a rename must stay in step on both sides.
     */
    public static final String EXTRA_SUBJECT_NAME = "extra_subject_name";
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_POSITION = "extra_position";
    public static final String EXTRA_FROM = "extra_from";
    public static final String EXTRA_KEY = "extra_key";
    /**
     * Checked in onActivityResult to recognise the search screen's answer.
     */
    public static final int REQUEST_CODE_SEARCH = 1001;

    private final String TAG = ErrorListActivity.class.getSimpleName();

    private YxTitleBar titleBar;
    private RecyclerView recyclerView;

    private ErrorListAdapter adapter;

    private String subjectName;
    /**
     * True once the search screen returned a specific exam or semester. It stops onResume and the
     * network callback from replacing the filtered list, and makes the search button send the
     * current type and position back.
     */
    private boolean fromSearch = false;
    // filter type: 101 = exam, 102 = semester, 103 = all
    private int type = 101;
    /**
     * Index of the chosen entry in the search screen's list, or -1; it is only sent back to that
     * screen so it can mark the earlier choice.
     */
    private int position;

    private ErrorRepository repository = new ErrorRepository();

    /**
     * Starts empty so the size checks in the network callback see zero before any load; later it
     * is reassigned from the store, which may return null.
     */
    private List<WrongDetail> wrongDetails = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_list);

        subjectName = getIntent().getStringExtra(EXTRA_SUBJECT_NAME);
        initTitleBar();
        initRecyclerView();

        addSubscription(ErrorRequests.errorListRequest(Subject.getSubjectValue(subjectName)));
    }

    private void initTitleBar() {
        titleBar = (YxTitleBar) findViewById(R.id.title);
        titleBar.setLeftButton(R.drawable.nav_button_back2_selector, new YxTitleBar.OnLeftButtonClickListener() {
            @Override
            public void onLeftButtonClick(View v) {
                finish();
            }
        });
        // replace the right part of the title bar with the search and recycle buttons
        ViewGroup parent = (ViewGroup) titleBar.getRightTv().getParent();
        // If the right text view has no parent, the title bar keeps its own right part and neither
        // search nor recycle button exists.
        if (parent != null) {
            parent.removeAllViews();
            View view = LayoutInflater.from(this).inflate(R.layout.error_search_title_layout, null);
            parent.addView(view);
            view.findViewById(R.id.error_search_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(ErrorListActivity.this, "click_questions_wrong_sift");
                    Intent intent = new Intent(ErrorListActivity.this, ErrorSearchActivity.class);
                    // After a search the current filter goes back so the search screen can mark
                    // it; otherwise the screen opens on the all filter (103) with no choice (-1).
                    if (fromSearch) {
                        intent.putExtra(EXTRA_TYPE, type);
                        intent.putExtra(EXTRA_POSITION, position);
                    } else {
                        intent.putExtra(EXTRA_TYPE, 103);
                        intent.putExtra(EXTRA_POSITION, -1);
                    }
                    intent.putExtra(EXTRA_SUBJECT_NAME, subjectName);
                    startActivityForResult(intent, REQUEST_CODE_SEARCH);
                }
            });
            view.findViewById(R.id.error_recycle_iv).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MobclickAgent.onEvent(ErrorListActivity.this, "click_questions_wrong_recycle");
                    Intent garbageIntent = new Intent(ErrorListActivity.this, ErrorGarbageActivity.class);
                    garbageIntent.putExtra(ErrorGarbageActivity.EXTRA_SUBJECT_NAME, subjectName);
                    startActivity(garbageIntent);
                }
            });
        }
        titleBar.setTitle(subjectName + "错题本");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The first resume runs right after onCreate, so local data normally shows before the
        // network answer. While a search filter is active this is skipped, since loadLocalData
        // would put the full list back.
        if (!fromSearch) {
            loadLocalData();
        }
    }

    private void initRecyclerView() {
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new DefaultLinearLayoutManager(this));
        adapter = new ErrorListAdapter(ErrorListActivity.this, subjectName);
        recyclerView.setAdapter(adapter);
        final AdapterItemDecoration decoration = new AdapterItemDecoration(adapter);
        recyclerView.addItemDecoration(decoration);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Tells the decoration to refresh whenever the adapter reports a full data change, so it
        // follows each newly set list.
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                decoration.refresh();
            }
        });
        View emptyView = findViewById(R.id.rl_nodata_errorlist);
        ((TextView) emptyView.findViewById(R.id.tv_no_data_name)).setText(R.string.nodata_error);
        adapter.setEmptyView(emptyView);
        // The progress view stays up until the network callback or a non-empty local load hides
        // it.
        showProgressView(true);
        requestRemoteData();
    }

    private void loadLocalData() {
        wrongDetails = WrongDataManager.getInstance().getWrongDetails(subjectName, 0);
        // A null or empty read is passed straight to the adapter unsorted, and the progress view
        // is not touched on this path.
        if (wrongDetails == null || wrongDetails.size() <= 0) {
            adapter.setData(wrongDetails);
        } else {
            showProgressView(false);
            sortAndShowAll();
        }
    }

    private void requestRemoteData() {
        addSubscription(repository.fetchWrongItems(subjectName).compose(ObservableTransformers.applySchedulers())
                .subscribe(new HttpObserver<YxHttpResult<WrongItem>>() {
                    @Override
                    public void onResult(YxHttpResult<WrongItem> wrongItemYxHttpResult) {
                        showProgressView(false);
                        // A null or failed result shows the no-network view only when nothing is
                        // listed, so items already read from the store stay visible.
                        if (wrongItemYxHttpResult == null || !wrongItemYxHttpResult.isSuccess()) {
                            if (wrongDetails == null || wrongDetails.size() == 0) {
                                showNoNetworkView(true);
                            }
                            return;
                        }
                        // A search filter applied while the request was running wins, and the full
                        // list is not reloaded over it.
                        if (fromSearch) {
                            return;
                        }
                        // The store is read again instead of using the response body; an empty
                        // read leaves the current list and views as they are.
                        wrongDetails = WrongDataManager.getInstance().getWrongDetails(subjectName, 0);
                        if (wrongDetails != null && wrongDetails.size() > 0) {
                            showNoNetworkView(false);
                            sortAndShowAll();
                        }
                    }
                }));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_SEARCH && resultCode == RESULT_OK) {
            // The search screen's all option sends no EXTRA_FROM, so this resets fromSearch to
            // false and later resumes show the full list again.
            fromSearch = data.getBooleanExtra(EXTRA_FROM, false);
            // With no extra, type falls back to 103 and position to -1. key holds what
            // ErrorSearchActivity put there: an exam id for 101, a semester name for 102, and
            // nothing for 103.
            type = data.getIntExtra(EXTRA_TYPE, 103);
            position = data.getIntExtra(EXTRA_POSITION, -1);
            String key = data.getStringExtra(EXTRA_KEY);
            // Each branch reads the store with status 0. A non-empty result is sorted and shown; a
            // null or empty one still goes to the adapter, so the old list is replaced.
            if (type == 102) {
                wrongDetails = WrongDataManager.getInstance().getWrongDetailsBySemester(key, subjectName, 0);
                if (wrongDetails != null && wrongDetails.size() > 0) {
                    sortAndShowByType(102);
                } else {
                    adapter.setFilteredData(wrongDetails, 102);
                }
            } else if (type == 101) {
                wrongDetails = WrongDataManager.getInstance().getWrongDetailsByExam(key, subjectName, 0);
                if (wrongDetails != null && wrongDetails.size() > 0) {
                    sortAndShowByType(101);
                } else {
                    adapter.setFilteredData(wrongDetails, 101);
                }
            } else if (type == 103) {
                wrongDetails = WrongDataManager.getInstance().getWrongDetails(subjectName, 0);
                if (wrongDetails != null && wrongDetails.size() > 0) {
                    sortAndShowAll();
                } else {
                    adapter.setData(wrongDetails);
                }
            }
        }
    }

    /**
     * Sorts wrongDetails in place by exam time, newest first, then gives it to the adapter
     * together with the filter type; the type plays no part in the sort. Example: for exam times
     * 100 (o1) and 200 (o2), Long(200).compareTo(100) is positive, so the item at 100 is placed
     * after the one at 200. Callers reach it only with a non-empty list.
     */
    private void sortAndShowByType(final int type) {
        Collections.sort(wrongDetails, new Comparator<WrongDetail>() {

            @Override
            public int compare(WrongDetail o1, WrongDetail o2) {
                return compareByExamTimeDesc(o1, o2);
            }

            public int compareByExamTimeDesc(WrongDetail o1, WrongDetail o2) {
                return Long.valueOf(o2.getExamTime()).compareTo(o1.getExamTime());
            }
        });
        adapter.setFilteredData(wrongDetails, type);
    }

    /**
     * Uses the same newest-first order as sortAndShowByType, but passes the list to setData, the
     * adapter's unfiltered path, instead of setFilteredData.
     */
    private void sortAndShowAll() {
        Collections.sort(wrongDetails, new Comparator<WrongDetail>() {

            @Override
            public int compare(WrongDetail o1, WrongDetail o2) {
                return compareByExamTimeDesc(o1, o2);
            }

            public int compareByExamTimeDesc(WrongDetail o1, WrongDetail o2) {
                return Long.valueOf(o2.getExamTime()).compareTo(o1.getExamTime());
            }
        });
        adapter.setData(wrongDetails);
    }

    private void showNoNetworkView(boolean hasError) {
        findViewById(R.id.rl_no_network_errorlist).setVisibility(hasError ? View.VISIBLE : View.GONE);
    }

    private void showProgressView(boolean show) {
        findViewById(R.id.rl_progress_errorlist).setVisibility(show ? View.VISIBLE : View.GONE);
    }

}
