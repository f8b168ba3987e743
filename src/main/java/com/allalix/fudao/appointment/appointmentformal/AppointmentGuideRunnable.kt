/*
 * Shows a three-step guide over the appointment class screen when the stored boolean flag is false
 * (its default), otherwise lets the presenter continue at once. The steps are highlighted in this
 * order: the subject/teacher and period controls, then the first time slot plus the curriculum
 * pager, then the commit button. The guide ends through GuideFinishAction, which receives this
 * runnable.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.allalix.fudao.appointment.R
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.widget.HackyViewPager
import com.allalix.yxsp.YxSP
import org.kodein.di.direct
import org.kodein.di.generic.instance

class AppointmentGuideRunnable(private val fragment: AppointmentClassFragment) : Runnable {
    override fun run() {
        if (!lateInitKodein.direct.instance<YxSP>().getBoolean("SP_KEY_ORDER_GUIDE_APPOINTMENT_CLASS", false)) {
            val timeRv = fragment.requireView().findViewById<RecyclerView>(R.id.timeRv)
            // Posting waits until the outer time list has been laid out before views are looked
            // up.
            timeRv.post {
                val targetViews = arrayOf<View>(
                        fragment.requireView().findViewById(R.id.subject_and_teacherCb),
                        fragment.requireView().findViewById(R.id.periodCb)
                )
                val curriculumVp = fragment.requireView().findViewById<HackyViewPager>(R.id.curriculumVp)
                (curriculumVp.adapter as? AppointmentCurriculumAdapter)?.currentFragment
                        ?.let { it.view!!.findViewById<RecyclerView>(R.id.timeRv) }?.let { timeRv ->
                            // The first time slot is only highlighted when the list has data and is laid out
                            val timeViews = if ((timeRv.adapter as AppointmentClassAdapter).data.isNotEmpty()) {
                                // If row 0 has no laid-out holder yet, the whole post returns and
                                // the guide is not shown this time.
                                timeRv.findViewHolderForLayoutPosition(0)?.let {
                                    arrayOf(it.itemView,
                                            fragment.requireView().findViewById<HackyViewPager>(R.id.curriculumVp))
                                } ?: return@post
                            } else {
                                // With no time slots, the second step has no views to highlight.
                                arrayOf<View>()
                            }
                            val commitViews = arrayOf<View>(
                                    fragment.requireView().findViewById(R.id.commitTv)
                            )
                            // The guide is attached to the activity's decor view, so it covers the
                            // whole window.
                            AppointmentClassGuide(fragment.requireActivity().window.decorView as ViewGroup)
                                    .show(
                                            listOf(targetViews, timeViews, commitViews),
                                            GuideFinishAction(this@AppointmentGuideRunnable)
                                    )
                        }

            }
        } else {
            // The flag is true, so the guide is skipped and the presenter proceeds straight away.
            fragment.presenter.afterGuide()
        }
    }
}
