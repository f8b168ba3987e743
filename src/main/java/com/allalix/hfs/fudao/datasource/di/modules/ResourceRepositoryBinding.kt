/*
 * Builds a ResourceRepository from a ResourcesService and a CoursewaresService looked up through
 * the receiver's dkodein, so both must have untagged bindings in the container for this to
 * resolve.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.channel.api_v1.CoursewaresService
import com.allalix.hfs.fudao.datasource.channel.api_v1.ResourcesService
import com.allalix.hfs.fudao.datasource.repositories.impl.ResourceRepository
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ResourceRepositoryBinding : (NoArgSimpleBindingKodein<Any?>) -> ResourceRepository {
    override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>): ResourceRepository {
        // TT turns the anonymous TypeReference into a type token, and the null tag selects the
        // untagged binding.
        val resourcesService: ResourcesService =
                receiver.dkodein.Instance(TT(object : TypeReference<ResourcesService>() {}), null)
        val coursewaresService: CoursewaresService =
                receiver.dkodein.Instance(TT(object : TypeReference<CoursewaresService>() {}), null)
        // Argument order matches the constructor: resources first, coursewares second.
        return ResourceRepository(resourcesService, coursewaresService)
    }
}
