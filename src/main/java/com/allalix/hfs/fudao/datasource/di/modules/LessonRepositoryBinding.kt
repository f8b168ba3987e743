package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.toolre.impl.LessonRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

/**
 * Builds LessonRepository without dependencies, so the kodein argument is never read.
 */
internal object LessonRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> LessonRepository {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): LessonRepository {

        return LessonRepository()
    }

}
