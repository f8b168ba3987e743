/*
 * Pager adapter with a fixed 91 pages. Each page is an AppointmentCurriculumFragment that receives
 * its page index and the shared click callback. The adapter remembers whichever page the pager
 * last made primary and exposes it through getCurrentFragment.
 */
package com.allalix.fudao.appointment.appointmentformal

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.view.ViewGroup
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AppointmentClassInfo

/**
 * 功能：预约流程页面：每页的详情展示
 */

class AppointmentCurriculumAdapter(fm: FragmentManager, val onItemClicked: (AppointmentClassInfo, Boolean, Boolean) -> Unit) : FragmentPagerAdapter(fm) {
    /**
     * Stays null until the pager first calls setPrimaryItem.
     */
    private var currentFragment: Fragment? = null
    override fun getItem(position: Int): Fragment {
        // FragmentPagerAdapter calls this only when the FragmentManager holds no fragment for that
        // page yet.
        return AppointmentCurriculumFragment().apply {
            onItemClick = onItemClicked
            this.position = position
        }
    }

    override fun setPrimaryItem(container: ViewGroup, position: Int, obj: Any) {
        currentFragment = obj as Fragment
        super.setPrimaryItem(container, position, obj)
    }

    fun getCurrentFragment() = currentFragment

    private fun makeFragmentTag(position: Int): String {
        return "fragmentTag{$position}"
    }

    override fun getCount(): Int {
        return 91
    }

}
