/*
 * Hosts the scrolling chat message list inside a LinearLayout. Incoming messages go to
 * CCChatListAdapter, and the list scrolls to the newest row after layout. The list is visible only
 * when it is enabled and has rows. OnAddMsgListener is notified after each added message.
 */
package com.allalix.live.gensee.cclive.live;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.allalix.live.gensee.R;
import com.allalix.live.gensee.view.SpaceItemDecoration;
import com.allalix.utils.CommonUtils;

import java.util.ArrayList;

public class CCChatView extends LinearLayout {

    public interface OnAddMsgListener {
        void onMessageAdded(boolean msgListEnabled);
    }


    @BindView(R.id.msg_list)
    RecyclerView mMsgListView;
    private CCChatListAdapter adapter;
    private OnAddMsgListener messageListener;
    /**
     * Visibility gate: the list shows only while this is true and at least one message exists.
     */
    private boolean msgListEnabled = true;

    public CCChatView(Context context) {
        this(context, null, 0);
    }

    public CCChatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CCChatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View root = LayoutInflater.from(context).inflate(R.layout.view_chat, this);
        ButterKnife.bind(this, root);

        // Hidden until the first message arrives.
        mMsgListView.setVisibility(View.GONE);
        mMsgListView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new CCChatListAdapter(new ArrayList<>());
        mMsgListView.addItemDecoration(new SpaceItemDecoration(CommonUtils.dp2px(context, 4.5f)));
        mMsgListView.setAdapter(adapter);

    }

    public void addMessage(ChatMessage message) {
        adapter.addMessage(message);
        // Posted so the scroll runs after the insert has been laid out. The target is the last
        // index: 5 rows scroll to 4, and an empty count stays at 0.
        post(() -> {
            int itemCount = adapter.getItemCount();
            if (itemCount > 0) {
                itemCount -= 1;
            }
            if (itemCount <= 0) {
                itemCount = 0;
            }
            mMsgListView.scrollToPosition(itemCount);
        });
        if (msgListEnabled) {
            mMsgListView.setVisibility(View.VISIBLE);
        }
        // Adding a message re-enables a disabled list. After these two branches msgListEnabled is
        // therefore always true, and the listener below always receives true.
        if (!msgListEnabled) {
            setMsgListEnable(true);
        }
        if (messageListener != null) {
            messageListener.onMessageAdded(msgListEnabled);
        }
    }

    public void setMsgListEnable(boolean msgListEnable) {
        msgListEnabled = msgListEnable;
        // With no messages, the list stays hidden even when enabled.
        if (msgListEnabled && adapter.getItemCount() > 0) {
            mMsgListView.setVisibility(View.VISIBLE);
        } else {
            mMsgListView.setVisibility(View.GONE);
        }
    }

    public void setOnAddMsgListener(OnAddMsgListener listener) {
        this.messageListener = listener;
    }
}
