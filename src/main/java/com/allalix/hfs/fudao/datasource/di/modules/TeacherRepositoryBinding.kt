/*
 * Each invoke builds a TeacherRepository with no teacher id; the receiver is unused.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.TeacherRepository
import org.kodein.di.bindings.NoArgBindingKodein

internal object TeacherRepositoryBinding : (NoArgBindingKodein<Any?>) -> TeacherRepository {
    override fun invoke(receiver: NoArgBindingKodein<Any?>): TeacherRepository = TeacherRepository()
}
