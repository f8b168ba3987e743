/*
 * Shows one knowledge point: the student's mastery rating, three tabbed detail fragments and a
 * button that starts a practice. onCreate reads the subject, knowledge id, tab and optional pk id
 * from the intent, builds the views and asks the presenter for the mastery level. onResume asks
 * for the practice status, which the start button needs before it does anything. Presenter results
 * come back through the KnowledgeDetailView callbacks, while non-member starts go through the
 * injected ConsumeActivityApi. A pk id turns every start into a pk practice, opened in
 * PkPracticeQuestionActivity with the pk end time.
 */
package com.allalix.hfs.raise.practice.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.hfs.api.exam.ConsumeActivityApi;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseFragment;
import com.allalix.hfs.preference.StudentInfoSPCache;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.RaisePref;
import com.allalix.hfs.raise.activity.PracticeQuestionActivity;
import com.allalix.hfs.raise.practice.adapter.DetailPageAdapter;
import com.allalix.hfs.raise.practice.contract.KnowledgeDetailContract;
import com.allalix.hfs.raise.practice.fragment.ExamWeightFragment;
import com.allalix.hfs.raise.practice.fragment.KnowledgeDetailFragment;
import com.allalix.hfs.raise.practice.fragment.KnowledgeExplainFragment;
import com.allalix.hfs.raise.practice.fragment.TestedSubjectsFragment;
import com.allalix.hfs.raise.practice.presenter.KnowledgeDetailPresenter;
import com.allalix.hfs.raise.timeline.activity.PkPracticeQuestionActivity;
import com.allalix.hfs.utils.BuyMemberPathHelp;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.ui.dialog.YxAlertDialog;
import com.allalix.ui.scrolllayout.ScrollableHelper;
import com.allalix.ui.scrolllayout.ScrollableLayout;
import com.allalix.utils.DateUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.utils.ToastUtils;
import com.allalix.yxdnaui.YxTitleBar1;
import com.allalix.yxdnaui.YxTitleBar1b;
import com.allalix.yxrequest.raise.entity.knowledge.KnowledgeStatus;
import com.allalix.yxrequest.raise.entity.pk.JoinPk;
import com.allalix.yxrequest.raise.entity.pk.PkBrief;
import com.allalix.yxrequest.raise.entity.question.Specific;
import com.allalix.yxrequest.raise.request.StartKnowledgeReq;
import com.allalix.yxrequest.tikuApi.entity.KnowledgeInfo;

import java.util.ArrayList;

@Route(path = "/raise/knowledgeDetailActivity")
public class KnowledgeDetailActivity extends BaseActivity implements KnowledgeDetailContract.KnowledgeDetailView {
    /**
     * Intent extra keys: SUBJECT and PAGE are read as ints, KNOWLEDGE_ID as a long, and
     * KNOWLEDGE_NAME and PKID as strings.
     */
    public static final String PKID = "pk_id";
    public static final String KNOWLEDGE_NAME = "knowledge_name";
    public static final String KNOWLEDGE_ID = "knowledge_id";
    public static final String SUBJECT = "subject";
    public static final String PAGE = "page";

    private ScrollableLayout scrollableLayout;
    private ViewPager viewPager;
    private KnowledgeDetailPresenter presenter;
    /**
     * Latest practice status from the server. It is null until the first successful response, and
     * startKnowledgePractice does nothing while it is null.
     */
    private KnowledgeStatus practiceStatus;
    private YxAlertDialog masterHelpDialog;


    private YxAlertDialog noQuestionDialog;

    int subject;
    /**
     * Holds the long extra as text, the form passed to the presenter, the fragments and
     * StartKnowledgeReq.
     */
    String knowledgeId = "";
    private int page;
    private String pkId;

