/*
 * Hosts a single GrowthCenterFragment in the fragmentContainer of activity_growth_center, and
 * offers a companion start helper that launches the activity with no extras.
 */
package com.allalix.fudao.fudao.gcenter

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

class GrowthCenterActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_growth_center)
        val fragmentContainer = R.id.fragmentContainer
        // Only add a new fragment when none was restored from the saved state
        val fragment = savedInstanceState?.let { supportFragmentManager.findFragmentById(fragmentContainer) as GrowthCenterFragment? }
        // On a fresh launch savedInstanceState is null, so the lookup is skipped and a fragment is
        // added; after recreation the restored fragment is reused instead of stacking a second
        // copy.
        if (fragment == null) {
            addFragment(GrowthCenterFragment(), fragmentContainer)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, GrowthCenterActivity::class.java))
        }
    }
}
