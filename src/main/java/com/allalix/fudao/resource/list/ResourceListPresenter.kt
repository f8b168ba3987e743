/*
 * Backs one resource-list tab: the tab given at construction fixes the type and favourite filters
 * once, and those filters decide which data-source query feeds the pagination. The pagination is
 * built in init with no search text. It is rebuilt by selectSubject, which filters by tab, or by
 * search, which queries by parent; each rebuild is followed by resetPagination and loadMore.
 * Deleting a resource and fetching courseware details both show progress, dismiss it when the
 * request ends and toast any error. On success a delete refreshes the view, and a courseware fetch
 * hands the result and its row position to the view.
 */
package com.allalix.fudao.resource.list

import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.base.Pagination
import com.allalix.fudao.api.fudao.FudaoApi
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.ResourceDataSource
import com.allalix.hfs.fudao.datasource.repositories.entities.ResourceWrapperEntity
import com.allalix.hfs.fudao.extensions.messageForUser
import io.reactivex.disposables.CompositeDisposable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class ResourceListPresenter(
    private val tabType: ResourceTabType,
    override val view: ResourceListContract.View,
    private val resourceDataSource: ResourceDataSource = getLateInitKodein().direct.instance()
) : ResourceListContract.Presenter {
    override var loading: Boolean = false
    /**
     * Assigned in init from queryByTab(null), so it is set before any caller can read it; search
     * and selectSubject build replacements.
     */
    override lateinit var pagination: Pagination<ResourceWrapperEntity>
    /**
     * May be null; the personal courseware query then gets a null ownerId.
     */
    private val fudaoApi = ARouter.getInstance().navigation(FudaoApi::class.java)

    // 资源类型：文档为 1，图片为 2，其余 tab 为空
    private val resourceType: Int?
    // 仅收藏 tab 为 true，其余为空
    private val favoriteOnly: Boolean?
    // 是否在库tab显示页面
    private val isLibraryTab: Boolean

    init {
        // Only ALL, DOCUMENT, IMAGE and FAVORITE count as library tabs; the two courseware tabs
        // leave both filters null and are told apart later in queryByTab.
        when (tabType) {
            ResourceTabType.ALL -> {
                isLibraryTab = true
                resourceType = null
                favoriteOnly = null
            }
            ResourceTabType.DOCUMENT -> {
                isLibraryTab = true
                resourceType = 1
                favoriteOnly = null
            }
            ResourceTabType.IMAGE -> {
                isLibraryTab = true
                resourceType = 2
                favoriteOnly = null
            }
            ResourceTabType.FAVORITE -> {
                isLibraryTab = true
                resourceType = null
                favoriteOnly = true
            }
            ResourceTabType.COURSEWARE -> {
                isLibraryTab = false
                resourceType = null
                favoriteOnly = null
            }
            ResourceTabType.PERSONALCOURSEWARE -> {
                isLibraryTab = false
                resourceType = null
                favoriteOnly = null
            }
        }
        // Must come after the when, because queryByTab reads isLibraryTab, resourceType and
        // favoriteOnly.
        pagination = queryByTab(null)
    }

    override val disposables = CompositeDisposable()

    // The contract's names for the members below: the list's delete prompt and courseware rows call these.
    override fun getTabType(): ResourceTabType = tabType

    /**
     * subject is passed on as the id of the resource to delete.
     */
    override fun loadData(subject: String) = deleteResource(subject)

    override fun loadPage(subject: String, page: Int) = getCoursewareInfo(subject, page)

    fun deleteResource(id: String) {
        view.showProgress()
        // An error is shown through messageForUser, a failed result through its msg, and success
        // refreshes the view.
        resourceDataSource.deleteResource(id).uiSubscribeBy(onFinally = {
            view.dismissProgress()
        }, onError = {
            view.toast(it.messageForUser())
        }, onFail = {
            view.toast(it.msg)
        }) {
            view.refresh()
        }
    }

    fun getCoursewareInfo(id: String, position: Int) {
        view.showProgress()
        // position plays no part in the request; it is only handed back with the result so the
        // view knows which row the data belongs to.
        resourceDataSource.getCoursewareContainer(id).uiSubscribeBy(onFinally = {
            view.dismissProgress()
        }, onError = {
            view.toast(it.messageForUser())
        }, onNext = {
            view.showCoursewareInfo(it, position)
        }, onFail = {
            view.toast(it.msg)
        })
    }

    override fun search(searchContent: String) {
        // Unlike selectSubject, this query ignores the tab's filters and looks resources up with
        // getResourcesByParent.
        this.resetPagination(queryResources(searchContent))
        this.loadMore()
    }

    private fun queryResources(searchContent: String): Pagination<ResourceWrapperEntity> {
        return resourceDataSource.getResourcesByParent(searchContent)
    }

    // 根据 tab 来设定搜索类型
    private fun queryByTab(searchContent: String?): Pagination<ResourceWrapperEntity> {
        // For example, DOCUMENT gives getResources(1, text, null) and FAVORITE gives
        // getResources(null, text, true).
        return if (isLibraryTab) {
            resourceDataSource.getResources(resourceType, searchContent, favoriteOnly)
        } else {
            when (tabType) {
                // Personal courseware filters by this device's id as owner, while the online
                // courseware tab passes no teacher or owner.
                ResourceTabType.PERSONALCOURSEWARE -> resourceDataSource.searchResources(
                    teacherId = null,
                    ownerId = fudaoApi?.getDeviceId(),
                    searchContent = searchContent
                )
                else -> resourceDataSource.searchResources(null, null, searchContent = searchContent)
            }
        }
    }

    override fun selectSubject(searchContent: String) {
        this.resetPagination(queryByTab(searchContent))
        this.loadMore()
    }
}
