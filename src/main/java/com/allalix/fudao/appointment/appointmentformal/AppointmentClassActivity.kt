package com.allalix.fudao.appointment.appointmentformal

import android.os.Bundle
import com.allalix.fudao.appointment.R
import com.allalix.hfs.fudao.extensions.fragment.addFragment
import com.allalix.hfs.fudao.mvp.BaseActivity

class AppointmentClassActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_appointment_class)
        // After recreation the FragmentManager restores the fragment itself. Adding a new one only
        // when none was found avoids stacking two copies in the container.
        val saved = if (savedInstanceState == null) null else supportFragmentManager.findFragmentById(R.id.fragmentContainer) as AppointmentClassFragment?
        if (saved == null) {
            addFragment(AppointmentClassFragment(), R.id.fragmentContainer)
        }
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }
}
