/*
 * Fragment that only inflates fragment_playback_list without attaching it to the container;
 * onDestroyView just defers to the base class.
 */
package com.dravotec.bussiness.phone.lessonplayback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.allalix.fudao.replay.R
import com.allalix.hfs.fudao.mvp.BaseFragment

class ReviewDownloadFragment : BaseFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_playback_list, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
