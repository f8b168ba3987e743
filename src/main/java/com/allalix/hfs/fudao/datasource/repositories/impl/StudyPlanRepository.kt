/*
 * Turns study-plan responses from StudyPlanService into the shapes the screens read, working out
 * scores, percentages, period totals and per-point resource lists on the response objects before
 * they are emitted. Each data-source method calls one service endpoint and, except getPlanTree,
 * passes the Flowable through filterMap with a lambda that takes the HfsResult and either changes
 * its data in place or builds a new value. Most mappers add to lists and fields that already exist
 * on the parsed entities, so those collections must be present when the lambda runs.
 * getLearningGoalDetail and getPlanDetails both read getStudyPlanDetails but produce different
 * results: a count of mastered points, or a knowledge-point tree with totals filled in. Chinese
 * status, mode and scene strings from the server choose every branch, and values outside the
 * listed ones fall into empty else branches or, in getStudyPlans, the "other" group.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.allalix.hfs.fudao.datasource.channel.api_v1.StudyPlanService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ColorNote
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.CardPreAfter
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.DimensionDirection
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LearningGoalDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LiteracyDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LiteracyImproveDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.Mode
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlanDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.RecordVideo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudyPlan
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudyPlanOrderRecord
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudyPlanOrderRecordLv0
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudyPlanOrderRecordLv1
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.VideoPreAfter
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PackagePlans
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.StudyPlanIds
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.StudyPlanDataSource
import io.reactivex.Flowable
import java.text.DecimalFormat

/**
 * Holds no state besides the service and a shared number format, so each call's results depend
 * only on that call's response.
 */
class StudyPlanRepository(private val studyPlanService: StudyPlanService) : StudyPlanDataSource {

    /**
     * Prints at most one fractional digit and drops a trailing zero, so 80.0 becomes "80" and
     * 72.46 becomes "72.5"; used only for the dimension titles.
     */
    private val format = DecimalFormat("#.#")

    /** A record's score is the sum of its dimensions' scores; the total is the sum of the records'. */
    private val literacyImproveDetailMapper: (HfsResult<LiteracyImproveDetail>) -> Unit = { result ->
        result.data?.apply {
            // Record scores must be set before the total on the next line reads them; a record
            // with no dimensions sums to 0. Example: dimensions 2 and 3 give 5, and records of 5
            // and 4 give a total of 9.
            records.forEach { record -> record.recordScore = record.dimensions.map { it.score }.sum() }
            totalScore = records.map { it.recordScore }.sum()
        }
    }

    /** Each purchase record becomes a row whose packages are its sub-items. */
    private fun studyPlanOrderRecordMapper(result: HfsResult<List<StudyPlanOrderRecord>>): List<MultiItemEntity> =
            result.data.orEmpty().map { record ->
                StudyPlanOrderRecordLv0(record.title, record.totalPeriod, record.time,
                        record.children.map { StudyPlanOrderRecordLv1(it.title, it.totalPeriod) })
            }

    override fun getLiteracyDetail(studyPlanId: String): Flowable<HfsResult<LiteracyDetail>> {
        // This mapper returns the changed data object from apply; data must be non-null here or
        // the !! throws inside the stream.
        return studyPlanService.getLiteracyDetail(studyPlanId).filterMap {
            it.data!!.apply {
                // radarData must already hold at least four lists, indexed as initial, current,
                // average and goal scores; each dimension adds one value to each list, so the four
                // lists stay the same length.
                dimension.forEach {
                    radarData[0].add(it.initScore)
                    radarData[1].add(it.curScore)
                    radarData[2].add(it.avgScore)
                    radarData[3].add(it.goalsScore)
                }
                // The size check avoids average() on an empty list, which gives NaN, so a plan
                // with no dimensions shows 0 instead. The average series at index 2 is collected
                // for the radar chart but is not averaged here.
                initScore = when (radarData[0].size) {
                    0 -> 0f
                    else -> radarData[0].average().toFloat()
                }
                curScore = when (radarData[1].size) {
                    0 -> 0f
                    else -> radarData[1].average().toFloat()
                }
                goalScore = when (radarData[3].size) {
                    0 -> 0f
                    else -> radarData[3].average().toFloat()
                }
                // Progress is the share of the gap from the initial to the goal score that has
                // been covered so far. Example: initial 40, current 60, goal 80 gives 20 / 40 *
                // 100 = 50.
                val dif = curScore - initScore
                val needUp = goalScore - initScore
                // No gain, or a goal not above the start, gives 0, which also keeps the division
                // away from zero or a negative divisor; a current score past the goal goes above
                // 100 (initial 40, current 90, goal 80 gives 125).
                progress = if (dif <= 0 || needUp <= 0) {
                    0
                } else {
                    (dif / needUp * 100).toInt()
                }

                // Runs after the averages, so titles and descriptions keep the same order as the
                // radar series, one entry per dimension.
                dimension.forEach {
                    // A dimension named "A" with a current score of 72.46 is titled "A(72.5)".
                    dimensionTitle.add("${it.name}(${format.format(it.curScore)})")
                    dimensionDescription.add(DimensionDirection(it.name, it.desc))
                }
            }
        }
    }

