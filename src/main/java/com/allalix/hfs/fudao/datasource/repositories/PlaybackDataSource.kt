/*
 * Declares local and network access for lesson playback: kept HistoryLessonInfo records, playback
 * progress reports and judgements. Two members have default bodies. The downloaded list delegates
 * to getCachedHistoryLessons, so overriding that method changes both. The downloading list filters
 * each emission of getAllHistoryLessons and drops entries whose status equals COMPLETE, so an
 * emission of three lessons with one COMPLETE passes on the other two.
 */
package com.allalix.hfs.fudao.datasource.repositories

import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackRecordInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.Judgement
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.datasource.channel.db.entities.SessionPlaybackInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonDownloadStatusDef
import io.reactivex.Flowable

interface PlaybackDataSource {
    /**
     * Returns synchronously and may yield null, so callers must handle a missing record.
     */
    fun getHistoryLessonInfo(id: String): HistoryLessonInfo?
    fun getCachedHistoryLessons(): Flowable<List<HistoryLessonInfo>>
    fun deleteHistoryLessons(idList : List<String>)
    fun getAllHistoryLessons(): Flowable<List<HistoryLessonInfo>>
    /** The lessons whose playback download is complete (the offline lessons list). */
    fun getDownloadedLessons(): Flowable<List<HistoryLessonInfo>> = getCachedHistoryLessons()
    /** The lessons still queued, downloading or paused: every kept lesson not yet complete. */
    fun getDownloadingLessons(): Flowable<List<HistoryLessonInfo>> =
            getAllHistoryLessons().map { it.filter { lesson -> lesson.status != LessonDownloadStatusDef.COMPLETE } }
    /**
     * insertHistoryLesson returns nothing, while saveHistoryLesson returns an HfsResult carrying a
     * HistoryLessonInfo.
     */
    fun insertHistoryLesson(historyLessonInfo: HistoryLessonInfo)
    fun saveHistoryLesson(historyLessonInfo: HistoryLessonInfo):Flowable<HfsResult<HistoryLessonInfo>>
    fun getPlaybackInfo(playbackId: Int, timeTableId: String): Flowable<HfsResult<PlaybackInfo>>
    fun getSessionPlaybackInfos(studentHistoryLesson: StudentHistoryLessonNew): Flowable<List<SessionPlaybackInfo>>
    /**
     * The submit and update calls return Flowables of HfsResult, while setPlaybackProgress and
     * removePlaybackStatus take the same timeTableId and timeSpan but return nothing.
     */
    fun submitPlaybackStatus(timeTableId: String, timeSpan : Int):Flowable<HfsResult<Any>>
    fun setPlaybackProgress(timeTableId: String, timeSpan : Int)
    fun updatePlaybackStatus(timeTableId: String, timeSpan : Int):Flowable<HfsResult<Any>>
    fun removePlaybackStatus(timeTableId: String, timeSpan : Int)
    fun getPlaybackRecords(timeTableIds : List<String>): Flowable<HfsResult<List<PlaybackRecordInfo>>>
    fun submitJudgement(timeTableId: String,judgement: Judgement):Flowable<HfsResult<Any>>
}
