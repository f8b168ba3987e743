/*
 * Fills in the three row kinds of the base homework adapter. The header row is inflated but given
 * no data, and the title row gets a fixed heading. Each record row shows the teacher and subject,
 * the assignment time and a preview link. It also shows a button and status line chosen from the
 * record's pay, submit and correct statuses. Corrected work opens a report screen, the pay status
 * 2 case opens the base class's payment explanation dialog, and the preview link opens a preview
 * screen carrying the whole record.
 */
package com.allalix.hfs.raise.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.TeacherCoachPreviewParentActivity;
import com.allalix.hfs.raise.activity.TeacherCoachReportActivity;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.PractiseRecord;

public class TeacherCoachHomeworkParentAdapter extends TeacherCoachHomeworkBaseAdapter {

    public TeacherCoachHomeworkParentAdapter(Context context) {
        super(context);
    }

    @Override
    protected RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent) {
        return new HeaderHolder(LayoutInflater.from(context).inflate(R.layout.layout_teacher_coach_parent_header, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createTitleViewHolder(ViewGroup parent) {
        return new TitleViewHolder(LayoutInflater.from(context).inflate(R.layout.layout_teacher_coach_title, parent, false));
    }

    @Override
    protected RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent) {
        return new NormalHolder(LayoutInflater.from(context).inflate(R.layout.layout_teacher_coach_parent_normal, parent, false));
    }


    @Override
    protected void bindHeader(RecyclerView.ViewHolder holder, int position) {

    }

    @Override
    protected void bindTitle(RecyclerView.ViewHolder holder) {
        TitleViewHolder titleViewHolder = (TitleViewHolder) holder;
        titleViewHolder.titleTv.setText("孩子的作业");
    }

    @Override
    protected void bindNormal(RecyclerView.ViewHolder holder, int position) {
        final NormalHolder normalHolder = (NormalHolder) holder;
        // The position is already a record index, because the base adapter subtracted the header
        // and title rows.
        final PractiseRecord record = records.get(position);
        // Builds the label as the teacher's name followed by "老师 " and the subject's display name.
        normalHolder.subjectNameTv.setText(record.getTeacherName() + "老师 " + Subject.getSubjectName(record.getSubject()));
        normalHolder.createTimeTv.setText("布置时间" + DateUtils.formatDate(record.getTime()));
        // The preview listener is set on every row. The status branches below then decide whether
        // the link is visible.
        normalHolder.previewTv.setOnClickListener(v -> openPreview(record));
        bindPayStatus(normalHolder, record);
    }


    /**
     * Pay statuses 1 and 3 share one path, and status 2 has its own. Any other value changes
     * nothing here, so the button and status line keep what the recycled row last showed.
     */
    private void bindPayStatus(final NormalHolder holder, final PractiseRecord record) {
        switch (record.getPayStatus()) {
            case 1:
            case 3:
                // Within the 1/3 path there are three outcomes. A submitted and corrected record
                // shows the report button. A submitted but uncorrected record waits for the
                // teacher. An unsubmitted record shows that practice is in progress.
                if (record.getSubmitStatus() == 1) {
                    if (record.getCorrectStatus() == 1) {
                        holder.startBtn.setText("查看报告");
                        holder.startBtn.setBackgroundResource(R.drawable.bg_teacher_coach_start_btn);
                        holder.startBtn.setClickable(true);
                        holder.startBtn.setOnClickListener(v -> {
                            // Unlike openReport in the base adapter, this launch carries the
                            // practice id and subject name along with report_from_key 0.
                            Intent intent = new Intent(context, TeacherCoachReportActivity.class);
                            intent.putExtra("report_from_key", 0);
                            intent.putExtra("practise_id_key", record.getPracticeId());
                            intent.putExtra("subject_name_key", Subject.getSubjectName(record.getSubject()));
                            context.startActivity(intent);
                        });
                        holder.endTimeTv.setTextColor(context.getResources().getColor(R.color.r07));
                        holder.endTimeTv.setText("已完成");
                        Drawable drawable = context.getResources().getDrawable(R.drawable.practice_finished_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.endTimeTv.setCompoundDrawables(drawable, null, null, null);
                        // GONE removes the preview link and its space. The history adapter instead
                        // uses INVISIBLE, which keeps the space.
                        holder.previewTv.setVisibility(View.GONE);
                    } else {
                        // The button is shown with the no-click background and
                        // setClickable(false), but any listener it already had is not removed.
                        holder.startBtn.setText("等待报告");
                        holder.startBtn.setBackgroundResource(R.drawable.bg_teacher_coach_start_btn_no_click);
                        holder.startBtn.setClickable(false);
                        holder.previewTv.setVisibility(View.VISIBLE);
                        holder.endTimeTv.setTextColor(context.getResources().getColor(R.color.r07));
                        holder.endTimeTv.setText("等待老师批改");
                        Drawable drawable = context.getResources().getDrawable(R.drawable.practice_waiting_icon);
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        holder.endTimeTv.setCompoundDrawables(drawable, null, null, null);
                    }
                } else {
                    // The record has not been submitted yet, so the row shows the in-progress icon
                    // and the "正在练习" status.
                    holder.startBtn.setText("等待报告");
                    holder.startBtn.setBackgroundResource(R.drawable.bg_teacher_coach_start_btn_no_click);
                    holder.startBtn.setClickable(false);
                    holder.previewTv.setVisibility(View.VISIBLE);
                    holder.endTimeTv.setTextColor(context.getResources().getColor(R.color.r07));
                    Drawable drawable = context.getResources().getDrawable(R.drawable.practice_doing_icon);
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    holder.endTimeTv.setCompoundDrawables(drawable, null, null, null);
                    holder.endTimeTv.setText("正在练习");
                }
                break;
            case 2:
                // When the trial uses have run out, the button becomes a clickable pay button that
                // opens the explanation dialog. The preview link stays visible in this state.
                holder.startBtn.setText("付费开通");
                holder.startBtn.setBackgroundResource(R.drawable.bg_teacher_coach_start_btn);
                holder.startBtn.setClickable(true);
                holder.startBtn.setOnClickListener((v) -> {
                    showPayExplanationDialog();
                });
                holder.endTimeTv.setText("试用次数用尽");
                holder.endTimeTv.setTextColor(context.getResources().getColor(R.color.r07));
                Drawable drawable = context.getResources().getDrawable(R.drawable.practice_no_try_left);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                holder.endTimeTv.setCompoundDrawables(drawable, null, null, null);
                holder.previewTv.setVisibility(View.VISIBLE);
                break;
        }
    }


    /**
     * Opens the preview screen with from_key 200002, the practice id, the subject name and the
     * full record. The record therefore needs to be Serializable or Parcelable.
     */
    private void openPreview(PractiseRecord record) {
        Intent intent = new Intent(context, TeacherCoachPreviewParentActivity.class);
        intent.putExtra("from_key", 200002);
        intent.putExtra("practise_id_key", record.getPracticeId());
        intent.putExtra("subject_name_key", Subject.getSubjectName(record.getSubject()));
        intent.putExtra("practise_info_key", record);
        context.startActivity(intent);
    }


    /**
     * Holds no view references, because bindHeader fills nothing.
     */
    private class HeaderHolder extends RecyclerView.ViewHolder {
        public HeaderHolder(View itemView) {
            super(itemView);
        }
    }

    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;

        public TitleViewHolder(View itemView) {
            super(itemView);
            // Looks up the my_practice_tv id in the title layout. bindTitle writes its heading
            // into this view.
            titleTv = itemView.findViewById(R.id.my_practice_tv);
        }
    }


    /**
     * Looks up each row view once when the holder is created, so bindNormal and bindPayStatus only
     * set values on them.
     */
    private class NormalHolder extends RecyclerView.ViewHolder {
        private TextView subjectNameTv;
        private TextView createTimeTv;
        private TextView previewTv;
        private TextView endTimeTv;
        private Button startBtn;

        public NormalHolder(View itemView) {
            super(itemView);
            subjectNameTv = itemView.findViewById(R.id.subject_name_tv);
            createTimeTv = itemView.findViewById(R.id.create_time_tv);
            previewTv = itemView.findViewById(R.id.preview_tv);
            endTimeTv = itemView.findViewById(R.id.end_time_tv);
            startBtn = itemView.findViewById(R.id.start_btn);
        }
    }
}
