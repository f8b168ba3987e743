/*
 * Shows a non-live course home list through BaseCourseHomeAdapter, supplying the session row
 * layout and its binding for rows of view type 1. Each such row at list position p shows session p
 * - 1 with its order number, name and duration. A tap passes the session's mtgKey to the listener
 * set through setOnItemClickListener. The header hook hides the next-course area, and isLive
 * reports false to the base class.
 */
package com.allalix.live.gensee.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.allalix.hfs.utils.ShieldUtil;
import com.allalix.live.gensee.R;
import com.allalix.yxrequest.lives.entity.LiveHomePage;

import java.util.List;

public class VideoHomeAdapter extends BaseCourseHomeAdapter {
    
    public VideoHomeAdapter(Context context) {
        super(context);
    }

    public VideoHomeAdapter(Context context, List<LiveHomePage.SessionsBean> datas) {
        super(context, datas);
    }

    @Override
    protected RecyclerView.ViewHolder createItemViewHolder(ViewGroup parent) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_video_homepage, parent, false));
    }
    
    /**
     * The listener is read on each click, not at bind time, so one set or replaced after binding
     * still receives taps. While it is null, taps are ignored.
     */
    private OnItemClickInterface listener;

    public void setOnItemClickListener(OnItemClickInterface listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        super.onBindViewHolder(holder, position);
        if (getItemViewType(position) == 1) {
            ViewHolder viewHolder = (ViewHolder) holder;
            // Position 0 is excluded and items are read at position - 1, so list position 1 shows
            // the first session.
            if (position > 0) {
                final LiveHomePage.SessionsBean session = getItem(position - 1);
                viewHolder.nameText.setText(session.getName());
                long duration = session.getDuration();
                if (duration < 0) {
                    viewHolder.timeText.setText("时长未知");
                } else {
                    // In shield mode, durations over 8000 ms are shortened by 8000 ms: 9000 shows
                    // as "0分1秒", while 8000 stays "0分8秒".
                    if (ShieldUtil.isShieldMode()) {
                        if (duration > 1000 * 8) {
                            duration -= 1000 * 8;
                        }
                    }

                    int m = (int) (duration / 1000 / 60);
                    int s = (int) ((duration - m * 1000 * 60) / 1000);
                    viewHolder.timeText.setText(m + "分" + s + "秒");
                }

                // Numbering uses the session's own order value, padded with a zero below 10, so
                // gaps in the order values show as gaps in the numbers.
                viewHolder.numberText.setText(session.getSessionOrder() < 10 ? "0" + session.getSessionOrder()
                                                                              : String.valueOf(session.getSessionOrder()));
                // A new click listener is set on every bind and captures this row's session, so a
                // recycled row reports its current mtgKey.
                viewHolder.root.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemClick(session.getMtgKey());
                        }
                    }
                });
            }
        }
    }

    @Override
    void bindCurrentSession(HeadViewHolder holder) {
        holder.llNextCourse.setVisibility(View.GONE);
    }

    @Override
    boolean isLive() {
        return false;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private View root;
        private TextView numberText;
        private TextView nameText;
        private TextView timeText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.root);
            numberText = itemView.findViewById(R.id.tv_number);
            nameText = itemView.findViewById(R.id.tv_session_name);
            timeText = itemView.findViewById(R.id.tv_session_time);
        }
    }

    public interface OnItemClickInterface {
        void onItemClick(String mtgKey);
    }
}
