/*
 * Shows the answer analysis of one practice record passed in the intent, and adds a
 * PracticeRecordFragment holding it once the data is ready. onCreate reads the record and calls
 * loadAnalysis, which first asks getPracticeAnalysis for data. A null or empty result falls back
 * to loadRecordData with type 1, which picks the old or new record endpoint by the record's
 * practise type. A code 0 response from either endpoint goes to showAnalysisContent, which may
 * request once more with type 0 before adding the fragment, guarded by the reloadedAll flag. The
 * two navigation buttons open PracticeAnalysisActivity for wrong answers only or for all answers.
 */
package com.allalix.haofenshu.mine.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.allalix.base.BaseActivity;
import com.allalix.haofenshu.R;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.haofenshu.mine.fragment.PracticeRecordFragment;
import com.allalix.haofenshu.raise.activity.PracticeAnalysisActivity;
import com.allalix.haofenshu.raise.request.PracticeRequest;
import com.allalix.haofenshu.view.TitleView;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.HttpObserver;
import com.allalix.networkmodule.rx.ObservableTransformers;
import com.allalix.yxrequest.raise.entity.PractiseRecord;
import com.allalix.yxrequest.raise.entity.question.AnalysisEntity;

import java.util.ArrayList;
import java.util.List;

import rx.Subscription;
import rx.functions.Action0;

/**
 * 练习导航，包括错题和全部练习
 */
