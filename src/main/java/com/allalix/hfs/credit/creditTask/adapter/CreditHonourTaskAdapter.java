/*
 * Supplies honour-task rows for CreditTaskBaseAdapter: the header background and text, a task name
 * with an inline icon in front, and no progress label. Its getTaskType returns HONOUR_TASK, which
 * reaches the default branch of both analytics switches in the base adapter, so clicks on these
 * rows log no event.
 */
package com.allalix.hfs.credit.creditTask.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;

import com.allalix.hfs.credit.R;
import com.allalix.hfs.credit.creditTask.enums.CreditTaskType;
import com.allalix.ui.VerticalImageSpan;
import com.allalix.yxrequest.tasks.entity.CreditTaskItem;

public class CreditHonourTaskAdapter extends CreditTaskBaseAdapter {

    public CreditHonourTaskAdapter(Context context) {
        super(context);
    }

    @Override
    protected void bindHeader(HeaderHolder holder) {
        holder.getExplainLayout().setBackgroundResource(R.drawable.jfrw_bg_fuc_center_android);
        holder.getExplainTv().setText(context.getResources().getString(R.string.honour_task_explain));
    }

    @Override
    protected void bindTaskItem(CreditTaskItemViewHolder holder, CreditTaskItem taskItem) {
        // The leading character "图" is only a slot. The VerticalImageSpan set over range 0 to 1
        // covers it with the week icon, and a space separates the icon from the name.
        SpannableString spannableString = new SpannableString("图 " + taskItem.getTaskName());
        spannableString.setSpan(new VerticalImageSpan(context,
                        R.drawable.jfrw_icon_week),
                0, 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        holder.getTaskNameTv().setText(spannableString);
        // The label is hidden on every bind, so a recycled row never shows progress text here.
        holder.getProgressTv().setVisibility(View.GONE);
    }

    @Override
    protected CreditTaskType getTaskType() {
        return CreditTaskType.HONOUR_TASK;
    }
}
