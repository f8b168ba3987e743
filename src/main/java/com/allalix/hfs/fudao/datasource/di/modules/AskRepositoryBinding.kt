/*
 * Builds an AskRepository for Kodein from a TeacherService and a ConfigService fetched out of the
 * container.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.channel.api_v1.ConfigService
import com.allalix.hfs.fudao.datasource.channel.api_v1.TeacherService
import com.allalix.hfs.fudao.datasource.repositories.impl.AskRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

object AskRepositoryBinding : (NoArgSimpleBindingKodein<Any?>) -> AskRepository {
    override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>): AskRepository {
        // instance() resolves by the declared variable type, so each annotation here selects which
        // binding is fetched.
        val teacherService: TeacherService = receiver.instance()
        val configService: ConfigService = receiver.instance()
        return AskRepository(teacherService, configService )
    }
}
