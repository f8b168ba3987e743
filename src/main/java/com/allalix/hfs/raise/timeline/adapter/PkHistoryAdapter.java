/*
 * Shows each PK in the list as a row of knowledge point, organizer, formatted start time and
 * state, and opens PkDetailActivity for the tapped row. onBindViewHolder fills a PkHolder whose
 * four views are looked up once, when the row is inflated. The tap handler passes the PK's id to
 * the detail screen under the key "practicePkId".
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
 * The PKs the student took part in, newest first as the server sends them. A tap opens the PK.
 */
public class PkHistoryAdapter extends BaseRecyclerAdapter<PkList.DetailsBean, PkHistoryAdapter.PkHolder> {

    public PkHistoryAdapter(Context context) {
        super(context);
    }

    @Override
    public PkHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PkHolder(LayoutInflater.from(context).inflate(R.layout.item_pk_history, parent, false));
    }

    @Override
    public void onBindViewHolder(PkHolder holder, int position) {
        PkList.DetailsBean detail = getItem(position);
        holder.knowledgeView.setText(detail.getKnowledgeName());
        // The organizer name follows the label "发起人：" (initiator).
        holder.organizerView.setText(String.format("发起人：%s", detail.getOrganizer()));
        holder.timeView.setText(DateUtils.formatDateTime(detail.getStartTime()));
        // isIsDone true shows "已结束" (ended), and false shows "进行中" (in progress).
        holder.stateView.setText(detail.isIsDone() ? "已结束" : "进行中");
        // The listener is set again on every bind because holders are reused for other positions.
        // It captures this position's detail, so a recycled row opens the PK it now shows.
        holder.itemView.setOnClickListener(v -> {
            Intent intent = new Intent(context, PkDetailActivity.class);
            intent.putExtra("practicePkId", detail.getId());
            context.startActivity(intent);
        });
    }

    static class PkHolder extends RecyclerView.ViewHolder {
        final TextView knowledgeView;
        final TextView organizerView;
        final TextView timeView;
        final TextView stateView;

        PkHolder(View itemView) {
            super(itemView);
            knowledgeView = itemView.findViewById(R.id.tv_knowledge_name);
            organizerView = itemView.findViewById(R.id.tv_organizer);
            timeView = itemView.findViewById(R.id.tv_pk_time);
            stateView = itemView.findViewById(R.id.tv_pk_state);
        }
    }
}
