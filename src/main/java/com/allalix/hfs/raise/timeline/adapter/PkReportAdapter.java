/*
 * Lists finished PKs as report rows and opens PkDetailActivity for the tapped one. It reuses the
 * item_pk_history layout and its view ids. So the organizer field carries the participant count,
 * the time field the end time, and the state field a fixed "查看报告" (view report) label. As in the
 * history list, the PK id goes to the detail screen under "practicePkId".
 */
package com.allalix.hfs.raise.timeline.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.timeline.activity.PkDetailActivity;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.raise.entity.pk.PkList;

/**
 * Reports of finished PKs: the knowledge point, when it ended and how many took part. A tap
 * opens the PK with its ranking.
 */
public class PkReportAdapter extends BaseRecyclerAdapter<PkList.DetailsBean, PkReportAdapter.ReportHolder> {

    public PkReportAdapter(Context context) {
        super(context);
    }

    @Override
    public ReportHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReportHolder(LayoutInflater.from(context).inflate(R.layout.item_pk_history, parent, false));
    }

    @Override
    public void onBindViewHolder(ReportHolder holder, int position) {
        PkList.DetailsBean detail = getItem(position);
        holder.knowledgeView.setText(detail.getKnowledgeName());
        // A null participant list counts as 0, so such a PK shows "参与人数：0", while three
        // participants show "参与人数：3".
        int joined = detail.getParticipators() == null ? 0 : detail.getParticipators().size();
        holder.organizerView.setText(String.format("参与人数：%d", joined));
        holder.timeView.setText(String.format("结束时间：%s", DateUtils.formatDateTime(detail.getEndTime())));
        holder.stateView.setText("查看报告");
        // This is set on each bind since holders are recycled, and the lambda captures this row's
        // detail, so the row opens the PK it currently shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PkDetailActivity.class);
            intent.putExtra("practicePkId", detail.getId());
            context.startActivity(intent);
        });
    }

    static class ReportHolder extends RecyclerView.ViewHolder {
        final TextView knowledgeView;
        final TextView organizerView;
        final TextView timeView;
        final TextView stateView;

        ReportHolder(View itemView) {
            super(itemView);
            knowledgeView = itemView.findViewById(R.id.tv_knowledge_name);
            organizerView = itemView.findViewById(R.id.tv_organizer);
            timeView = itemView.findViewById(R.id.tv_pk_time);
            stateView = itemView.findViewById(R.id.tv_pk_state);
        }
    }
}
