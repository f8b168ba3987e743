package com.allalix.career.school.adapter

import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.allalix.hfs.base.BaseFragment

/** The career school's pages with their tab titles; the host fills getFragments() before showing. */
class CareerSchoolAdapter(fm: FragmentManager, private val titles: List<String>,
                          private val fragments: MutableList<BaseFragment>) : FragmentPagerAdapter(fm) {

    fun getFragments(): MutableList<BaseFragment> = fragments

    override fun getItem(position: Int): BaseFragment = fragments[position]

    override fun getCount(): Int = fragments.size

    override fun getPageTitle(position: Int): CharSequence? = titles.getOrNull(position)
}
