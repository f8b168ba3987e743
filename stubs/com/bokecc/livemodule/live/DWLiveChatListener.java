// Stand-in for the CC live UI module chat listener (com.bokecc.livemodule.live.DWLiveChatListener).
package com.bokecc.livemodule.live;

import com.bokecc.sdk.mobile.live.pojo.ChatMessage;

import java.util.ArrayList;

public interface DWLiveChatListener {

    void onPublicChatMessage(ChatMessage message);

    void onPrivateMsg(ChatMessage message);

    void onSilenceUserChatMessage(ChatMessage message);

    void onHistoryChatMessage(ArrayList<ChatMessage> messages);

    void onChatMessageStatus(String status);

    void onBanChat(int userId);

    void onUnBanChat(int userId);

    void onBroadcastMsg(String msg);
}
