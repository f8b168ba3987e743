/*
 * Builds a StudentRepository from a StudentService fetched out of the Kodein container.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.channel.api_v1.StudentService
import com.allalix.hfs.fudao.datasource.repositories.impl.StudentRepository
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

/**
 * Takes NoArgBindingKodein with a non-null context, not the NoArgSimpleBindingKodein<Any?> used by
 * the other repository bindings.
 */
object StudentRepositoryBinding : (NoArgBindingKodein<Any>) -> StudentRepository {
    override fun invoke(receiver: NoArgBindingKodein<Any>): StudentRepository {
        val service: StudentService = receiver.instance()
        return StudentRepository(service)
    }
}
