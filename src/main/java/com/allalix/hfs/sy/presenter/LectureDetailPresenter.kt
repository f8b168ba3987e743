/*
 * Loads a course pack and prepares its sections for display, looks up exchange rights for a ticket
 * code, and submits grow-ticket requests. Each request runs through FamousTeacherTask,
 * YxSchedulers and a YxSubscriber, and its subscription is handed to the view through
 * addDisposable. Detail and grow-ticket requests show the view's progress first and dismiss it in
 * doAfterTerminate, which fires on success or error. The ticket-right lookup shows no progress.
 */
package com.allalix.hfs.sy.presenter

import com.allalix.hfs.preference.StudentInfoSPCache
import com.allalix.hfs.preference.UserInfoSPCache
import com.allalix.hfs.sy.FamousTeacherTask
import com.allalix.hfs.sy.contract.LectureDetailContract
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.famous.entity.CoursePackDetail
import com.allalix.yxrequest.creditmall.entity.ExchangedEntity
import com.allalix.yxrequest.creditmall.request.GrowTicketReq

class LectureDetailPresenter(
    private val view: LectureDetailContract.View
) : LectureDetailContract.Presenter {

    private var task: FamousTeacherTask = FamousTeacherTask()

    /**
     * useV2 chooses between the V2 and the original detail request. Both yield the same result
     * type, so the rest of the chain is shared.
     */
    override fun getLectureDetail(pack_id: String, useV2: Boolean) {
        view.showProgress()
        val flowable = if (useV2) {
            task.getCoursePackDetailV2(pack_id)
        } else {
            task.getCoursePackDetail(pack_id)
        }
        view.addDisposable(
            flowable.compose(YxSchedulers.applySchedulers())
                .doAfterTerminate{
                    view.dismissProgress()
                }
                .subscribeWith(object : YxSubscriber<YxHttpResult<CoursePackDetail>>() {
                    override fun call(result: YxHttpResult<CoursePackDetail>) {
                        val data = result.data
                        //标记每章的首尾课节，并按会员身份设置是否可播放
                        data?.chapters?.forEach { chapter ->
                            chapter.sections.firstOrNull()?.let{
                                it.isFirst = true
                            }
                            chapter.sections.lastOrNull()?.let{
                                it.isLast = true
                            }
                            // canPlay is recomputed for every section from cached membership
                            // state: a non-member with career VIP role 2 gets false, and role 3 or
                            // higher gets true.
                            chapter.sections.forEach {
                                it.canPlay =
                                    StudentInfoSPCache.isMember() || UserInfoSPCache.getCareerVipRole() >= 3
                            }
                        }

                        //标记课程包直属课节的首尾，并设置是否可播放
                        data?.sections?.firstOrNull()?.let{
                            it.isFirst = true
                        }
                        data?.sections?.lastOrNull()?.let{
                            it.isLast = true
                        }
                        data?.sections?.forEach {
                            it.canPlay =
                                StudentInfoSPCache.isMember() || UserInfoSPCache.getCareerVipRole() >= 3
                        }
                        // A null payload still reaches the view, as an empty CoursePackDetail.
                        view.showLectureDetail(data ?: CoursePackDetail())
                    }
                })
        )
    }

    override fun getTickedRight(code: String, onTickedRight: (ExchangedEntity) -> Unit) {
        view.addDisposable(
            task.getTicketRight(code)
                .compose(YxSchedulers.applySchedulers())
                .subscribeWith(object : YxSubscriber<YxHttpResult<ExchangedEntity>>() {
                    override fun call(t: YxHttpResult<ExchangedEntity>) {
                        // The callback runs only when the response carries data; otherwise nothing
                        // happens.
                        t.data?.let(onTickedRight)
                    }
                })
        )
    }

    override fun applyGrowTicket(req: GrowTicketReq, apply: () -> Unit) {
        view.showProgress()
        view.addDisposable(
            task.postGrowTicket(req)
                .compose(YxSchedulers.applySchedulers())
                .doAfterTerminate {
                    view.dismissProgress()
                }
                .subscribeWith(object : YxSubscriber<YxHttpResult<*>>() {
                    override fun call(t: YxHttpResult<*>) {
                        // Code 0 runs the caller's apply callback, and any other code shows the
                        // server message as a toast.
                        if (t.code == 0) {
                            apply.invoke()
                        } else {
                            view.toast(t.msg)
                        }
                    }
                })
        )
    }

}
