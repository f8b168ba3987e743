/*
 * A bottom PopupWindow lists the selected classes with a count badge and a commit button, and dims
 * the activity while it is open. initPopup must run first, because setClasses, showAtBottom and
 * dismissPopup read lateinit fields that only initPopup assigns. Deleting rows in
 * AlreadySelectClassAdapter calls back here to update the badge, and closes the popup when the
 * last class is gone. Every dismissal goes through the single dismiss listener, which restores the
 * window alpha, clears isShowing and calls onDismiss.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.support.v7.widget.LinearLayoutManager
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import com.allalix.fudao.appointment.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassInfo
import com.allalix.hfs.fudao.extensions.screenWidth
import com.allalix.hfs.fudao.extensions.view.onClick
import com.allalix.hfs.fudao.widget.MaxHeightRecyclerView

class AppointmentBottomPop(val activity: Activity, val onclick: () -> Unit = { },
                           val onDismiss: () -> Unit, val onSubmit :() ->Unit = {}) {
    lateinit private var alreadySelectClassAdapter: AlreadySelectClassAdapter
    lateinit private var popupWindow: PopupWindow
    lateinit private var dialogCountTv: TextView
    lateinit private var popView: View
    // Set to true only in showAtBottom and cleared only by the dismiss listener; this keeps the
    // popup from being shown twice or dismissed when it isn't showing.
    private var isShowing: Boolean = false


    fun initPopup() {
        popView = View.inflate(activity, R.layout.dialog_aready_select, null)
        dialogCountTv = popView.findViewById(R.id.dialogCountTv)
        // The adapter calls this after each delete with the remaining classes; onclick runs
        // whether or not the popup closes.
        val closeDialog: (classes: List<AppointmentClassInfo>) -> Unit = { classes ->
            if (classes.isEmpty()) {
                popView.findViewById<TextView>(R.id.dialogCountTv).visibility = View.GONE
                dismissPopup()
            } else {
                popView.findViewById<TextView>(R.id.dialogCountTv).visibility = View.VISIBLE
                popView.findViewById<TextView>(R.id.dialogCountTv).text = classes.size.toString()
            }
            onclick()
        }

        // This callback runs before closeDialog and writes to the same count TextView, so on a
        // non-empty list the count is set twice to the same size.
        val dataChanged: (Int) -> Unit = { size ->
            dialogCountTv.text = size.toString()
        }
        alreadySelectClassAdapter = AlreadySelectClassAdapter(closeDialog, dataChanged)

        with(popView.findViewById<MaxHeightRecyclerView>(R.id.selected_classesRv)) {
            layoutManager = LinearLayoutManager(context)
            adapter = alreadySelectClassAdapter
        }

        // A tap on the popup's own root view also dismisses it.
        popView.onClick { dismissPopup() }
        popView.findViewById<TextView>(R.id.dialogCommitTv).setOnClickListener {
            // The popup is dismissed before onSubmit, so onDismiss has already run when the submit
            // handler starts.
            dismissPopup()
            onSubmit()
        }

        // The popup is as wide as the screen, and its height wraps the list and buttons.
        popupWindow = PopupWindow(popView.context.screenWidth(), LinearLayout.LayoutParams.WRAP_CONTENT)
        popupWindow.contentView = popView
        popupWindow.isTouchable = true
        // With a background drawable set, a touch outside the popup dismisses it, and the
        // transparent colour keeps that background invisible.
        popupWindow.isOutsideTouchable = true
        popupWindow.setBackgroundDrawable(ColorDrawable(0x00000000))
        popupWindow.animationStyle = R.style.anim_menu_bottombar
        // This runs for every dismissal path (outside touch, root tap, commit or dismissPopup), so
        // the dimming is always undone here.
        popupWindow.setOnDismissListener {
            val lp = activity.window.attributes
            // 当弹窗消失的时候恢复原背景色
            isShowing = false
            lp.alpha = 1f
            activity.window.attributes = lp
            onDismiss()
        }

    }

    // The count badge follows the same empty or non-empty rule as closeDialog, and then the
    // adapter's list is replaced by the given classes.
    fun setClasses(classes: List<AppointmentClassInfo>) {
        if (classes.isEmpty()) {
            popView.findViewById<TextView>(R.id.dialogCountTv).visibility = View.GONE
        } else {
            popView.findViewById<TextView>(R.id.dialogCountTv).visibility = View.VISIBLE
            popView.findViewById<TextView>(R.id.dialogCountTv).text = classes.size.toString()
        }
        alreadySelectClassAdapter.setNewData(classes)

    }
    /**
     * 显示于界面底部
     */
    fun showAtBottom(view: View) {
        val lp = activity.window.attributes
        if (!isShowing) {
            // Dims the whole activity window to 30% while the popup is open; the dismiss listener
            // sets it back to 1.
            lp.alpha = 0.3f //设置屏幕透明度
            activity.window.attributes = lp//dismiss时恢复原透明度
            popupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0)
            isShowing = true
        }
    }


    /**
     * 消失
     */
    fun dismissPopup() {
        // The guard skips dismiss() while hidden, so onDismiss doesn't fire without a matching
        // show.
        if (isShowing) {
            popupWindow.dismiss()
        }
    }

}
