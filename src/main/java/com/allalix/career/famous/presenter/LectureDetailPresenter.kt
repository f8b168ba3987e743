/*
 * Loads one course pack's detail for the lecture detail screen, marks each section list's ends and
 * sets which sections can play before handing the data to the view. The progress indicator is
 * shown before the request, and a lambda calling view.dismissProgress() is attached to the chain.
 * The value the chain finally produces is passed to view.addDisposable. Play rights follow
 * HfsCommonPref.getMemberLevel(), which is read again for every section.
 */
package com.allalix.career.famous.presenter

import com.allalix.career.famous.FamousTeacherTask
import com.allalix.career.famous.contract.LectureDetailContract
import com.allalix.hfs.HfsCommonPref
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail

class LectureDetailPresenter(private val view: LectureDetailContract.View) : LectureDetailContract.Presenter{

    private var teacherTask = FamousTeacherTask()

    override fun loadLectureDetail(packId: String) {
        view.showProgress()
        teacherTask.getPackDetail(packId)
                .a(YxSchedulers.applySchedulers())
                .a { view.dismissProgress()}
                .e(object : YxSubscriber<YxHttpResult<CoursePackDetail>>() {
                    override fun handleSearchResult(result: YxHttpResult<CoursePackDetail>) {
                        val detail = result.data
                        // Chapters are changed in place on the returned data; a null detail or a
                        // null chapter list skips this loop.
                        detail?.chapters?.forEach { it ->
                            it.sections.let {
                                // Only the two ends are set to true; other sections keep the
                                // first/last values they arrived with, and a list of one section
                                // gets both flags on the same item.
                                it.firstOrNull()?.first = true
                                it.lastOrNull()?.last = true
                            }
                            // from level 3 on every section plays; below it only the first two as trial
                            it.sections.forEachIndexed { index, section ->
                                if (HfsCommonPref.getMemberLevel() >= 3) {
                                    section.canPlay = true
                                    section.showTryTag = false
                                } else {
                                    // Example: at level 2 with four sections, indexes 0 and 1
                                    // become playable and tagged as trial, while indexes 2 and 3
                                    // become neither.
                                    section.canPlay = index == 0 || index == 1
                                    section.showTryTag = index == 0 || index == 1
                                }
                            }
                        }
                        // The pack's own section list gets the same end flags and the same level
                        // rule as each chapter's list, applied on its own.
                        detail?.sections?.firstOrNull()?.first = true
                        detail?.sections?.lastOrNull()?.last = true
                        detail?.sections?.forEachIndexed { index, section ->
                            if (HfsCommonPref.getMemberLevel() >= 3) {
                                section.canPlay = true
                                section.showTryTag = false
                            } else {
                                section.canPlay = index == 0 || index == 1
                                section.showTryTag = index == 0 || index == 1
                            }
                        }
                        // A null body still reaches the view, but as an empty CoursePackDetail and
                        // never as null.
                        view.showLectureDetail(detail ?: CoursePackDetail())
                    }
                })
                .let { view.addDisposable(it) }
    }
}
