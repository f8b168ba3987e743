package com.allalix.fudao.appointment

import android.content.Context
import com.alibaba.android.arouter.facade.annotation.Route
import com.allalix.base.YxBaseActivity
import com.allalix.fudao.api.appointment.AppointmentApi

/**
 * The booking service the tutoring tab calls: it starts the order flow on the given activity
 * (bound teachers open the booking screen, otherwise the follow-up info, the trial-lesson form or
 * the booked notice).
 */
@Route(path = "/fd_appointment/default")
class AppointmentApiImpl : AppointmentApi {
    override fun init(context: Context?) {
    }

    override fun startAppointment(activity: YxBaseActivity) {
        OrderService(activity).startPresenter()
    }
}
