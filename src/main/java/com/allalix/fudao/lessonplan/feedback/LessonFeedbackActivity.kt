/*
 * Hosts the feedback list screen by passing the intent's feedback list to a new
 * LessonFeedbackListFragment, under that fragment's own argument key.
 */
package com.allalix.fudao.lessonplan.feedback

import android.os.Bundle
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

class LessonFeedbackActivity : BaseActivity() {
    companion object {
        const val LESSON_FEEDBACK_INFOS = "lesson_feedback_infos"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lesson_feedback)
        // On recreation the fragment manager restores the fragment it already has, so adding it
        // again would stack a duplicate over it.
        if (savedInstanceState != null) return
        this@LessonFeedbackActivity.addFragment(LessonFeedbackListFragment().apply {
            this.arguments = Bundle().apply {
                putParcelableArrayList(LessonFeedbackListFragment.LESSON_FEEDBACK_INFO, intent.getParcelableArrayListExtra(LESSON_FEEDBACK_INFOS))
            }
        }, R.id.container, "LessonFeedbackListFragment")
    }
}
