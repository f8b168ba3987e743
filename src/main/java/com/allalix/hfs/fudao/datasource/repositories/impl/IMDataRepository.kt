/*
 * Wraps IMDataService calls for chat messages, sessions and user profiles, and turns each response
 * into its data payload. The message and session calls replace a missing payload with an empty
 * list. The two user-info calls pass data through unchanged.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.channel.api_v1.IMDataService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.IMMessageRecord
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.IMSessionItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.IMUserInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.IMMessageStatusReq
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.IMDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class IMDataRepository(val imDataService: IMDataService = lateInitKodein.direct.instance()) : IMDataSource {

    /**
     * Messages are paged from firstMessageId. The action string is passed to the service unchanged
     * and decides how the page is read.
     */
    override fun getImMessages(sessionId: String, firstMessageId: Long, pageSize: Int, action: String): Flowable<List<IMMessageRecord>> {
        return imDataService
                .getMessageRecordsByUser(sessionId, firstMessageId, pageSize, action)
                .map {
                    // A null payload becomes an empty list, so a session with no records emits an
                    // empty list rather than null.
                    it.data ?: listOf<IMMessageRecord>()
                }
    }

    override fun fetchMessagesByStatus(req: IMMessageStatusReq): Flowable<List<IMMessageRecord>> {
        return imDataService.getMessageRecords(req)
                .map {
                    it.data ?: listOf<IMMessageRecord>()
                }

    }

    /**
     * Sessions are paged by the from offset. The result is copied into a MutableList so callers
     * can add, remove or reorder entries.
     */
    override fun getImSessions(from: Long, pageSize: Int): Flowable<MutableList<IMSessionItem>> {
        return imDataService
                .getSessionContacts(from, pageSize)
                .map {
                    (it.data ?: listOf<IMSessionItem>()).toMutableList()
                }
    }

    override fun getImUserInfo(userName: String): Flowable<IMUserInfo> {
        return imDataService
                .getStudentUserInfo(userName)
                .map {
                    it.data
                }
    }

    override fun getImUserProfile(userName: String): Flowable<IMUserInfo> {
        // This call uses the teacher endpoint, while getImUserInfo uses the student one. Both
        // return the same IMUserInfo type.
        return imDataService
                .getTeacherUserInfo(userName)
                .map {
                    it.data
                }
    }

}
