/*
 * Base for course fragments: it inflates the subclass's layout id without attaching it, and
 * declares an adapter that subclasses must assign before use.
 */
package com.allalix.hfs.sy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.allalix.hfs.base.BaseFragment

abstract class BaseCourseFragment : BaseFragment() {

    protected lateinit var courseAdapter: LectureCourseAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(getLayoutId(), container, false)
    }

    abstract fun getLayoutId(): Int
}
