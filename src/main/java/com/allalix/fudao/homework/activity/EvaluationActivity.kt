/*
 * Shows the evaluation list in the container, adding an EvaluationPadListFragment only when the
 * fragment manager holds none, so recreation does not stack a second copy.
 */
package com.allalix.fudao.homework.activity

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.homework.R
import com.allalix.fudao.homework.evaluation.EvaluationPadListFragment
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity
import com.allalix.hfs.fudao.mvp.BaseFragment

@Route(path = "/fd_homework/evaluationActivity")
class EvaluationActivity : BaseActivity() {
    private lateinit var pageFragment: BaseFragment
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_evaluation)
        // When one is already attached, the whole block is skipped and pageFragment is left
        // unassigned.
        val last = supportFragmentManager.fragments.filterIsInstance(EvaluationPadListFragment::class.java).lastOrNull()
        if (last == null) {
            //添加fragment
            val contentId = R.id.container
            var newFragment: EvaluationPadListFragment? = null
            // When restoring state, looks up the fragment in the container by id; a new one is
            // created only if that lookup also finds nothing.
            if (savedInstanceState != null) {
                newFragment = supportFragmentManager.findFragmentById(contentId) as EvaluationPadListFragment?
            }
            if (newFragment == null) {
                newFragment = EvaluationPadListFragment().apply {
                    onItemClick = {
                    }
                }
                addFragment(newFragment, contentId)
            }
            pageFragment = newFragment
        }
    }
}
