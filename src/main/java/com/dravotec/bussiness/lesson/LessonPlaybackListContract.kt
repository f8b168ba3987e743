/*
 * Defines the view and presenter pair for a lesson's playback list: the presenter loads playback
 * info by lesson id and type, and the view displays it.
 */
package com.dravotec.bussiness.lesson

import com.allalix.base.BasePresenter
import com.allalix.base.BaseView
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackInfo

interface LessonPlaybackListContract {
    interface View : BaseView<Presenter> {
        fun showLessonPlayback(info: PlaybackInfo)
    }

    interface Presenter : BasePresenter<View> {
        fun getLessonPlayback(lessonId: String, lessonType: Int)
    }
}
