package com.allalix.career.base

import android.os.Bundle
import com.allalix.hfs.base.BaseActivity
import com.allalix.networkmodule.request.YxHttpResult
import com.allalix.networkmodule.rx.YxSchedulers
import com.allalix.networkmodule.rx.YxSubscriber
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.career.voluntaryfilling.VoluntaryFillingService
import com.allalix.yxrequest.career.voluntaryfilling.entity.Option
import com.allalix.yxrequest.career.voluntaryfilling.entity.QueryOptions
import com.allalix.yxrequest.career.voluntaryfilling.entity.Subjects

/**
 * A query screen of volunteer filling: once its views are made it loads the query options of its
 * function (setFunc, before onCreate) and hands them to getQueryOptionsSuccess; a failed load
 * shows the server's message.
 */
abstract class BaseQueryOptionsActivity : BaseActivity() {

    private var func = 0

    /** Categories by year, in the server's year order. */
    var options: LinkedHashMap<String, ArrayList<Option>>? = null
    var gkYear = 0
    /** 1: the province runs the new gaokao (subjects chosen instead of a category). */
    var xgkState = 0
    var subjectsList: ArrayList<Subjects>? = null

    fun setFunc(func: Int) {
        this.func = func
    }

    abstract fun getQueryOptionsSuccess()

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        addDisposable(ServiceCreator.createService(VoluntaryFillingService::class.java).getQueryOptions(func)
                .compose(YxSchedulers.defaultSchedulers())
                .subscribeWith(object : YxSubscriber<YxHttpResult<QueryOptions>>() {
                    override fun call(result: YxHttpResult<QueryOptions>) {
                        val data = result.data
                        if (result.haveData() && !data!!.options.isNullOrEmpty()) {
                            options = data.options
                            gkYear = data.gkYear
                            xgkState = data.xgkState
                            subjectsList = data.subjects
                            getQueryOptionsSuccess()
                        } else {
                            result.showMessage(this@BaseQueryOptionsActivity)
                        }
                    }
                }))
    }
}
