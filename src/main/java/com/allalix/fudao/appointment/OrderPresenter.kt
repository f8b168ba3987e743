/*
 * Runs a chained lookup for the appointment flow, and only for a logged-in user. It first asks the
 * teacher source for bound teachers, falls back to follow info when none come back, and fetches
 * order info only when that follow info has type -1. Each branch that stops calls endRefresh and
 * then finishLoading, and the loading flag is the only state the chain shares.
 */
package com.allalix.fudao.appointment

import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.TeacherDataSource
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import org.kodein.di.direct
import org.kodein.di.generic.instance

class OrderPresenter(override val view: OrderConstract.View,
                     private val teacherDataSource: TeacherDataSource = lateInitKodein.direct.instance(),
                     private val userDataSource: UserDataSource = lateInitKodein.direct.instance()) : OrderConstract.Presenter {


    // Set while a load is in progress so that a second start() is rejected
    var loading: Boolean = false

    /**
     * A logged-out user gets no message. beginLoading runs before the flag is checked, so a
     * rejected second call still shows the refresh indicator again.
     */
    override fun loadData() {
        val userInfoCache: UserInfoCache = lateInitKodein.direct.instance()
        if (userInfoCache.isLoggedIn) {
            beginLoading()
            if (loading) {
                view.toast("正在加载，请稍后")
                return
            }
            loading = true
            view.showRefresh()
            getBindTeachers()
        }
    }

    private fun getBindTeachers() {
        // An empty list does not stop the refresh here. It stays up until getFollower or
        // getOrderInfo ends it.
        teacherDataSource.getBindTeachers(1).uiSubscribeBy({
            endRefresh()
            view.onError()
            finishLoading()
        }, onFail = {
            endRefresh()
            view.toast("获取数据失败...")
            view.onError()
            finishLoading()
        }, onNext = {
            if (it.isNotEmpty()) {
                endRefresh()
                view.onGetTeachers()
                finishLoading()
            } else {
                getFollower()
            }
        })
    }


    private fun getFollower() {
        userDataSource.getFollowInfo().uiSubscribeBy(onError = {
            endRefresh()
            view.onError()
            finishLoading()
        }, onFail = {
            endRefresh()
            view.onError()
            finishLoading()
        }, onNext = {
            if (it.type == -1) {
                // Type -1 goes on to the order lookup, which stops loading in its own finally
                // handler. Other types stop here. In both cases the view still receives the follow
                // info afterwards.
                getOrderInfo()
            } else {
                endRefresh()
                finishLoading()
            }
            view.onGetFollowInfo(it)
        })
    }

    private fun getOrderInfo() {
        // onFinally stops loading whether the request succeeds or fails, so onFail and onNext only
        // report.
        teacherDataSource.getOrderInfo().uiSubscribeBy(onFinally = {
            endRefresh()
            finishLoading()
        }, onFail = {
            view.toast(it.msg)
        }, onNext = {
            view.onOrdered(it.isReserved)
        })
    }

    /**
     * Every path calls this after endRefresh, so it ends with refresh enabled and loading cleared.
     * Swapping the two calls would leave refresh disabled.
     */
    private fun finishLoading() {
        loading = false
        view.finishRefresh()
        view.enableRefresh(true)
    }

    private fun beginLoading() {
        view.enableRefresh(true)
        view.showRefresh()
    }

    private fun endRefresh() {
        view.finishRefresh()
        view.enableRefresh(false)
    }
}
