/*
 * Kodein builder extensions, each binding one exam task type with a provider. A provider builds a
 * new task on every lookup, so no task state is shared between screens. Each function binds a
 * different type, so they can be called in any order on one builder.
 */
package com.allalix.exam

import com.allalix.exam.classCross.ClassCrossTask
import com.allalix.exam.lostAnalysis.ExamLostAnalysisTask
import com.allalix.exam.rankAnalysis.RankAnalysisTask
import com.allalix.exam.score.ScoreTask
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.provider

/*
 * The exam tasks examModule registers through registerBinding1..4, one per analysis page.
 */

fun Kodein.Builder.registerBinding1() {
    bind<RankAnalysisTask>() with provider { RankAnalysisTask() }
}

fun Kodein.Builder.registerBinding2() {
    bind<ExamLostAnalysisTask>() with provider { ExamLostAnalysisTask() }
}

fun Kodein.Builder.registerBinding3() {
    bind<ClassCrossTask>() with provider { ClassCrossTask() }
}

fun Kodein.Builder.registerBinding4() {
    bind<ScoreTask>() with provider { ScoreTask() }
}
