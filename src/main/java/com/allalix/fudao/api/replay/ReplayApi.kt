/*
 * Declares the replay module's ARouter service, which builds replay fragments and tells them apart
 * from other fragments.
 */
package com.allalix.fudao.api.replay

import android.support.v4.app.Fragment

import com.alibaba.android.arouter.facade.template.IProvider

interface ReplayApi : IProvider {
    fun getReplayFragment(channelId: Int): Fragment
    fun getLiveReplayFragment(isLogin:Boolean): Fragment
    fun isReplayFragment(f: Fragment): Boolean
}
