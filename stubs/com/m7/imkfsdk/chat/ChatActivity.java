// Stand-in for the moor customer-service chat screen (com.m7.imkfsdk.chat.ChatActivity). There is no
// chat service, so the screen closes at once.
package com.m7.imkfsdk.chat;

import android.app.Activity;
import android.os.Bundle;

public class ChatActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
