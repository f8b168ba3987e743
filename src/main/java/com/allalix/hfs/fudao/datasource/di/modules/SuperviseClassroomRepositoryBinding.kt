/*
 * Supplies a SuperviseClassroomRepository from the repositories.toolre.impl package to Kodein; the
 * receiver is unused and each call constructs one.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.toolre.impl.SuperviseClassroomRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object SuperviseClassroomRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> SuperviseClassroomRepository{
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): SuperviseClassroomRepository {
        return SuperviseClassroomRepository()
    }
}