    /**
     * Set by ARouter's inject call in onCreate and used only on the non-member practice and pk
     * paths.
     */
    @Autowired
    ConsumeActivityApi mConsumeActivityApi;
    /**
     * Pk end time in the same milliseconds as System.currentTimeMillis; it is also passed to the
     * pk question screen.
     */
    private long pkEndTime;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_knowledge_detail);
        // Injection must come before any start path that uses mConsumeActivityApi.
        ARouter.getInstance().inject(this);
        subject = getIntent().getIntExtra(SUBJECT, -1);
        // A missing id becomes "-1", because the default long is turned into text.
        knowledgeId = getIntent().getLongExtra(KNOWLEDGE_ID, -1) + "";
        page = getIntent().getIntExtra(PAGE, 0);
        pkId = getIntent().getStringExtra(PKID);
        // A pk id switches every later start to pk mode; only its presence is logged here.
        if (pkId != null) {
            UmengEvent.onEvent(this, "kb_zsdksdt_Pzsdksdt");
        }
        // Only tabs 0 to 2 exist, so a larger page falls back to the first tab.
        if (page > 2) {
            page = 0;
        }
        initViews();
        loadData();
        // Posted to the main thread so the jump to the requested tab runs after onCreate has set
        // up the pager and tabs.
        new Handler().post(() -> viewPager.setCurrentItem(page));
    }

    private void showPkEndingDialog(String time) {
        // The message includes the formatted remaining time. The dialog cannot be cancelled, so
        // the user must pick a button: the negative one only closes it, and the positive one goes
        // on to startPk.
        DialogUtil.createBuilder(this, "本次pk还有" + time + "结束，继续答题可能答不完哦！")
                .setNegativeButton("离开", (dialog, which) -> {
                }).setPositiveButton("继续答题", ((dialog, which) -> {
                    startPk();
        })).setCancelable(false).create().show();
    }

    @Override
    public void onGetPkBriefSucc(YxHttpResult<PkBrief> result) {
        // Only a code 0 result goes on; pkEndTime is stored for startPractice.
        if (result != null && result.getCode() == 0) {
            PkBrief pkBrief = result.getData();
            pkEndTime = pkBrief.getEndTime();
            long now = System.currentTimeMillis();
            // Remaining time in milliseconds. The warning shows only between 0 and 25 minutes
            // (1,500,000 ms); e.g. 10 minutes left gives 600,000 ms and the dialog. A pk already
            // past its end, or more than 25 minutes away, starts at once.
            long time = pkBrief.getEndTime() - now;
            if (time < 25 * 60 * 1000l && time > 0) {
                showPkEndingDialog(DateUtils.formatDuration(time));
            } else {
                startPk();
            }
        }
    }

    /**
     * Both screens get the practice id; the pk screen also gets pkEndTime, which onGetPkBriefSucc
     * set before startPk ran.
     */
    private void startPractice(String practiceId) {
        if (pkId == null) {
            Intent intent = new Intent(KnowledgeDetailActivity.this, PracticeQuestionActivity.class);
            intent.putExtra("practiceId", practiceId);
            startActivityWithEventId(intent, "zsd_zsdlx_self_in");
        } else {
            Intent intent = new Intent(KnowledgeDetailActivity.this, PkPracticeQuestionActivity.class);
            intent.putExtra("practiceId", practiceId);
            intent.putExtra("endTime", pkEndTime);
            startActivityWithEventId(intent, "zsd_zsdlx_self_in");
        }
    }

    private void loadData() {
        // The presenter is created here in onCreate, before onResume first calls it.
        presenter = new KnowledgeDetailPresenter(this);
        showProgress("");
        presenter.loadMasterLevel(knowledgeId);
    }

    private void initTitleBar() {
        YxTitleBar1b toolbar = (YxTitleBar1b) findViewById(R.id.title);
        String title = getIntent().getStringExtra(KNOWLEDGE_NAME);
        // Long names are cut to their first 10 characters plus "..."; a null title is set
        // unchanged.
        if (title != null && title.length() > 10) {
            title = title.substring(0, 10) + "...";
        }
        toolbar.getTitleView().setText(title);
    }
    private void initViews() {
        // initViewPager assigns viewPager, which the tab jump posted in onCreate reads.
        initTitleBar();
        initHeader();
        initViewPager();
        RaisePref.setKnowledgeDetailSeen();
    }


    private void initHeader() {
        findViewById(R.id.master_help).setOnClickListener(v -> showMasterHelpDialog());
        findViewById(R.id.start_practice).setOnClickListener(v -> startKnowledgePractice());
        ((TextView) findViewById(R.id.username)).setText(StudentInfoSPCache.getStudentName());
        GlideUtil.loadImage(this, UserInfoSPCache.getAvatar(), R.drawable.bitmap_student, (ImageView) findViewById(R.id.user_icon));
    }

    private void initViewPager() {
        scrollableLayout = (ScrollableLayout) findViewById(R.id.scrollableLayout);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        // The list order fixes the tab positions: 0 exam weight, 1 explanation, 2 tested
        // questions. The page clamp in onCreate and the event choice in onPageSelected both rely
        // on this order.
        ArrayList<KnowledgeDetailFragment> fragments = new ArrayList<>();
        KnowledgeDetailFragment examWeightFragment = ExamWeightFragment.newInstance(knowledgeId);
        KnowledgeDetailFragment knowledgeExplainFragment = KnowledgeExplainFragment.newInstance(knowledgeId);
        KnowledgeDetailFragment testedsubjectsFragment = TestedSubjectsFragment.newInstance(knowledgeId);
        examWeightFragment.setEventId("zsd_ksqz_self_in");
        knowledgeExplainFragment.setEventId("zsd_zsxq_self_in");
        testedsubjectsFragment.setEventId("zsd_yktm_self_in");
        fragments.add(examWeightFragment);
        fragments.add(knowledgeExplainFragment);
        fragments.add(testedsubjectsFragment);
        DetailPageAdapter detailPageAdapter = new DetailPageAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(detailPageAdapter);
        TabLayout tabLayout = (TabLayout) findViewById(R.id.tabLayout);
        tabLayout.removeAllTabs();
        tabLayout.setupWithViewPager(viewPager);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Every fragment here is cast to ScrollableContainer, so each one must implement
                // it. The scrollable layout then follows the visible page's scrolling.
                scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(position));
                if (position == 0) {
                    UmengEvent.onEvent(context(), "kb_zsdxq_Bksqz");
                } else if (position == 1) {
                    UmengEvent.onEvent(context(), "kb_zsdxq_Bzsjj");
                } else {
                    UmengEvent.onEvent(context(), "kb_zsdxq_Byktm");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Page 0 is the starting page and gets no onPageSelected call, so its event and scroll
        // container are set here.
        UmengEvent.onEvent(context(), "kb_zsdxq_Bksqz");
        scrollableLayout.getHelper().setCurrentScrollableContainer((ScrollableHelper.ScrollableContainer) fragments.get(0));

    }

    @Override
    public void onGotKnowledgeMasterLevel(YxHttpResult<KnowledgeInfo> result) {
        dismissProgress();
        KnowledgeInfo info = result.getData();
        // Code 5 or missing data shows the not-tested notice instead of the rating.
        if (result.getCode() == 5 || info == null) {
            findViewById(R.id.has_not_test).setVisibility(View.VISIBLE);
            findViewById(R.id.level).setVisibility(View.GONE);
        } else {
            // The level is halved into stars: level 4 gives 2.0 stars and shows the need-up hint,
            // while level 5 gives 2.5 and hides it.
            float level = (float) (((double) info.getLevel() / 2));
            if (level <= 2) {
                findViewById(R.id.need_up).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.need_up).setVisibility(View.GONE);
            }
            RatingBar levelBar = (RatingBar) findViewById(R.id.level);
            levelBar.setRating(level);
        }
    }

    private void showMasterHelpDialog() {
        UmengEvent.onEvent(this, "kb_zsdxq_Bsm");
        // Built on the first tap and reused after that.
        if (masterHelpDialog == null) {
            masterHelpDialog = DialogUtil.createBuilder(this, "根据得分和题目总分，算出得分率，即为知识点掌握度", "知识点掌握度")
                    .setPositiveButton(R.string.knowed, null)
                    .create();
        }
        masterHelpDialog.show();
    }


    private void showNoQuestionDialog() {
        // Shown when a start or join request returns code 1; the dialog is built once.
        if (noQuestionDialog == null) {
            noQuestionDialog = DialogUtil.createBuilder(this, "该知识点的练习题正在建设中,敬请期待！", "无题目")
                    .setPositiveButton(R.string.knowed, null)
                    .create();
        }
        noQuestionDialog.show();
    }

    @Override
    public void onGotKnowledgePracticeInfo(YxHttpResult<Specific> result) {
        dismissProgress();
        Specific info = result.getData();
        // A success with data starts that practice by id; any other result only shows a toast.
        if (result.isSuccess() && info != null) {
            String practiceId = info.getPracticeId();
            startPractice(practiceId);
        } else {
            ToastUtils.show(this, "练习获取失败，请重新尝试...");
        }
    }

    @Override
    public void onGotPracticesStatus(YxHttpResult<KnowledgeStatus> result) {
        // Only a successful, non-null status replaces the stored one, so a failed refresh keeps
        // the previous status.
        if (result.isSuccess()) {
            KnowledgeStatus status = result.getData();
            if (status != null) {
                practiceStatus = status;
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Refreshed on every resume, so returning from a practice picks up a new unfinished id or
        // a membership change.
        presenter.loadPracticesStatus(subject, knowledgeId);
    }

    /**
     * Checks in this order: pk mode, then an unfinished practice, then a new practice. Members get
     * the new practice from the presenter; others get it through mConsumeActivityApi.
     */
    private void startKnowledgePractice() {
        if (practiceStatus == null) {
            return;
        }
        UmengEvent.onEvent(context(), "kb_zsdxq_Bkslx");
        if (!TextUtils.isEmpty(pkId)) {
            // The reply arrives in onGetPkBriefSucc, which may warn about the end time before
            // calling startPk.
            presenter.loadPkBrief(pkId);
            UmengEvent.onEvent(this, "kb_zsdksdt_Bksdt");
        } else {
            String unfinishedPracticeId = practiceStatus.getUnfinishedPracticeId();
            if (!TextUtils.isEmpty(unfinishedPracticeId)) {
                // Stored questions let the practice resume without a request. Otherwise its info
                // is fetched, and onGotKnowledgePracticeInfo starts it.
                if (presenter.hasStoredQuestions(unfinishedPracticeId)) {
                    startPractice(unfinishedPracticeId);
                } else {
                    showProgress("正在获取练习...");
                    presenter.loadPracticeInfo(unfinishedPracticeId);
                }

            } else {
                if (practiceStatus.isIsMember()) {
                    showProgress("正在生成练习...");
                    // The reply is handled in onStartKnowledgePractice.
                    presenter.startPractice(subject, knowledgeId);
                } else {
                    StartKnowledgeReq req = new StartKnowledgeReq(subject, knowledgeId);
                    // The buy path is recorded before the consume request is sent.
                    BuyMemberPathHelp.setBuyPath(this, "hy106");
                    addDisposable(mConsumeActivityApi
                            .consumeKnowledgePractice(this, req)
                            .subscribeWith(new YxSubscriber<YxHttpResult>() {
                                @Override
                                public void onResult(YxHttpResult result) {
                                    // Code 0 with a Specific starts the practice, code 1 shows the
                                    // no-question dialog, and other codes do nothing here.
                                    if (result.getCode() == 0) {
                                        if (result.getData() instanceof Specific) {
                                            Specific specific = (Specific) result.getData();
                                            startPractice(specific.getPracticeId());
                                        }
                                    } else if (result.getCode() == 1) {
                                        showNoQuestionDialog();
                                    }
                                }
                            }));
                }
            }
        }
    }

    private void startPk() {
        // Reached only from onGetPkBriefSucc or its dialog, after startKnowledgePractice has
        // checked practiceStatus. Members continue through presenter.startPk and onStartPkSucc.
        if (practiceStatus.isIsMember()) {
            showProgress("正在生成pk...");
            presenter.startPk(pkId);
        } else {
            addDisposable(mConsumeActivityApi
                    .joinPk(this, pkId)
                    .subscribeWith(new YxSubscriber<YxHttpResult>() {
                        @Override
                        public void onResult(YxHttpResult result) {
                            if (result.getCode() == 0) {
                                if (result.getData() instanceof JoinPk) {
                                    JoinPk specific = (JoinPk) result.getData();
                                    // The joined pk's id serves as the practice id for the pk
                                    // question screen.
                                    startPractice(specific.getId());
                                }
                            } else if (result.getCode() == 1) {
                                showNoQuestionDialog();
                            }
                        }
                    }));
        }
    }

    @Override
    public void onStartKnowledgePractice(YxHttpResult<Specific> result) {
        // Progress shown before presenter.startPractice is dismissed first. Code 0 with data
        // starts the practice, code 1 shows the no-question dialog, and any other code lets the
        // result show its own message.
        dismissProgress();
        Specific info = result.getData();
        if (result.getCode() == 0 && info != null) {
            String practiceId = info.getPracticeId();
            startPractice(practiceId);
        } else if (result.getCode() == 1) {
            showNoQuestionDialog();
        } else {
            result.showMessage(this);
        }
    }

    @Override
    public void onStartPkSucc(YxHttpResult<JoinPk> result) {
        // Same code handling as onStartKnowledgePractice, except that other codes show the server
        // message as a toast.
        dismissProgress();
        JoinPk info = result.getData();
        if (result.getCode() == 0 && info != null) {
            String practiceId = info.getId();
            startPractice(practiceId);
        } else if (result.getCode() == 1) {
            showNoQuestionDialog();
        } else {
            ToastUtils.show(this, result.getMessage());
        }
    }

}
