/*
 * Creates a StudyPlanRepository for Kodein, whose only dependency is a StudyPlanService taken from
 * the receiver.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.channel.api_v1.StudyPlanService
import com.allalix.hfs.fudao.datasource.repositories.impl.StudyPlanRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein
import org.kodein.di.generic.instance

internal object StudyPlanRepositoryBinding : (NoArgSimpleBindingKodein<*>) -> StudyPlanRepository{
    override fun invoke(kodein: NoArgSimpleBindingKodein<*>): StudyPlanRepository {
        // Lookup happens per invocation, so the StudyPlanService binding must already be
        // registered when this runs.
        val studyPlanService = kodein.instance<StudyPlanService>()
        return StudyPlanRepository(studyPlanService)
    }
}
