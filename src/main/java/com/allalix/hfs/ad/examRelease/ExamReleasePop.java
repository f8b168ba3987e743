/*
 * Builds an exam-result card and adds it to a ViewGroup the caller supplies, rather than to a
 * window. show() checks the exam overview, logs an event and stores the formatted server time via
 * setExamReleasePopDate. It then inflates the card and picks one tip builder, by the full-score
 * flag or else the defeat level. Each non-full-score builder starts from a level-specific string
 * and chains appendLostDetails, sometimes appendBadSubjects, then appendScoreAndRank. It adds a
 * sign-up line when the school config enables it. Each of the card's buttons, and the early exit
 * in show(), ends in OnDismissListener.onDismiss with the detailOpened flag.
 */
package com.allalix.hfs.ad.examRelease;

import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.Constants;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.h5.WebViewActivity;
import com.allalix.hfs.preference.UserInfoSPCache;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.StringUtils;
import com.allalix.yxrequest.YxServerAPI;
import com.allalix.yxrequest.students.entity.RecentlyExamOverview;

/**
 * 大考发布插屏
 */

public class ExamReleasePop {

    /**
     * Passed to the listener: set true by openExamDetail and by the text close button, and left
     * false by the icon close and by the early exit in show().
     */
    private boolean detailOpened = false;
    private BaseActivity activity;
    private RecentlyExamOverview overview;
    /**
     * Read once from the school config in the constructor, so a later config change is not seen by
     * this instance; every tip builder appends its sign-up line only when this is true.
     */
    private boolean fudaoSignUpShown = false;

    /**
     * Created by showPopup and removed by dismiss(); it stays null until show() gets past its
     * level check, which is why dismiss() does nothing before then.
     */
    private View contentView;
    private ViewGroup container;
    private OnDismissListener dismissListener;

    public ExamReleasePop(RecentlyExamOverview overview, BaseActivity activity) {
        this.activity = activity;
        this.overview = overview;
        fudaoSignUpShown = HfsCommonPref.getSchoolConfig().isFudaoSignUpShow();

    }

    /**
     * Full-score text: the parent client's string names the active student, the student client's
     * does not. Unlike the other builders, no loss, subject or rank details are appended.
     */
    private String buildManfenTip() {
        StringBuilder builder = new StringBuilder();
        builder.append(HfsApp.getInstance().isParentClient() ? activity.getString(R.string.p_manfen_tip, HfsCommonPref.getActiveStudentString()) : activity.getString(R.string.s_manfen_tip));
        if (fudaoSignUpShown) {
            builder.append(activity.getString(ExamClentCompat.String.goodSignUpTip()));
        }
        return builder.toString();
    }

    /**
     * Level 2 text: the base line with the worst subject, then lost-score details and score/rank
     * gains, but no weak-subject list; buildGoodTip (level 1) has the same shape with its own
     * strings.
     */
    private String buildMidHighTip() {
        StringBuilder builder = appendScoreAndRank(appendLostDetails(new StringBuilder().append(HfsApp.getInstance().isParentClient() ? activity.getString(R.string.p_mid_high_tip, HfsCommonPref.getActiveStudentString(), overview.getWorstSubjectText()) : activity.getString(R.string.s_mid_high_tip, overview.getWorstSubjectText()))));
        if (fudaoSignUpShown) {
            builder.append(activity.getString(ExamClentCompat.String.midHighSignUpTip()));
        }
        return builder.toString();
    }

    /**
     * Level 3 text, the same for both clients. Each helper appends to the builder it receives and
     * returns it, so the text reads in this order: base line, lost details, weak subjects,
     * score/rank gains, then the sign-up tip.
     */
    private String buildMidLowTip() {
        StringBuilder builder = appendScoreAndRank(appendBadSubjects(appendLostDetails(new StringBuilder().append(activity.getString(R.string.mid_low_tip, overview.getWorstSubjectText())))));
        if (fudaoSignUpShown) {
            builder.append(activity.getString(ExamClentCompat.String.midLowSignUpTip()));
        }
        return builder.toString();
    }

