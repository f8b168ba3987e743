/*
 * Lists WrongDetail items under sticky headers that group rows either by exam (mode 101) or by
 * semester name (mode 102). The header id is a hash of the grouping key. Each header shows a label
 * plus a wrong-question count queried from WrongDetailImpl, and each row draws its bottom divider
 * only where the next row belongs to a different group. Each row shows the name with a
 * question-type suffix, the score, the first picture, note and video tags and a difficulty rating.
 * Tapping a row opens the detail activity, and tapping the rating opens a statistics dialog.
 */
package com.allalix.exam.error.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.allalix.exam.ExamPref;
import com.allalix.exam.R;
import com.allalix.exam.error.ErrorUtils;
import com.allalix.exam.error.activity.ErrorItemDetailContainerActivity;
import com.allalix.hfs.HfsApp;
import com.allalix.hfs.HfsCommonPref;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.room.student.impl.WrongDetailImpl;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.allalix.utils.CommonUtils;
import com.allalix.utils.DateUtils;
import com.allalix.utils.GlideUtil;
import com.allalix.networkmodule.enums.ExamType;
import com.allalix.yxrequest.wrongItems.entity.WrongDetail;

import java.util.List;

public class ErrorItemListAdapter extends BaseRecyclerAdapter<WrongDetail, ErrorItemListAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<ErrorItemListAdapter.HeadViewHolder> {

    // 101: grouped by exam, 102: grouped by semester
    private int mode;
    /**
     * Passed to the detail activity and to the per-group count queries.
     */
    private String subject;

    public ErrorItemListAdapter(Context context, String subject) {
        super(context);
        this.subject = subject;
    }

