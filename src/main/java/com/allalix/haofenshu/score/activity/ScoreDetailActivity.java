/*
 * Shows the score detail of one exam, whose ExamInfo must arrive in the launching Intent. onCreate
 * sets the title from that exam and wires the list adapter, then registers with EventBus. Every
 * onResume reloads both the share state and the scores. A ScoreRefreshEvent reloads only the share
 * state. shareManager is the state these paths share: loadShareState replaces it, the share button
 * and onActivityResult read it, and onDestroy releases it and sets it to null. The destroyed flag
 * stops a store that finishes after teardown from being kept. Clicks from the bottom views and
 * from the adapter all go to onClick, which opens the analysis report, the X archive screen or a
 * web page.
 */
package com.allalix.haofenshu.score.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.sso.UMSsoHandler;
import com.allalix.haofenshu.R;
import com.allalix.haofenshu.analysis.activity.AnalysisReportActivity;
import com.allalix.haofenshu.base.BaseActivity;
import com.allalix.haofenshu.common.HttpResult;
import com.allalix.haofenshu.event.ScoreRefreshEvent;
import com.allalix.haofenshu.homepage.WebViewActivity;
import com.allalix.haofenshu.score.adapter.ScoreDetailAdapter;
import com.allalix.haofenshu.score.entity.ExamInfo;
import com.allalix.haofenshu.score.entity.ScoreInfo;
import com.allalix.haofenshu.score.repository.ScoreRepository;
import com.allalix.haofenshu.score.utils.ScoreExamUtils;
import com.allalix.haofenshu.university.store.UniversityStore;
import com.allalix.haofenshu.utils.MemberUtils;
import com.allalix.haofenshu.utils.ScoreUtils;
import com.allalix.haofenshu.view.TitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import bolts.Continuation;
import bolts.Task;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public class ScoreDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Callers must put a Serializable ExamInfo under this key. onCreate casts it and calls
     * getExamId on it with no null check.
     */
    public static final String EXTRA_SCORE_KEY = "extra_score";
    /**
     * Stores POP_VALUE once the one-time dialog in initViews has been shown. Any other stored
     * value, or none, means it has not been shown yet.
     */
    private static final String POP_SCORE_KEY = "pop_score_key";
    private static final String POP_VALUE = "1";
    private TitleView titleView;
    RecyclerView recyclerView;
    private TextView analysisReportView;
    private TextView archivesView;
    ExamInfo examInfo;
    String examId;
    ScoreDetailAdapter adapter;

    /**
     * 分享管理器
     */
    UniversityStore shareManager;

    /**
     * Set in onDestroy so a loadShareState continuation that finishes later releases its new store
     * instead of keeping it.
     */
    private boolean destroyed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scoredetail);
        titleView = (TitleView) findViewById(R.id.title);

        titleView.addImageButton(R.drawable.nav_button_back1_bg, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                finish();
                return null;
            }
        });

        // The share button does nothing until loadShareState has stored a non-null manager.
        titleView.addImageButton(R.drawable.bar_share, new Function0<Unit>() {
            @Override
            public Unit invoke() {
                if (shareManager != null) {
                    shareManager.share();
                }
                return null;
            }
        });

        titleView.setStyle(1);
        examInfo = (ExamInfo) getIntent().getSerializableExtra(EXTRA_SCORE_KEY);
        examId = examInfo.getExamId();
        // The title is the exam type name, a space, then the exam time formatted by
        // ScoreUtils.formatDate.
        titleView.setTitle(ScoreExamUtils.getExamTypeName(examInfo.getType()) + " " + ScoreUtils.formatDate(examInfo.getTime()));

        initViews();

        // Registered last in onCreate and unregistered in onDestroy. onScoreRefresh is delivered
        // on the main thread.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set before releasing resources so any share-state continuation still running sees the
        // screen as gone.
        destroyed = true;
        releaseResources();
        EventBus.getDefault().unregister(this);

        // Nulled after release so the share button and onActivityResult no longer use the released
        // store.
        if (shareManager != null) {
            shareManager.release();
            shareManager = null;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onScoreRefresh(ScoreRefreshEvent event) {
        loadShareState();
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume, so each return to this screen builds a fresh UniversityStore. The
        // continuation releases the previous store before replacing it.
        loadShareState();

        loadScoreDetail();

    }

    private void initViews() {
        recyclerView = (RecyclerView) findViewById(R.id.lv_content);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ScoreDetailAdapter(this);
        adapter.setExamInfo(examInfo);
        adapter.setOnClickListener(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setFocusable(false);

        analysisReportView = (TextView) findViewById(R.id.analysis_report);
        analysisReportView.setOnClickListener(this);

        archivesView = (TextView) findViewById(R.id.xdangan);
        archivesView.setOnClickListener(this);

        // Only when the stored redirect URL equals this exact address. On the first visit the
        // marker is saved and the dialog screen opens, while the adapter's entry stays hidden for
        // that visit. On later visits the adapter shows the entry, which reaches onClick as
        // ib_daoliu.
        if ("http://m.scores.example/#/customTeacher".equals(MemberUtils.getDaoliuInfo().getUrl())) {
            if (!TextUtils.equals(MemberUtils.getValue(POP_SCORE_KEY), POP_VALUE)) {
                MemberUtils.putValue(POP_SCORE_KEY, POP_VALUE);
                showDaoliuDialog();
            } else {
                adapter.setDaoliuVisible(true);
            }
        }
    }

    /**
     * loadShareState:
     * 加载可分享状态
     */
    private void loadShareState() {

        Task.a(new Callable<UniversityStore>() {
            @Override
            public UniversityStore call() throws Exception {
                return new UniversityStore(ScoreDetailActivity.this);
            }
        }).a(new Continuation<UniversityStore, Object>() {
            @Override
            public Object then(Task<UniversityStore> task) throws Exception {
                //初始话分享管理器
                UniversityStore store = task.getResult();
                // If onDestroy already ran, the new store is released and dropped, so nothing
                // holds it after the activity is gone.
                if (destroyed) {
                    if (store != null) {
                        store.release();
                    }
                    return null;
                }
                // Releases the old store before overwriting it, so at most one store is held at a
                // time.
                if (shareManager != null) {
                    shareManager.release();
                }
                shareManager = store;
                return null;
            }
        }, Task.b_3);

        Task.a(new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                return shareManager != null && shareManager.isShareable();
            }
        }).a(new Continuation<Boolean, Object>() {
            @Override
            public Object then(Task<Boolean> task) throws Exception {
                return null;
            }
        }, Task.b_3);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Hands the login result to the SSO handler registered for this requestCode so sharing
            // can finish. If shareManager or any link in the chain is null, the
            // NullPointerException is caught and only printed.
            UMSsoHandler ssoHandler = shareManager.getSocialService().getConfig().getSsoHandler(requestCode);
            if (ssoHandler != null) {
                ssoHandler.authorizeCallBack(requestCode, resultCode, data);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // This shared Intent serves the analysis and web-page cases. The archive case replaces it
        // with its own Intent.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.analysis_report://成绩分析
                MobclickAgent.onEvent(this, "click_query_score_detail_analysisreport");
                intent.setClass(this, AnalysisReportActivity.class);
                intent.putExtra("extra_exam", examInfo);
                startActivity(intent);
                break;
            case R.id.xdangan://x档案
                MobclickAgent.onEvent(this, "click_query_score_detail_xarchives");
                intent = new Intent(this, XOtherClassIndexActivity.class);
                // XOtherClassIndexActivity.EXTRA_SCORE_KEY is the same string as this class's key,
                // so the same ExamInfo is forwarded.
                intent.putExtra(XOtherClassIndexActivity.EXTRA_SCORE_KEY, examInfo);
                startActivity(intent);
                break;
            // No ib_daoliu view is looked up in this class. This click arrives from the adapter,
            // which received this listener in initViews.
            case R.id.ib_daoliu:
                intent.setClass(this, WebViewActivity.class);
                intent.putExtra("url", "http://m.scores.example/#/customTeacher");
                startActivity(intent);
                break;
            default:
                break;

        }

    }

    private void loadScoreDetail() {

        // A new repository is made for each load. The load is repeated on every onResume.
        ScoreRepository scoreRepository = new ScoreRepository();
        scoreRepository.getScoreDetail(examId)
                .a(new Continuation<HttpResult<ArrayList<ScoreInfo>>, Object>() {

                    @Override
                    public Object then(Task<HttpResult<ArrayList<ScoreInfo>>> task) throws Exception {
                        // If the result is null the adapter keeps whatever scores it already had.
                        HttpResult<ArrayList<ScoreInfo>> result = task.getResult();
                        if (result != null) {
                            adapter.setScores(result.getData());
                        }
                        return null;
                    }

                });

    }

    /**
     * The dialog is a separate activity. initViews opens it only once, guarded by the
     * POP_SCORE_KEY marker.
     */
    private void showDaoliuDialog() {
        Intent intent = new Intent(this, DaoliuDialogActivity.class);
        startActivity(intent);
    }

}
