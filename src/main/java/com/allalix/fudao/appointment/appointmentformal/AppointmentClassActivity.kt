/*
 * Hosts the calendar fragment and shows guide tips as a chain of popups. Each tip's dismiss
 * listener calls showGuides with the remaining anchors, and onDestroy cuts that chain.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.graphics.Paint
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import com.allalix.fudao.appointment.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

class AppointmentClassActivity : BaseActivity() {
    private var guidePopup: PopupWindow? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment_class)
        // On recreation, the restored fragment is looked up so that a second one is not added.
        val saved = if (savedInstanceState == null) null else supportFragmentManager.findFragmentById(R.id.fragmentContainer) as AppointmentClassCalendarFragment?
        if (saved == null) {
            addFragment(AppointmentClassCalendarFragment(), R.id.fragmentContainer)
        }
    }

    /**
     * Shows the guide tips one after another: each points at its anchor, a tap moves on.
     */
    fun showGuides(anchors: List<AnchorViewBean>) {
        // An empty list ends the chain, so anchors [A,B,C] are shown as A, then B, then C.
        val step = anchors.firstOrNull() ?: return
        val tip = TextView(this).apply {
            text = step.text
            setPadding(24, 16, 24, 16)
            setBackgroundColor(0xCC000000.toInt())
            setTextColor(0xFFFFFFFF.toInt())
            if (step.showUnderLine) paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
        }
        // Zero specs are UNSPECIFIED, so the tip is measured at its natural size, which the
        // offsets below use.
        tip.measure(0, 0)
        val popup = PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        guidePopup = popup
        tip.setOnClickListener { popup.dismiss() }
        popup.setOnDismissListener { showGuides(anchors.drop(1)) }
        val x = when (step.edge) {
            GuideEdge.LEFT -> 0
            // With an anchor 300 wide and a tip 100 wide, MIDDLE gives 100 and RIGHT gives 200.
            GuideEdge.MIDDLE -> (step.anchor.width - tip.measuredWidth) / 2
            GuideEdge.RIGHT -> step.anchor.width - tip.measuredWidth
        }
        // With an anchor 80 high and a tip 60 high, any non-DOWN tip gets y -140, which places it
        // above the anchor.
        val y = if (step.direction == GuideDirection.DOWN) 0 else -(step.anchor.height + tip.measuredHeight)
        popup.showAsDropDown(step.anchor, x, y, Gravity.START)
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        // The listener is cleared first so that this dismiss does not start the next tip.
        guidePopup?.setOnDismissListener(null)
        guidePopup?.dismiss()
        guidePopup = null
        super.onDestroy()
    }
}
