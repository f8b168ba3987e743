/*
 * Shows one PK's details and lets the user join it or share it. onCreate reads the practicePkId
 * extra, lets ARouter inject the join API, builds the views and asks PkDetailPresenter for the
 * detail. The presenter reports back through getPkDetailSucc, which fills the header, orders the
 * participants for the adapter and caches the detail in pkDetail. The answer button needs that
 * cached detail and checks the time left before tryJoinPk joins, either through the presenter
 * (answered in onStartPkSucc) or through ConsumeActivityApi. Both join routes end in
 * startPractice, which opens PkPracticeQuestionActivity with the practice id and the PK end time.
 */
package com.allalix.hfs.raise.timeline.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.api.exam.ConsumeActivityApi;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.RaisePref;
import com.allalix.hfs.raise.timeline.adapter.PkDetailAdapter;
import com.allalix.hfs.raise.timeline.presenter.PkDetailContract;
import com.allalix.hfs.raise.timeline.presenter.PkDetailPresenter;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.hfs.utils.share.YxShareUtils;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.utils.DateUtils;
import com.allalix.utils.ToastUtils;
import com.allalix.yxrequest.raise.entity.pk.JoinPk;
import com.allalix.yxrequest.raise.entity.pk.PkList;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@Route(path = "/raise/timeline/activity/PkDetailActivity")
public class PkDetailActivity extends BaseActivity implements PkDetailContract.View {
    private TextView organizerView;
    private TextView participatorNumView;
    private TextView knowledgeNameView;
    private TextView startTimeView;
    private TextView endTimeView;
    private RecyclerView recyclerView;
    private TextView startAnswerView;
    private TextView shareView;
    private PkDetailAdapter adapter;
    /**
     * Id of the PK being shown, read once from the practicePkId extra; it goes to the presenter
     * and the join API and into the share URL.
     */
    private String pkId;
    private PkDetailPresenter presenter;
    private YxAlertDialog noQuestionDialog;
    private YxShareUtils shareUtils;
    private String shareUrl;
    /**
     * Last detail delivered by getPkDetailSucc; it stays null until that callback first succeeds,
     * and the answer button does nothing while it is null.
     */
    private PkList.DetailsBean pkDetail;
    /**
     * PK end time copied from pkDetail on each answer-button click and later passed to the
     * practice screen by startPractice.
     */
    private long endTime;
    /**
     * Filled by ARouter.inject in onCreate through the generated injector; only the non-direct
     * route in tryJoinPk uses it.
     */
    @Autowired
    ConsumeActivityApi mConsumeActivityApi;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pk_detail);
        // Injection has to run before any click can reach tryJoinPk, because mConsumeActivityApi
        // is null until then.
        ARouter.getInstance().inject(this);
        pkId = getIntent().getStringExtra("practicePkId");
        presenter = new PkDetailPresenter(this);
        // Views and the adapter are set up before the detail request, so the callback finds them
        // in place.
        initView();
        initRecyclerView();
        initListener();
        presenter.getPkDetail(pkId);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setStackFromEnd(false);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new PkDetailAdapter(this);
        recyclerView.setAdapter(adapter);
    }

    private void initView() {
        organizerView = (TextView) findViewById(R.id.tv_organizer);
        participatorNumView = (TextView) findViewById(R.id.tv_participator_num);
        knowledgeNameView = (TextView) findViewById(R.id.tv_knowledge_name);
        startTimeView = (TextView) findViewById(R.id.tv_pk_start_time);
        endTimeView = (TextView) findViewById(R.id.tv_pk_end_time);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_pk_detail);
        startAnswerView = (TextView) findViewById(R.id.tv_start_answer);
        shareView = (TextView) findViewById(R.id.tv_share);
        shareUtils = new YxShareUtils(this);
    }

    @Override
    public void getPkDetailSucc(YxHttpResult<PkList.DetailsBean> result) {
        // Guards against a callback arriving before initRecyclerView has created the adapter.
        if (adapter == null) {
            return;
        }
        // A result code of 1 leaves every view and pkDetail unchanged; any other code is treated
        // as carrying data.
        if (result.getCode() == 1) {
            return;
        }
        setData(result.getData());
        pkDetail = result.getData();
        // Lists of zero or one participant need no ordering and are passed through as they are.
        if (result.getData().getParticipators().size() > 1) {
            adapter.setData(sortPkDetailList(result.getData().getParticipators()));
        } else {
            adapter.setData(result.getData().getParticipators());
        }
        adapter.setQuestionNum(result.getData().getQuestionNum());
    }

    private void setData(PkList.DetailsBean detail) {
        organizerView.setText(String.format("发起人：%s", detail.getOrganizer()));
        // The count shown is the size of the participant list in this response.
        participatorNumView.setText(String.format("目前参与人数：%d", detail.getParticipators().size()));
        knowledgeNameView.setText(String.format("知识点：%s", detail.getKnowledgeName()));
        startTimeView.setText(String.format("发起时间：%s", DateUtils.formatDateTime(detail.getStartTime())));
        endTimeView.setText(String.format("结束时间：%s", DateUtils.formatDateTime(detail.getEndTime())));
        // Once the PK is done the answer button is hidden, and nothing in this class makes it
        // visible again.
        if (detail.isIsDone()) {
            startAnswerView.setVisibility(View.GONE);
        }
    }

    // More correct answers first, then the shorter duration
    private List<PkList.DetailsBean.ParticipatorsBean> sortPkDetailList(List<PkList.DetailsBean.ParticipatorsBean> list) {
        // Sorts the given list in place and returns that same list, so the response's own
        // participant list is reordered. Collections.sort is stable, so full ties keep server
        // order. Example: A (8 right, 120), B (8 right, 90), C (9 right, 200) end up C, B, A.
        Collections.sort(list, new Comparator<PkList.DetailsBean.ParticipatorsBean>() {
            @Override
            public int compare(PkList.DetailsBean.ParticipatorsBean o1, PkList.DetailsBean.ParticipatorsBean o2) {
                int correctNum1 = o1.getRightNum();
                int correctNum2 = o2.getRightNum();
                if (correctNum1 > correctNum2) {
                    return -1;
                } else if (correctNum1 < correctNum2) {
                    return 1;
                } else {
                    long duration1 = o1.getDuration();
                    long duration2 = o2.getDuration();
                    if (duration1 > duration2) {
                        return 1;
                    } else if (duration1 < duration2) {
                        return -1;
                    } else {
                        return 0;
                    }
                }
            }
        });
        return list;
    }

    private void initListener() {
        // The analytics event is recorded even when pkDetail is still null and the click does
        // nothing else.
        startAnswerView.setOnClickListener(v -> {
            UmengEvent.onEvent(this, "kb_pkxq_Bksdt");
            if (pkDetail == null) {
                return;
            }
            long nowMills = System.currentTimeMillis();
            endTime = pkDetail.getEndTime();
            // Time left in milliseconds, comparing the device clock with the end time from the
            // detail.
            long remainMills = pkDetail.getEndTime() - nowMills;
            // Warn when less than 25 minutes are left
            if (remainMills < 1500000 && remainMills > 0) {
                showRemainTimeDialog(DateUtils.formatDuration(remainMills));
            } else {
                tryJoinPk();
            }
        });
        shareView.setOnClickListener(v -> {
            UmengEvent.onEvent(this, "kb_pkxq_Bfx");
            shareUtils.showShareBoard(new YxShareUtils.ShareBoardListener() {
                @Override
                public void onPlatformSelected(SHARE_MEDIA platform) {
                    String shareTitle = getResources().getString(R.string.share_title);
                    String shareContent = getResources().getString(R.string.share_content);
                    // Student clients share with type=1 and the app icon, other clients with
                    // type=2 and the logo; the URL is rebuilt from pkId each time a platform is
                    // picked.
                    if (HfsApp.getInstance().isStudentClient()) {
                        shareUrl = Constants.getH5Url("synchronouspk.html?id=") + pkId + "&type=1";
                        shareUtils.share(shareContent, shareTitle, R.drawable.share_app_icon, shareUrl);
                    } else {
                        shareUrl = Constants.getH5Url("synchronouspk.html?id=") + pkId + "&type=2";
                        shareUtils.share(shareContent, shareTitle, R.drawable.share_logo, shareUrl);
                    }
                }
            });
        });
    }

    private void tryJoinPk() {
        // The direct route shows a progress message and waits for onStartPkSucc; the other route
        // subscribes to the ConsumeActivityApi call and handles the reply here.
        if (RaisePref.canJoinPkDirectly()) {
            showProgress("正在加入pk...");
            presenter.startPk(pkId);
        } else {
            addDisposable(mConsumeActivityApi.joinPk(this, pkId)
                    .subscribeWith(new YxSubscriber<YxHttpResult>() {
                        @Override
                        public void onSuccess(YxHttpResult result) {
                            // Code 0 starts practice only when the data really is a JoinPk; code 1
                            // shows the no-question dialog, and any other code does nothing.
                            if (result.getCode() == 0 &&
                                    result.getData() instanceof JoinPk) {
                                JoinPk joinPk = (JoinPk) result.getData();
                                startPractice(joinPk.getId());
                            } else if (result.getCode() == 1) {
                                showNoQuestionDialog();
                            }
                        }
                    }));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the share helper reference when the activity is destroyed.
        if (shareUtils != null) {
            shareUtils = null;
        }
    }

    @Override
    public void onStartPkSucc(YxHttpResult<JoinPk> result) {
        // Progress shown by tryJoinPk's direct route is dismissed first, whatever the outcome.
        dismissProgress();
        JoinPk joinPk = result.getData();
        if (result.getCode() == 0 && joinPk != null) {
            startPractice(joinPk.getId());
        } else if (result.getCode() == 1) {
            showNoQuestionDialog();
        } else {
            // Unlike the ConsumeActivityApi route, other codes here show the server message as a
            // toast.
            ToastUtils.show(this, result.getMessage());
        }
    }

    private void showNoQuestionDialog() {
        // Built on first need and reused by later calls.
        if (noQuestionDialog == null) {
            noQuestionDialog = DialogUtil.createBuilder(this, "该知识点的练习题正在建设中,敬请期待！", "无题目")
                    .setPositiveButton(R.string.knowed, null)
                    .create();
        }
        noQuestionDialog.show();
    }

    private void startPractice(String practiceId) {
        Intent intent = new Intent(this, PkPracticeQuestionActivity.class);
        intent.putExtra("practiceId", practiceId);
        // endTime holds the value stored by the last answer-button click, which the click handler
        // sets before either join route runs.
        intent.putExtra("endTime", endTime);
        startActivityWithEventId(intent, "zsd_zsdlx_self_in");
    }

    private void showRemainTimeDialog(String remainTime) {
        // Not cancelable, so the user has to pick a button; leaving runs an empty handler, and
        // continuing calls tryJoinPk without checking the time again.
        DialogUtil.createBuilder(this, "本次pk还有" + remainTime + "结束，继续答题可能答不完哦！")
                .setNegativeButton("离开", (dialog, which) -> {

                }).setPositiveButton("继续答题", (dialog, which) -> {
            tryJoinPk();
        }).setCancelable(false).create().show();
    }
}
