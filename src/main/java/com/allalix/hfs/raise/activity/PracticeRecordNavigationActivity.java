/*
 * Shows the analysis navigation for one practice record passed in the intent. It first reads
 * cached analyses for the record's practice id. When that cache is empty, it shows a progress
 * indicator and requests the analyses from a loader chosen by practice type, with argument 1.
 * Every reply goes to showAnalysisFragment, which either adds the navigation fragment or asks once
 * more with argument 0. After the fragment is added, the error and all buttons open
 * PracticeAnalysisActivity for the same practice id.
 */
package com.allalix.hfs.raise.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.fragment.PracticeRecordNavigationFragment;
import com.allalix.hfs.raise.task.RaiseTask;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.yxdnaui.YxTitleBar1b;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 智能练习历史记录导航
 */
public class PracticeRecordNavigationActivity extends BaseActivity implements View.OnClickListener {

    private YxTitleBar1b titleBar;
    /**
     * The record from the "practiceId" extra; the title, every request and both analysis launches
     * read from it.
     */
    private PractiseRecord practiseRecord;
    /**
     * Overwritten by the cache read and by each successful reply before it is handed to the
     * fragment; replies are cast to ArrayList, so other List types would throw ClassCastException.
     */
    private ArrayList<AnalysisEntity> analysisList;
    private RaiseTask raiseTask = new RaiseTask();
    /**
     * Set just before the argument-0 request. Its reply is then shown even when its first entry is
     * not correct, so at most one extra request is made.
     */
    private boolean zeroRequested;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_navigation_record);

        titleBar = (YxTitleBar1b) findViewById(R.id.title);
        // The whole record travels as a Serializable; the next line reads it at once, so a launch
        // without this extra fails here.
        practiseRecord = (PractiseRecord) getIntent().getSerializableExtra("practiceId");
        titleBar.getTitleView().setText("练习记录-" + Subject.getSubjectName(practiseRecord.getSubject()));

        // Tries the cache first; network loading starts only if the cache yields nothing.
        loadRecordAnalysis();
    }

    /**
     * 获取类型零的一级解析
     */
    private void loadTypeZeroAnalysis(int num) {
        // doAfterTerminate hides the progress opened by getAnalysisData on both success and error.
        // A non-zero code only shows the server message, so no fragment is added.
        addDisposable(raiseTask.fetchAnalysisEntities(true, practiseRecord.getPracticeId(), num)
                .compose(YxSchedulers.ioToMain()).doAfterTerminate(() -> dismissProgress()
        )
                .subscribeWith(new YxSubscriber<YxHttpResult<List<AnalysisEntity>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<AnalysisEntity>> result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                analysisList = (ArrayList<AnalysisEntity>) result.getData();
                                showAnalysisFragment();
                            } else {
                                result.showMessage(PracticeRecordNavigationActivity.this);
                            }
                        }
                    }

                })
        );
    }

    /**
     * 按练习类型获取解析数据.
     */
    private void getAnalysisData(int num) {
        // Each loader's doAfterTerminate closes this indicator.
        showProgress("正在加载..");
        // Practice type 1 and type 0 have their own loaders; any other type, for example 2, uses
        // loadOtherTypeAnalysis.
        if (practiseRecord.getPractiseType() == 1) {
            loadTypeOneAnalysis(num);
        } else if (practiseRecord.getPractiseType() == 0) {
            loadTypeZeroAnalysis(num);
        } else {
            loadOtherTypeAnalysis(num);
        }
    }

    /**
     * 获取练习记录的解析, 为空时按练习类型请求
     */
    private void loadRecordAnalysis() {
        // No progress indicator is shown for this read; it appears only if a network request
        // follows.
        addDisposable(raiseTask.loadCachedAnalyses(practiseRecord.getPracticeId())
                .compose(YxSchedulers.ioToMain())
                .subscribeWith(new YxSubscriber<List<AnalysisEntity>>() {
                    @Override
                    public void onResult(List<AnalysisEntity> list) {
                        analysisList = (ArrayList<AnalysisEntity>) list;
                        // A null or empty cache starts the normal request with argument 1.
                        if (analysisList == null || analysisList.size() == 0) {
                            getAnalysisData(1);
                        } else {
                            showAnalysisFragment();
                        }
                    }
                })
        );
    }

    private void showAnalysisFragment() {
        // The fragment is built when the first entry is correct; otherwise the data is requested
        // once more with argument 0, and that reply is shown as it is.
        if (analysisList == null || analysisList.isEmpty()) {
            // An empty reply returns without a retry, so the container stays empty.
            return;
        }
        if (analysisList.get(0).isCorrect() || zeroRequested) {
            // The two buttons get listeners only here, so they do nothing until the analyses are
            // ready.
            findViewById(R.id.tv_error).setOnClickListener(this);
            findViewById(R.id.tv_all).setOnClickListener(this);
            PracticeRecordNavigationFragment navigationFragment = PracticeRecordNavigationFragment.newInstance(practiseRecord, analysisList);
            getSupportFragmentManager().beginTransaction().
                    add(R.id.fl_container, navigationFragment).commit();
        } else {
            zeroRequested = true;
            getAnalysisData(0);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The intent is built for every click but started only for the two known ids; tv_all sends
        // the practice id without the "iserror" extra.
        Intent intent = new Intent(this, PracticeAnalysisActivity.class);
        if (id == R.id.tv_error) {
            intent.putExtra("practiceId", practiseRecord.getPracticeId());
            intent.putExtra("iserror", true);
            startActivity(intent);
        } else if (id == R.id.tv_all) {
            intent.putExtra("practiceId", practiseRecord.getPracticeId());
            startActivity(intent);
        }
    }

    public void showNoNetWork() {
        // Reveals the no-network overlay from the layout; it is never hidden again here.
        findViewById(R.id.rl_no_network_navigation_record).setVisibility(View.VISIBLE);
    }

    public void showProgress(boolean isStart) {
        // Toggles the layout's own progress overlay, separate from the showProgress(String) and
        // dismissProgress calls around requests.
        findViewById(R.id.rl_progress_navigation_record).setVisibility(isStart ? View.VISIBLE : View.GONE);
    }

    /**
     * 获取其他类型的一级解析
     */

    private void loadOtherTypeAnalysis(int num) {
        // Same reply handling as the other loaders, but the data comes from
        // fetchAnalysisEntitiesWithCache.
        addDisposable(raiseTask.fetchAnalysisEntitiesWithCache(true, practiseRecord.getPracticeId(), num)
                .compose(YxSchedulers.ioToMain()).doAfterTerminate(() -> dismissProgress()
        )
                .subscribeWith(new YxSubscriber<YxHttpResult<List<AnalysisEntity>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<AnalysisEntity>> result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                analysisList = (ArrayList<AnalysisEntity>) result.getData();
                                showAnalysisFragment();
                            } else {
                                result.showMessage(PracticeRecordNavigationActivity.this);
                            }
                        }
                    }
                })
        );
    }

    /**
     * 获取类型一的一级解析
     */

    private void loadTypeOneAnalysis(int num) {
        // Used for practice type 1; it calls fetchAnalysisEntitiesCached and otherwise handles the
        // reply the same way.
        addDisposable(raiseTask.fetchAnalysisEntitiesCached(true, practiseRecord.getPracticeId(), num)
                .compose(YxSchedulers.ioToMain()).doAfterTerminate(() -> dismissProgress()
        )
                .subscribeWith(new YxSubscriber<YxHttpResult<List<AnalysisEntity>>>() {
                    @Override
                    public void onResult(YxHttpResult<List<AnalysisEntity>> result) {
                        if (result != null) {
                            if (result.getCode() == 0) {
                                analysisList = (ArrayList<AnalysisEntity>) result.getData();
                                showAnalysisFragment();
                            } else {
                                result.showMessage(PracticeRecordNavigationActivity.this);
                            }
                        }
                    }
                })
        );
    }
}
