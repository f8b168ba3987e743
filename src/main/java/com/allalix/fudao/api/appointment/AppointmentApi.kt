package com.allalix.fudao.api.appointment

import com.alibaba.android.arouter.facade.template.IProvider
import com.allalix.base.YxBaseActivity

/**
 * The booking service at /fd_appointment/default, which the tutoring tab calls to book a lesson.
 */
interface AppointmentApi : IProvider {
    fun startAppointment(activity: YxBaseActivity)
}
