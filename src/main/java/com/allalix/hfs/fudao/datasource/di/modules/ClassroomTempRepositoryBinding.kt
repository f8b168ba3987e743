/*
 * Creates a ClassroomTempRepository for Kodein; the receiver goes unused, so each invocation
 * constructs a separate instance needing no other bindings.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.ClassroomTempRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ClassroomTempRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> ClassroomTempRepository{
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): ClassroomTempRepository {
        return ClassroomTempRepository()
    }

}
