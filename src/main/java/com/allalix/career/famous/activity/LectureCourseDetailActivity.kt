/*
 * Opens with a pack id from the launch intent and asks LectureDetailPresenter for that pack.
 * showLectureDetail then writes the pack name, the teacher names and a plain text outline of
 * chapters and sections into three TextViews.
 */
package com.allalix.career.famous.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.allalix.career.R
import com.allalix.hfs.base.BaseActivity
import com.allalix.hfs.sy.contract.LectureDetailContract
import com.allalix.hfs.sy.presenter.LectureDetailPresenter
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail

/** One course pack: its name, teachers and the sections of each chapter. */
class LectureCourseDetailActivity : BaseActivity(), LectureDetailContract.View {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lecture_course_detail)
        // A missing pack_id extra is sent as an empty string rather than null.
        LectureDetailPresenter(this).getLectureDetail(intent.getStringExtra(KEY_PACK_ID) ?: "")
    }

    override fun showLectureDetail(data: CoursePackDetail) {
        findViewById<TextView>(R.id.titleTv).text = data.pack_name
        // Teachers with no name become empty strings, joined by single spaces.
        findViewById<TextView>(R.id.teacherNameTv).text = data.teachers.joinToString(" ") { it.teacher_name ?: "" }
        // Each chapter name is followed by its sections indented two spaces, and pack-level
        // sections come last without indent: chapter A with s1 and s2 plus a loose section t gives
        // "A", "  s1", "  s2", "t".
        val lines = data.chapters.orEmpty().flatMap { listOf(it.chapter_name) + it.sections.map { s -> "  " + s.section_name } } +
                data.sections.orEmpty().map { it.section_name }
        findViewById<TextView>(R.id.sectionsTv).text = lines.joinToString("\n")
    }

    companion object {
        private const val KEY_PACK_ID = "pack_id"

        fun start(context: Context, packId: String?) {
            context.startActivity(Intent(context, LectureCourseDetailActivity::class.java).putExtra(KEY_PACK_ID, packId))
        }
    }
}
