/*
 * Loads the elective results and the test report together and delivers them as one
 * ElectiveMergeResult tagged with the requested elective type. Both requests come from the shared
 * electiveTask, which applies the default schedulers to each, so the zipped stream adds none of
 * its own. Progress is shown before the two requests start and is dismissed once the merged result
 * arrives.
 */
package com.allalix.career.elective.presenter

import com.allalix.career.elective.contract.IntelligentElectiveContentPresent
import com.allalix.career.elective.contract.IntelligentElectiveContentView
import com.allalix.career.elective.task.ElectiveTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.elective.entity.ElectiveMergeResult
import com.allalix.yxrequest.career.elective.entity.ElectiveResultEntity
import com.allalix.yxrequest.career.elective.entity.TestReportEntity

import io.reactivex.Flowable
import io.reactivex.functions.BiFunction

class IntelligentElectiveContentPresenter(val view: IntelligentElectiveContentView) : IntelligentElectiveContentPresent {

    val electiveTask = ElectiveTask()

    override fun getElectiveType(electiveType: Int) {
        view.showProgress()
        // Combines the elective results and the test report into one result
        view.addDisposable(Flowable.zip<YxHttpResult<List<ElectiveResultEntity>>, YxHttpResult<TestReportEntity>, ElectiveMergeResult>(electiveTask.getElectiveResults(),
                electiveTask.getTestReport(), BiFunction { electiveResults: YxHttpResult<List<ElectiveResultEntity>>, testReport: YxHttpResult<TestReportEntity> ->
            ElectiveMergeResult(electiveType, electiveResults, testReport)
        }).subscribeWith(object : YxSubscriber<ElectiveMergeResult>() {
            // zip emits only after both sources have produced an item, pairing the first of each.
            // This callback therefore runs once both replies are in, and electiveType is the value
            // captured when getElectiveType was called.
            override fun call(result: ElectiveMergeResult?) {
                view.dismissProgress()
                view.getElectiveTypeResult(result)
            }
        }))
    }
}
