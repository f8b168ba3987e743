/*
 * Shows live chat messages in a RecyclerView, one row per GSMessage. Each row formats the sender
 * name and the rich text through a string resource. New messages are appended with addMessage,
 * which changes the list held by this adapter and notifies only the inserted position, so existing
 * rows are not rebound.
 */
package com.allalix.live.gensee.adapter;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.allalix.live.gensee.R;
import com.allalix.live.gensee.component.MyTextViewEx;
import com.allalix.live.gensee.entity.GSMessage;

import java.util.List;

public class ChatListAdapter extends RecyclerView.Adapter<ChatListAdapter.ViewHolder> {

    /**
     * The same list reference the constructor received, so it is shared with the caller.
     */
    private List<GSMessage> messages;

    public ChatListAdapter(List<GSMessage> messages) {
        this.messages = messages;
    }

    /**
     * Appends at the end and notifies that single position: with 3 messages, the new one goes in
     * at index 3 and notifyItemInserted(3) is sent. The list must be non-null here.
     */
    public void addMessage(GSMessage message) {
        int position = messages.size();
        messages.add(position, message);
        notifyItemInserted(position);
    }

    @Override
    public int getItemCount() {
        // A null or empty list both report zero rows.
        if (messages != null && messages.size() > 0)
            return messages.size();
        return 0;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        return new ViewHolder(inflater.inflate(R.layout.chat_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        holder.bindMessage(messages.get(position));
    }


    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.msg_view)
        MyTextViewEx mMsgView;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        void bindMessage(GSMessage message) {
            Resources resources = mMsgView.getContext().getResources();
            // The live_chat_view_rule resource takes the username as its first argument and the
            // rich text as its second, and the result is rendered by setRichText.
            String rule = resources.getString(R.string.live_chat_view_rule, message.getUsername(), message.getRichText());
            mMsgView.setRichText(rule);
        }
    }
}
