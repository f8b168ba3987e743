/*
 * Wraps a PlaybackListFragment for type codes 1 and 3 inside this fragment's own child container.
 * The child is created or found once and cached in playbackFragment, so later view recreations
 * reattach that same instance. It also passes resume and pause on to leftCustomView from the
 * inflated layout.
 */
package com.dravotec.bussiness.phone.myask

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.dravotec.bussiness.phone.myplayback.PlaybackListFragment
import com.allalix.fudao.replay.R
import com.allalix.hfs.fudao.extensions.fragment.addChildFragment
import com.allalix.hfs.fudao.extensions.fragment.replaceChildFragment
import com.allalix.hfs.fudao.mvp.BaseFragment
import kotlinx.android.synthetic.main.fragment_playback_wrapper.*

class TeacherAskListFragment : BaseFragment() {
    // Outlives the view: when onDestroyView runs, this reference stays set, which sends the next
    // onActivityCreated down the replace branch.
    private var playbackFragment: PlaybackListFragment? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_playback_wrapper, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (playbackFragment == null) {
            val fragmentTag = R.id.fragmentContainer
            // The elvis applies to the whole if-expression: on a fresh start, or when no restored
            // child is found, a new fragment is created and added in the same step.
            val fragment = if (savedInstanceState != null) {
                childFragmentManager.findFragmentById(fragmentTag) as PlaybackListFragment?
            } else {
                null
            } ?: PlaybackListFragment.newInstance(intArrayOf(1, 3), false).also {
                addChildFragment(it, fragmentTag)
            }
            playbackFragment = fragment
        } else {
            // The cached child is put back into the newly inflated container instead of building a
            // fresh list.
            replaceChildFragment(playbackFragment!!, R.id.fragmentContainer, null)
        }
    }

    override fun onResume() {
        super.onResume()
        leftCustomView.onResume()
    }
    override fun onPause() {
        super.onPause()
        leftCustomView.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
