/*
 * Turns two remote services into the resource data source. List queries become page-by-page
 * loaders. Simple write calls pass through a shared result filter. One courseware call is reshaped
 * into an ordered, numbered tree of slides. Each paging method returns an anonymous Pagination
 * whose nextPage makes one service call per page and wraps each item in a ResourceWrapperEntity,
 * with the unused slot set to null. getCoursewareContainer sorts slide images into LinkEntity
 * sections, uses addCoursewareDetail to create and name the sub-slots inside each section, and
 * then numbers every page in one pass over the final section order.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import android.support.v4.util.ArrayMap
import com.allalix.base.Pagination
import com.allalix.hfs.fudao.datasource.filterLoadMore
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.filterResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.CoursewaresService
import com.allalix.hfs.fudao.datasource.channel.api_v1.ResourcesService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareContainer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareDetailEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewareItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CoursewarePPTJson
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.KSFileInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LinkEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.QuestionDetailV2
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceBean
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SerializableIntRange
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AddResourceParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.FavoriteParam
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.toOldBean
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.toOldCoursewareBean
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.toOldResourceBean
import com.allalix.hfs.fudao.datasource.repositories.ResourceDataSource
import com.allalix.hfs.fudao.datasource.repositories.entities.ResourceWrapperEntity
import io.reactivex.Flowable

/**
 * The only state kept besides the two services is the pair of cache fields below, which
 * clearResourceCache resets together.
 */
