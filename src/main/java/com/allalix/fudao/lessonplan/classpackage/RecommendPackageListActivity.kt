/*
 * Routed screen whose only job is to host RecommendPackageListFragment in its container.
 */
package com.allalix.fudao.lessonplan.classpackage

import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

@Route(path = "/fd_lesson/recommendPackageListActivity")
class RecommendPackageListActivity: BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_recommend_package_list)
        // The fragment is added only on first creation to avoid duplicating a restored one, and it
        // is registered under the tag LessonDetailFragment, so lookups by tag must use that name.
        if (savedInstanceState == null) {
            this@RecommendPackageListActivity.addFragment(RecommendPackageListFragment(), R.id.container, "LessonDetailFragment")
        }
    }
}
