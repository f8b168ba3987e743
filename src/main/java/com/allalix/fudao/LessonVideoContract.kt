/*
 * Defines the view and presenter pair for lesson videos: the presenter loads mini-class data, and
 * the view receives the class list and count.
 */
package com.allalix.fudao

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.MiniClassParam

class LessonVideoContract {
    interface View : BaseView<Presenter> {

        fun showVideo(classInfoList: List<ClassInfo>)

        fun showVideoSize(size:Int)

    }

    interface Presenter : BasePresenter<View> {

        /**
         * Implementations are expected to answer through View.showVideo and showVideoSize.
         */
        fun loadMiniClass(miniClassParam: MiniClassParam)

    }


}
