/*
 * Waits until the app bar has collapsed by exactly the calendar's height, then shows the pad
 * cancel-class guide over the lesson list and unregisters itself. The fragment adds it after
 * setting pendingScroll, and the guide's callback clears that flag.
 */
package com.allalix.fudao.lesson.curriculum.student

import android.support.design.widget.AppBarLayout
import android.view.ViewGroup
import com.allalix.calendar.CalendarView
import com.allalix.fudao.lesson.R

// Shows the pad cancel-class guide once the calendar has been scrolled fully out of view
class CancelClassGuideOffsetListener(private val fragment: CurriculumFragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, total: Int) {
        val calendarView = fragment.view?.findViewById<CalendarView>(R.id.calendarView)
                ?: return
        // Collapse offsets are negative, so with a 300 px calendar only total == -300 matches.
        if (total == -calendarView.height) {
            val adapter = fragment.curriculumAdapter
            // With no lessons it returns but stays registered, so a later full collapse can still
            // show the guide.
            if (adapter.data.isNullOrEmpty()) {
                return
            }
            fragment.guideHelper.showPadGuide(fragment.requireActivity().window.decorView as ViewGroup,
                    fragment.requireView().findViewById(R.id.recyclerView)
                    ) {
                fragment.guideHelper.pendingScroll = false
            }
            fragment.requireView().findViewById<AppBarLayout>(R.id.appBarLayout).removeOnOffsetChangedListener(this)
        }
    }

}
