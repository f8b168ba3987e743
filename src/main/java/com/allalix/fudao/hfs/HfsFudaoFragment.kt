/*
 * Hosts the student lesson tab inside a plain container layout, adding it as a child once the
 * activity exists.
 */
package com.allalix.fudao.hfs

import android.os.Bundle
import android.support.v4.app.Fragment
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.mvp.BaseFragment

class HfsFudaoFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_hfs_fudao_tab, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The child is created by route path, so this module needs no compile-time reference to
        // its class; the cast throws if the route does not yield a Fragment.
        val studentTabFragment = ARouter.getInstance().build("/fd_lesson/studentFdTabFragment").navigation() as Fragment
        addChildFragment(studentTabFragment, R.id.container, "MyLessonFragment")
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