internal class ResourceRepository(
    private val resourcesService: ResourcesService,
    private val coursewaresService: CoursewaresService
) : ResourceDataSource {

    private val resourceCache = ArrayMap<String, List<ResourceBean>>()
    private var coursewareItems: List<CoursewareItem>? = null

    override fun getResourcesByParent(keyword: String?): Pagination<ResourceWrapperEntity> {
        // The 20 is the page size that Pagination hands to nextPage as pageSize, together with the
        // page number it supplies.
        return object : Pagination<ResourceWrapperEntity>(20) {
            override fun nextPage(page: Int, pageSize: Int): Flowable<List<ResourceWrapperEntity>> {
                return resourcesService.searchResources(
                    keyword,
                    page,
                    pageSize
                ).filterLoadMore()
                    .map {
                        // A null data payload or a null resource list gives an empty page.
                        // searchType 1 marks a plain resource, which is converted in two steps to
                        // the older bean. Any other searchType value is treated as courseware.
                        it.data?.resources
                            .orEmpty()
                            .map { resourceItem ->
                                if (resourceItem.searchType == 1) {
                                    ResourceWrapperEntity(resourceItem.toOldResourceBean().toOldBean(), null)
                                } else {
                                    ResourceWrapperEntity(null, resourceItem.toOldCoursewareBean())
                                }
                            }
                    }
            }
        }
    }

    override fun getResources(
        type: Int?,
        keyword: String?,
        favorite: Boolean?
    ): Pagination<ResourceWrapperEntity> {
        return object : Pagination<ResourceWrapperEntity>(20) {
            override fun nextPage(page: Int, pageSize: Int): Flowable<List<ResourceWrapperEntity>> {
                // All three filters are optional and are forwarded as they are. Every returned
                // item fills the resource slot of the wrapper.
                return resourcesService
                    .listResources(type, keyword, favorite, page, pageSize)
                    .filterLoadMore()
                    .map { result -> result.data.orEmpty().map { ResourceWrapperEntity(it, null) } }
            }
        }
    }


    override fun searchResources(
        parentId: String?,
        keyword: String?,
        type: String?
    ): Pagination<ResourceWrapperEntity> {
        return object : Pagination<ResourceWrapperEntity>(20) {
            override fun nextPage(page: Int, pageSize: Int): Flowable<List<ResourceWrapperEntity>> {
                // Pages come from the courseware list endpoint, filtered by parentId, keyword and
                // type, and every item fills the courseware slot of the wrapper. The method name
                // does not reflect this.
                return coursewaresService.getMyCoursewareList(
                    parentId,
                    keyword,
                    page,
                    pageSize,
                    type
                ).filterLoadMore()
                    .map { result -> result.data.orEmpty().map { ResourceWrapperEntity(null, it) } }
            }
        }
    }


    override fun deleteResource(id: String): Flowable<HfsResult<Any>> {
        // The three write calls share filterResult(false) with an empty block, so none of them
        // changes the result body here.
        return resourcesService.deleteResource(id).filterResult(false) { }
    }

    override fun setResourceState(id: String, favorite: Boolean): Flowable<HfsResult<Any>> {
        return resourcesService.updateFavoriteStatus(id, FavoriteParam(favorite))
            .filterResult(false) { }
    }

    override fun saveResourceFile(file: KSFileInfo, title: String): Flowable<HfsResult<Any>> {
        // The file info is sent in its toString() form, alongside the title.
        return resourcesService.addResource(
            AddResourceParam(
                file.toString(),
                title
            )
        ).filterResult(false) { }
    }

    override fun getCoursewareContainer(id: String): Flowable<HfsResult<CoursewareContainer>> {
        return coursewaresService.getMyCoursewareImageInfo(id)
            .filterMap(CoursewareContainer("", "", emptyList())) {
                val data = it.data
                if (data != null) {
                    // The order of summaryLinks does not matter, because the final order is set
                    // explicitly below. categoryLinks keeps insertion order, so categories appear
                    // in the order in which their first non-empty page was met.
                    val summaryLinks = hashMapOf<String, LinkEntity>()
                    val categoryLinks = linkedMapOf<String, LinkEntity>()
                    //大总结，一些汇总，目标，规划预期，结束页
                    for (pptJson in data.pptJson) {
                        // Each lesson-wide page type goes into one fixed section, always at
                        // sub-slot 0. Repeated pages of the same type pile up in the same section.
                        // Unknown types and pages with an empty image are dropped.
                        when (pptJson.type) {
                            "theme" -> {
                                if (pptJson.image.isNotEmpty()) {
                                    val themeLink = summaryLinks["theme"] ?: LinkEntity("课堂标题", mutableListOf())
                                    addCoursewareDetail("课堂标题", 0, themeLink, pptJson, null)
                                    summaryLinks["theme"] = themeLink
                                }
                            }
                            "summary" -> {
                                if (pptJson.image.isNotEmpty()) {
                                    val reviewSummaryLink = summaryLinks["summary"] ?: LinkEntity("课堂大总结", mutableListOf())
                                    addCoursewareDetail("课堂大总结", 0, reviewSummaryLink, pptJson, null)
                                    summaryLinks["summary"] = reviewSummaryLink
                                }
                            }
                            "introduce" -> {
                                if (pptJson.image.isNotEmpty()) {
                                    val introduceLink = summaryLinks["introduce"] ?: LinkEntity("自我介绍", mutableListOf())
                                    addCoursewareDetail("自我介绍", 0, introduceLink, pptJson, null)
                                    summaryLinks["introduce"] = introduceLink
                                }
                            }
                            "review" -> {
                                if (pptJson.image.isNotEmpty()) {
                                    val reviewSummaryLink = summaryLinks["review"] ?: LinkEntity("作业/复习回顾", mutableListOf())
                                    addCoursewareDetail("作业/复习回顾", 0, reviewSummaryLink, pptJson, null)
                                    summaryLinks["review"] = reviewSummaryLink
                                }
                            }
                            "plan" -> {
                                if (pptJson.image.isNotEmpty()) {
                                    val reviewSummaryLink = summaryLinks["plan"] ?: LinkEntity("规划预期", mutableListOf())
                                    addCoursewareDetail("规划预期", 0, reviewSummaryLink, pptJson, null)
                                    summaryLinks["plan"] = reviewSummaryLink
                                }
                            }
                            "target" -> {
                                if (pptJson.image.isNotEmpty()) {
                                    val reviewSummaryLink = summaryLinks["target"] ?: LinkEntity("课堂目标", mutableListOf())
                                    addCoursewareDetail("课堂目标", 0, reviewSummaryLink, pptJson, null)
                                    summaryLinks["target"] = reviewSummaryLink
                                }
                            }
                            "ready" -> {
                                if (pptJson.image.isNotEmpty()) {
                                    val reviewSummaryLink = summaryLinks["ready"] ?: LinkEntity("课前准备", mutableListOf())
                                    addCoursewareDetail("课前准备", 0, reviewSummaryLink, pptJson, null)
                                    summaryLinks["ready"] = reviewSummaryLink
                                }
                            }
                            "end" -> {
                                if (pptJson.image.isNotEmpty()) {
                                    val reviewSummaryLink = summaryLinks["end"] ?: LinkEntity("课堂结束页", mutableListOf())
                                    addCoursewareDetail("课堂结束页", 0, reviewSummaryLink, pptJson, null)
                                    summaryLinks["end"] = reviewSummaryLink
                                }
                            }
                        }
                    }
                    //正课
                    for (category in data.categories) {
                        // 题目相关
                        for (questionDetail in category.questions) {
                            // A question's pages are checked one at a time. Analysis images are
                            // collected on the question even when they are empty, and they never
                            // become slides here.
                            for (pptJson in questionDetail.pptJson) {
                                if (pptJson.type == "analysis") {
                                    //解析
                                    questionDetail.analysisUrls.add(pptJson.image)
                                }
                                if (pptJson.type == "stem") {
                                    // 题干单独放在questionDetail里面
                                    questionDetail.stemUrl = pptJson.image
                                    // The stem URL is stored even when it is empty, but it becomes
                                    // a slide only when it is non-empty. The question's link value
                                    // decides where the slide goes: within goes to sub-slot 1 and
                                    // practice to sub-slot 2 of the category's section. judge and
                                    // original go to shared sections outside any category. Any
                                    // other link value keeps only the stemUrl.
                                    when (questionDetail.link) {
                                        "within" -> {
                                            if (pptJson.image.isNotEmpty()) {
                                                // Category sections are created with the category
                                                // flag set. This makes addCoursewareDetail pre-fill
                                                // the four standard sub-slots the first time the
                                                // section is used.
                                                val stepLink = categoryLinks[category.id]
                                                    ?: LinkEntity(category.name, mutableListOf(), true)
                                                addCoursewareDetail("例题讲解", 1, stepLink, pptJson, questionDetail)
                                                categoryLinks[category.id] = stepLink

                                            }
                                        }
                                        "practice" -> {
                                            if (pptJson.image.isNotEmpty()) {
                                                val stepLink = categoryLinks[category.id]
                                                    ?: LinkEntity(category.name, mutableListOf(), true)
                                                addCoursewareDetail("应用练习", 2, stepLink, pptJson, questionDetail)
                                                categoryLinks[category.id] = stepLink
                                            }
                                        }
                                        "judge" -> {
                                            if (pptJson.image.isNotEmpty()) {
                                                val stepLink =
                                                    summaryLinks["judge"] ?: LinkEntity("确认预判", mutableListOf())
                                                addCoursewareDetail("确认预判", 0, stepLink, pptJson, questionDetail)
                                                summaryLinks["judge"] = stepLink
                                            }
                                        }
                                        "original" -> {
                                            if (pptJson.image.isNotEmpty()) {
                                                val stepLink =
                                                    summaryLinks["original"] ?: LinkEntity("原题证明", mutableListOf())
                                                addCoursewareDetail("原题证明", 0, stepLink, pptJson, questionDetail)
                                                summaryLinks["original"] = stepLink
                                            }
                                        }
                                    }
                                }
                            }
                        }

                        //<editor-fold 大类相关>
                        for (pptJson in category.pptJson) {
                            // Category-level pages fill sub-slot 0 (knowledge) and sub-slot 3
                            // (summary) of the same section the questions use. A category that has
                            // only these pages still gets a section.
                            when (pptJson.type) {
                                "category_point" -> {
                                    if (pptJson.image.isNotEmpty()) {
                                        val stepLink = categoryLinks[category.id]
                                            ?: LinkEntity(category.name, mutableListOf(), true)
                                        addCoursewareDetail("知识讲解", 0, stepLink, pptJson, null)
                                        categoryLinks[category.id] = stepLink
                                    }
                                }
                                "category_summary" -> {
                                    if (pptJson.image.isNotEmpty()) {
                                        val stepLink = categoryLinks[category.id]
                                            ?: LinkEntity(category.name, mutableListOf(), true)
                                        addCoursewareDetail("课堂小结", 3, stepLink, pptJson, null)
                                        categoryLinks[category.id] = stepLink
                                    }
                                }
                            }
                        }
                        //</editor-fold>
                    }

                    // The fixed presentation order is theme, ready, review, introduce, judge,
                    // target, then every category in order, then original, summary, plan and end.
                    // Sections that never received a page were never created, so they are skipped.
                    val list = mutableListOf<LinkEntity>()
                    summaryLinks["theme"]?.let { list += it }
                    summaryLinks["ready"]?.let { list += it }
                    summaryLinks["review"]?.let { list += it }
                    summaryLinks["introduce"]?.let { list += it }
                    summaryLinks["judge"]?.let { list += it }
                    summaryLinks["target"]?.let { list += it }
                    for ((_, value) in categoryLinks) {
                        list += value
                    }
                    summaryLinks["original"]?.let { list += it }
                    summaryLinks["summary"]?.let { list += it }
                    summaryLinks["plan"]?.let { list += it }
                    summaryLinks["end"]?.let { list += it }
                    // 给每页编号，并记录各环节覆盖的页码范围
                    var subLinkIndex = 0
                    var index = 0
                    // Example: section A holds sub-slot c0 with 2 pages and c1 with none, and
                    // section B holds one sub-slot with 1 page. c0 gets subLinkIndex 0, pages 0
                    // and 1, and range (0,1). c1 gets subLinkIndex 1 and range (2,2). A gets range
                    // (0,1). B's sub-slot gets subLinkIndex 2, page 2 and range (2,2). B gets
                    // range (2,2), and the container gets range (0,2).
                    for (linkEntity in list) {
                        val lastSubLink = index
                        for (courseware in linkEntity.courseware) {
                            // subLinkIndex counts sub-slots across all sections, including empty
                            // ones. index counts pages. Both carry on from one section into the
                            // next.
                            courseware.subLinkIndex = subLinkIndex
                            subLinkIndex++

                            val lastInParent = index
                            for (knowledge in courseware.knowledge) {
                                val indexNow = index++
                                knowledge.index = indexNow
                                // A question page shares its number with its question, so the
                                // question can later be matched to its slide position.
                                knowledge.questionDetail?.index = indexNow
                            }
                            // An empty sub-slot gets the range (start, start), the same as a
                            // sub-slot with one page. When pages were added, the range ends at the
                            // last number handed out.
                            val lastNowIndex = if (index == lastInParent) {
                                lastInParent
                            } else {
                                index - 1
                            }
                            courseware.range =
                                SerializableIntRange(lastInParent, lastNowIndex)
                        }
                        // Sections follow the same rule as sub-slots: a section with no pages
                        // collapses to its start number.
                        val lastIndex = if (index == lastSubLink) {
                            lastSubLink
                        } else {
                            index - 1
                        }
                        linkEntity.range = SerializableIntRange(lastSubLink, lastIndex)
                    }
                    // When there are no pages at all, the container range is (0, 0).
                    val lastIndexAll = if (index == 0) {
                        0
                    } else {
                        index - 1
                    }
                    CoursewareContainer(data.id, data.name, list)
                        .apply {
                            range = SerializableIntRange(0, lastIndexAll)
                        }
                } else {
                    CoursewareContainer("", "", emptyList())
                }

            }
    }

    /**
     * Adds one slide image to the sub-slot at indexInCategroy of linkEntity, creating or renaming
     * that sub-slot when needed. Pages that belong to a question can merge into an existing entry
     * instead of adding a new one.
     */
    private fun addCoursewareDetail(
        type: String,
        indexInCategroy: Int,
        linkEntity: LinkEntity,
        json: CoursewarePPTJson,
        questionDetail: QuestionDetailV2? = null
    ) {
        // A category section is seeded once, while it is still empty, with the four named
        // sub-slots 0 to 3. The fixed indices 0 to 3 used by the caller therefore always exist,
        // and later pages never re-seed the section.
        if (linkEntity.isCategory && linkEntity.courseware.isEmpty()) {
            linkEntity.courseware += CoursewareEntity("知识讲解", mutableListOf())
            linkEntity.courseware += CoursewareEntity("例题讲解", mutableListOf())
            linkEntity.courseware += CoursewareEntity("应用练习", mutableListOf())
            linkEntity.courseware += CoursewareEntity("课堂小结", mutableListOf())
        }
        // Sections that are not categories grow on demand. For an empty section and index 0, one
        // sub-slot named after type is added. Any gap before the target index is filled with
        // blank-named sub-slots.
        if (linkEntity.courseware.size <= indexInCategroy) {
            for (index in linkEntity.courseware.size..indexInCategroy) {
                val title = if (index == indexInCategroy) {
                    type
                } else {
                    ""
                }
                linkEntity.courseware.add(index, CoursewareEntity(title, mutableListOf()))
            }
        }
        var courseware = linkEntity.courseware[indexInCategroy]
        // A blank-named sub-slot at the target index is replaced by one named after type. The
        // replacement starts with an empty page list.
        if (courseware.name.isEmpty()) {
            val namedCourseware = CoursewareEntity(type, mutableListOf())
            linkEntity.courseware.remove(courseware)
            linkEntity.courseware.add(indexInCategroy, namedCourseware)
        }
        courseware = linkEntity.courseware[indexInCategroy]
        // Merging happens only for question pages. A page whose id already exists in the sub-slot
        // adds its image to that entry. A page with no question always creates a new entry.
        val detailInCategroy = if (questionDetail != null) {
            courseware.knowledge.find {
                it.id == json.id
            }
        } else {
            null
        }
        if (detailInCategroy == null) {
            // An unnamed page is numbered by its position. If the sub-slot already holds 2
            // entries, the new entry is named type followed by 3.
            val name = if (json.name.isEmpty()) {
                type + (courseware.knowledge.size + 1)
            } else {
                json.name
            }
            val coursewareDetail = CoursewareDetailEntity(
                json.id,
                name,
                json.content,
                mutableListOf(json.image), questionDetail
            )
            courseware.knowledge.add(coursewareDetail)
        } else {
            detailInCategroy.images.add(json.image)
        }
    }

    /**
     * Empties the resource cache and drops the stored courseware items. The next read of either
     * starts from nothing.
     */
    override fun clearResourceCache() {
        resourceCache.clear()
        coursewareItems = null
    }

}
