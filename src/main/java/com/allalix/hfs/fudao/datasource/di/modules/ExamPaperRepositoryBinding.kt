/*
 * Creator function for Kodein bindings: every invoke returns a new ExamPaperRepository and ignores
 * the receiver, since nothing is injected.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.ExamPaperRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object ExamPaperRepositoryBinding : (NoArgSimpleBindingKodein<Any?>) -> ExamPaperRepository {
    override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>): ExamPaperRepository =
            ExamPaperRepository()
}
