/*
 * Hosts a course preparation detail screen, reachable through the companion's startActivity or the
 * route path. onCreate hands the course id and teacher info from the intent to a
 * PrepareDetailFragment in R.id.container.
 */
package com.allalix.fudao.lesson.predetail

import android.content.Context
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PrepareCourseTeacherInfo
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity
import org.jetbrains.anko.startActivity

@Route(path = "/fd_lesson/preCourseDetailActivity")
class PrepareDetailActivity : BaseActivity() {

    companion object {
        fun startActivity(context: Context, courseId: String, courseTeachInfo: PrepareCourseTeacherInfo) {
            // The plain-string extra names must match the getStringExtra and getSerializableExtra
            // calls in onCreate.
            context.startActivity<PrepareDetailActivity>(
                    "courseId" to courseId,
                    "courseTeachInfo" to courseTeachInfo)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_prepare_detail)
        val fragments = supportFragmentManager.fragments
        // A restored fragment is reused after recreation, and a new one is added only when none
        // exists.
        fragments.filterIsInstance<PrepareDetailFragment>().lastOrNull()
                ?: run {
                    val courseId = intent.getStringExtra("courseId")
                    // The extra must be present and be a PrepareCourseTeacherInfo, because the
                    // non-null cast throws otherwise.
                    val courseTeachInfo = intent.getSerializableExtra("courseTeachInfo") as PrepareCourseTeacherInfo
                    this@PrepareDetailActivity.addFragment(PrepareDetailFragment.newInstance(courseId, courseTeachInfo), R.id.container, "PrepareDetailFragment")
                }
    }
}
