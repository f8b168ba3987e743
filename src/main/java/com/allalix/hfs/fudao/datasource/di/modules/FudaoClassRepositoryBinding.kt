/*
 * Builds a FudaoClassRepository from a Context and a FudaoDao pulled from the container, so both
 * must be bound for this to resolve.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import android.content.Context
import com.allalix.hfs.fudao.datasource.channel.db.dao.FudaoDao
import com.allalix.hfs.fudao.datasource.repositories.impl.FudaoClassRepository
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object FudaoClassRepositoryBinding : (NoArgBindingKodein<Any?>) -> FudaoClassRepository {
    override fun invoke(receiver: NoArgBindingKodein<Any?>): FudaoClassRepository {
        // Each lookup wraps an anonymous TypeReference in TT and passes a null tag, matching only
        // the untagged binding of that exact type.
        val context: Context =
                receiver.dkodein.Instance(TT(object : TypeReference<Context>() {}), null)
        val fudaoDao: FudaoDao =
                receiver.dkodein.Instance(TT(object : TypeReference<FudaoDao>() {}), null)
        return FudaoClassRepository(context, fudaoDao)
    }
}