    /**
     * Plain setData always switches back to grouping by exam. Use setDataByMode to keep semester
     * grouping.
     */
    @Override
    public void setData(List<WrongDetail> data) {
        mode = 101;
        super.setData(data);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_error_item, parent, false));
    }

    /**
     * A mode other than 101 or 102 gives every row the header id -1, and onBindHeaderViewHolder
     * then sets no text.
     */
    public void setDataByMode(List<WrongDetail> data, int mode) {
        this.mode = mode;
        super.setData(data);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        final WrongDetail detail = dataList.get(position);
        // Types 2 and 3 get a suffix after the name. Any other type shows the plain short name.
        if (detail.getQuestionType() == 2) {
            holder.examName.setText(detail.getShortName() + "  附加题");
        } else if (detail.getQuestionType() == 3) {
            holder.examName.setText(detail.getShortName() + "  选做题");
        } else {
            holder.examName.setText(detail.getShortName());
        }

        // Whether an exam releases scores is checked per exam. If it does, the row shows the
        // earned score over the full score; otherwise it shows only the full score.
        if (ExamPref.getScoreConfig().isScore(detail.getExamId())) {
            holder.scoreText.setText(CommonUtils.formatNumber(detail.getRealScore(), 1)
                    + "分/" + CommonUtils.formatNumber(detail.getScore(), 1) + "分");
        } else {
            holder.scoreText.setText("共" + CommonUtils.formatNumber(detail.getScore(), 1) + "分");
        }

        if (detail.getPictures() != null && detail.getPictures().size() > 0) {
            GlideUtil.loadImageWithPlaceholder(context, detail.getPictures().get(0), ContextCompat.getColor(context, R.color.c13_a93), R.drawable.placeholder_score, holder.subjectImage);
        } else {
            // The placeholder is set explicitly so a recycled holder does not keep the previous
            // row's picture.
            holder.subjectImage.setImageResource(R.drawable.placeholder_no_paper);
        }

        // The note tag appears when there is note text or at least one note picture.
        if (TextUtils.isEmpty(detail.getNoteText()) && (detail.getNotePics() == null || detail.getNotePics().size() == 0)) {
            holder.noteTag.setVisibility(View.GONE);
        } else {
            holder.noteTag.setVisibility(View.VISIBLE);
        }

        boolean hasVideos = false;
        List<WrongDetail.KnowledgeDetail> knowledgeDetails = detail.getKnowledges();
        // The scan stops at the first knowledge point that has at least one video.
        if (knowledgeDetails != null && knowledgeDetails.size() > 0) {
            for (WrongDetail.KnowledgeDetail knowledgeDetail : knowledgeDetails) {
                if (knowledgeDetail.getVideos() != null && knowledgeDetail.getVideos().size() > 0) {
                    hasVideos = true;
                    break;
                }
            }
        }
        // The video tag also requires a non-null control config whose course flag is 1. A missing
        // config hides the tag.
        if (hasVideos && HfsCommonPref.getControlConfig() != null && HfsCommonPref.getControlConfig().getCourse() == 1) {
            holder.videoTag.setVisibility(View.VISIBLE);
        } else {
            holder.videoTag.setVisibility(View.GONE);
        }

        // The rating is computed from grade-wide figures, and the returned level label becomes the
        // dialog title.
        float classAverageScore = ErrorUtils.calculateDifficulty((float) detail.getGradeNum(),
                (float) detail.getScore(), (float) detail.getGradeScore());
        final String level = ErrorUtils.bindDifficultyRating(holder.difficultRating, classAverageScore);

        holder.difficultArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Zero counts yield 0 instead of a division by zero. The rate divisions cast to
                // float so that, for example, 2 full marks in a class of 8 gives 0.25, shown as
                // 25.
                float classAverage = detail.getClassNum() == 0 ? 0 : (detail.getClassScore() / detail.getClassNum());
                float classManfenRate = detail.getClassNum() == 0 ? 0 : ((float) detail.getClassManfen() / (float) detail.getClassNum());

                float gradeAverage = detail.getGradeNum() == 0 ? 0 : (detail.getGradeScore() / detail.getGradeNum());
                float gradeMannfenRate = detail.getGradeNum() == 0 ? 0 : ((float) detail.getGradeManfen() / (float) detail.getGradeNum());
                // Members see class and grade figures. Non-members see class figures only, and no
                // dialog opens while shielded.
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

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail activity receives the subject and the question id under these two
                // extra keys.
                Intent intent = new Intent(context, ErrorItemDetailContainerActivity.class);
                intent.putExtra("extra_subject_name_key", subject);
                intent.putExtra("extra_question_id_key", detail.getQuestionId());
                context.startActivity(intent);
            }
        });

        // A divider marks the last row of each group. For example, with exam ids A, A, B, row 0
        // hides it because row 1 has the same id, row 1 shows it because row 2 differs, and row 2
        // shows it because it is the last row.
        if (position < dataList.size() - 1) {
            if (getHeaderId(position) != getHeaderId(position + 1)) {
                holder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                holder.bottomLine.setVisibility(View.GONE);
            }
        } else {
            holder.bottomLine.setVisibility(View.VISIBLE);
        }
    }

    //按考试分组时以考试id作分割key，按学期分组时以学期名作分割key
    @Override
    public long getHeaderId(int position) {
        if (mode == 101) {

            return hashString(getItem(position).getExamId());

        } else if (mode == 102) {
            return hashString(getItem(position).getSemesterName());
        }
        // Any mode other than 101 or 102 puts every row under id -1.
        return -1;
    }

    //计算字符串hash值
    private long hashString(String str) {
        // The id is a polynomial hash of the character codes, so order matters: "ab" and "ba" give
        // different header ids. An empty string gives 0. The sign bit is cleared, as the sticky
        // header decoration draws no header for a negative id.
        char[] arr = str.toCharArray();
        long hash = 0;
        // For example, "ab" gives 31 * 97 + 98 = 3105, while "ba" gives 31 * 98 + 97 = 3135. Long
        // strings wrap around the long range before the mask is applied.
        for (int i = 0; i < arr.length; i++) {
            hash = 31 * hash + (long) arr[i];
        }
        return hash & Long.MAX_VALUE;
    }

    @Override
    public HeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflated with the parent's context and attachToRoot false, leaving placement to the
        // sticky header decoration.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_error_semester, parent, false);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeadViewHolder holder, int position) {
        //mode根据分割方式显示不同头
        if (mode == 101) {
            // The exam header combines the exam type's name, the formatted exam date and a count
            // read from WrongDetailImpl by exam id and subject, not counted from dataList.
            WrongDetail detail = getItem(position);
            if (detail == null) {
                return;
            }
            String name = ExamType.getEnum(detail.getExamType()).getName() + DateUtils.formatDate(detail.getExamTime());

            int count = (int) WrongDetailImpl.INSTANCE.countByExamId(detail.getExamId(), subject, 0);
            holder.semesterNameView.setText(name + " " + count + "道错题");

        } else if (mode == 102) {
            WrongDetail detail = getItem(position);
            if (detail == null) {
                return;
            }
            String name = getItem(position).getSemesterName();
            // The semester header counts through WrongDetailImpl by semester name and subject in
            // the same way.
            int count = (int) WrongDetailImpl.INSTANCE.countBySemesterName(name, subject, 0);
            holder.semesterNameView.setText(name + " " + count + "道错题");
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        //考试信息
        private TextView scoreText;
        private TextView examName;
        private ImageView subjectImage;
        private ImageView videoTag;
        private ImageView noteTag;
        private LinearLayout difficultArea;
        private RatingBar difficultRating;
        private View bottomLine;

        public ViewHolder(View itemView) {
            super(itemView);
            scoreText = (TextView) itemView.findViewById(R.id.tv_realscore_and_socre);
            examName = (TextView) itemView.findViewById(R.id.tv_exam_name);
            subjectImage = (ImageView) itemView.findViewById(R.id.iv_subject);
            videoTag = (ImageView) itemView.findViewById(R.id.video_tag);
            noteTag = (ImageView) itemView.findViewById(R.id.note_tag);
            difficultArea = (LinearLayout) itemView.findViewById(R.id.difficult_area);
            difficultRating = (RatingBar) itemView.findViewById(R.id.iv_diffcult);
            bottomLine = itemView.findViewById(R.id.v_bottom_line);
        }
    }

    /**
     * Holds the header's label. Its background is picked once at creation: a color resource on the
     * student client, and a fixed light tone for any other client.
     */
    public class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView semesterNameView;

        public HeadViewHolder(View view) {
            super(view);
            semesterNameView = (TextView) view.findViewById(R.id.tv_semester_name);
            if (HfsApp.getInstance().isStudentClient()) {
                semesterNameView.setBackgroundColor(ContextCompat.getColor(view.getContext(), R.color.r28));
            } else {
                semesterNameView.setBackgroundColor(Color.parseColor("#FFF6E1"));
            }
        }
    }
}
