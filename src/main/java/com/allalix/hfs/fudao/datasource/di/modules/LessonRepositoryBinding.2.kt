package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.LessonRepository
import org.kodein.di.bindings.NoArgBindingKodein

/**
 * Because the receiver is NoArgBindingKodein, only builders expecting that type accept this
 * object.
 */
object LessonRepositoryBinding : (NoArgBindingKodein<Any>) -> LessonRepository {
    override fun invoke(receiver: NoArgBindingKodein<Any>): LessonRepository = LessonRepository()
}
