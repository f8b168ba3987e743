/*
 * Lists the practice records for one subject. Each row shows the knowledge point name, the
 * practice time, and the total and correct answer counts, plus a button that opens the report
 * screen for that practice. Every row shares one layout and holder type, so onBindViewHolder can
 * cast the holder without checking a view type. The holder keeps the record it last bound, so the
 * button reads whichever record the row shows at the moment of the tap.
 */
package com.allalix.hfs.raise.practice.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.TeacherCoachReportActivity;
import com.allalix.hfs.utils.UmengEvent;
import com.allalix.ui.YxTextView;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.PractiseRecord;

public class SyncLearnPracticeHistorySubjectAdapter extends BaseRecyclerAdapter<PractiseRecord, RecyclerView.ViewHolder>{

    private Context context;
    public SyncLearnPracticeHistorySubjectAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        // dataList is inherited from BaseRecyclerAdapter, and the position must fall within its
        // size.
        PractiseRecord record = dataList.get(position);
        ((PracticeNormalViewHolder) holder).bind(record);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.layout_synclearn_practice_record_item, parent, false);
        // The adapter's context goes to the holder, which uses it to log the click event and start
        // the report activity.
        return new PracticeNormalViewHolder(v, context);
    }


    private static class PracticeNormalViewHolder extends RecyclerView.ViewHolder {

        private Context context;
        private YxTextView subjectNameView;
        private YxTextView createTimeView;
        private Button startButton;
        private YxTextView totalCountView;
        private YxTextView rightCountView;
        /**
         * Overwritten on every bind, so a recycled row reports on its newest record, not on the
         * one it was first created for.
         */
        private PractiseRecord record;

        PracticeNormalViewHolder(View itemView, Context context) {
            super(itemView);
            this.context = context;
            subjectNameView = itemView.findViewById(R.id.subject_name_tv);
            createTimeView = itemView.findViewById(R.id.create_time_tv);

            startButton = itemView.findViewById(R.id.start_btn);
            totalCountView = itemView.findViewById(R.id.total_count_tv);
            rightCountView = itemView.findViewById(R.id.right_count_tv);

        }

        private void bind(PractiseRecord record) {
            this.record = record;
            subjectNameView.setText(record.getKnowledgeName());
            // Fake bold is set on the view's own paint, so it stays in effect for that view across
            // rebinds.
            subjectNameView.getPaint().setFakeBoldText(true);

            // DateUtils.formatDate turns the record's time into text that follows the fixed label.
            createTimeView.setText(String.format("练习时间%s", DateUtils.formatDate(record.getTime())));

            // The %d pattern needs getTotalCount and getRightCount to return integer types, or
            // String.format throws IllegalFormatConversionException.
            totalCountView.setText(String.format("共%d题", record.getTotalCount()));
            rightCountView.setText(String.format("答对%d题", record.getRightCount()));
            startButton.setOnClickListener(v -> openReport());
        }

        /**
         * Starts the report screen with extras under fixed string keys, which the started activity
         * has to read back. report_from_key carries a constant marking this list as the origin.
         */
        void openReport() {
            UmengEvent.onEvent(context,"kb_znlxjl_Bckbg");
            Intent intent = new Intent(context, TeacherCoachReportActivity.class);

            intent.putExtra("report_from_key", 100003);
            intent.putExtra("practise_id_key", record.getPracticeId());
            intent.putExtra("subject_name_key", Subject.getSubjectName(record.getSubject()));
            intent.putExtra("knowledge_name_key", record.getKnowledgeName());
            context.startActivity(intent);
        }
    }
}
