/*
 * Chat message list that stays hidden until it holds messages and is enabled. addMessage appends
 * to the ChatListAdapter, scrolls to the newest item and reports the enabled state to an optional
 * listener. setMsgListEnable toggles visibility. The list field is bound by ButterKnife from the
 * inflated view_chat layout in the three-argument constructor, which the other two constructors
 * call.
 */
package com.allalix.live.gensee.component;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.live.gensee.R;
import com.allalix.live.gensee.adapter.ChatListAdapter;
import com.allalix.live.gensee.entity.GSMessage;
import com.allalix.live.gensee.view.SpaceItemDecoration;
import com.allalix.utils.CommonUtils;

import java.util.ArrayList;

public class ChatView extends LinearLayout {

    @BindView(R.id.msg_list)
    RecyclerView mMsgListView;

    private boolean msgListEnabled = true;

    private ChatListAdapter adapter;

    private OnAddMsgListener msgListener;

    public ChatView(Context context) {
        this(context, null, 0);
    }

    public void addMessage(GSMessage msg){
        adapter.addMessage(msg);
        // The scroll is posted so it runs after the adapter change is applied. The index is
        // clamped to 0, so a list with one item scrolls to position 0.
        post(() -> {
            int position = adapter.getItemCount() - 1;
            mMsgListView.scrollToPosition(position > 0 ? position : 0);
        });
        if (msgListEnabled) mMsgListView.setVisibility(VISIBLE);
        // A message of one's own re-enables a disabled list, so the listener below is told true in
        // that case.
        if(msg.isSelf() && !msgListEnabled) setMsgListEnable(true);

        if(null != msgListener){
            msgListener.onMsgAdded(msgListEnabled);
        }

    }


    public void setMsgListEnable(boolean enable) {
        msgListEnabled = enable;
        // Enabling shows the list only if it already holds at least one item; otherwise the list
        // stays gone.
        if (enable && adapter.getItemCount()>0){
            mMsgListView.setVisibility(VISIBLE);
        }else{
            mMsgListView.setVisibility(GONE);
        }
    }

    public void setOnAddMsgListener(OnAddMsgListener msgListener){
        this.msgListener = msgListener;
    }

    public ChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation attaches view_chat to this view before binding, so mMsgListView is set before
        // the following lines use it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_chat, this));
        mMsgListView.setVisibility(View.GONE);
        mMsgListView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ChatListAdapter(new ArrayList<GSMessage>());
        mMsgListView.addItemDecoration(new SpaceItemDecoration(CommonUtils.dpToPx(context, 4.5f)));
        mMsgListView.setAdapter(adapter);
    }

    public interface OnAddMsgListener{

        void onMsgAdded(boolean msgOpen);
    }

}
