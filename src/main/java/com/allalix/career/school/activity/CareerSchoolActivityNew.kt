/*
 * Builds a two-tab pager in onCreate: the fragment list and the title list are paired by index, so
 * their order must match.
 */
package com.allalix.career.school.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.career.R
import com.allalix.career.school.adapter.CareerSchoolAdapter
import com.allalix.career.school.fragment.CareerVideoFragment
import com.allalix.career.school.fragment.FXFragment
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.base.BaseFragment
import kotlinx.android.synthetic.main.activity_career_school_new.*

/**
 * The career school that the home feature SYGH opens: its tabs are the career class sections and
 * the find page.
 */
@Route(path = "/career/school/activity/CareerSchoolActivityNew")
class CareerSchoolActivityNew : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_career_school_new)
        val fragments = arrayListOf<BaseFragment>(CareerVideoFragment.newInstance(null), FXFragment())
        viewPager.adapter = CareerSchoolAdapter(supportFragmentManager, listOf("生涯学堂", "发现"), fragments)
        // A limit equal to the page count keeps both pages alive when the user switches tabs.
        viewPager.offscreenPageLimit = fragments.size
        // Must run after the adapter is set, because the tabs are built from the adapter's page
        // titles.
        tabLayout.setupWithViewPager(viewPager)
    }
}
