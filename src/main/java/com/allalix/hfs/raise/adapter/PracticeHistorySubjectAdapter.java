/*
 * Shows a list of practice records, one row per record, all built from the same item layout. The
 * adapter inflates the rows and passes its context to each holder. The holder uses that context
 * for resources and to start screens. On each bind the holder switches the row between a finished
 * state and a pending state based on the record's submit status. Finished rows open a report
 * screen, and pending rows offer a preview screen.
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

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.TeacherCoachPreviewParentActivity;
import com.allalix.hfs.raise.activity.TeacherCoachReportActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.YxTextView;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.PractiseRecord;

import java.util.List;

public class PracticeHistorySubjectAdapter extends BaseRecyclerAdapter<PractiseRecord, RecyclerView.ViewHolder> {

    private Context context;

    public PracticeHistorySubjectAdapter(Context context) {
        super(context);
        this.context = context;
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // Reads the record list inherited from BaseRecyclerAdapter. If it is null or empty nothing
        // is bound, so the row keeps whatever it showed before. The position is used directly as
        // the list index, because this adapter has no header rows.
        List<PractiseRecord> dataList = this.dataList;
        if (dataList != null && dataList.size() > 0) {
            PractiseRecord record = this.dataList.get(position);
            ((PracticeNormalViewHolder) holder).bind(record);
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false applies the parent's layout params while
        // leaving it to RecyclerView to attach the view.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_intelligent_practice_record_item,
                parent, false);
        // Every row gets this one holder type, and no other view type is produced. That is why the
        // cast in onBindViewHolder always holds.
        return new PracticeNormalViewHolder(view, context);
    }


    private static class PracticeNormalViewHolder extends RecyclerView.ViewHolder {
        private Context context;
        private YxTextView subjectNameTv;
        private YxTextView createTimeTv;
        private YxTextView endTimeTv;
        private Button startBtn;
        private YxTextView previewTv;
        /**
         * Holds the record from the latest bind. The click handlers read it when clicked, so a
         * recycled row acts on the record it currently shows.
         */
        private PractiseRecord practiseRecord;


        PracticeNormalViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            subjectNameTv = (YxTextView) itemView.findViewById(R.id.subject_name_tv);
            createTimeTv = (YxTextView) itemView.findViewById(R.id.create_time_tv);
            startBtn = (Button) itemView.findViewById(R.id.start_btn);
            previewTv = (YxTextView) itemView.findViewById(R.id.preview_tv);
            endTimeTv = (YxTextView) itemView.findViewById(R.id.end_time_tv);
        }


        /**
         * Finished records set their views and return early, so the pending setup below never runs
         * for them. Each path sets the row's text, colour and icon again because the holder may
         * still carry another record's state.
         */
        private void bind(PractiseRecord record) {
            this.practiseRecord = record;
            subjectNameTv.setText(Subject.getSubjectName(record.getSubject()));
            createTimeTv.setText(String.format("生成时间%s", DateUtils.formatDate(record.getTime())));
            // A submit status of 1 counts as finished. Any other value falls through to the
            // pending path.
            if (record.getSubmitStatus() == 1) {
                // INVISIBLE hides the preview link but keeps its space, so the row layout does not
                // shift between states.
                previewTv.setVisibility(View.INVISIBLE);
                endTimeTv.setTextColor(context.getResources().getColor(R.color.r07));
                endTimeTv.setText("已完成");
                Drawable drawable = context.getResources().getDrawable(R.drawable.practice_finished_icon);
                // setCompoundDrawables draws a drawable using only the bounds already on it, so
                // the bounds are first set to the drawable's minimum size.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                endTimeTv.setCompoundDrawables(drawable, null, null, null);
                startBtn.setText("查看报告");
                startBtn.setBackgroundResource(R.drawable.bg_teacher_coach_start_btn);
                startBtn.setClickable(true);
                startBtn.setOnClickListener(v -> onReportClick());
                return;
            }
            endTimeTv.setText(DateUtils.formatDate(record.getDeadline()));
            startBtn.setText("等待报告");
            startBtn.setBackgroundResource(R.drawable.bg_teacher_coach_start_btn_no_click);
            startBtn.setClickable(false);
            previewTv.setVisibility(View.VISIBLE);
            previewTv.setOnClickListener(v -> onPreviewClick());
            // The deadline is compared with the current time in epoch milliseconds. A deadline
            // 1000 ms ahead gets the doing icon and colour r07. A deadline equal to now or already
            // past gets the out-of-date icon and colour r01.
            if (System.currentTimeMillis() < record.getDeadline()) {
                endTimeTv.setTextColor(context.getResources().getColor(R.color.r07));
                Drawable drawable = context.getResources().getDrawable(R.drawable.practice_doing_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                endTimeTv.setCompoundDrawables(drawable, null, null, null);
            } else {
                endTimeTv.setTextColor(context.getResources().getColor(R.color.r01));
                Drawable drawable = context.getResources().getDrawable(R.drawable.practice_out_of_date_icon);
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                endTimeTv.setCompoundDrawables(drawable, null, null, null);
            }
            endTimeTv.setText(String.format("计划完成时间:%s", DateUtils.formatDate(record.getDeadline())));

        }


        /**
         * Logs an analytics event first, then opens the report screen. It passes report_from_key
         * 1, the practice id and the subject's display name.
         */
        void onReportClick() {
            UmengEvent.onEvent(context, "kb_znlxjl_Bckbg");
            Intent intent = new Intent(context, TeacherCoachReportActivity.class);
            intent.putExtra("report_from_key", 1);
            intent.putExtra("practise_id_key", practiseRecord.getPracticeId());
            intent.putExtra("subject_name_key", Subject.getSubjectName(practiseRecord.getSubject()));
            context.startActivity(intent);
        }

        /**
         * Opens the preview screen with from_key 200001. The parent adapter uses 200002 for its
         * own preview. The whole record goes in as an extra, so PractiseRecord must be
         * Serializable or Parcelable.
         */
        void onPreviewClick() {
            Intent intent = new Intent(context, TeacherCoachPreviewParentActivity.class);
            intent.putExtra("from_key", 200001);
            intent.putExtra("practise_id_key", practiseRecord.getPracticeId());
            intent.putExtra("subject_name_key", Subject.getSubjectName(practiseRecord.getSubject()));
            intent.putExtra("practise_info_key", practiseRecord);
            context.startActivity(intent);
        }


    }
}
