// Stand-in for the moor customer-service loading dialog reached by its short name
// com.m7.imkfsdk.chat.d: a plain dialog fragment.
package com.m7.imkfsdk.chat;

import android.app.DialogFragment;

public class d extends DialogFragment {
}
