/*
 * Shows the report for one homework in a HomeworkReportFragment and opens the analysis screen when
 * a result item or the analysis action is tapped. The id and title come from the intent, and
 * non-empty values from the saved state bundle override them. Both are then set on the fragment
 * together with a HomeworkResultAdapter and a click callback. A DurationTask follows the lifecycle
 * through StatisticsTimeTool: it is started in onCreate, paused in onPause, stopped in onResume
 * and onStop, and passed to reschedule in onDestroy.
 */
package com.allalix.fudao.homework.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PersistableBundle
import android.text.TextUtils
import com.allalix.fudao.bosslog.BossLogCollector
import com.allalix.fudao.bussiness.globletools.DurationTask
import com.allalix.fudao.bussiness.globletools.StatisticsTimeTool
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.report.HomeworkReportFragment
import com.allalix.fudao.homework.report.HomeworkResultAdapter
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

class HomeworkReportActivity : BaseActivity() {
    private var homeworkId = ""

    private var title = ""

    companion object {
        private const val EXTRA_HOMEWORK_ID = "homeworkId"
        private const val EXTRA_TITLE = "title"
        fun start(homeworkId: String, title: String, context: Context) {
            val starter = Intent(context, HomeworkReportActivity::class.java)
            starter.putExtra(EXTRA_HOMEWORK_ID, homeworkId)
            starter.putExtra(EXTRA_TITLE, title)
            context.startActivity(starter)
        }
    }

    /**
     * Assigned at the end of onCreate; every later lifecycle callback uses this one task object.
     */
    private lateinit var durationTask: DurationTask

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_single_fragment_with_no_title_bar)
        intent.run {
            homeworkId = getStringExtra(EXTRA_HOMEWORK_ID)
            title = getStringExtra(EXTRA_TITLE)
        }

        // The saved-state keys are the same constants written in onSaveInstanceState, and an empty
        // saved value leaves the intent value in place.
        savedInstanceState?.run {
            if (!TextUtils.isEmpty(getString(EXTRA_HOMEWORK_ID))) {
                homeworkId = getString(EXTRA_HOMEWORK_ID)
            }

            if (!TextUtils.isEmpty(getString(EXTRA_TITLE))) {
                title = getString(EXTRA_TITLE)
            }

        }

        val containerId = R.id.fragmentContainer
        var fragment = if (savedInstanceState != null) {
            supportFragmentManager.findFragmentById(containerId) as HomeworkReportFragment?
        } else {
            null
        }

        // Id, title and callbacks are assigned below on every creation, so a restored fragment
        // also gets fresh handlers bound to this activity.
        if (fragment == null) {
            fragment = HomeworkReportFragment.newInstance()
            addFragment(fragment, containerId)
        }

        fragment.run {
            title = this@HomeworkReportActivity.title
            homeworkId = this@HomeworkReportActivity.homeworkId
            // The tapped item's index becomes the starting position, so analysis opens at that
            // question. The id and title are read from the fragment when the tap happens, and the
            // expired flag is always false.
            adapter = HomeworkResultAdapter { _, index ->
                //解析
                BossLogCollector.run {
                    logEvent("zycp_zybg_dtqk_click")
                }
                HomeworkAnalyseActivity.start(this@HomeworkReportActivity, index, this.homeworkId, this.title, false)
            }

            // The general analysis action uses the default position 0 and the non-expired state.
            onAnalusisClick = {
                HomeworkAnalyseActivity.start(this@HomeworkReportActivity, homeworkId = this.homeworkId, title = this.title)
            }
        }

        // The task's start time is the moment onCreate finishes setting up the screen.
        durationTask = DurationTask(4, System.currentTimeMillis())
        StatisticsTimeTool.startTask(durationTask)
    }

    override fun onResume() {
        super.onResume()
        StatisticsTimeTool.stopTask(durationTask)
    }

    override fun onPause() {
        super.onPause()
        StatisticsTimeTool.pauseTask(durationTask)
    }

    override fun onStop() {
        super.onStop()
        StatisticsTimeTool.stopTask(durationTask)
    }

    override fun onDestroy() {
        super.onDestroy()
        StatisticsTimeTool.reschedule(durationTask)
    }

    /**
     * The values are stored as CharSequence; since they are Strings, getString in onCreate reads
     * them back under the same keys.
     */
    override fun onSaveInstanceState(outState: Bundle?, outPersistentState: PersistableBundle?) {
        super.onSaveInstanceState(outState, outPersistentState)
        outState?.run {
            putCharSequence(EXTRA_HOMEWORK_ID, homeworkId)
            putCharSequence(EXTRA_TITLE, title)
        }
    }

}
