/*
 * Loads the options for the intelligent-fill screen by zipping three requests into one
 * InteligenceOptions and reporting success or failure to the view, and separately loads the
 * remaining use counts. Each load shows progress first, dismisses it in the subscriber's call, and
 * hands its subscription to view.addDisposable. The zip combiner writes optionsFailed, and the
 * subscriber reads it afterward to choose the callback.
 */
package com.allalix.career.intelligentfill

import com.allalix.network.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.Intelligence.InteligenceOptions
import com.allalix.yxrequest.career.Intelligence.IntelligenceCollegeOptions
import com.allalix.yxrequest.career.Intelligence.IntelligenceFillOptions
import com.allalix.yxrequest.career.Intelligence.MajorCategoryEntity
import com.allalix.yxrequest.career.UseCounts
import io.reactivex.Flowable
import io.reactivex.functions.Function3

class IntelligentFillPresenter(intelligentFillView: IntelligentFillContract.IntelligentFillView): IntelligentFillContract.IntelligentFillPresent{

    var view: IntelligentFillContract.IntelligentFillView = intelligentFillView

    var task: IntelligenceFillTask = IntelligenceFillTask()

    /**
     * This field is shared between the zip combiner and the subscriber, and every combiner run
     * resets it, to false on success and true otherwise.
     */
    private var optionsFailed = false

    override fun loadOptions() {

        view.showProgress()

        // zip pairs the first item from each of the three requests, so the combiner runs only
        // after all three have emitted.
        view.addDisposable(

                Flowable.zip(task.fetchScoreLineOptions(1), task.fetchCollegeOptions(), task.fetchMajorCategories()
                        ,Function3<YxHttpResult<IntelligenceFillOptions>, YxHttpResult<IntelligenceCollegeOptions>, YxHttpResult<MajorCategoryEntity>, InteligenceOptions>{
                    t1, t2, t3 ->

                    when (t1.code == 0 && t3.code == 0 && t2.code == 0) {
                        true -> {
                            optionsFailed = false
                            // Each part may be null, because t2 and t3 are read through safe calls
                            // and t1.data is passed as it is.
                            return@Function3 InteligenceOptions(t1.data, t2.data?.options, t3.data?.firstClass)
                        }
                        else -> {
                            // Any nonzero code marks the load as failed. The subscriber then
                            // triggers the failure callback instead of getIntelligentFillOptionsSuc.
                            optionsFailed = true
                            return@Function3  InteligenceOptions(t1.data, t2.data?.options, t3.data?.firstClass)
                        }

                    }
                }).compose(YxSchedulers.defaultSchedulers())
                        .subscribeWith(object : YxSubscriber<InteligenceOptions>(){
                            override fun call(t: InteligenceOptions) {
                                view.dismissProgress()
                                if (optionsFailed) {
                                    view.getIntelligentFillOptionFailure()
                                } else {
                                    view.getIntelligentFillOptionsSuc(t)
                                }
                            }


                        })
        )

    }

    override fun loadUseCounts() {
        view.showProgress()
        // fetchUseCounts already applies the default schedulers, so no compose is needed here.
        view.addDisposable(
                task.fetchUseCounts()
                        .subscribeWith(object : YxSubscriber<YxHttpResult<UseCounts>>(){
                            override fun call(t: YxHttpResult<UseCounts>?) {
                                view.dismissProgress()
                                // Non-null data goes to the view. Otherwise a non-null result
                                // shows its msg as a toast, and a null result only dismisses
                                // progress.
                                t?.data?.let {
                                    view.getIntelligentFillRestSuc(it)
                                }?: t?.let {
                                    view.toast(it.msg)
                                }
                            }

                        })
        )

    }
}