    override fun getLiteracyImproveDetail(studyPlanId: String): Flowable<HfsResult<LiteracyImproveDetail>> {
        // Fills in recordScore and totalScore on the same data object; the mapper returns Unit, so
        // it only mutates.
        return studyPlanService.getLiteracyImproveDetail(studyPlanId).filterMap(false, literacyImproveDetailMapper)
    }

    override fun getLearningGoalDetail(studyPlanIds: StudyPlanIds): Flowable<HfsResult<LearningGoalDetail>> {
        // Counts knowledge points across every returned plan detail by status and builds a new
        // LearningGoalDetail; data must be non-null for the !! below.
        return studyPlanService.getStudyPlanDetails(studyPlanIds).filterMap(LearningGoalDetail()) {
            val result = it.data!!
            // Buckets are keyed by the three status labels the UI shows, each holding point names
            // in the order met.
            val resultMap = hashMapOf("已掌握" to arrayListOf<String>(), "未掌握" to arrayListOf<String>(), "未学习" to arrayListOf<String>())
            result.forEach {
                // Only snapshots at level "point" are counted, so chapter or other level entries
                // never reach the buckets.
                it.pointSnapshots.filter { it.level == "point" }.forEach {
                    // "正在学" counts as not mastered, while "已学完" and "无需学" both count as mastered;
                    // any other progress value is dropped and does not add to the sum. A name
                    // found in two plans is added twice.
                    when (it.progress) {
                        "正在学" -> resultMap["未掌握"]?.add(it.name)
                        "已学完" -> resultMap["已掌握"]?.add(it.name)
                        "无需学" -> resultMap["已掌握"]?.add(it.name)
                        "未学习" -> resultMap["未学习"]?.add(it.name)
                        else -> {

                        }
                    }
                }
            }
            val knowledge = resultMap["已掌握"]!!.size
            val unKnowledge = resultMap["未掌握"]!!.size
            val unStudy = resultMap["未学习"]!!.size
            // The sum covers only points that landed in a bucket.
            val sum = knowledge + unKnowledge + unStudy
            // The percentage is truncated: 3 mastered out of 5 gives 60, 2 out of 3 gives 66. With
            // no points, 0 / 0 is NaN and toInt() turns it into 0.
            LearningGoalDetail(sum, knowledge, (knowledge.toFloat() / sum * 100).toInt(), resultMap)
        }
    }

