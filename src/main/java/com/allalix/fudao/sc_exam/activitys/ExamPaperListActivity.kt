/*
 * Hosts an exam paper list fragment in R.id.container and puts detail fragments over it on the
 * back stack, setting the title bar text to the chosen name. The list fragment's click callback is
 * a lambda held on the fragment instance. It is therefore assigned again whenever the activity is
 * created with that fragment already present in the fragment manager.
 */
package com.allalix.fudao.sc_exam.activitys

import android.os.Bundle
import android.support.v4.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.lesson.R
import com.allalix.fudao.sc_exam.fragments.ExamPaperListFragment
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.extensions.fragment.replaceWithBackstack
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.allalix.hfs.fudao.mvp.BaseFragment
import com.allalix.yxdnaui.YxTitleBar1b

@Route(path = "/fd_lesson/examPaperListActivity")
class ExamPaperListActivity : BaseActivity() {

    private val idsExtraKey = "ids"

    private var paperFragment: BaseFragment? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_fd_exam_paper_list)

        // An ExamPaperListFragment already in the fragment manager means the activity was
        // recreated; the fragment comes back without its callback, so the else branch reattaches
        // it.
        val currentFragments = supportFragmentManager.fragments
                .filterIsInstance<ExamPaperListFragment>()

        if (currentFragments.firstOrNull() == null) {
            val ids = intent.getStringArrayListExtra(idsExtraKey)

            // Reuse the restored fragment if there is one, otherwise create and add a new one
            val fragment = if (savedInstanceState != null) {
                supportFragmentManager.findFragmentById(R.id.container) as ExamPaperListFragment?
            } else {
                null
            } ?: let {
                ExamPaperListFragment.newInstance(ids = ids).apply {
                    // The list hands over a detail fragment and a name; the fragment replaces the
                    // list and the name becomes the title.
                    click2MoreInfo = { fg, name ->
                        toInfoDetail(fg)
                        findViewById<YxTitleBar1b>(R.id.afdTitleBar).titleView.text = name
                    }
                }
            }.also {
                addFragment(it, R.id.container)
            }

            paperFragment = fragment
        } else {
            currentFragments.first().click2MoreInfo = { fg, name ->
                toInfoDetail(fg)
                findViewById<YxTitleBar1b>(R.id.afdTitleBar).titleView.text = name
            }
        }
    }

    fun toInfoDetail(fg: Fragment) {
        // Adding the swap to the back stack lets Back pop the detail and show the list again.
        replaceWithBackstack(fg, R.id.container)
    }

    override fun onBackPressed() {
        // A count of 1 means one detail fragment sits on top of the list, so the fixed title text
        // is restored before super pops it.
        if (supportFragmentManager.backStackEntryCount == 1) {
            findViewById<YxTitleBar1b>(R.id.afdTitleBar).titleView.text = "试卷列表"
        }
        super.onBackPressed()
    }
}
