package com.allalix.user.set.activity

import android.os.Bundle
import com.allalix.hfs.base.BaseActivity
import com.allalix.ui.YxTitleBar
import com.allalix.user.R
import com.allalix.user.set.fragment.ChangeBindFragment
import com.allalix.user.set.fragment.ChooseChildFragment
import com.allalix.yxrequest.userCenter.entity.RelatedStudents

/**
 * Change the bound student: first the child to change (ChooseChildFragment, given the bound
 * students as the "param_bind_students" extra), then how to bind the new one (ChangeBindFragment).
 */
class ChangeBindStudentActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_change_bind_student)
        findViewById<YxTitleBar>(R.id.title).setOnLeftButtonClickListener { finish() }
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.changeBindContainer, ChooseChildFragment().apply { arguments = intent.extras })
                    .commit()
        }
    }

    /** The child was chosen: go on to changing its binding. */
    fun next(student: RelatedStudents) {
        val fragment = ChangeBindFragment()
        fragment.arguments = Bundle().apply { putSerializable("param_bind_students", student) }
        supportFragmentManager.beginTransaction()
                .replace(R.id.changeBindContainer, fragment)
                .addToBackStack(null)
                .commitAllowingStateLoss()
    }
}
