/*
 * Fills the newcomer-task list on top of CreditTaskBaseAdapter. The base class handles rows,
 * buttons and reward claims, and this subclass adds only the header background and text, the green
 * icon and the progress label. Returning FRESH_MAN_TASK makes the base log the newcomer events,
 * with separate events for the parent-invitation and WeChat jump codes.
 */
package com.allalix.hfs.credit.creditTask.adapter;

import android.content.Context;
import android.view.View;

import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.creditTask.enums.CreditTaskType;
import com.allalix.yxrequest.tasks.entity.CreditTaskItem;

public class CreditFreshManTaskAdapter extends CreditTaskBaseAdapter {

    public CreditFreshManTaskAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindHeader(HeaderHolder holder) {
        holder.getExplainLayout().setBackgroundResource(R.drawable.jfrw_bg_fuc_center_android);
        holder.getExplainTv().setText(context.getResources().getString(R.string.fresh_man_task_explain));
    }

    @Override
    protected void bindTaskItem(CreditTaskItemViewHolder holder, CreditTaskItem taskItem) {
        holder.getCreditTypeIv().setImageResource(R.drawable.task_icon_green);
        holder.getTaskNameTv().setText(taskItem.getTaskName());
        // A positive total wins: progress 2 and total 5 show "进度 2/5". Otherwise stage counts are
        // used: 1 stage done out of 3 shows "进度 1/3". With zero stages the label is hidden.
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
        return CreditTaskType.FRESH_MAN_TASK;
    }
}
