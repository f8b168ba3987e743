// Stand-in for the moor customer-service peer-choice dialog reached by its short name
// com.m7.imkfsdk.chat.i: a plain dialog fragment (arguments "Peers" and "type").
package com.m7.imkfsdk.chat;

import android.app.DialogFragment;

public class i extends DialogFragment {
}