    /**
     * Level 4 text, built like buildMidLowTip, but its base and sign-up strings are chosen through
     * ExamClentCompat.
     */
    private String buildLowTip() {
        StringBuilder builder = appendScoreAndRank(appendBadSubjects(appendLostDetails(new StringBuilder().append(activity.getString(ExamClentCompat.String.lowTip(), overview.getWorstSubjectText())))));
        if (fudaoSignUpShown) {
            builder.append(activity.getString(ExamClentCompat.String.lowSignUpTip()));
        }
        return builder.toString();
    }

    /**
     * Launches the exam web page and sets detailOpened before notifying, so the listener receives
     * true; the card is removed only after the listener returns.
     */
    private void openExamDetail() {
        UmengEvent.onEvent(activity, "kf_sy_fdbmkp_Bdjcksxq");
        Intent intent = new Intent(activity, WebViewActivity.class);
        intent.putExtra("url", Constants.buildMobileWebUrl("uni_modules/hfs-fe-uni-module/examPages/index/index"));
        activity.startActivity(intent);
        detailOpened = true;
        notifyDismiss();
        dismiss();
    }

    private void notifyDismiss() {
        if (dismissListener != null) {
            dismissListener.onDismiss(detailOpened);
        }
    }

    private void showPopup() {
        // Inflated against the container only for layout params, not attached; it is added after
        // both texts are bound, as the last step.
        contentView = LayoutInflater.from(activity).inflate(R.layout.layout_exam_release, container, false);
        TextView nameTipTv = contentView.findViewById(R.id.name_tip_tv);
        TextView examContentTv = contentView.findViewById(R.id.exam_content_tv);
        TextView detailExamTv = contentView.findViewById(R.id.detail_exam_tv);
        TextView closeTv = contentView.findViewById(R.id.tvClose);
        View closeIb = contentView.findViewById(R.id.exam_close_ib);
        // The icon close removes the card first and then reports detailOpened, which is still
        // false here unless set earlier.
        closeIb.setOnClickListener((view) -> {
            dismiss();
            notifyDismiss();
        });

        detailExamTv.setOnClickListener((view) -> openExamDetail());
        // The text close reports true, the same value openExamDetail reports.
        closeTv.setOnClickListener((view) -> {
            detailOpened = true;
            notifyDismiss();
            dismiss();
        });

        String name = HfsCommonPref.getActiveStudentString();
        // emptyIfNull keeps a missing student name from being formatted as the text "null".
        nameTipTv.setText(activity.getString(ExamClentCompat.String.nameTip(), StringUtils.emptyIfNull(name)));
        bindTipText(examContentTv);
        container.addView(contentView);
    }

    /**
     * Precondition: container must be non-null, because showPopup adds the card to it. With no
     * overview, or a defeat level below 1, nothing is shown or stored and the listener gets false
     * at once. This guard is also what lets every builder dereference overview without a null
     * check.
     */
    public void show(ViewGroup container, OnDismissListener dismissListener) {
        this.container = container;
        this.dismissListener = dismissListener;
        if (overview == null || overview.getGradeDefeatLevel() < 1) {
            notifyDismiss();
            return;
        }
        UmengEvent.onEvent(activity, "kf_sy_Pfdbmkp");
        // The date is stored before the card is built.
        UserInfoSPCache.setExamReleasePopDate(DateUtils.formatDate(YxServerAPI.getServerTime()));
        showPopup();
    }

    /**
     * Level 5 text, the same chain as levels 3 and 4 with its own base and sign-up strings.
     */
    private String buildBadTip() {
        StringBuilder builder = appendScoreAndRank(appendBadSubjects(appendLostDetails(new StringBuilder().append(activity.getString(R.string.bad_tip, overview.getWorstSubjectText())))));
        if (fudaoSignUpShown) {
            builder.append(activity.getString(ExamClentCompat.String.badSignUpTip()));
        }
        return builder.toString();
    }

    private String buildGoodTip() {
        StringBuilder builder = appendScoreAndRank(appendLostDetails(new StringBuilder().append(HfsApp.getInstance().isParentClient() ? activity.getString(R.string.p_good_tip, HfsCommonPref.getActiveStudentString(), overview.getWorstSubjectText()) : activity.getString(R.string.s_good_tip, overview.getWorstSubjectText()))));
        if (fudaoSignUpShown) {
            builder.append(activity.getString(ExamClentCompat.String.goodSignUpTip()));
        }
        return builder.toString();
    }


