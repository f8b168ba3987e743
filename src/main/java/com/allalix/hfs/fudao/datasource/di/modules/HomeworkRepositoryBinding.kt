/*
 * Builds a HomeworkRepository for Kodein. Its receiver is NoArgBindingKodein, not the Simple
 * variant, and is never read.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.HomeworkRepository
import org.kodein.di.bindings.NoArgBindingKodein

internal object HomeworkRepositoryBinding : (NoArgBindingKodein<*>) -> HomeworkRepository{
    override fun invoke(kodein: NoArgBindingKodein<*>): HomeworkRepository {
        return HomeworkRepository()
    }

}
