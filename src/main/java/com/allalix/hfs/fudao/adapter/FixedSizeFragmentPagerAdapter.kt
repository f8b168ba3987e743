package com.allalix.hfs.fudao.adapter

import android.os.Bundle
import android.os.Parcelable
import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.view.ViewGroup

/**
 * A pager of a fixed number of fragment pages: [createFragment] makes a page, [updateFragment] is
 * told each time a page (new or kept) is put on screen. The pages' saved state can be kept in the
 * host's state bundle ([saveInstanceState]) and put back before the pager is shown
 * ([restoreInstanceState]).
 */
abstract class FixedSizeFragmentPagerAdapter(fm: FragmentManager, private val size: Int) : FragmentStatePagerAdapter(fm) {

    abstract fun createFragment(position: Int): Fragment

    abstract fun updateFragment(position: Int, fragment: Fragment)

    override fun getItem(position: Int): Fragment = createFragment(position)

    override fun getCount(): Int = size

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val fragment = super.instantiateItem(container, position) as Fragment
        updateFragment(position, fragment)
        return fragment
    }

    fun saveInstanceState(outState: Bundle?) {
        outState?.putParcelable(KEY_PAGES, saveState())
    }

    fun restoreInstanceState(savedInstanceState: Bundle?) {
        val pages = savedInstanceState?.getParcelable<Parcelable>(KEY_PAGES) ?: return
        restoreState(pages, javaClass.classLoader)
    }

    private companion object {
        const val KEY_PAGES = "fixed_size_pager_pages"
    }
}
