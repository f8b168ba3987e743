// Stand-in for Anko (org.jetbrains.anko.support.v4): fragment arguments, starting an activity from a support fragment,
// and a ViewPager page-change listener built from lambdas.
package org.jetbrains.anko.support.v4

import android.support.v4.app.Fragment
import android.support.v4.view.ViewPager
import org.jetbrains.anko.internals.AnkoInternals

/** Sets the pairs as the fragment's arguments and returns the fragment. */
fun <T : Fragment> T.withArguments(vararg params: Pair<String, Any?>): T {
    arguments = AnkoInternals.toBundle(params)
    return this
}

inline fun <reified T : android.app.Activity> Fragment.startActivity(vararg params: Pair<String, Any?>) =
        AnkoInternals.internalStartActivity(requireActivity(), T::class.java, params)

fun ViewPager.onPageChangeListener(init: __ViewPager_OnPageChangeListener.() -> Unit) {
    val listener = __ViewPager_OnPageChangeListener()
    listener.init()
    addOnPageChangeListener(listener)
}

@Suppress("ClassName")
class __ViewPager_OnPageChangeListener : ViewPager.OnPageChangeListener {
    private var selected: ((Int) -> Unit)? = null
    private var scrollStateChanged: ((Int) -> Unit)? = null

    fun onPageSelected(listener: (Int) -> Unit) {
        selected = listener
    }

    fun onPageScrollStateChanged(listener: (Int) -> Unit) {
        scrollStateChanged = listener
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
        selected?.invoke(position)
    }

    override fun onPageScrollStateChanged(state: Int) {
        scrollStateChanged?.invoke(state)
    }
}