public class PracticeRecordNavigationActivity extends BaseActivity implements
        View.OnClickListener {
    private TitleView titleView;
    /**
     * Record read from the extra named "practiceId"; its practice id, subject and practise type
     * drive the title and every request in this class.
     */
    private PractiseRecord practiseRecord;
    /**
     * One request object serves all three analysis calls for the life of the activity.
     */
    private PracticeRequest practiseRepository = new PracticeRequest();
    /**
     * Latest analysis list, overwritten by each successful load; responses must carry an
     * ArrayList, since the value is cast to one.
     */
    private ArrayList<AnalysisEntity> analysisList;
    /**
     * Set before the type 0 request so that its result is shown whatever its first entry holds,
     * which keeps the retry to a single call.
     */
    private boolean reloadedAll;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_practice_navigation_record);
        titleView = (TitleView) findViewById(R.id.title);
        titleView.showLeftIcon(R.drawable.nav_button_back2_selector, new TitleView.LeftClickListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
        });
        // The extra must be present, because the very next line calls getSubject on it and a null
        // record would throw NullPointerException.
        practiseRecord = (PractiseRecord) getIntent().getSerializableExtra("practiceId");
        titleView.setTitle("练习记录-" + Subject.getSubjectName(practiseRecord.getSubject()));
        loadAnalysis();
    }

    private void loadAnalysis() {
        // The request runs on the schedulers from applySchedulers, and the subscription is handed
        // to the base activity through addSubscription.
        Subscription disposable = practiseRepository
                .getPracticeAnalysis(practiseRecord.getPracticeId())
                .compose(ObservableTransformers.applySchedulers())
                .subscribe(new HttpObserver<List<AnalysisEntity>>() {
                    @Override
                    public void onSuccess(List<AnalysisEntity> analysisEntities) {
                        // A null result stays null through the cast and is caught by the check
                        // below.
                        analysisList = (ArrayList<AnalysisEntity>) analysisEntities;
                       /*
                       * 已有解析数据则直接展示，
                       * 否则通过接口获取解析内容
                       * */
                        if (analysisList == null || analysisList.size() == 0) {
                            loadRecordData(1);
                        } else {
                            showAnalysisContent();
                        }
                    }
                });
        addSubscription(disposable);
    }

    /**
     * type is passed through unchanged: 1 for the first fallback, 0 for the single retry from
     * showAnalysisContent. The progress shown here is hidden in doAfterTerminate of either
     * request, after success or error.
     */
    private void loadRecordData(int type) {
        showProgress("正在加载..");
        // Practise type 1 selects the old endpoint; any other value selects the new one.
        if (practiseRecord.getPractiseType() == 1) {
            loadRecordDataByOldApi(type);
        } else {
            loadRecordDataByNewApi(type);
        }
    }

    /**
     * 练习记录，新接口
     */
    private void loadRecordDataByNewApi(int type) {
        Subscription disposable = practiseRepository
                .getAnalysisByNewApi(true, practiseRecord.getPracticeId(), type)
                .compose(ObservableTransformers.applySchedulers())
                .doAfterTerminate(new Action0() {
                    @Override
                    public void call() {
                        hideProgress();
                    }
                })
                .subscribe(new HttpObserver<YxHttpResult<List<AnalysisEntity>>>() {
                    @Override
                    public void onSuccess(YxHttpResult<List<AnalysisEntity>> listYxHttpResult) {
                        // A null result does nothing; code 0 stores the data and shows it, and any
                        // other code shows the server message and leaves analysisList as it was.
                        if (listYxHttpResult != null) {
                            if (listYxHttpResult.getCode() == 0) {
                                analysisList = (ArrayList<AnalysisEntity>) listYxHttpResult.getData();
                                showAnalysisContent();
                            } else {
                                listYxHttpResult.showMessage(PracticeRecordNavigationActivity.this);
                            }
                        }
                    }
                });
        addSubscription(disposable);
    }

    /**
     * 练习记录，老接口
     */
    private void loadRecordDataByOldApi(int type) {
        Subscription disposable =
                practiseRepository.getAnalysisByOldApi(true, practiseRecord.getPracticeId(), type)
                        .compose(ObservableTransformers.applySchedulers())
                        .doAfterTerminate(new Action0() {
                            @Override
                            public void call() {
                                hideProgress();
                            }
                        })
                        .subscribe(new HttpObserver<YxHttpResult<List<AnalysisEntity>>>() {
                            @Override
                            public void onSuccess(YxHttpResult<List<AnalysisEntity>> listYxHttpResult) {
                                // Handled the same way as in the new endpoint.
                                if (listYxHttpResult != null) {
                                    if (listYxHttpResult.getCode() == 0) {
                                        analysisList = (ArrayList<AnalysisEntity>) listYxHttpResult.getData();
                                        showAnalysisContent();
                                    } else {
                                        listYxHttpResult.showMessage(PracticeRecordNavigationActivity.this);
                                    }
                                }
                            }
                        });
        addSubscription(disposable);
    }

    // 显示加载得到的解析数据
    private void showAnalysisContent() {

        // Only the first entry is checked; a null or empty list shows nothing. When that entry
        // is not marked correct, the record is requested again once with type 0, and this method
        // runs again on the new result, which is then shown as it is.
        if (analysisList == null || analysisList.isEmpty()) {
            return;
        }
        if (analysisList.get(0).isCorrect() || reloadedAll) {
            //展示导航条布局和解析列表数据
            findViewById(R.id.tv_error).setOnClickListener(this);
            findViewById(R.id.tv_all).setOnClickListener(this);
            PracticeRecordFragment fragment = PracticeRecordFragment.newInstance(practiseRecord, analysisList);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_container, fragment)
                    .commit();
        } else {
            reloadedAll = true;
            loadRecordData(0);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_error:
                // Wrong-answer view: the practice id plus the iserror flag set to true.
                Intent intent1 = new Intent(this, PracticeAnalysisActivity.class);
                Log.e("practiseRecord", practiseRecord.getPracticeId());
                intent1.putExtra("practiceId", practiseRecord.getPracticeId());
                intent1.putExtra("iserror", true);
                startActivity(intent1);
                break;
            case R.id.tv_all:
                // All-answer view: the same practice id with no iserror extra.
                Intent inten2 = new Intent(this, PracticeAnalysisActivity.class);
                Log.e("practiseRecord", practiseRecord.getPracticeId());
                inten2.putExtra("practiceId", practiseRecord.getPracticeId());
                startActivity(inten2);
                break;
        }
    }

    public void setProgressVisible(boolean visible) {
        // GONE rather than INVISIBLE, so the hidden overlay takes no layout space.
        findViewById(R.id.rl_progress_navigation_record).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void showNoNetwork() {
        findViewById(R.id.rl_no_network_navigation_record).setVisibility(View.VISIBLE);
    }
}
