/*
 * Hosts one RateBookFragment in R.id.container and is opened through the router path on the class.
 * The fragment manager restores its fragments when the activity is recreated, so onCreate adds a
 * new fragment only when none is found.
 */
package com.allalix.fudao.ratebook

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

@Route(path = "/fd_lesson/rateBookActivity")
class RateBookActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_rate_book)
        // Checking for an existing RateBookFragment keeps a second copy from being stacked over
        // the restored one after a configuration change.
        val list = supportFragmentManager.fragments.filterIsInstance<RateBookFragment>()
        val firstOrNull = list.firstOrNull()
        if (firstOrNull == null) {
            addFragment(RateBookFragment.newInstance(), R.id.container, "RateBookFragment")
        }
    }
}
