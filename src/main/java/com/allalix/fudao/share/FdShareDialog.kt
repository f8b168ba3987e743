/*
 * The nested Builder's setters only record options. create builds the dialog, wires the grid and
 * the cancel button, and pins the window to the bottom at full width. It returns the dialog
 * unshown, so the caller must call show. A setter called after create does not change a dialog
 * already built.
 */
package com.allalix.fudao.share

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.RecyclerView
import android.view.Gravity
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import com.allalix.fudao.api.R

/**
 * The fudao share sheet at the bottom of the screen: the platforms of its adapter in a grid and a
 * cancel button, which closes the sheet and tells the cancel listener.
 */
class FdShareDialog(activity: Activity) : Dialog(activity) {

    class Builder(private val activity: Activity) {
        private var cancelable = true
        private var cancelListener: DialogInterface.OnClickListener? = null
        private var adapter: FdShareAdapter? = null

        fun setCancelable(cancelable: Boolean): Builder = apply { this.cancelable = cancelable }

        fun setCancelListener(listener: DialogInterface.OnClickListener?): Builder = apply { cancelListener = listener }

        fun setAdapter(adapter: FdShareAdapter): Builder = apply { this.adapter = adapter }

        fun create(): FdShareDialog {
            val dialog = FdShareDialog(activity)
            // requestWindowFeature must come before setContentView, or Android throws when the
            // feature is requested.
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
            dialog.setContentView(R.layout.dialog_fd_share)
            dialog.setCancelable(cancelable)
            val list = dialog.findViewById<RecyclerView>(R.id.shareRv)
            list.layoutManager = GridLayoutManager(activity, 4)
            // If setAdapter was never called this is null, and the four-column grid stays empty.
            list.adapter = adapter
            dialog.findViewById<TextView>(R.id.shareCancelTv).setOnClickListener {
                dialog.dismiss()
                // This dismisses before reporting BUTTON_NEGATIVE. A back press or an outside tap
                // closes the sheet without reaching this listener.
                cancelListener?.onClick(dialog, DialogInterface.BUTTON_NEGATIVE)
            }
            dialog.window?.apply {
                setGravity(Gravity.BOTTOM)
                setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            }
            return dialog
        }
    }
}
