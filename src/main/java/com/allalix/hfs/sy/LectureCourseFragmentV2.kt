/*
 * A course list fragment built by newInstance from a Types and a Subjects. Each page request
 * searches courses by the grade name and subject name those carry, plus the type's grade and type,
 * through the inherited presenter.
 */
package com.allalix.hfs.sy

import android.os.Bundle
import com.allalix.yxrequest.career.famous.entity.Subjects
import com.allalix.yxrequest.career.famous.entity.Types

/** The courses of one type (in one grade) for one subject, by the textbook version the grade and subject names find. */
class LectureCourseFragmentV2 : LectureCourseFragment() {

    override fun requestPage(page: Int) {
        // These are non-null casts, so a fragment created without newInstance, and so without both
        // arguments, throws here on its first page request. Null grade and subject names are sent
        // as empty strings.
        val types = arguments?.getSerializable(KEY_TYPES) as Types
        val subjects = arguments?.getSerializable(KEY_SUBJECTS) as Subjects
        presenter.searchCoursesByGrade(types.gradeName ?: "", subjects.subjectName ?: "", System.currentTimeMillis().toString(),
                "", types.grade, null, types.type, null, target, page, pageSize, null)
    }

    companion object {
        private const val KEY_TYPES = "key_types"
        private const val KEY_SUBJECTS = "key_subjects"

        fun newInstance(types: Types, subjects: Subjects): LectureCourseFragmentV2 {
            val fragment = LectureCourseFragmentV2()
            fragment.arguments = Bundle().apply {
                putSerializable(KEY_TYPES, types)
                putSerializable(KEY_SUBJECTS, subjects)
            }
            return fragment
        }
    }
}
