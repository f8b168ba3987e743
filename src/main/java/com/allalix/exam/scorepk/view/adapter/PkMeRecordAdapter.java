/*
 * Binds each compared-with-me record to a row that shows the classmate's name and time, and passes
 * a tapped row's record to the listener set through setOnItemClickListener. The listener field is
 * read at tap time, not bind time, so a listener set after the list is already showing still
 * receives taps.
 */
package com.allalix.exam.scorepk.view.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.exam.R;
import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.yxrequest.exam.entity.ComparedRecord;

/**
 * "Who compared scores with me": one row per classmate; a tap hands the record to the caller.
 */
public class PkMeRecordAdapter extends BaseRecyclerAdapter<ComparedRecord.RecordBean, PkMeRecordAdapter.ViewHolder> {

    public interface OnRecordClickListener {
        void onRecordClick(ComparedRecord.RecordBean bean);
    }

    /**
     * Null until set; taps are ignored while it is null.
     */
    private OnRecordClickListener recordClickListener;

    public PkMeRecordAdapter(Context context) {
        super(context);
    }

    public void setOnItemClickListener(OnRecordClickListener listener) {
        this.recordClickListener = listener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_pk_me_record, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // The click lambda captures this row's record. A new listener is set on every bind, so a
        // recycled row never reports the record from its earlier position.
        final ComparedRecord.RecordBean bean = getItem(position);
        holder.nameView.setText(bean.getName());
        holder.timeView.setText(bean.getTime());
        holder.itemView.setOnClickListener(v -> {
            if (recordClickListener != null) {
                recordClickListener.onRecordClick(bean);
            }
        });
    }

    /**
     * Looks up the two text views once per row, so binding does no view search.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView timeView;

        ViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_name);
            timeView = itemView.findViewById(R.id.tv_time);
        }
    }
}
