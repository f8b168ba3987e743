/*
 * Builds a SessionResourceRepository for Kodein, handing it a SessionResourceService resolved
 * through a NoArgBindingKodein receiver.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.channel.api_v1.SessionResourceService
import com.allalix.hfs.fudao.datasource.repositories.impl.SessionResourceRepository
import org.kodein.di.bindings.NoArgBindingKodein
import org.kodein.di.generic.instance

internal object SessionResourceRepositoryBinding : (NoArgBindingKodein<*>) -> SessionResourceRepository{
    override fun invoke(kodein: NoArgBindingKodein<*>): SessionResourceRepository {
        // Resolved at call time, so the SessionResourceService binding must be present in the
        // container before this repository is requested.
        val sessionResourceApi = kodein.instance<SessionResourceService>()
        return SessionResourceRepository(sessionResourceApi)
    }

}
