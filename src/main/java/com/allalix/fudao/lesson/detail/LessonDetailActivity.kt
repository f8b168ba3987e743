/*
 * Hosts LessonDetailFragment, built either from a serialized lesson object or from a lesson id
 * read from the intent extras. start packs these extras and launches the activity.
 */
package com.allalix.fudao.lesson.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.fudao.lesson.R
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

@Route(path = "/fd_lesson/lessonDetailActivity")
class LessonDetailActivity : BaseActivity() {

    private var lessonInfo: StudentHistoryLessonNew? = null

    private var lessonId: String? = null
    var lessonType = 4

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_lessons)
        // The safe cast yields null when the extra is absent or of another type, so that branch is
        // skipped.
        lessonInfo = intent.getSerializableExtra("lessonInfo") as? StudentHistoryLessonNew
        lessonId = intent.getStringExtra("lessonId")
        // The flag defaults to true when not passed and is only used on the id path.
        val isFormal = intent.getBooleanExtra("isFormal", true)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // is skipped while the extras are still read into the fields.
        if (savedInstanceState != null) return
        lessonInfo?.apply {
            this@LessonDetailActivity.addFragment(LessonDetailFragment.newInstanceFromLesson(this), R.id.container, "LessonDetailFragment")
        }
        // Each non-null extra adds its own fragment under the same tag into the same container.
        lessonId?.apply {
            this@LessonDetailActivity.addFragment(LessonDetailFragment.newInstanceFromLessonId(this, isFormal), R.id.container, "LessonDetailFragment")
        }
    }


    companion object {
        /**
         * Both lesson and lessonId default to null, and their extras are still put, as null.
         */
        fun start(context: Context, lesson: StudentHistoryLessonNew? = null, lessonId: String? = null, isFormal: Boolean = true) = context.startActivity(Intent(context, LessonDetailActivity::class.java).apply {
            putExtra("lessonInfo", lesson)
            putExtra("lessonId", lessonId)
            putExtra("isFormal", isFormal)
        })

    }
}
