/*
 * Holds two Kodein binding functions for two different classes both named LessonRepository, from
 * repositories.impl and repositories.toolre.impl; neither reads its receiver.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.LessonRepository
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.bindings.NoArgSimpleBindingKodein

object LessonRepositoryBinding : (NoArgBindingKodein<Any?>) -> LessonRepository {
    override fun invoke(receiver: NoArgBindingKodein<Any?>): LessonRepository = LessonRepository()
}

internal object ToolreLessonRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> com.allalix.hfs.fudao.datasource.repositories.toolre.impl.LessonRepository {
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): com.allalix.hfs.fudao.datasource.repositories.toolre.impl.LessonRepository {

        // Written fully qualified because the import already gives the simple name
        // LessonRepository to the repositories.impl class.
        return com.allalix.hfs.fudao.datasource.repositories.toolre.impl.LessonRepository()
    }

}
