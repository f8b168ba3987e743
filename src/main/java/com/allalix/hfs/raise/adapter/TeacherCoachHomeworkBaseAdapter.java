/*
 * Lays out a homework list as a header row, then a title row, then one row per record. With no
 * records only the header row is shown. The class maps each position to one of three view types
 * and hands creation and binding to abstract hooks that subclasses fill in. Before calling
 * bindNormal it subtracts two from the position, so the hook receives a record index. Records live
 * in this class's own records field, which only setRecords fills, not in the base class list. The
 * class also offers subclasses a payment explanation dialog and a report launcher.
 */
package com.allalix.hfs.raise.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.raise.R;
import com.allalix.hfs.raise.activity.TeacherCoachReportActivity;
import com.allalix.ui.dialog.DialogUtil;
import com.allalix.yxrequest.raise.entity.PractiseRecord;

import java.util.List;

public abstract class TeacherCoachHomeworkBaseAdapter extends BaseRecyclerAdapter<PractiseRecord, RecyclerView.ViewHolder> {
    private static final String TAG = "TeacherCoachHomeworkBaseAdapter";
    /**
     * Stores the caller's list by reference. clearRecords therefore empties that same list object,
     * not a copy.
     */
    protected List<PractiseRecord> records;
    /**
     * These constants only need to differ from each other. getItemViewType returns -1 for
     * positions that match none of them.
     */
    private static final int VIEW_TYPE_HEADER = 10001;
    private static final int VIEW_TYPE_NORMAL = 10002;
    private static final int VIEW_TYPE_TITLE = 10003;

    public TeacherCoachHomeworkBaseAdapter(Context context) {
        super(context);
    }

    public void setRecords(List<PractiseRecord> records) {
        this.records = records;
        // A full refresh is needed because the row count and every record row may change at once.
        notifyDataSetChanged();
    }

    public void clearRecords() {
        // With a null list there is nothing to clear, and the refresh still drops the count to the
        // single header row.
        if (records != null) {
            records.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Returns true when at least one record has both submit status 1 and correct status 1. A null
     * or empty list gives false.
     */
    protected boolean hasCorrectedRecord() {
        if (records == null || records.size() == 0) return false;
        for (int i = 0; i < records.size(); i++) {
            PractiseRecord practiseRecord = records.get(i);
            if (practiseRecord.getSubmitStatus() == 1 && practiseRecord.getCorrectStatus() == 1) {
                return true;
            }
        }
        return false;
    }


    @Override
    public int getItemCount() {
        if (records != null && records.size() > 0) {
            // header and title rows come before the records
            return records.size() + 2;
        }
        // With no records only the header is shown. For example, three records give five rows,
        // while zero records give one.
        return 1;
    }

    @Override
    public int getItemViewType(int position) {
        if (records != null && records.size() > 0) {
            // With records present, position 0 is the header, 1 is the title, and every later
            // position is a record row. For example, position 4 shows record index 2.
            if (position == 0) {
                return VIEW_TYPE_HEADER;
            } else if (position == 1) {
                return VIEW_TYPE_TITLE;
            } else {
                return VIEW_TYPE_NORMAL;
            }
        }
        if (position == 0) {
            return VIEW_TYPE_HEADER;
        }
        // Only reached for positions beyond the single header row, which getItemCount never
        // exposes when the list is empty.
        return -1;
    }

    protected void showPayExplanationDialog() {
        // The confirm button has no listener, so it only closes the dialog.
        DialogUtil.buildMessageDialog(context, context.getString(R.string.teacher_coach_pay_explanation))
                .setPositiveButton(R.string.i_know, null).create().show();
    }

    /**
     * Opens the report screen with is_report_key true and report_from_key 0, and passes no
     * practice id.
     */
    protected void openReport() {
        Intent intent = new Intent(context, TeacherCoachReportActivity.class);
        intent.putExtra("is_report_key", true);
        intent.putExtra("report_from_key", 0);
        context.startActivity(intent);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (records != null && records.size() > 0) {
            switch (getItemViewType(position)) {
                case VIEW_TYPE_HEADER:
                    bindHeader(holder, position);
                    break;
                case VIEW_TYPE_TITLE:
                    bindTitle(holder);
                    break;
                case VIEW_TYPE_NORMAL:
                    // Converts the adapter position to a record index. Position 2 maps to
                    // records[0].
                    bindNormal(holder, position - 2);
                    break;
            }
        } else {
            // With no records only the header row exists, so only it is bound.
            if (getItemViewType(position) == VIEW_TYPE_HEADER) {
                bindHeader(holder, position);
            }
        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case VIEW_TYPE_HEADER:
                return createHeaderViewHolder(parent);
            case VIEW_TYPE_TITLE:
                return createTitleViewHolder(parent);
            case VIEW_TYPE_NORMAL:
                return createNormalViewHolder(parent);
        }
        // Not reached in normal layout, since every position within getItemCount maps to one of
        // the three types.
        return null;
    }

    protected abstract RecyclerView.ViewHolder createHeaderViewHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder createTitleViewHolder(ViewGroup parent);

    protected abstract RecyclerView.ViewHolder createNormalViewHolder(ViewGroup parent);


    protected abstract void bindHeader(RecyclerView.ViewHolder holder, int position);

    protected abstract void bindTitle(RecyclerView.ViewHolder holder);

    /**
     * Receives an index into records, already shifted past the header and title rows.
     */
    protected abstract void bindNormal(RecyclerView.ViewHolder holder, int position);

}
