/*
 * Provides a feed row with a follow button and a cancel button. The holder wires both once at
 * construction; each logs its own analytics event and then calls the listener. setExpanded shows
 * or collapses the row by changing its height, and bindData ignores its String data.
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
import com.allalix.hfs.utils.UmengEvent;

public class FollowWeChatHelper implements MultiTypeHelper<FollowWeChatHelper.ToFollowViewHolder> {

    @NonNull
    @Override
    public ToFollowViewHolder createViewHolder(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_follow_wechat_account, parent, false);
        return new ToFollowViewHolder(context, view, this);
    }


    public static class ToFollowViewHolder extends MultiViewHolder<String> {

        private ViewGroup rootView;
        OnViewClickListener listener;

        public ToFollowViewHolder(Context context, View itemView, MultiTypeHelper helper) {
            super(itemView, helper);
            // The layout root must be a ViewGroup, or this cast throws ClassCastException.
            rootView = (ViewGroup) itemView;
            // The listener is read at tap time, so setListener may run after construction. With no
            // listener set, only the event is logged.
            itemView.findViewById(R.id.iv_now_follow).setOnClickListener(v -> {
                UmengEvent.onEvent(context, "kf_sy_Bljgz");
                if (listener != null)
                    listener.onFollowClick();
            });
            itemView.findViewById(R.id.iv_cancel).setOnClickListener(v ->{
                UmengEvent.onEvent(context, "kf_sy_Bqxgztc");
                if (listener != null)
                    listener.cancel();
            });
        }

        @Override
        public void bindData(String data) {

        }

        /**
         * A height of 0 hides the row while it keeps its place in the list, and WRAP_CONTENT
         * restores its natural height. The params are set again so the view lays itself out anew.
         */
        public void setExpanded(boolean isExpanded) {
            ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
            layoutParams.height = isExpanded ? ViewGroup.LayoutParams.WRAP_CONTENT : 0;
            itemView.setLayoutParams(layoutParams);
        }

        public void setListener(OnViewClickListener listener) {
            this.listener = listener;
        }

        public interface OnViewClickListener {
            void onFollowClick();

            void cancel();
        }

    }

}
