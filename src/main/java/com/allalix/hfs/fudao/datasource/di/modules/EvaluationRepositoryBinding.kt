/*
 * Creator function for Kodein bindings: every invoke returns a new EvaluationRepository and
 * ignores the receiver, since nothing is injected.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.EvaluationRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object EvaluationRepositoryBinding : (NoArgSimpleBindingKodein<Any?>) -> EvaluationRepository {
    override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>): EvaluationRepository =
            EvaluationRepository()
}
