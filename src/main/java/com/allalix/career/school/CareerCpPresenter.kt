/*
 * Loads and removes elective results for the Cp view through ElectiveTask. The view is nullable
 * and every call on it is a safe call. Progress is hidden in doAfterTerminate, so it disappears on
 * completion or error, not only when the callback runs.
 */
package com.allalix.career.school

import com.allalix.career.elective.task.ElectiveTask
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.career.elective.entity.CpResults

class CareerCpPresenter(view: CareerCpView?) : CareerCpPresent {

    /**
     * When view is null, the safe call on addDisposable skips evaluating its whole argument, so no
     * request is built or subscribed.
     */
    var view: CareerCpView? = view

    override fun loadCp(id: String?) {
        view?.showProgress()
        // Schedulers are applied here to getCpResults, while removeCp's chain in this class adds
        // none.
        view?.addDisposable(ElectiveTask().getCpResults(id).compose(YxSchedulers.defaultSchedulers())
                .doAfterTerminate {
                    view?.dismissProgress()
                }
                .subscribeWith(object : YxSubscriber<YxHttpResult<CpResults>>(){
                    override fun call(t: YxHttpResult<CpResults>) {
                        if (t.code == 0){
                            // data may be null and is forwarded unchanged, since the view accepts
                            // CpResults?.
                            view?.onGetCpSuc(t.data)
                        }else{
                            view?.onGetCpFailure()
                            view?.toast(t.msg)
                        }
                    }

                }))
    }

    /**
     * A null id does nothing at all, with no request and no callback.
     */
    override fun removeCp(id: String?) {
        if (id != null) {
            view?.showProgress()
            view?.addDisposable(ElectiveTask().removeCp(id)
                    .doAfterTerminate {
                        view?.dismissProgress()
                    }
                    .subscribeWith(object : YxSubscriber<YxHttpResult<Any>>(){
                override fun call(t: YxHttpResult<Any>) {
                    // A nonzero code gives no callback and no toast; only the progress is
                    // dismissed.
                    if (t.code == 0){
                        view?.onRemoveSuc(id)
                    }
                }

            }))
        }
    }
}
