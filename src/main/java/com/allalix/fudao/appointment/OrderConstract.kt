/*
 * Pairs a view that reacts to booking state, loaded teachers, follow-up contact info and failure
 * with a presenter whose single call, loadData, starts loading.
 */
package com.allalix.fudao.appointment

import android.widget.ImageView
import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.base.RefreshAble
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.FollowInfo

class OrderConstract {
    interface View : BaseView<Presenter>, RefreshAble {
        fun onOrdered(booked: Boolean)

        fun onGetTeachers()

        fun onGetFollowInfo(info: FollowInfo)

        fun onError()
    }

    interface Presenter : BasePresenter<View> {
        fun loadData()
    }
}
