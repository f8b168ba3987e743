/*
 * Builds fragments with argument bundles and reuses a fragment already sitting in a container, so
 * a recreated screen does not stack a second copy; lookups cast to the requested type.
 */
package com.allalix.hfs.fudao.extensions.fragment

import android.os.Bundle
import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity

inline fun <reified T: Fragment> T.applyArgs(block: Bundle.() -> Unit): T {
    val bundle = Bundle().apply(block)
    arguments = bundle
    return this
}

inline fun <reified F: Fragment> FragmentActivity.asSingleFragmentContainer(
    @IdRes resId: Int,
    savedInstanceState: Bundle?,
    builder: () -> F
): F{
    var fragment: F? = null
    // Only after recreation can the manager already hold the restored fragment; a fresh start
    // skips the lookup and builds. A fragment of another type there throws ClassCastException.
    if (savedInstanceState != null) {
        fragment = supportFragmentManager.findFragmentById(resId) as F?
    }
    if (fragment == null) {
        fragment = builder()
        addFragment(fragment, resId)
    }
    return fragment
}

inline fun <reified F: Fragment> Fragment.asSingleFragmentContainer(
    @IdRes resId: Int,
    savedInstanceState: Bundle?,
    builder: () -> F
): F{
    var fragment: F? = null
    if (savedInstanceState != null) {
        fragment = childFragmentManager.findFragmentById(resId) as F?
    }
    if (fragment == null) {
        fragment = builder()
        addChildFragment(fragment, resId)
    }
    return fragment
}

/**
 * 通过 Id在 childFragmentManager 中查找
 * 没有查找到就构建
 */
inline fun <reified F: Fragment> Fragment.findFragmentOrBuildIt(id: Int, builder: () -> F): F {
    // A missing or differently typed fragment yields a new one from builder, which is not added to
    // the manager.
    return childFragmentManager.findFragmentById(id) as? F ?: builder()
}

/**
 * 通过 Id在 childFragmentManager 中查找
 * 可能返回空
 */
inline fun <reified F: Fragment> Fragment.findFragmentById(id: Int): F? {
    return childFragmentManager.findFragmentById(id) as? F
}
