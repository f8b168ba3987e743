/*
 * Declares resource listing, search and management. The three list queries return Pagination
 * objects directly and accept null for every filter, and the mutations return Flowables of
 * HfsResult with an untyped payload.
 */
package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareContainer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KSFileInfo
import com.allalix.hfs.fudao.datasource.repositories.entities.ResourceWrapperEntity
import io.reactivex.Flowable

interface ResourceDataSource {
    fun getResources(typeId: Int?, searchKey: String?, getFreshly: Boolean?): Pagination<ResourceWrapperEntity>
    fun getResourcesByParent(parentId: String?): Pagination<ResourceWrapperEntity>
    fun searchResources(teacherId: String?, ownerId: String?, searchContent: String?): Pagination<ResourceWrapperEntity>
    /**
     * Returns nothing, so callers get no completion signal from it.
     */
    fun clearResourceCache()
    /**
     * Takes a KSFileInfo, the type that the cloud upload source returns, together with a fileType
     * string.
     */
    fun saveResourceFile(resource: KSFileInfo, fileType: String): Flowable<HfsResult<Any>>
    fun setResourceState(id: String, isToTop: Boolean): Flowable<HfsResult<Any>>
    fun deleteResource(id: String): Flowable<HfsResult<Any>>
    fun getCoursewareContainer(id: String): Flowable<HfsResult<CoursewareContainer>>
}
