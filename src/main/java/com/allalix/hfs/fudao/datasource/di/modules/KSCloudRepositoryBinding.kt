/*
 * Creator function for Kodein bindings: every invoke returns a new KSCloudRepository, ignoring the
 * receiver because nothing is injected.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.KSCloudRepository
import org.kodein.di.bindings.NoArgSimpleBindingKodein

internal object KSCloudRepositoryBinding : (NoArgSimpleBindingKodein<Any?>) -> KSCloudRepository {
    override fun invoke(receiver: NoArgSimpleBindingKodein<Any?>): KSCloudRepository =
            KSCloudRepository()
}
