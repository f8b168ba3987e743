/*
 * Shows a combination package list by hosting CombinationListFragment in the container view, and
 * forwards the intent's "data" parcelable and "from" source to it as arguments.
 */
package com.allalix.fudao.lessonplan.combinationPackage

import android.os.Bundle
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanContainer
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity
import org.jetbrains.anko.support.v4.withArguments

class CombinationListActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_combination_list)
        val data = intent.extras?.getParcelable<PackagePlanContainer>("data")
        // When no source is passed, "home_page" is used.
        val from = intent.extras?.getString("from") ?: "home_page"
        // On recreation the fragment manager restores the earlier fragment, so it is looked up
        // first to avoid adding a second copy.
        val fragment = if (savedInstanceState != null) {
            supportFragmentManager.findFragmentById(R.id.container) as CombinationListFragment?
        } else null

        if (fragment == null) {
            addFragment(CombinationListFragment().withArguments("data" to data, "from" to from), R.id.container)
        }
    }
}
