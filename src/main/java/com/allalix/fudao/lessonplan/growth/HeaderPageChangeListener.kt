/*
 * Tracks scrolling of the header pager and reloads plan data for each newly selected page.
 */
package com.allalix.fudao.lessonplan.growth

import android.support.v4.view.ViewPager
import com.allalix.hfs.fudao.widget.HackyViewPager

internal class HeaderPageChangeListener(private val pager: HackyViewPager,
                                        private val growthFragment: GrowthFragment) : ViewPager.OnPageChangeListener {
    override fun onPageScrollStateChanged(state: Int) {
        // Any non-idle state, such as dragging or settling, sets isPageScrolling; only state 0,
        // idle, clears it.
        if (state != 0) {
            growthFragment.isPageScrolling = true
        } else {
            growthFragment.isPageScrolling = false
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

    }

    override fun onPageSelected(position: Int) {
        // The reload is posted to run 300 ms later on the pager's thread, using the position
        // captured when the page was selected.
        pager.postDelayed({
            growthFragment.refreshPlanData(position)
        }, 300)
    }
}
