/*
 * Lists WrongDetail items in a RecyclerView. Each row shows the short name, the first picture, a
 * difficulty rating and, outside the parent client, a restore control. Tapping the rating area
 * opens a statistics dialog whose content depends on membership and the shield flag. Tapping
 * restore sends markMastered for that question with the adapter's subject, and a zero result code
 * removes the row from dataList. The context must be an Activity, and a BaseActivity for the
 * restore path, because both click listeners cast it.
 */
package com.allalix.exam.error.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.error.ErrorUtils;
import com.allalix.exam.error.task.ErrorTask;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.networkmodule.request.YxHttpResult;
import com.allalix.networkmodule.rx.YxSchedulers;
import com.allalix.networkmodule.rx.YxSubscriber;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;

import io.reactivex.disposables.Disposable;

public class ErrorGarbageAdapter extends BaseRecyclerAdapter<WrongDetail, ErrorGarbageAdapter.ViewHolder> {

    /**
     * Sent as the subject argument of every markMastered request made from a row.
     */
    private String subject;

    /**
     * The context given here is cast to Activity for the dialog and to BaseActivity for the
     * progress indicator, so it must be a BaseActivity when the restore control is shown.
     */
    public ErrorGarbageAdapter(Context context, String subject) {
        super(context);
        this.subject = subject;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent so its layout params apply, with attachToRoot false because
        // RecyclerView attaches the row itself.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_error_garbage_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final WrongDetail detail = dataList.get(position);

        holder.examName.setText(detail.getShortName());
        // Only the first picture is loaded. A null or empty picture list skips the load entirely.
        if (detail.getPictures() != null && detail.getPictures().size() > 0) {
            GlideUtil.loadImageWithPlaceholder(context, detail.getPictures().get(0), ContextCompat.getColor(context, R.color.c13_a93), R.drawable.placeholder_score, holder.subjectImage);
        }

        // The rating is computed from grade-wide figures: student count, the question's full score
        // and the summed grade score. bindDifficultyRating fills the rating bar and also returns
        // the level label, which the dialog reuses as its title.
        float classAverageScore = ErrorUtils.calculateDifficulty((float) detail.getGradeNum(),
                (float) detail.getScore(), (float) detail.getGradeScore());
        final String level = ErrorUtils.bindDifficultyRating(holder.difficultRating, classAverageScore);

        holder.difficultArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each average and full-mark rate is guarded against a zero count, so an empty
                // class or grade shows 0 instead of NaN or Infinity. The rates cast both operands
                // to float so that, for example, 3 full marks out of 12 students gives 0.25,
                // displayed as 25 percent, rather than an integer 0.
                float classAverage = detail.getClassNum() == 0 ? 0 : (detail.getClassScore() / detail.getClassNum());
                float classManfenRate = detail.getClassNum() == 0 ? 0 : ((float) detail.getClassManfen() / (float) detail.getClassNum());

                float gradeAverage = detail.getGradeNum() == 0 ? 0 : (detail.getGradeScore() / detail.getGradeNum());
                float gradeMannfenRate = detail.getGradeNum() == 0 ? 0 : ((float) detail.getGradeManfen() / (float) detail.getGradeNum());
                // Members see both class and grade figures. Non-members see only class figures,
                // and nothing opens at all while ShieldUtil reports shielded.
                if (ExamPref.isMember()) {
                    String msg = String.format(context.getString(R.string.question_diffcult_dialog_message_for_member),
                            CommonUtils.formatNumber(classAverage, 1),
                            CommonUtils.formatNumber(classManfenRate * 100, 1),
                            CommonUtils.formatNumber(gradeAverage, 1),
                            CommonUtils.formatNumber(gradeMannfenRate * 100, 1));
                    ErrorUtils.showDifficultyDialog((Activity) context, "题目难度:" + level, msg);
                } else if (!ShieldUtil.isShielded()) {
                    String msg = String.format(context.getString(R.string.question_diffcult_dialog_message_for_not_member),
                            CommonUtils.formatNumber(classAverage, 1),
                            CommonUtils.formatNumber(classManfenRate * 100, 1));
                    ErrorUtils.showDifficultyDialog((Activity) context, "题目难度:" + level, msg);
                }
            }
        });

        // The visibility is set on both branches because holders are recycled between bindings.
        if (HfsApp.getInstance().isParentClient()) {
            holder.recoverLayout.setVisibility(View.GONE);
        } else {
            holder.recoverLayout.setVisibility(View.VISIBLE);
            holder.recoverLayout.setOnClickListener((view) -> {
                ((BaseActivity) context).showProgress();
                Disposable disposable = new ErrorTask().markMastered(detail.getQuestionId(), subject, 0)
                        .compose(YxSchedulers.applySchedulers())
                        .subscribeWith(new YxSubscriber<YxHttpResult>() {

                            @Override
                            public void onResult(YxHttpResult result) {
                                ((BaseActivity) context).dismissProgress();
                                // A null result is reported as a network error. Code 0 means
                                // success. Any other code shows the server's own message.
                                if (result == null) {
                                    Toast.makeText(context, R.string.error_msg_network, Toast.LENGTH_SHORT).show();
                                } else if (result.getCode() == 0) {
                                    UmengEvent.onEvent(context, "exam_xkctb_hsz_Bhfct");
                                    // The position is looked up from the item when the response arrives
                                    // rather than captured at bind time, so it follows any shift of rows
                                    // or reuse of the holder while the request is running.
                                    int index = dataList.indexOf(detail);
                                    if (index >= 0) {
                                        ErrorGarbageAdapter.this.removeItem(index);
                                    }
                                    // The whole list is redrawn after a success, even when no row
                                    // was removed.
                                    notifyDataSetChanged();
                                } else {
                                    result.showMessage(context);
                                }
                            }
                        });

                // The subscription is handed to the activity only when the context is a
                // BaseActivity, so its lifetime follows that activity.
                if (context instanceof BaseActivity) {
                    ((BaseActivity) context).addDisposable(disposable);
                }
            });
        }
        // An empty listener makes the row clickable without triggering any action.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /**
     * Holds the row's views, found by id once when the holder is created so that binding does no
     * lookups.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        //考试信息
        private TextView examName;
        private LinearLayout difficultArea;
        private RatingBar difficultRating;
        private TextView masteredText;
        private ImageView subjectImage;
        private LinearLayout recoverLayout;

        public ViewHolder(View itemView) {
            super(itemView);
            examName = (TextView) itemView.findViewById(R.id.tv_exam_name);
            difficultArea = (LinearLayout) itemView.findViewById(R.id.difficult_area);
            difficultRating = (RatingBar) itemView.findViewById(R.id.iv_diffcult);
            masteredText = (TextView) itemView.findViewById(R.id.tv_mastered);
            subjectImage = (ImageView) itemView.findViewById(R.id.iv_subject);
            recoverLayout = (LinearLayout) itemView.findViewById(R.id.recover_ll);
        }
    }
}
