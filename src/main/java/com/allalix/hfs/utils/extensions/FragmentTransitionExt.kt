package com.allalix.hfs.utils.extensions

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

/**
 * Shows [fragment] (already added to this manager) with the standard open transition, as a step
 * of a multi-step screen (ChooseChildFragment in ChangeBindStudentActivity).
 */
infix fun FragmentManager.transitionTo(fragment: Fragment) {
    beginTransaction()
            .setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN)
            .show(fragment)
            .commitAllowingStateLoss()
}
