/*
 * Opens a screen that shows a title and a list of pictures: the companion's startActivity packs
 * both into the intent, and onCreate reads them back into a CoursePreviewFragment placed in
 * R.id.container.
 */
package com.allalix.fudao.lesson.predetail

import android.content.Context
import android.os.Bundle
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity
import org.jetbrains.anko.startActivity

class CoursePreViewActivity : BaseActivity() {


    companion object {

        /**
         * These extra names must match the keys onCreate reads back from the intent.
         */
        private const val KEY_TITLE = "key_title"
        private const val KEY_PICTURES = "key_pictures"
        fun startActivity(context: Context, title: String, pictures: ArrayList<String>) {
            context.startActivity<CoursePreViewActivity>(
                    KEY_TITLE to title,
                    KEY_PICTURES to pictures
            )
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_course_preview)
        val fragments = supportFragmentManager.fragments
        // When the activity is recreated, the fragment manager already holds the restored
        // fragment, so a new one is added only when none is found.
        fragments.filterIsInstance<CoursePreviewFragment>().lastOrNull()
                ?: run {

                    val title = intent.getStringExtra(KEY_TITLE)
                    val pictures = intent.getStringArrayListExtra(KEY_PICTURES)
                    this@CoursePreViewActivity.addFragment(CoursePreviewFragment.newInstance(title, pictures), R.id.container, "CoursePreviewFragment")
                }
    }
}
