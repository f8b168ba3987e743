/*
 * Wraps support FragmentManager transactions for activities and parent fragments: add, replace and
 * remove, optionally with custom animations and a back stack entry, plus tab switching that hides
 * sibling fragments. Every commit allows state loss, so calls after onSaveInstanceState do not
 * throw, but the change may be lost when state is restored.
 */
package com.allalix.hfs.fudao.extensions.fragment

import android.support.annotation.IdRes
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentActivity
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentTransaction

import com.allalix.afd.widget.R
import com.allalix.hfs.fudao.mvp.BaseFragment

/**
 * Commits asynchronously, so the change applies on a later main-thread pass.
 */
inline fun FragmentManager.transact(action: FragmentTransaction.() -> Unit) {
    beginTransaction().apply {
        action()
    }.commitAllowingStateLoss()
}

/**
 * Commits synchronously, so the change is visible when this returns.
 */
inline fun FragmentManager.transactNow(action: FragmentTransaction.() -> Unit){
    beginTransaction().apply {
        action()
    }.commitNowAllowingStateLoss()
}

/**
 * Each non-null fragment gets its own transaction, committed before the next one; nulls are
 * skipped.
 */
fun FragmentManager.removeFragment(vararg fragments: Fragment?){
    fragments.forEach{ fragment ->
        fragment?.let {
            beginTransaction().run {
                remove(it)
                commitNowAllowingStateLoss()
            }
        }
    }
}

fun FragmentActivity.replaceWithBackstack(fragment: Fragment, @IdRes containerId: Int){
    supportFragmentManager.beginTransaction().run {
        // Animations apply only to operations added after this call, so it must precede replace;
        // the pop pair plays when Back pops this entry.
        setCustomAnimations(
            R.anim.enter, R.anim.exit,
            R.anim.pop_enter, R.anim.pop_exit
        )
        replace(containerId, fragment)
        addToBackStack("")
        commitAllowingStateLoss()
    }
}

fun FragmentActivity.replaceFragment(fragment: Fragment, @IdRes containerId: Int, tag: String? = null){
    supportFragmentManager.beginTransaction().run {
        replace(containerId, fragment, tag)
        commitAllowingStateLoss()
    }
}

fun Fragment.replaceChildFragment(fragment: Fragment, @IdRes containerId: Int, tag: String? = null){
    childFragmentManager.beginTransaction().run {
        replace(containerId, fragment, tag)
        commitAllowingStateLoss()
    }
}

fun Fragment.replaceWithBackstack(fragment: Fragment, @IdRes containerId: Int, tag: String? = null){
    childFragmentManager.beginTransaction().run {
        setCustomAnimations(
            R.anim.enter, R.anim.exit,
            R.anim.pop_enter, R.anim.pop_exit
        )
        replace(containerId, fragment, tag)
        addToBackStack("")
        commitAllowingStateLoss()
    }
}

/**
 * With the default container id 0 the fragment is added without a view container.
 */
fun FragmentActivity.addFragment(fragment: Fragment, @IdRes containerId: Int = 0, tag: String? = null){
    supportFragmentManager.beginTransaction().run {
        add(containerId, fragment, tag)
        commitAllowingStateLoss()
    }
}

fun FragmentActivity.addFragmentWithBacktask(
    fragment: Fragment,
    @IdRes containerId: Int = 0,
    tag: String? = null,
    withAnimation: Boolean = true
){
    supportFragmentManager.beginTransaction().run {
        // Without animation the fragment still goes on the back stack.
        if (withAnimation){
            setCustomAnimations(
                R.anim.enter, R.anim.exit,
                R.anim.pop_enter, R.anim.pop_exit
            )
        }
        add(containerId, fragment, tag)
        addToBackStack("")
        commitAllowingStateLoss()
    }
}

fun Fragment.addChildFragment(fragment: Fragment, @IdRes containerId: Int, tag: String? = null){
    childFragmentManager.beginTransaction().run {
        add(containerId, fragment, tag)
        commitAllowingStateLoss()
    }
}

fun Fragment.addChildFragmentWithBacktask(
    fragment: Fragment,
    @IdRes containerId: Int = 0,
    tag: String? = null,
    withAnimation: Boolean = true
){
    childFragmentManager.beginTransaction().run {
        if (withAnimation){
            setCustomAnimations(
                R.anim.enter, R.anim.exit,
                R.anim.pop_enter, R.anim.pop_exit
            )
        }
        add(containerId, fragment, tag)
        addToBackStack("")
        commitAllowingStateLoss()
    }
}

fun FragmentActivity.showTabFragment(
    targetFragment: Fragment,
    @IdRes containerId: Int
) {
    supportFragmentManager.run {
        beginTransaction().run {
            // Reads the manager's fragments list; only BaseFragment instances other than the
            // target are hidden, and other fragments keep their visibility.
            fragments.filterIsInstance(BaseFragment::class.java)
                .toMutableList()
                .apply {
                    remove(targetFragment)
                }.forEach {
                    hide(it)
                }
            // The target is added once; later calls only show the existing instance.
            if (!targetFragment.isAdded) {
                add(containerId, targetFragment)
            }
            show(targetFragment)
            // The synchronous commit makes isAdded true before a quick second tab switch, which
            // would otherwise add the target twice.
            commitNowAllowingStateLoss()
        }
    }
}


/**
 * Same tab switching as the activity version, over the child manager.
 */
fun Fragment.showTabFragment(
    targetFragment: Fragment,
    @IdRes containerId: Int
) {
    childFragmentManager.run {
        beginTransaction().run {
            fragments.filterIsInstance(BaseFragment::class.java)
                .toMutableList()
                .apply {
                    remove(targetFragment)
                }.forEach {
                    hide(it)
                }
            if (!targetFragment.isAdded) {
                add(containerId, targetFragment)
            }
            show(targetFragment)
            commitNowAllowingStateLoss()
        }
    }
}
