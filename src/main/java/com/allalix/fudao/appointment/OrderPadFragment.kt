/*
 * Shows the pad appointment home: it hides every section, creates its presenter and loads data,
 * then reveals sections as callbacks arrive, whether the calendar or submit form placed in
 * orderContainer, the booked layout, or a contact line. The error view's refresh hides the
 * sections again and reruns the load.
 */
package com.allalix.fudao.appointment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.base.RefreshDelegate
import com.allalix.fudao.appointment.appointmentformal.AppointmentClassCalendar4PadFragment
import com.allalix.fudao.appointment.orderhelper.OrderSubmitFragment
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.mvp.BaseFragment
import kotlinx.android.synthetic.main.fragment_order_pad.*

@Route(path = "/fd_appointment/padHomeFragment")
class OrderPadFragment : BaseFragment(), OrderConstract.View {
    override lateinit var presenter: OrderConstract.Presenter

    override var refreshDelegate: RefreshDelegate = object : RefreshDelegate {
        override fun hideLoading() {
            this@OrderPadFragment.dismissProgress()
        }

        override fun showLoading() {
            this@OrderPadFragment.showProgress()
        }

        // Empty, so the enabled flag has no effect on this screen.
        override fun setLoadingEnabled(enabled: Boolean) {
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_order_pad, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        hideAllLayouts()
        // The listener reads presenter only when clicked, so registering it before presenter is
        // assigned below never touches the lateinit field early.
        errorView.setOnRefreshClickListener2 {
            hideAllLayouts()
            presenter.loadData()
        }
        presenter = OrderPresenter(this)
        presenter.loadData()
    }

    override fun onGetTeachers() {
        errorView.visibility = View.GONE
        orderContainer.visibility = View.VISIBLE
        val appFragment = AppointmentClassCalendar4PadFragment()
        // The calendar is given orderContainer as its page container, the same id it is added into
        // below.
        appFragment.pageContainer = R.id.orderContainer
        addChildFragment(this, appFragment, R.id.orderContainer, "AppointmentClass4PadFragment")
    }

    @SuppressLint("SetTextI18n")
    override fun onGetFollowInfo(info: FollowInfo) {
        errorView.visibility = View.GONE
        // A type of -1 leaves the contact line hidden; any other type shows it, with the fixed
        // number used when phone is empty.
        if (info.type != -1) {
            connectLayout.visibility = View.VISIBLE
            val phone = if (info.phone.isEmpty()) "400-0000-000" else info.phone
            bindPhoneTv.text = "联系电话：" + phone
        }
    }

    override fun onOrdered(booked: Boolean) {
        errorView.visibility = View.GONE
        // Booked shows the fixed booked layout; otherwise the submit form is added as a child into
        // orderContainer under its tag.
        if (booked) {
            orderLayout.visibility = View.VISIBLE
        } else {
            orderContainer.visibility = View.VISIBLE
            addChildFragment(this, OrderSubmitFragment(), R.id.orderContainer, "OrderSubmitFragment")
        }
    }

    override fun onError() {
        errorView.visibility = View.VISIBLE
    }

    private fun hideAllLayouts() {
        orderLayout.visibility = View.GONE
        connectLayout.visibility = View.GONE
        orderContainer.visibility = View.GONE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
