/*
 * Shows a tab bar over a view pager with one page per subject title. onActivityCreated fills the
 * shared title list and then attaches the inner adapter. The adapter turns each title into a
 * RateSubjectListFragment, so the list must be filled before the pager asks for pages.
 */
package com.allalix.fudao.ratebook

import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.mvp.BaseFragment
import kotlinx.android.synthetic.main.fragment_rate_book.*

class RateBookFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_rate_book, container, false)
    }

    // Shared by initTabs and the adapter. Its order is the tab order, and its size is the page
    // count.
    private val subjectTitles = ArrayList<String>()

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initTabs()
    }

    private fun initTabs() {
        // Cleared first, so a repeated onActivityCreated rebuilds the nine titles instead of
        // appending to the old ones.
        subjectTitles.clear()
        subjectTitles.add(SubjectTypeDef.parseMsg(2))
        subjectTitles.add(SubjectTypeDef.parseMsg(3))
        subjectTitles.add(SubjectTypeDef.parseMsg(1))
        subjectTitles.add(SubjectTypeDef.parseMsg(4))
        subjectTitles.add(SubjectTypeDef.parseMsg(5))
        subjectTitles.add(SubjectTypeDef.parseMsg(6))
        subjectTitles.add(SubjectTypeDef.parseMsg(7))
        subjectTitles.add(SubjectTypeDef.parseMsg(8))
        subjectTitles.add(SubjectTypeDef.parseMsg(9))
        // childFragmentManager is used because the pages are nested inside this fragment rather
        // than the activity.
        val adapter = WeakKnowledgeFragmentAdapter(childFragmentManager)
        rateBookViewPager.adapter = adapter
        // The tab labels come from the adapter's getPageTitle.
        subjectTabLayout.setupWithViewPager(rateBookViewPager)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    inner class WeakKnowledgeFragmentAdapter(fm: FragmentManager) : FragmentPagerAdapter(fm) {
        override fun getItem(p0: Int): Fragment = subjectTitles[p0].let {
            // The title "全部" becomes a null subject argument. Any other title is passed through
            // unchanged as the subject.
            RateSubjectListFragment.newInstance(if (it == "全部") null else it)
        }

        override fun getCount(): Int = subjectTitles.size

        override fun getPageTitle(position: Int): CharSequence? = subjectTitles[position]
    }

    companion object {
        fun newInstance(): BaseFragment = RateBookFragment()
    }
}
