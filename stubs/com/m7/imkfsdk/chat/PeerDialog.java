// Stand-in for the moor customer-service peer-choice dialog (com.m7.imkfsdk.chat.PeerDialog): a plain dialog
// fragment (arguments "Peers" and "type").
package com.m7.imkfsdk.chat;

import android.app.DialogFragment;

public class PeerDialog extends DialogFragment {
}
