/*
 * Creates a PlaybackRepository for Kodein; its NoArgBindingKodein receiver is never read, so each
 * call builds one.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.impl.PlaybackRepository
import org.kodein.di.bindings.NoArgBindingKodein

internal object PlaybackRepositoryBinding: (NoArgBindingKodein<*>) -> PlaybackRepository{
    override fun invoke(kodein: NoArgBindingKodein<*>): PlaybackRepository {
        return PlaybackRepository()
    }
}
