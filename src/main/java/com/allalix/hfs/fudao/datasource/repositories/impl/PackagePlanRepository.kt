/*
 * Fetches study package plans from remote services and turns the plan detail response into a tree
 * the screens can read. The list call passes the v2 response through with little change. The
 * detail call works in two passes over the same response object. The first pass indexes every
 * point snapshot by id plus level and sorts its third-party items into typed lists. The second
 * pass walks the book tree and copies progress, comments and period totals from that index. The
 * second pass depends on the first, because it looks snapshots up in the index the first pass
 * built.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.channel.api_v1.PackagePlanService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CardPreAfter
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ColorNote
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PackagePlanResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.RecordVideo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.VideoPreAfter
import com.allalix.hfs.fudao.datasource.channel.api_v2.PackagePlanV2Service
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.PackagePlanDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Both services are resolved from the Kodein container when the repository is constructed, unless
 * a caller passes its own instances.
 */
class PackagePlanRepository(
        private val packagePlanService: PackagePlanService = getLateInitKodein().direct.instance(),
        private val packagePlanV2Service: PackagePlanV2Service = getLateInitKodein().direct.instance()
) : PackagePlanDataSource {

    override fun getPackagePlanList(): Flowable<HfsResult<PackagePlanResult>> {
        // Rewraps the v2 response into an HfsResult built from its code, msg and data before
        // handing it to filterMap.
        return packagePlanV2Service.getPackagePlanList()
                .map {
                    HfsResult(it.code, it.msg, it.data)
                }
                .filterMap { it.data }
    }

    /**
     * Everything below changes the response object in place, and the lambda returns that same data
     * object.
     */
    override fun getPackagePlanDetail(planId: String, packageId: String): Flowable<HfsResult<PackagePlanDetail>> {
        return packagePlanService.getPackagePlanDetail(planId, packageId)
                .map {
                    HfsResult(it.code, it.msg, it.data)
                }
                .filterMap(true) {
                    val data = it.data!!
                    // Each snapshot is keyed by id followed by level, so id 12 at level "point"
                    // becomes "12point" and cannot clash with "12chapter". If two snapshots share
                    // a key, the later one replaces the earlier one.
                    data.pointSnapshots.forEach { snapshot ->
                        data.pointMap.put(snapshot.id.toString() + snapshot.level, snapshot)
                        // For the "同步" and "冲刺" modes, only snapshots at level "point" have their
                        // third-party items sorted. Any other mode gets indexed but gets no
                        // sorting and no rollup.
                        if (data.mode == "同步" || data.mode == "冲刺") {
                            if (snapshot.level == "point") {//整理第三方资料
                                if (snapshot.thirdInfo == null || snapshot.thirdInfo!!.isEmpty()) {
                                    // This skips only the current snapshot, and that snapshot is
                                    // already in pointMap by this point.
                                    return@forEach
                                }
                                snapshot.thirdInfo!!.forEach { thirdInfo ->
                                    if (thirdInfo.info.isNullOrEmpty()) {
                                        // Here the label ends the inner loop's lambda, so only
                                        // this thirdInfo entry is skipped and the rest still run.
                                        return@forEach
                                    }
                                    // Types the when does not name are ignored. A "card" or
                                    // "learningVideos" item whose scenes contain both "预习" and
                                    // "复习" is added to both the pre and the after list.
                                    when (thirdInfo.type) {
                                        "record" -> {
                                            thirdInfo.info!!.forEach { info ->
                                                snapshot.recordVideos.add(RecordVideo(info.id, info.url, info.name, info.knowledgeId, (info.duration * 1000).toLong(), info.icon))
                                            }
                                        }
                                        "note" -> {
                                            thirdInfo.info!!.forEach { info ->
                                                snapshot.colorNotes.add(ColorNote(info.id, info.url, info.name))
                                            }
                                        }
                                        "card" -> {
                                            thirdInfo.info!!.forEach { info ->
                                                if (info.scenes.contains("预习")) {
                                                    snapshot.cardPres.add(CardPreAfter(info.name, info.content, info.image))
                                                }
                                                if (info.scenes.contains("复习")) {
                                                    snapshot.cardAfters.add(CardPreAfter(info.name, info.content, info.image))
                                                }
                                            }

                                        }
                                        "learningVideos" -> {
                                            thirdInfo.info!!.forEach { info ->
                                                if (info.scenes.contains("预习")) {
                                                    snapshot.viewPres.add(VideoPreAfter(info.id, info.name, info.url, (info.duration * 1000).toLong(), info.icon))
                                                }
                                                if (info.scenes.contains("复习")) {
                                                    snapshot.viewAfters.add(VideoPreAfter(info.id, info.name, info.url, (info.duration * 1000).toLong(), info.icon))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (data.mode == "") {
                            // In the empty-mode branch, only "chapter" snapshots are sorted, using
                            // the same per-type rules as the branch above.
                            if (snapshot.level == "chapter") {//整理第三方资料
                                if (snapshot.thirdInfo == null || snapshot.thirdInfo!!.isEmpty()) {
                                    return@forEach
                                }
                                snapshot.thirdInfo!!.forEach { thirdInfo ->
                                    if (thirdInfo.info.isNullOrEmpty()) {
                                        return@forEach
                                    }
                                    when (thirdInfo.type) {
                                        "record" -> {
                                            thirdInfo.info!!.forEach { info ->
                                                snapshot.recordVideos.add(RecordVideo(info.id, info.url, info.name, info.knowledgeId, (info.duration * 1000).toLong(), info.icon))
                                            }
                                        }
                                        "note" -> {
                                            thirdInfo.info!!.forEach { info ->
                                                snapshot.colorNotes.add(ColorNote(info.id, info.url, info.name))
                                            }
                                        }
                                        "card" -> {
                                            thirdInfo.info!!.forEach { info ->
                                                if (info.scenes.contains("预习")) {
                                                    snapshot.cardPres.add(CardPreAfter(info.name, info.content, info.image))
                                                }
                                                if (info.scenes.contains("复习")) {
                                                    snapshot.cardAfters.add(CardPreAfter(info.name, info.content, info.image))
                                                }
                                            }

                                        }
                                        "learningVideos" -> {
                                            thirdInfo.info!!.forEach { info ->
                                                if (info.scenes.contains("预习")) {
                                                    snapshot.viewPres.add(VideoPreAfter(info.id, info.name, info.url, (info.duration * 1000).toLong(), info.icon))
                                                }
                                                if (info.scenes.contains("复习")) {
                                                    snapshot.viewAfters.add(VideoPreAfter(info.id, info.name, info.url, (info.duration * 1000).toLong(), info.icon))
                                                }
                                            }
                                        }
                                    }
                                }
                            }


                        }
                    }
                    // This rollup has to run after the loop above, because every lookup needs the
                    // full pointMap.
                    if (data.mode == "同步" || data.mode == "冲刺") {
                        // Three nesting levels are handled: point, child and _child. Only the
                        // deepest level takes its completed period from a snapshot, and each
                        // higher level sums the level below it.
                        data.books.forEach { book ->
                            book.points.forEach { point ->
                                point.child.forEach { child ->
                                    child.child.forEach { _child ->
                                        _child.totalPeriod = _child.period
                                        // A node without a snapshot gets 0 completed periods, the
                                        // "未学习" progress and an empty exam comment.
                                        val pointSnapshot = data.pointMap[_child.id.toString() + _child.level]
                                        _child.totalCompletePeriod = pointSnapshot?.actualPeriod ?: 0
                                        _child.progress = pointSnapshot?.progress ?: "未学习"
                                        _child.examComment = pointSnapshot?.examComment ?: ""
                                    }
                                    // For example, leaves with periods 2 and 3 and actual periods
                                    // 1 and none give this child a totalPeriod of 5 and a
                                    // totalCompletePeriod of 1.
                                    child.totalPeriod = child.child.sumBy { it.totalPeriod }
                                    child.totalCompletePeriod = child.child.sumBy { it.totalCompletePeriod }
                                    // At this level, progress and comment still come from the
                                    // child's own snapshot and are not derived from its leaves.
                                    val pointSnapshot = data.pointMap[child.id.toString() + child.level]
                                    child.progress = pointSnapshot?.progress ?: "未学习"
                                    child.examComment = pointSnapshot?.examComment ?: ""
                                }
                                // Point totals are summed from the child totals just computed, so
                                // the inner loop must finish before these lines run.
                                point.totalPeriod = point.child.sumBy { it.totalPeriod }
                                point.totalCompletePeriod = point.child.sumBy { it.totalCompletePeriod }
                                val pointSnapshot = data.pointMap[point.id.toString() + point.level]
                                point.progress = pointSnapshot?.progress ?: "未学习"
                                point.examComment = pointSnapshot?.examComment ?: ""

                            }
                        }
                    } else if (data.mode == "") {
                        // In the empty-mode branch, only top-level points are touched: the
                        // completed period is copied from the snapshot and totalPeriod is left as
                        // received.
                        data.books.forEach { book ->
                            book.points.forEach { point ->
                                val pointSnapshot = data.pointMap[point.id.toString() + point.level]
                                point.totalCompletePeriod = pointSnapshot?.actualPeriod ?: 0
                            }
                        }


                    }

                    // Returns the same data object that was changed in place above, not a copy.
                    it.data
                }

    }

}
