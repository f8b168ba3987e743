/*
 * Builds a FudaoRepository from a PlaybacksService and a KSCloudDataSource fetched from the
 * container, so both need untagged bindings before this creator runs.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.channel.api_v1.PlaybacksService
import com.allalix.hfs.fudao.datasource.repositories.KSCloudDataSource
import com.allalix.hfs.fudao.datasource.repositories.impl.FudaoRepository
import org.kodein.di.TT
import org.kodein.di.TypeReference
import org.kodein.di.bindings.NoArgBindingKodein

internal object FudaoRepositoryBinding : (NoArgBindingKodein<Any?>) -> FudaoRepository {
    override fun invoke(receiver: NoArgBindingKodein<Any?>): FudaoRepository {
        // Resolved first, then the data source; both feed the constructor in that order.
        val playbacksService: PlaybacksService =
                receiver.dkodein.Instance(TT(object : TypeReference<PlaybacksService>() {}), null)
        val cloudDataSource: KSCloudDataSource =
                receiver.dkodein.Instance(TT(object : TypeReference<KSCloudDataSource>() {}), null)
        // A new repository is returned on every invoke.
        return FudaoRepository(playbacksService, cloudDataSource)
    }
}