    /**
     * Removes and hides the card but never calls the listener; only the card's buttons and
     * show()'s early exit do that.
     */
    public void dismiss() {
        if (container != null && contentView != null) {
            container.removeView(contentView);
            contentView.setVisibility(View.GONE);
        }
    }

    /**
     * Example: a simple-question loss of 2 and a rank gain of 5 give all_lose (with the formatted
     * score raise), a Chinese comma, all_raise with "5", then all_raise_end. With only the rank
     * gain there is no comma, because lostDes is still null when checked. With neither, nothing is
     * appended. A hard-question loss alone does not add the score part.
     */
    private StringBuilder appendScoreAndRank(StringBuilder builder) {
        String lostDes = null;
        if (overview.getSimpleQuestionLostScores() > 0 || overview.getMiddleQuestionLostScores() > 0) {
            lostDes = activity.getString(R.string.all_lose, CommonUtils.formatScore(overview.getScoreRaise()));
            builder.append(lostDes);
        }
        if (overview.getRankRaise() > 0) {
            if (!TextUtils.isEmpty(lostDes)) {
                builder.append("，");
            }
            lostDes = activity.getString(R.string.all_raise, "" + overview.getRankRaise());
            builder.append(lostDes);
        }
        if (!TextUtils.isEmpty(lostDes)) {
            builder.append(activity.getString(R.string.all_raise_end));
        }
        return builder;
    }

    /**
     * The full-score flag takes priority over the level. Level 3 maps to the mid-low tip and 4 to
     * low. Levels outside 1..5 leave the text unset.
     */
    private void bindTipText(TextView tipTv) {
        // Html.fromHtml lets the string resources carry markup; the parsed result is set on the
        // view as one text.
        if (overview.isIsManfen()) {
            tipTv.setText(Html.fromHtml(buildManfenTip()));
        } else {
            int level = overview.getGradeDefeatLevel();
            switch (level) {
                case 1:
                    tipTv.setText(Html.fromHtml(buildGoodTip()));
                    break;
                case 2:
                    tipTv.setText(Html.fromHtml(buildMidHighTip()));
                    break;
                case 3:
                    tipTv.setText(Html.fromHtml(buildMidLowTip()));
                    break;
                case 4:
                    tipTv.setText(Html.fromHtml(buildLowTip()));
                    break;
                case 5:
                    tipTv.setText(Html.fromHtml(buildBadTip()));
                    break;
            }
        }
    }

    /**
     * Joins the subjects with 、 and drops the trailing one: [A, B] builds "A、B、" and the substring
     * keeps "A、B". A null or empty list appends nothing.
     */
    private StringBuilder appendBadSubjects(StringBuilder builder) {
        if (overview.getBadSubjects() != null && overview.getBadSubjects().size() > 0) {
            StringBuilder builderSubject = new StringBuilder();
            for (String s : overview.getBadSubjects()) {
                builderSubject.append(s + "、");
            }
            String badSubjects = builderSubject.substring(0, builderSubject.length() - 1);
            builder.append(activity.getString(R.string.bad_subject, badSubjects));
        }
        return builder;
    }

    /**
     * Each difficulty band is added only when its loss is positive. The worst-subject line is
     * always added, and has_other_suject only when the subject count exceeds 1.
     */
    private StringBuilder appendLostDetails(StringBuilder builder) {
        if (overview.getSimpleQuestionLostScores() > 0) {
            builder.append(activity.getString(R.string.easy_lose, CommonUtils.formatScore(overview.getSimpleQuestionLostScores())));
        }
        if (overview.getMiddleQuestionLostScores() > 0) {
            builder.append(activity.getString(R.string.mid_lose, CommonUtils.formatScore(overview.getMiddleQuestionLostScores())));
        }
        if (overview.getHardQuestionLostScores() > 0) {
            builder.append(activity.getString(R.string.hard_lose, CommonUtils.formatScore(overview.getHardQuestionLostScores())));
        }
        builder.append(activity.getString(R.string.tip_mid, overview.getWorstSubjectText()));
        if (overview.getSubjectNumber() > 1) {
            builder.append(activity.getString(R.string.has_other_suject));
        }
        return builder;
    }

    /**
     * Receives detailOpened; the listener instance is the one passed to the latest show() call.
     */
    public interface OnDismissListener {
        void onDismiss(boolean opened);
    }
}
