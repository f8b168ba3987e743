/*
 * Feeds a RecyclerView of chat lines from the caller's list of ChatMessage objects. New messages
 * are appended at the end, and each row renders as a formatted TextView styled with HTML.
 */
package com.allalix.live.gensee.cclive.live;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.allalix.live.gensee.R;

import java.util.List;

public class CCChatListAdapter extends RecyclerView.Adapter<CCChatListAdapter.ViewHolder> {
    /**
     * The list passed in is stored as is, so addMessage also changes the caller's list.
     */
    private List<ChatMessage> messages;

    public CCChatListAdapter(List<ChatMessage> messages) {
        this.messages = messages;
    }

    public void addMessage(ChatMessage message) {
        int index = this.messages.size();
        // Inserting at the old size appends the message, and notifying only that position lets the
        // list add one row instead of rebinding every row.
        this.messages.add(index, message);
        notifyItemInserted(index);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return (this.messages != null && this.messages.size() > 0) ? this.messages.size() : 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindMessage(messages.get(position));
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.msg_view)
        TextView mMsgView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindMessage(ChatMessage message) {
            // live_chat_view_rule is filled with the user name and the message text, then parsed
            // with Html.fromHtml, so markup in the resulting string shows as styling rather than
            // as literal text.
            String str = mMsgView.getContext().getResources().getString(R.string.live_chat_view_rule,
                    message.getUserName(), message.getMessage());
            mMsgView.setText(Html.fromHtml(str));
        }
    }
}
