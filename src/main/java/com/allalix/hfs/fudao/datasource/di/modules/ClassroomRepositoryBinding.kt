/*
 * Serves as a Kodein binding function that builds a ClassroomRepository with no injected
 * dependencies, ignoring the receiver it is passed.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.ClassroomRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ClassroomRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> ClassroomRepository{
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ClassroomRepository {
        return ClassroomRepository()
    }
}
