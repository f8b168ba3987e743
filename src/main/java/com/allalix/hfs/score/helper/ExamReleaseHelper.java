/*
 * Supplies the feed card that summarizes a student's latest exam. bindData first decides
 * visibility from the school config. For a RecentlyExamOverview it then fills the title and a tip
 * sentence, chosen by the full-score flag or by the grade defeat level, and wires the detail link
 * to open a popup. The activity passed in through setActivity is used for the popup's window, so
 * it must be set before bindData runs.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.R;
import com.allalix.hfs.ad.examRelease.ExamClentCompat;
import com.allalix.hfs.ad.examRelease.ExamReleasePop;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.StringUtils;
import com.allalix.yxrequest.feed.entity.Feed;
import com.allalix.yxrequest.students.entity.RecentlyExamOverview;

public class ExamReleaseHelper implements MultiTypeHelper<ExamReleaseHelper.ExamViewHolder> {

    @NonNull
    @Override
    public ExamViewHolder createViewHolder(Context context, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_feed_exam, viewGroup, false);
        return new ExamViewHolder(itemView, this);
    }

    public class ExamViewHolder extends MultiViewHolder<Feed> {

        private Context context;
        private TextView titleTextView;
        private TextView contentTextView;
        private TextView detailTextView;
        /**
         * Set in bindData and read by every tip builder. The tip methods are only meaningful after
         * a RecentlyExamOverview has been bound.
         */
        private RecentlyExamOverview exam;
        private RelativeLayout rootView;


        public ExamViewHolder(View itemView, MultiTypeHelper helper) {
            super(itemView, helper);
            context = itemView.getContext();
            titleTextView = itemView.findViewById(R.id.title_exam_tv);
            contentTextView = itemView.findViewById(R.id.content_exam_tv);
            detailTextView = itemView.findViewById(R.id.detail_exam_tv);
            rootView = itemView.findViewById(R.id.rootview);
        }

        private String getBadTipText() {
            StringBuilder builder = new StringBuilder(context.getString(R.string.bad_tip_concise));
            return appendScoreLoss(builder).toString();
        }

        private String getGoodTipText() {
            StringBuilder builder;
            // Parent clients get wording that includes the student name from HfsCommonPref. Other
            // clients get a separate string without it.
            if (HfsApp.getInstance().isParentClient()) {
                builder = new StringBuilder(context.getString(R.string.p_good_tip_concise,
                        HfsCommonPref.getStudentName()));
            } else {
                builder = new StringBuilder(context.getString(R.string.s_good_tip_concise));
            }
            return appendScoreLoss(builder).toString();
        }

        /**
         * The full-score tip is the only one returned without the score-loss and weakest-subject
         * suffix.
         */
        private String getManfenTipText() {
            String msg;
            if (HfsApp.getInstance().isParentClient()) {
                msg = context.getString(R.string.p_manfen_tip_concise,
                        HfsCommonPref.getStudentName());
            } else {
                msg = context.getString(R.string.s_manfen_tip_concise);
            }
            return msg;
        }

        private String getMidHighTipText() {
            StringBuilder builder;
            if (HfsApp.getInstance().isParentClient()) {
                builder = new StringBuilder(context.getString(R.string.p_mid_high_tip_concise,
                        HfsCommonPref.getStudentName()));
            } else {
                builder = new StringBuilder(context.getString(R.string.s_mid_high_tip_concise));
            }
            return appendScoreLoss(builder).toString();
        }

        private String getMidLowTipText() {
            StringBuilder builder = new StringBuilder(context.getString(R.string.mid_low_tip_concise));
            return appendScoreLoss(builder).toString();
        }

        private String getMidTipText() {
            StringBuilder builder = new StringBuilder(context.getString(R.string.mid_tip_concise));
            return appendScoreLoss(builder).toString();
        }

        /**
         * Appends a lose clause when simple or middle questions lost points, then a rank-raise
         * clause when the rank raise is positive, with a full-width comma between them. A
         * full-width period follows if either clause was added, and the weakest-subject clause is
         * always last. Example: with a simple loss of 3 and a rank raise of 5, the result is base,
         * lose clause, comma, raise clause, period, subject clause. With neither, it is base plus
         * subject clause.
         */
        private StringBuilder appendScoreLoss(StringBuilder builder) {
            String appendText = null;
            if (exam.getSimpleQuestionLostScores() > 0 || exam.getMiddleQuestionLostScores() > 0) {
                appendText = context.getString(R.string.all_lose_concise,
                        CommonUtils.formatScore(exam.getScoreRaise()));
                builder.append(appendText);
            }

            if (exam.getRankRaise() > 0) {
                // appendText is non-empty here only if the lose clause was added, so the comma
                // appears only between two clauses.
                if (!TextUtils.isEmpty(appendText)) {
                    builder.append("，");
                }

                appendText = context.getString(R.string.all_raise_concise, exam.getRankRaise() + "");
                builder.append(appendText);
            }

            if (!TextUtils.isEmpty(appendText)) {
                builder.append("。");
            }
            builder.append(context.getString(R.string.tip_mid, exam.getWorstSubjectText()));
            return builder;
        }

        private void updateDetailText() {
            // A full-score exam skips the level switch entirely.
            if (exam.isIsManfen()) {
                contentTextView.setText(Html.fromHtml(getManfenTipText()));
                return;
            }

            // Levels 1 to 5 run from the good tip down to the bad tip. Any other level leaves
            // contentTextView unchanged.
            switch (exam.getGradeDefeatLevel()) {
                case 1:
                    // Each tip string is parsed as HTML, so the string resources may carry markup.
                    contentTextView.setText(Html.fromHtml(getGoodTipText()));
                    break;
                case 2:
                    contentTextView.setText(Html.fromHtml(getMidHighTipText()));
                    break;
                case 3:
                    contentTextView.setText(Html.fromHtml(getMidTipText()));
                    break;
                case 4:
                    contentTextView.setText(Html.fromHtml(getMidLowTipText()));
                    break;
                case 5:
                    contentTextView.setText(Html.fromHtml(getBadTipText()));
                    break;
                default:
                    break;
            }
        }

        // A hidden item is collapsed to zero height instead of being removed.
        public void setRootVisible(boolean isVisible) {
            ViewGroup.LayoutParams params = rootView.getLayoutParams();
            params.height = isVisible ? ViewGroup.LayoutParams.WRAP_CONTENT:0;
            rootView.setLayoutParams(params);
            rootView.invalidate();
        }

        @Override
        public void bindData(Feed data) {
            // A null item is collapsed instead of keeping the content shown before.
            if (data == null) {
                setRootVisible(false);
                return;
            }
            // The card is hidden when the school config turns score checking off. For an exam
            // item, it is also hidden when that exam id is not allowed to show scores.
            if (!HfsCommonPref.getSchoolConfig().isScoreCheck()
            || (data instanceof RecentlyExamOverview
                    && !HfsCommonPref.getSchoolConfig().isScore(((RecentlyExamOverview) data).getExamId()))) {
                setRootVisible(false);
                return;
            }
            setRootVisible(true);
            // The decor view serves as the popup's anchor. setActivity must have been called
            // before a bind reaches this line.
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            if (data instanceof RecentlyExamOverview) {
                exam = (RecentlyExamOverview) data;
                titleTextView.setText(context.getString(ExamClentCompat.String.getTitleRes(),
                        StringUtils.toDisplayString(HfsCommonPref.getStudentName())));
                updateDetailText();
                // The listener is replaced on each bind. It reads the exam field at click time,
                // which is the last exam bound to this holder.
                detailTextView.setOnClickListener((v) -> {
                    UmengEvent.onEvent(context, "kf_sy_Bdjckxq");
                    ExamReleasePop pop = new ExamReleasePop(exam, activity);
                    pop.show(decorView, null);
                });
            }
        }
    }

    /**
     * Read only in bindData, for the decor view and the popup.
     */
    private BaseActivity activity;

    public void setActivity(BaseActivity activity) {
        this.activity = activity;
    }
}
