/*
 * Declares a Kodein module of exam bindings that a container only gains once it imports the
 * module; every provider below builds a new task object on each retrieval, so callers never share
 * task state.
 */
package com.allalix.exam

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.provider
import com.allalix.exam.paperAnalysis.task.PaperAnalysisTask
import com.allalix.exam.report.ScoreReportTask
import com.allalix.exam.schoolNotice.DownloadTask
import com.allalix.exam.schoolNotice.view.SchoolNoticeCenterTask
import com.allalix.exam.scoreSimulation.SimulationTask
import com.allalix.exam.subjectAnalysis.ExamSubjectAnalysisTask

/**
 * The four registerBinding calls run first, in this order, inside the same module builder as the
 * bindings below.
 */
val examModule: Kodein.Module = Kodein.Module {
    registerBinding1()
    registerBinding2()
    registerBinding3()
    registerBinding4()

    // provider, not singleton: two retrievals of PaperAnalysisTask return two distinct objects.
    bind<PaperAnalysisTask>() with provider { PaperAnalysisTask() }

    bind<ScoreReportTask>() with provider { ScoreReportTask() }

    bind<SchoolNoticeCenterTask>() with provider { SchoolNoticeCenterTask() }

    bind<DownloadTask>() with provider {
        DownloadTask()
    }

    bind<SimulationTask>() with provider {
        SimulationTask()
    }

    bind<ExamSubjectAnalysisTask>() with provider {
        ExamSubjectAnalysisTask()
    }

    bind<ExamTask>() with provider {
        ExamTask()
    }
}
