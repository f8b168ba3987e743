/*
 * Supplies weekly-task rows for CreditTaskBaseAdapter: the header background and text, the weekly
 * icon and a progress label. Returning WEEK_TASK makes the base log the weekly events, with a
 * separate pair of events for the student-invitation jump code.
 */
package com.allalix.hfs.credit.creditTask.adapter;

import android.content.Context;
import android.view.View;

import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.creditTask.enums.CreditTaskType;
import com.allalix.yxrequest.tasks.entity.CreditTaskItem;

public class CreditWeekTaskAdapter extends CreditTaskBaseAdapter {

    public CreditWeekTaskAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindHeader(HeaderHolder holder) {
        // The header background drawable differs from the one the newcomer and honour adapters
        // use.
        holder.getExplainLayout().setBackgroundResource(R.drawable.jfrw_bg_fuc_left_android);
        holder.getExplainTv().setText(context.getResources().getString(R.string.week_task_explain));
    }

    @Override
    protected void bindTaskItem(CreditTaskItemViewHolder holder, CreditTaskItem taskItem) {
        holder.getCreditTypeIv().setImageResource(R.drawable.task_icon_weekly);
        holder.getTaskNameTv().setText(taskItem.getTaskName());
        // Same progress rule as the newcomer list. With total 0 and stage count 0 the label is
        // hidden. With total 0 and 4 of 4 stages done, it shows "进度 4/4".
        if (taskItem.getTotal() > 0) {
            holder.getProgressTv().setVisibility(View.VISIBLE);
            holder.getProgressTv().setText("进度 " + taskItem.getProgress() + "/" + taskItem.getTotal());
        } else {
            if (taskItem.getTaskStageCount() == 0) {
                holder.getProgressTv().setVisibility(View.GONE);
            } else {
                holder.getProgressTv().setVisibility(View.VISIBLE);
                holder.getProgressTv().setText("进度 " + taskItem.getDoneStageCount() + "/" + taskItem.getTaskStageCount());
            }
        }
    }

    @Override
    protected CreditTaskType getTaskType() {
        return CreditTaskType.WEEK_TASK;
    }
}
