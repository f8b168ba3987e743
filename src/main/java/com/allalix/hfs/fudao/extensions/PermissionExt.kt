/*
 * Lets activities and fragments run a block once permissions are granted, through GranterUtils.
 * The fragment version forwards to its host activity, and by default a denial does nothing.
 */
package com.allalix.hfs.fudao.extensions

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

import com.allalix.hfs.utils.GranterUtils

fun FragmentActivity.withPermission(
        vararg permissions: String,
        onDenied: () -> Unit = {},
        onGranted: () -> Unit) {
    GranterUtils.forActivity(this)
            .withPermissions(*permissions)
            .checkWithListeners(onGranted, onDenied)
}

fun Fragment.withPermission(
        vararg permissions: String,
        onDenied: () -> Unit = {},
        onGranted: () -> Unit) {
    // requireActivity throws if the fragment is not attached, so call this only while it is
    // attached.
    requireActivity().withPermission(*permissions, onDenied = onDenied, onGranted = onGranted)
}
