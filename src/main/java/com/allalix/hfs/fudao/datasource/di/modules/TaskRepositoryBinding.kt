/*
 * Creates a TaskRepository for Kodein; its NoArgBindingKodein receiver is ignored and every call
 * builds a new instance.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.TaskRepository
import org.kodein.di.bindings.NoArgBindingKodein

internal object TaskRepositoryBinding : (NoArgBindingKodein<*>) -> TaskRepository{
    override fun invoke(kodein: NoArgBindingKodein<*>): TaskRepository {
        return TaskRepository()
    }
}