    override fun getPlanDetails(studyPlanIds: StudyPlanIds): Flowable<HfsResult<List<PlanDetail>?>> {
        // Returns the same list it was given, with each PlanDetail changed in place; a null list
        // is replaced by an empty one, so subscribers never see null data here.
        return studyPlanService.getStudyPlanDetails(studyPlanIds).filterMap(false) {
            if (it.data == null) {
                it.data = emptyList()
            } else {
                // For each detail, pointMap is filled first, because both the period pass and the
                // resource pass look snapshots up through it.
                it.data!!.forEach { detail ->
                    detail.pointSnapshots.forEach {
                        // The key joins id and level, e.g. id 12 at level "point" gives "12point",
                        // so equal ids at different levels stay apart; a later snapshot with the
                        // same key replaces the earlier one.
                        detail.pointMap[it.id.toString() + it.level] = it
                    }

                    // For "同步" and "冲刺" plans, each book's points form three levels; leaves take
                    // periods from their snapshot and each parent sums its children, innermost
                    // first.
                    if (detail.mode == "同步" || detail.mode == "冲刺") {
                        detail.books.forEach {
                            it.points.forEach { first ->
                                first.child.forEach { second ->
                                    second.child.forEach { third ->
                                        // 获取每个知识点的总课时以及完成课时
                                        third.totalPeriod = third.period
                                        val pointLabel = detail.pointMap.get(third.id.toString() + third.level)
                                        third.totalCompletePeriod = pointLabel?.actualPeriod ?: 0
                                        third.progress = pointLabel?.progress ?: "未学习"
                                        third.examComment = pointLabel?.examComment ?: ""
                                    }
                                    // Must come after the third-level loop so the leaf totals
                                    // exist; a parent's own period is not added, only its
                                    // children's.
                                    second.totalPeriod = second.child.sumBy { it.totalPeriod }
                                    second.totalCompletePeriod = second.child.sumBy { it.totalCompletePeriod }
                                    val pointLabel = detail.pointMap.get(second.id.toString() + second.level)
                                    second.progress = pointLabel?.progress ?: "未学习"
                                    second.examComment = pointLabel?.examComment ?: ""
                                }
                                // Same rule one level up: two seconds with totals 4 and 6 give
                                // this first-level node a total of 10.
                                first.totalPeriod = first.child.sumBy { it.totalPeriod }
                                first.totalCompletePeriod = first.child.sumBy { it.totalCompletePeriod }
                                val pointLabel = detail.pointMap.get(first.id.toString() + first.level)
                                first.progress = pointLabel?.progress ?: "未学习"
                                first.examComment = pointLabel?.examComment ?: ""
                            }
                        }
                    } else if (detail.mode == "") {
                        // In this mode only top-level points get a completed-period count from
                        // their snapshot; totals and lower levels are left as parsed.
                        detail.books.forEach {
                            it.points.forEach { first ->
                                val pointLabel = detail.pointMap.get(first.id.toString() + first.level)
                                first.totalCompletePeriod = pointLabel?.actualPeriod ?: 0
                            }
                        }
                    }
                    // The second pass attaches study resources to snapshots: level "point"
                    // snapshots for "同步" and "冲刺" plans, level "chapter" ones when the mode is
                    // empty.
                    if (detail.mode == "同步" || detail.mode == "冲刺") {
                        // Only snapshots with at least one non-empty resource group reach the type
                        // switch; the switch fills lists on the snapshot, which is also the object
                        // stored in pointMap.
                        detail.pointSnapshots.filter { it.level == "point" }.forEach { snapshot ->
                            if (snapshot.thirdInfo.isNotEmpty()) {
                                snapshot.thirdInfo.forEach {
                                    if (it.info.isNotEmpty()) {
                                        // 提取各种View的信息添加到point中
                                        when (it.type) {
                                            "note" -> {
                                                // Each note entry becomes one ColorNote with its id,
                                                // url and name, in server order.
                                                it.info.forEach { noteInfo ->
                                                    snapshot.colorNotes.add(
                                                        ColorNote(
                                                            noteInfo.id,
                                                            noteInfo.url, noteInfo.name
                                                        )
                                                    )
                                                }
                                            }
                                            "card" -> {
                                                // A card tagged with both "预习" and "复习" is added to
                                                // both lists; a card with neither is dropped.
                                                it.info.forEach { cardInfo ->
                                                    if (cardInfo.scenes.contains("预习")) {
                                                        snapshot.cardPres.add(
                                                            CardPreAfter(
                                                                cardInfo.name,
                                                                cardInfo.content,
                                                                cardInfo.image
                                                            )
                                                        )
                                                    }
                                                    if (cardInfo.scenes.contains("复习")) {
                                                        snapshot.cardAfters.add(
                                                            CardPreAfter(
                                                                cardInfo.name,
                                                                cardInfo.content,
                                                                cardInfo.image
                                                            )
                                                        )
                                                    }

                                                }
                                            }
                                            "learningVideos" -> {
                                                // Videos split by scene the same way as cards; the
                                                // duration is multiplied by 1000 and truncated to a
                                                // Long, so 12.5 becomes 12500.
                                                it.info.forEach { viewInfo ->
                                                    if (viewInfo.scenes.contains("预习")) {
                                                        snapshot.viewPres.add(
                                                            VideoPreAfter(
                                                                viewInfo.id,
                                                                viewInfo.name,
                                                                viewInfo.url,
                                                                (viewInfo.duration * 1000).toLong(),
                                                                viewInfo.icon
                                                            )
                                                        )
                                                    }
                                                    if (viewInfo.scenes.contains("复习")) {
                                                        snapshot.viewAfters.add(
                                                            VideoPreAfter(
                                                                viewInfo.id,
                                                                viewInfo.name,
                                                                viewInfo.url,
                                                                (viewInfo.duration * 1000).toLong(),
                                                                viewInfo.icon
                                                            )
                                                        )
                                                    }
                                                }
                                            }

                                            "record" -> {
                                                // Record entries are not filtered by scene: every
                                                // entry becomes one RecordVideo, using the same
                                                // duration conversion as videos.
                                                it.info.forEach {

                                                    it.apply {
                                                        snapshot.recordVideos.add(
                                                            RecordVideo(
                                                                id,
                                                                url,
                                                                name,
                                                                knowledgeId,
                                                                (duration * 1000).toLong(), icon
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                            else -> {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (detail.mode == "") {
                        // Same resource extraction as above, applied to chapter-level snapshots.
                        detail.pointSnapshots.filter { it.level == "chapter" }.forEach { snapshot ->
                            if (snapshot.thirdInfo.isNotEmpty()) {
                                snapshot.thirdInfo.forEach {
                                    if (it.info.isNotEmpty()) {
                                        // 提取各种View的信息添加到point中
                                        when (it.type) {
                                            "note" -> {
                                                // The note, card, video and record rules here match
                                                // the point-level branch exactly, so a change to one
                                                // branch has to be repeated in the other.
                                                it.info.forEach { noteInfo ->
                                                    snapshot.colorNotes.add(
                                                        ColorNote(
                                                            noteInfo.id,
                                                            noteInfo.url, noteInfo.name
                                                        )
                                                    )
                                                }
                                            }
                                            "card" -> {
                                                it.info.forEach { cardInfo ->
                                                    if (cardInfo.scenes.contains("预习")) {
                                                        snapshot.cardPres.add(
                                                            CardPreAfter(
                                                                cardInfo.name,
                                                                cardInfo.content,
                                                                cardInfo.image
                                                            )
                                                        )
                                                    }
                                                    if (cardInfo.scenes.contains("复习")) {
                                                        snapshot.cardAfters.add(
                                                            CardPreAfter(
                                                                cardInfo.name,
                                                                cardInfo.content,
                                                                cardInfo.image
                                                            )
                                                        )
                                                    }

                                                }
                                            }
                                            "learningVideos" -> {
                                                it.info.forEach { viewInfo ->
                                                    if (viewInfo.scenes.contains("预习")) {
                                                        snapshot.viewPres.add(
                                                            VideoPreAfter(
                                                                viewInfo.id,
                                                                viewInfo.name,
                                                                viewInfo.url,
                                                                (viewInfo.duration * 1000).toLong(),
                                                                viewInfo.icon
                                                            )
                                                        )
                                                    }
                                                    if (viewInfo.scenes.contains("复习")) {
                                                        snapshot.viewAfters.add(
                                                            VideoPreAfter(
                                                                viewInfo.id,
                                                                viewInfo.name,
                                                                viewInfo.url,
                                                                (viewInfo.duration * 1000).toLong(),
                                                                viewInfo.icon
                                                            )
                                                        )
                                                    }
                                                }
                                            }

                                            "record" -> {
                                                it.info.forEach {

                                                    it.apply {
                                                        snapshot.recordVideos.add(
                                                            RecordVideo(
                                                                id,
                                                                url,
                                                                name,
                                                                knowledgeId,
                                                                (duration * 1000).toLong(), icon
                                                            )
                                                        )
                                                    }
                                                }
                                            }
                                            else -> {
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // The lambda's value is the changed list, or the empty list set above.
            it.data
        }
    }

    override fun getPackagePlanItems(studyPlanIds: PackagePlans): Flowable<HfsResult<List<MultiItemEntity>>> {
        // Flattens purchase records into first-level rows, each carrying its package rows, for a
        // multi-type list.
        return studyPlanService.getStudyPlanOrderRecords(studyPlanIds).filterMap(emptyList(), {
            studyPlanOrderRecordMapper(it)
        })
    }

    override fun getPlanTree(): Flowable<HfsResult<Map<String, Map<String, List<String>>>>> {
        // Passed through unchanged; the nested map comes straight from the service.
        return studyPlanService.getStudyPlanFilter()
    }

    override fun getStudyPlans(stageId: String?, modeId: String?, subjectId: String?): Flowable<HfsResult<List<StudyPlan>>> {
        // Gives every plan an allPackages list; when data is null nothing is changed.
        return studyPlanService.listStudyPlans(stageId, modeId, subjectId).filterMap {
            it.data?.forEach {
                // Fresh lists per plan, so packages from one plan never leak into the next.
                val allPackage = ArrayList<Mode>()
                val sprint = ArrayList<Mode>()
                val sync = ArrayList<Mode>()
                val other = ArrayList<Mode>()
                // A plan without modes gets one Mode tagged "scp" that carries the plan's own id
                // and class progress.
                if (it.modes.isEmpty()) {
                    allPackage.add(Mode(packageName = "scp", id = it.id, classProgress = it.classProgress))
                } else {
                    it.modes.forEach {
                        // Every listed mode is tagged "tcp" before grouping, whatever group it
                        // ends up in.
                        it.packageType = "tcp"
                        when (it.mode) {
                            "冲刺" -> sprint.add(it)
                            "同步" -> sync.add(it)
                            else -> other.add(it)
                        }
                    }
                    // Sprint modes come first, then sync, then the rest, each group keeping server
                    // order; modes [同步 A, other B, 冲刺 C] become [C, A, B].
                    allPackage.addAll(sprint)
                    allPackage.addAll(sync)
                    allPackage.addAll(other)
                }

                // Replaces any earlier value of allPackages on this plan.
                it.allPackages = allPackage
            }
        }
    }
}
