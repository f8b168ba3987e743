/*
 * Supplies a feed row that, when tapped, posts a ScoreRefreshEvent on the default EventBus for
 * subscribers of that event to handle. The row only shows its layout, so bindData ignores the data
 * it is given.
 */
package com.allalix.hfs.score.helper;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.allalix.hfs.R;
import com.allalix.hfs.base.mutiAdapter.MultiTypeHelper;
import com.allalix.hfs.base.mutiAdapter.MultiViewHolder;
import com.allalix.hfs.event.ScoreRefreshEvent;

import org.greenrobot.eventbus.EventBus;

public class HistoryTipHelper implements MultiTypeHelper {
    @NonNull
    @Override
    public MultiViewHolder createViewHolder(Context context, ViewGroup viewGroup) {
        View itemView = LayoutInflater.from(context).inflate(R.layout.item_feed_history_tip, viewGroup, false);
        return new HistoryViewHolder(itemView, this);
    }

    public class HistoryViewHolder extends MultiViewHolder {

        public HistoryViewHolder(View itemView, MultiTypeHelper helper) {
            super(itemView, helper);
            // The listener is set once in the constructor because nothing about it depends on the
            // bound data.
            itemView.findViewById(R.id.ll_history_tip).setOnClickListener((View v) -> {
                EventBus.getDefault().post(new ScoreRefreshEvent());
            });
        }

        @Override
        public void bindData(Object data) {

        }
    }
}
