/*
 * Shows a sample score report with three tabs (rank, subject and lost analysis), each backed by a
 * fragment that is created the first time its tab opens, plus member views that can be hidden.
 * onCreate picks up fragments already restored under their tags, and initViews then wires the
 * click handlers and opens the rank tab. Tab clicks go through switchTab, which restyles the tab
 * strip, hides every added fragment and then adds or shows the chosen one in a single transaction.
 * The member buttons open other screens by ARouter path.
 */
package com.allalix.exam.sample;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.sample.fragment.LostAnalysisSampleFragment;
import com.allalix.exam.sample.fragment.RankAnalysisSampleFragment;
import com.allalix.exam.sample.fragment.SubjectAnalysisSampleFragment;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.yxrequest.config.entity.SchoolConfig;

/**
 * Registers the screen with ARouter under this path, so it is opened by path rather than by class.
 */
@Route(path = "/exam/ScoreReportSampleActivity")
public class ScoreReportSampleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Tab indexes passed to switchTab. Any other value falls to the default branch, which only
     * resets the styles and hides the fragments.
     */
    private static final int TAB_RANK = 0;
    private static final int TAB_SUBJECT = 1;
    private static final int TAB_LOST = 2;
    /**
     * Fixed exam id that each of the three sample fragments passes to its presenter or adapter, so
     * the sample always shows this one exam.
     */
    public static final String SAMPLE_EXAM_ID = "93040";

    private RelativeLayout rankAnalysisLayout;

    private TextView rankAnalysisTv;
    private TextView subjectAnalysisTv;
    private TextView lostAnalysisTv;

    private View rankAnalysisView;
    private View subjectAnalysisView;
    private View lostAnalysisView;

    /**
     * -1 matches no tab, so the first switchTab call from initViews never returns early.
     */
    private int currentTab = -1;

    private FragmentManager fragmentManager;
    /**
     * Null until its tab first opens, unless onCreate finds it by tag after the activity is
     * recreated.
     */
    private RankAnalysisSampleFragment rankAnalysisFragment;
    private SubjectAnalysisSampleFragment subjectAnalysisFragment;
    private LostAnalysisSampleFragment lostAnalysisFragment;

    private RelativeLayout memberHeaderLayout;
    private LinearLayout memberFooterLayout;
    private View memberLineView;

    private SchoolConfig schoolConfig;


    /**
     * Returns at once if the tab is already current. Example: rank, then subject, then rank adds
     * Rank, then adds Subject while hiding Rank, then hides Subject and shows the existing Rank
     * again without recreating it.
     */
    private void switchTab(int type) {
        if (currentTab == type) {
            return;
        }
        currentTab = type;
        resetTabStyles();
        FragmentTransaction ft = fragmentManager.beginTransaction();
        hideFragments(ft);
        switch (type) {
            case TAB_RANK:
                rankAnalysisTv.setTextColor(getResources().getColor(R.color.c01));
                rankAnalysisView.setVisibility(View.VISIBLE);
                if (rankAnalysisFragment == null) {
                    rankAnalysisFragment = RankAnalysisSampleFragment.getInstance();
                    // The class name is the tag, the same one onCreate uses to find this fragment
                    // after recreation.
                    ft.add(R.id.fragment_container_ll, rankAnalysisFragment,
                            RankAnalysisSampleFragment.class.getName());
                } else {
                    ft.show(rankAnalysisFragment);
                }
                break;
            case TAB_SUBJECT:
                subjectAnalysisTv.setTextColor(getResources().getColor(R.color.c01));
                subjectAnalysisView.setVisibility(View.VISIBLE);
                if (subjectAnalysisFragment == null) {
                    subjectAnalysisFragment = SubjectAnalysisSampleFragment.getInstance();
                    ft.add(R.id.fragment_container_ll, subjectAnalysisFragment,
                            SubjectAnalysisSampleFragment.class.getName());
                } else {
                    ft.show(subjectAnalysisFragment);
                }
                break;
            case TAB_LOST:
                lostAnalysisTv.setTextColor(getResources().getColor(R.color.c01));
                lostAnalysisView.setVisibility(View.VISIBLE);
                if (lostAnalysisFragment == null) {
                    lostAnalysisFragment = LostAnalysisSampleFragment.getInstance();
                    ft.add(R.id.fragment_container_ll, lostAnalysisFragment,
                            LostAnalysisSampleFragment.class.getName());
                } else {
                    ft.show(lostAnalysisFragment);
                }
                break;
            default:
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after state has been saved,
        // though such a change may not survive recreation.
        ft.commitAllowingStateLoss();
    }

    /**
     * Must run after setContentView and after the fragment fields are restored, because it ends
     * with switchTab, which needs the views and fragmentManager.
     */
    private void initViews() {
        rankAnalysisTv = (TextView) findViewById(R.id.rank_analysis_tv);
        subjectAnalysisTv = (TextView) findViewById(R.id.subject_analysis_tv);
        lostAnalysisTv = (TextView) findViewById(R.id.lost_analysis_tv);
        rankAnalysisView = findViewById(R.id.rank_analysis_view);
        subjectAnalysisView = findViewById(R.id.subject_analysis_view);
        lostAnalysisView = findViewById(R.id.lost_analysis_view);

        memberHeaderLayout = (RelativeLayout) findViewById(R.id.rl_header_member);
        memberFooterLayout = (LinearLayout) findViewById(R.id.ll_footer_member);
        memberLineView = findViewById(R.id.view_memeber_line);

        // The header, footer and divider always change visibility together as one group.
        if (ShieldUtil.isMemberShielded()) {//隐藏会员
            memberHeaderLayout.setVisibility(View.GONE);
            memberFooterLayout.setVisibility(View.GONE);
            memberLineView.setVisibility(View.GONE);
        } else {
            memberHeaderLayout.setVisibility(View.VISIBLE);
            memberFooterLayout.setVisibility(View.VISIBLE);
            memberLineView.setVisibility(View.VISIBLE);
        }

        rankAnalysisLayout = (RelativeLayout) findViewById(R.id.rank_analysis_rl);
        findViewById(R.id.rank_analysis_rl).setOnClickListener(this);
        findViewById(R.id.subject_analysis_rl).setOnClickListener(this);
        findViewById(R.id.lost_analysis_rl).setOnClickListener(this);

        findViewById(R.id.know_member_btn).setOnClickListener(this);
        findViewById(R.id.start_member_btn).setOnClickListener(this);
        switchTab(TAB_RANK);
    }

    /**
     * Puts every tab back to the unselected colour and hides every indicator, so switchTab only
     * has to highlight one tab.
     */
    private void resetTabStyles() {
        rankAnalysisTv.setTextColor(getResources().getColor(R.color.r14));
        lostAnalysisTv.setTextColor(getResources().getColor(R.color.r14));
        subjectAnalysisTv.setTextColor(getResources().getColor(R.color.r14));
        rankAnalysisView.setVisibility(View.INVISIBLE);
        subjectAnalysisView.setVisibility(View.INVISIBLE);
        lostAnalysisView.setVisibility(View.INVISIBLE);
    }

    /**
     * Hides only fragments that are already added. Null fields are skipped, so the first switch
     * works when nothing has been added yet.
     */
    private void hideFragments(FragmentTransaction ft) {
        if (ft == null) {
            return;
        }
        if (rankAnalysisFragment != null && rankAnalysisFragment.isAdded()) {
            ft.hide(rankAnalysisFragment);
        }
        if (subjectAnalysisFragment != null && subjectAnalysisFragment.isAdded()) {
            ft.hide(subjectAnalysisFragment);
        }
        if (lostAnalysisFragment != null && lostAnalysisFragment.isAdded()) {
            ft.hide(lostAnalysisFragment);
        }
    }

    /**
     * Each tab click logs its own event and then switches tab. The two member buttons log an event
     * and open the member centre or the recharge screen by path. Any other id does nothing.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.rank_analysis_rl) {
            UmengEvent.onEvent(ScoreReportSampleActivity.this, "exam_cjbg_pmfx_Bylbg");
            switchTab(TAB_RANK);
        } else if (id == R.id.subject_analysis_rl) {
            UmengEvent.onEvent(ScoreReportSampleActivity.this, "exam_cjbg_xkfx_Bylbg");
            switchTab(TAB_SUBJECT);
        } else if (id == R.id.lost_analysis_rl) {
            UmengEvent.onEvent(ScoreReportSampleActivity.this, "exam_cjbg_sffx_Bylbg");
            switchTab(TAB_LOST);
        } else if (id == R.id.know_member_btn) {
            UmengEvent.onEvent(ScoreReportSampleActivity.this, "exam_cjbg_ylbg_Bljhy");
            ARouter.getInstance().build("/app/memberCenter").navigation();
        } else if (id == R.id.start_member_btn) {
            UmengEvent.onEvent(ScoreReportSampleActivity.this, "exam_cjbg_ylbg_Bljkt");
            ARouter.getInstance().build("/user/activity/RechargeActivity").navigation();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_score_report_sample);
        fragmentManager = getSupportFragmentManager();
        // Fragments that the system re-adds after recreation are found here by tag, so switchTab
        // shows them instead of adding duplicates.
        rankAnalysisFragment = (RankAnalysisSampleFragment) fragmentManager
                .findFragmentByTag(RankAnalysisSampleFragment.class.getName());
        subjectAnalysisFragment = (SubjectAnalysisSampleFragment) fragmentManager
                .findFragmentByTag(SubjectAnalysisSampleFragment.class.getName());
        lostAnalysisFragment = (LostAnalysisSampleFragment) fragmentManager
                .findFragmentByTag(LostAnalysisSampleFragment.class.getName());
        schoolConfig = ExamPref.getSchoolConfig();
        initViews();
    }
}
