// Stand-in for the moor customer-service loading dialog (com.m7.imkfsdk.chat.LoadingFragmentDialog): a plain
// dialog fragment.
package com.m7.imkfsdk.chat;

import android.app.DialogFragment;

public class LoadingFragmentDialog extends DialogFragment {
}
