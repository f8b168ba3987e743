// Stand-in for the Umeng feedback SDK conversation screen (com.umeng.fb.fragment.FeedbackFragment):
// an empty fragment; no conversation is loaded from or sent to the feedback service.
package com.umeng.fb.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class FeedbackFragment extends Fragment {

    private static final String ARG_CONVERSATION_ID = "conversation_id";

    /** New fragment for a conversation id. */
    public static FeedbackFragment newInstance(String conversationId) {
        FeedbackFragment fragment = new FeedbackFragment();
        Bundle args = new Bundle();
        args.putString(ARG_CONVERSATION_ID, conversationId);
        fragment.setArguments(args);
        return fragment;
    }

    /** Reloads the conversation; there is none to load. */
    public void refresh() {
    }
}
