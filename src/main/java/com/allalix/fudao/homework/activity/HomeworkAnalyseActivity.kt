/*
 * Hosts one HomeworkAnalyseFragment in a full-screen container and gives it the homework id,
 * starting question index and expired flag taken from the launching intent. Callers use the
 * companion start function, which packs those values as extras. onCreate unpacks them, reuses the
 * fragment the fragment manager restored after recreation or adds a new one, and then writes the
 * values onto whichever fragment it has.
 */
package com.allalix.fudao.homework.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.analyse.HomeworkAnalyseFragment
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

class HomeworkAnalyseActivity : BaseActivity() {
    companion object {
        private const val EXTRA_POSITION = "position"
        private const val EXTRA_HOMEWORK_ID = "homeworkId"
        private const val EXTRA_NAME = "name"
        private const val EXTRA_IS_EXPIRED = "isExpired"
        /**
         * position defaults to 0 and isExpired to false, so a caller passing only id and title
         * opens the first question in the non-expired state.
         */
        fun start(context: Context, position: Int = 0, homeworkId: String, title: String, isExpired: Boolean = false) {
            val starter = Intent(context, HomeworkAnalyseActivity::class.java)
            starter.putExtra(EXTRA_HOMEWORK_ID, homeworkId)
            starter.putExtra(EXTRA_POSITION, position)
            starter.putExtra(EXTRA_NAME, title)
            starter.putExtra(EXTRA_IS_EXPIRED, isExpired)
            context.startActivity(starter)
        }
    }

    private var targetIndex = 0
    private var expired = false
    private var homeworkId = ""
    private var title = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment_with_no_title_bar)
        intent.run {
            targetIndex = getIntExtra(EXTRA_POSITION, 0)
            // Without a homework id there is nothing to analyse, so the activity closes; because
            // run is inline, this return leaves onCreate before any fragment is made.
            if (getStringExtra(EXTRA_HOMEWORK_ID) == null) {
                finish()
                return
            }
            homeworkId = getStringExtra(EXTRA_HOMEWORK_ID)
            // A missing name extra becomes an empty string rather than null.
            title = getStringExtra(EXTRA_NAME) ?: ""
            expired = getBooleanExtra(EXTRA_IS_EXPIRED, false)
        }

        val containerId = R.id.fragmentContainer
        // An existing fragment is looked up only when state is being restored; on a fresh start
        // the container is empty.
        var fragment = if (savedInstanceState != null) {
            supportFragmentManager.findFragmentById(containerId) as HomeworkAnalyseFragment?
        } else {
            null
        }

        if (fragment == null) {
            fragment = HomeworkAnalyseFragment.newInstance()
            addFragment(fragment, containerId)
        }
        // These values are set on every creation, including on a restored fragment. The fragment's
        // title is always the fixed heading, not the name extra.
        fragment.run {
            targetIndex = this@HomeworkAnalyseActivity.targetIndex
            homeworkId = this@HomeworkAnalyseActivity.homeworkId
            title = "试题解析"
            isExpired = this@HomeworkAnalyseActivity.expired
        }

    }
}
