/*
 * Lists practice records in a RecyclerView under sticky month headers. getHeaderId gives each
 * record a year-month key, so rows of one month share a header and the bottom divider changes at
 * month boundaries. Tapping a row opens PracticeRecordNavigationActivity with the whole record and
 * a subject-specific event id. An optional empty view shows while there are no items.
 */
package com.allalix.hfs.raise.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseActivity;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.PracticeRecordNavigationActivity;
import com.allalix.ui.stickyheadersrecyclerview.StickyRecyclerHeadersAdapter;
import com.allalix.utils.DateUtils;
import com.allalix.yxrequest.enums.Subject;
import com.allalix.yxrequest.raise.entity.PractiseRecord;

import java.util.Calendar;

public class PractiseRecordAdapter extends BaseRecyclerAdapter<PractiseRecord, PractiseRecordAdapter.ViewHolder>
        implements StickyRecyclerHeadersAdapter<PractiseRecordAdapter.HeadViewHolder> {

    /**
     * Optional; while null, no empty-state view is updated.
     */
    private View emptyView;

    public PractiseRecordAdapter(Context context) {
        super(context);
    }

    /**
     * The view shown instead of the list while there is no record; it follows every data change.
     */
    public void setEmptyView(View emptyView) {
        this.emptyView = emptyView;
        // Only onChanged is overridden, the callback used by notifyDataSetChanged.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                updateEmptyView();
            }
        });
        // Applies the current count at once, since the observer only reacts to later changes.
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_practise_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        super.onBindViewHolder(holder, position);
        // Captured by the click listener, so a tap opens the record bound at this moment.
        final PractiseRecord record = dataList.get(position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap casts context to BaseActivity, so the adapter must be built with one.
                Intent intent = new Intent(context, PracticeRecordNavigationActivity.class);
                // The whole record travels under the practiceId key, not just its id.
                intent.putExtra("practiceId", record);
                String eventId = "";
                // Each listed subject has its own record event id; any other subject leaves it
                // empty.
                switch (Subject.getEnum(record.getSubject())) {
                    case Mathematics:
                        eventId = "wd_sxlxjl_self_in";
                        break;
                    case Chinese:
                        eventId = "wd_ywlxjl_self_in";
                        break;
                    case English:
                        eventId = "wd_yylxjl_self_in";
                        break;
                    case Physics:
                        eventId = "wd_wllxjl_self_in";
                        break;
                    case Chemistry:
                        eventId = "wd_hxlxjl_self_in";
                        break;
                    case Biology:
                        eventId = "wd_swlxjl_self_in";
                        break;
                    case History:
                        eventId = "wd_lslxjl_self_in";
                        break;
                    case Geography:
                        eventId = "wd_dllxjl_self_in";
                        break;
                    case Politics:
                        eventId = "wd_zzlxjl_self_in";
                }
                ((BaseActivity) context).startActivityWithEventId(intent, eventId);
            }
        });
        //设置底部分割线
        if (position < dataList.size() - 1) {
            if (getHeaderId(position) != getHeaderId(position + 1)) { //不同月
                holder.mVBottomLine1.setVisibility(View.GONE);
                holder.mVBottomLine2.setVisibility(View.VISIBLE);
            } else {
                holder.mVBottomLine1.setVisibility(View.VISIBLE);
                holder.mVBottomLine2.setVisibility(View.GONE);
            }
        } else {
            holder.mVBottomLine1.setVisibility(View.GONE);
            holder.mVBottomLine2.setVisibility(View.VISIBLE);
        }
        // The title is written into the record itself; any type other than 0, 1 or 2 gets the
        // generic 练习.
        if (record.getPractiseType() == 0) {  //作业
            record.setPractiseTypeTitle("作业");
        } else if (record.getPractiseType() == 1) {  //智能练习
            record.setPractiseTypeTitle("智能练习");
        } else if (record.getPractiseType() == 2) {  //知识点练习
            record.setPractiseTypeTitle("知识点练习");
        } else {
            record.setPractiseTypeTitle("练习");
        }
        // Type 0 gets the teacher icon, and every other type gets the target icon.
        holder.mTvPractiseType.setCompoundDrawablesWithIntrinsicBounds(record.getPractiseType() == 0 ? context.getResources().getDrawable(R.drawable.teacher_icon_small_default) :context.getResources().getDrawable(R.drawable.target_icon_small_default), null, null, null);
        holder.mTvPractiseType.setText(record.getPractiseTypeTitle());

        // Reads like "subject, date, 共10道, 对7道" for 10 questions with 7 right.
        holder.mTvPractiseDetail.setText(Subject.getSubjectName(record.getSubject())
                + ", " + DateUtils.formatDate(record.getTime())
                + ", 共" + record.getTotalCount() + "道"
                + ", 对" + record.getRightCount() + "道");
    }

    @Override
    public long getHeaderId(int position) {
        // The record time is taken as epoch milliseconds in the default time zone.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getItem(position).getTime());

        Integer month = calendar.get(Calendar.MONTH) + 1;
        // Months run 1 to 12, so multiplying the year by 13 keeps every year-month distinct and
        // ordered. Year 10 month 12 gives 142, and year 11 month 1 gives 144.
        return month + calendar.get(Calendar.YEAR) * 13L;
    }

    @Override
    public HeadViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_practise_month, parent, false);
        return new HeadViewHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeadViewHolder holder, int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getItem(position).getTime());
        // Only the month is shown, so the same month in different years looks alike while the
        // header ids still differ.
        holder.monthText.setText((calendar.get(Calendar.MONTH) + 1) + "月");
    }

    public class HeadViewHolder extends RecyclerView.ViewHolder {
        private TextView monthText;

        public HeadViewHolder(View itemView) {
            super(itemView);
            // Looked up directly by id rather than through ButterKnife.
            monthText = (TextView) itemView.findViewById(R.id.tv_practise_month);
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_practise_type)
        TextView mTvPractiseType;
        @BindView(R.id.tv_practise_detail)
        TextView mTvPractiseDetail;
        @BindView(R.id.v_bottom_line_1)
        View mVBottomLine1;
        @BindView(R.id.v_bottom_line_2)
        View mVBottomLine2;

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields below; a view missing from the layout fails here, when
            // the holder is created.
            ButterKnife.bind(this,itemView);
        }
    }
}
