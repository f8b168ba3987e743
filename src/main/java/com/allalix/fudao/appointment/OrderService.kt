/*
 * Adapts a YxBaseActivity to the order view. Progress, toasts, the scheduler and disposables are
 * forwarded to the activity, while presenter callbacks become navigation or dialogs.
 * startPresenter starts loadData on the presenter built at construction, and results return
 * through onGetTeachers, onGetFollowInfo and onOrdered.
 */
package com.allalix.fudao.appointment

import android.content.Context
import android.content.Intent
import com.allalix.base.RefreshDelegate
import com.allalix.base.YxBaseActivity
import com.allalix.fudao.appointment.appointmentformal.AppointmentClassActivity
import com.allalix.fudao.appointment.orderhelper.OrderSubmitFragment
import com.allalix.fudao.appointment.orderhelper.orderdialog.OrderDialogHelper
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import io.reactivex.Scheduler
import io.reactivex.disposables.CompositeDisposable

class OrderService(private val commonView: YxBaseActivity) : OrderConstract.View {

    /**
     * Showing and hiding the refresh map to the activity's progress dialog. Requests to enable or
     * disable loading are ignored.
     */
    override var refreshDelegate: RefreshDelegate = object : RefreshDelegate {
        override fun hideLoading() {
            dismissProgress()
        }

        override fun showLoading() {
            showProgress()
        }

        override fun setLoadingEnabled(enabled: Boolean) {
        }
    }


    override fun onError() {
    }


    /**
     * Built in the property initializer with this, so it is created during construction, after
     * refreshDelegate has been assigned.
     */
    override var presenter: OrderConstract.Presenter = OrderPresenter(this)


    fun startPresenter() {
        presenter.loadData()
    }

    override fun onGetTeachers() {
        commonView.startActivity(Intent(commonView, AppointmentClassActivity::class.java))
    }

    override fun onGetFollowInfo(followInfo: FollowInfo) {
        // With type -1 the presenter goes on to fetch order info and later calls onOrdered, so the
        // bind-teacher tip appears only for other types.
        if (followInfo.type != -1) {
            OrderDialogHelper.showBindTeacherTip(commonView, followInfo)
        }
    }

    /**
     * A reservation that already exists shows the result toast. Otherwise the submit fragment
     * opens in the activity's fragment manager under the tag "OrderSubmitFragment".
     */
    override fun onOrdered(isReserved: Boolean) {
        if (isReserved) {
            OrderDialogHelper.showResultToast(commonView)
        } else {
            OrderSubmitFragment().show(commonView.supportFragmentManager, "OrderSubmitFragment")
        }
    }

    /**
     * Subscriptions are added to the activity's container; this view keeps no container of its
     * own.
     */
    override fun compositeDisposable(): CompositeDisposable = commonView.compositeDisposable()

    override fun context(): Context = commonView.context()

    override fun dismissProgress() {
        commonView.dismissProgress()
    }

    override fun showProgress() {
        commonView.showProgress()
    }

    override fun showProgress(resId: Int) {
        commonView.showProgress(resId)
    }

    override fun showProgress(msg: String) {
        commonView.showProgress(msg)
    }

    override fun showProgress(msg: String, cancelable: Boolean) {
        commonView.showProgress(msg, cancelable)
    }

    override fun toast(resId: Int) {
        commonView.toast(resId)
    }

    override fun toast(msg: String) {
        commonView.toast(msg)
    }

    override fun uiScheduler(): Scheduler = commonView.uiScheduler()
}
