/*
 * Factory-style creator: the teacher id passed by the caller goes straight to TeacherRepository's
 * constructor, giving a new repository per call.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.TeacherRepository
import org.kodein.di.bindings.BindingKodein

internal object TeacherRepositoryByIdBinding : (BindingKodein<Any?>, String) -> TeacherRepository {
    override fun invoke(receiver: BindingKodein<Any?>, teacherId: String): TeacherRepository =
            TeacherRepository(teacherId)
}
