/*
 * Lists the sessions of a course outline, one CourseOutline per row, with a two-digit sequence
 * number, its name and its duration as minutes and seconds. Rows reuse the outline item layout,
 * and the holder hides its replay-state label and arrow once, when it is created.
 */
package com.allalix.live.gensee.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.hfs.base.BaseRecyclerAdapter;
import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.R2;
import com.allalix.yxrequest.lives.entity.CourseOutline;

public class VideoDirectoryAdapter extends BaseRecyclerAdapter<CourseOutline, VideoDirectoryAdapter.MyViewHolder> {


    public VideoDirectoryAdapter(Context context) {
        super(context);
        // context is the field inherited from BaseRecyclerAdapter, since this class declares none.
        this.context = context;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_course_outline, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        CourseOutline item = dataList.get(position);

        // Numbering comes from the adapter position, not from the item: position 0 shows "01", and
        // position 11 shows "12".
        int sessionSeq = position + 1;
        holder.mTvNumber.setText(sessionSeq < 10 ? "0" + sessionSeq : String.valueOf(sessionSeq));
        holder.mTvSessionName.setText(item.getName());

        long duration = item.getDuration();
        // A negative duration is shown as unknown and skips the minute math.
        if (duration < 0) {
            holder.mTvSessionTime.setText("时长未知");
        } else {
            // In shield mode, durations above 8000 ms lose 8000 ms, while exactly 8000 or less
            // stay as they are.
            if (ShieldUtil.isShieldMode()) {
                if (duration > 1000 * 8) {
                    duration -= 1000 * 8;
                }
            }
            // Duration is in milliseconds: 125000 gives m = 2 and s = 5, shown as "2分5秒". Seconds
            // are truncated, not rounded.
            int m = (int) (duration / 1000 / 60);
            int s = (int) ((duration - m * 1000 * 60) / 1000);
            holder.mTvSessionTime.setText(m + "分" + s + "秒");
        }
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R2.id.tv_number)
        TextView mTvNumber;
        @BindView(R2.id.tv_course_name)
        TextView mTvSessionName;
        @BindView(R2.id.tv_course_date)
        TextView mTvSessionTime;

        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            itemView.findViewById(R.id.tv_replay_state).setVisibility(View.GONE);
            itemView.findViewById(R.id.iv_arrow).setVisibility(View.GONE);
        }
    }
}
