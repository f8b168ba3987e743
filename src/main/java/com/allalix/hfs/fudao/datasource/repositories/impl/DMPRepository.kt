/*
 * Supplies the big-event check to DMPDataSource by returning DMPService's Flowable directly,
 * without mapping or caching. The service defaults to the lateInitKodein instance but can be
 * passed in.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.channel.api_v1.DMPService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.BigEvent
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.DMPDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class DMPRepository(
    private val dmpService: DMPService = lateInitKodein.direct.instance()
) : DMPDataSource {

    override fun getBigEvent(): Flowable<HfsResult<BigEvent>> {
        return dmpService.checkBigEventEmpty()
    }
}
