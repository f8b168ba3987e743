/*
 * Serves playback and history-lesson data by combining the remote playback, lesson-type and reward
 * services with two local DAOs, one for history lessons and one for downloaded session playbacks.
 * Remote calls return Flowables that pass through the shared filterMap helpers. DAO calls run in
 * one of three places: on the caller's thread, in an Anko background task, or inside a Flowable
 * subscribed on the IO scheduler. saveHistoryLesson and getSessionPlaybackInfos both fetch from
 * the network and then write rows keyed by lessonId.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.allalix.hfs.fudao.datasource.defaultFilterMap
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.channel.api_v1.FormalLessonService
import com.allalix.hfs.fudao.datasource.channel.api_v1.FreeLessonsService
import com.allalix.hfs.fudao.datasource.channel.api_v1.PlaybacksService
import com.allalix.hfs.fudao.datasource.channel.api_v1.QALessonsService
import com.allalix.hfs.fudao.datasource.channel.api_v1.TestLessonService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.PlaybackRecordInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.StudentHistoryLessonNew
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.SubjectTypeDef
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.Judgement
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PlaybackWrapper
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.PostReward
import com.allalix.hfs.fudao.datasource.channel.db.dao.HistoryLessonDao
import com.allalix.hfs.fudao.datasource.channel.db.dao.PlaybackDownloadDao
import com.allalix.hfs.fudao.datasource.channel.db.entities.HistoryLessonInfo
import com.allalix.hfs.fudao.datasource.channel.db.entities.SessionPlaybackInfo
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.doAsync
import org.kodein.di.direct
import org.kodein.di.generic.instance

/**
 * Every dependency defaults to an instance from the late-initialised Kodein container, so that
 * container must be ready before this class is built with its defaults.
 */
class PlaybackRepository(
        private val playbacksService: PlaybacksService = getLateInitKodein().direct.instance(),
        private val qaLessonsService: QALessonsService = getLateInitKodein().direct.instance(),
        private val freeLessonsService: FreeLessonsService = getLateInitKodein().direct.instance(),
        private val testLessonsService: TestLessonService = getLateInitKodein().direct.instance(),
        private val formalLessonService: FormalLessonService = getLateInitKodein().direct.instance(),
        private val historyLessonDao: HistoryLessonDao = getLateInitKodein().direct.instance(),
        private val playbackDownloadDao: PlaybackDownloadDao = getLateInitKodein().direct.instance()

): PlaybackDataSource {

    override fun saveHistoryLesson(lesson: HistoryLessonInfo): Flowable<HfsResult<HistoryLessonInfo>> {
        // The lesson keeps its session ids in one comma-separated string. For example, "s1, s2"
        // splits into "s1" and " s2", and the trim turns these into "s1" and "s2" before the
        // request is sent.
        return lesson.sessionIds.split(",").let { sessionIds ->
            val tmp = sessionIds.map {
                it.trim()
            }
            playbacksService.fetchPlaybacksInfo(PlaybackWrapper(tmp)).defaultFilterMap(HistoryLessonInfo()) {
                // data is asserted non-null, so a response without data throws inside the stream.
                it.data!!.let { records ->
                    historyLessonDao.getHistoryLessonInfo(lesson.lessonId)
                            ?.let {
                                lesson.status = it.status
                                lesson.currentProgress = it.currentProgress
                            }
                    val availableInfo = records.filter {
                        it.status == "playbackSuccessGenerated"
                    }

                    // The row is written only when at least one session has a generated playback.
                    // Otherwise the lesson is still returned with an empty playbackInfos list, but
                    // nothing is stored.
                    if (availableInfo.size > 0) {
                        historyLessonDao.insertHistoryLesson(lesson)
                    }
                    lesson.playbackInfos =  availableInfo
                    lesson
                }
            }


        }
    }

    override fun removePlaybackStatus(lessonId: String, progress: Int) {
        // Anko's doAsync runs the update on a background executor, so this method returns before
        // the progress is written.
        doAsync {
            historyLessonDao.updateProgress(lessonId, progress)
        }
    }

    /**
     * This method and setPlaybackProgress call the DAO directly on the caller's thread.
     */
    override fun deleteHistoryLessons(lessonIds: List<String>) {
        historyLessonDao.deleteHistoryLessons(lessonIds)
    }

    override fun setPlaybackProgress(lessonId: String, progress: Int) {
        historyLessonDao.setPlaybackProgress(lessonId, progress)
    }

    /**
     * firstOrError keeps the first list that arrives and cancels the rest. When local rows exist,
     * the network source is never subscribed. Otherwise the fetched list is stored and returned,
     * and a network error reaches the subscriber.
     */
    override fun getSessionPlaybackInfos(lesson: StudentHistoryLessonNew): Flowable<List<SessionPlaybackInfo>> {
        //首先从本地获取已下载的信息
        return Flowable.create<List<SessionPlaybackInfo>>({
            val list = playbackDownloadDao.getSessionPlaybackInfos(lesson.lessonId)
            if (list.isNotEmpty()) {
                it.onNext(list)
                it.onComplete()
            } else {
                it.onComplete()
            }
        }, BackpressureStrategy.DROP).concatWith(
                playbacksService.fetchPlaybacksInfo(PlaybackWrapper(lesson.sessionsInfo.map {
                    it.id
                })).map {
            val data = it.data!!
            val result = data.map {
                // Each remote record becomes a session row for this lesson, carrying its session
                // id, video URL and size.
                SessionPlaybackInfo(lesson.lessonId, it.sessionId, it.videoUrl, it.videoSize, false)
            }
            // Along with the session rows, the lesson itself is recorded in history, built from
            // its name, type, parsed subject, id, start time, teacher family name and order.
            historyLessonDao.insertHistoryLesson(HistoryLessonInfo(lesson.name,  lesson.lessonType,
                    SubjectTypeDef.parseMsg(SubjectTypeDef.parser2TypeDef(lesson.subject)),
                    lesson.lessonId,
                    lesson.startTime,
                    lesson.teacherInfo.familyName,
                    lesson.order))
            playbackDownloadDao.insertSessionPlaybackInfos(result)
            result
        }).subscribeOn(Schedulers.io()).firstOrError().toFlowable()
    }

    override fun submitPlaybackStatus(sid: String, progress: Int): Flowable<HfsResult<Any>> {
        // Sends the progress in a PostReward body to postPraise. updatePlaybackStatus sends the
        // same body to postReward instead.
        return playbacksService.postPraise(sid, PostReward(progress)).filterMap(false) { it }
    }

    override fun updatePlaybackStatus(sid: String, progress: Int): Flowable<HfsResult<Any>> {
        return playbacksService.postReward(sid, PostReward(progress)).filterMap(false) { it }
    }

    override fun submitJudgement(sid: String, judgement: Judgement): Flowable<HfsResult<Any>> {
        return playbacksService.postJudgement(sid, judgement).filterMap(false) { it }
    }

    override fun getPlaybackInfo(type: Int, lessonId: String): Flowable<HfsResult<PlaybackInfo>> {
        // Type 1 selects free lessons, 2 formal lessons and 3 QA lessons. Any other value, such as
        // 0 or 4, falls through to the test lesson service.
        return when (type) {
            1 -> freeLessonsService.getFreePlaybackInfo(lessonId)
            2 -> formalLessonService.getPlaybackInfo(lessonId)
            3 -> qaLessonsService.getLessonPlaybacks(lessonId)
            else -> testLessonsService.getLessonPlaybacks(lessonId)
        }.filterMap()
    }

    override fun getPlaybackRecords(sessionIds: List<String>): Flowable<HfsResult<List<PlaybackRecordInfo>>> {
        return playbacksService.fetchPlaybacksInfo(PlaybackWrapper(sessionIds)).filterMap()
    }

    override fun getHistoryLessonInfo(lessonId: String): HistoryLessonInfo? {
        return historyLessonDao.getHistoryLessonInfo(lessonId)
    }

    override fun getAllHistoryLessons(): Flowable<List<HistoryLessonInfo>> {
        // fromCallable defers the query until subscription, and subscribeOn moves it onto the IO
        // scheduler. Both history queries pass the same argument, 5.
        return Flowable.fromCallable {
            historyLessonDao.getAllHistoryLessons(5)
        }.subscribeOn(Schedulers.io())
    }

    override fun getCachedHistoryLessons(): Flowable<List<HistoryLessonInfo>> {
        return Flowable.fromCallable {
            historyLessonDao.getCachedHistoryLessons(5)
        }.subscribeOn(Schedulers.io())


    }

    override fun insertHistoryLesson(lessonInfo: HistoryLessonInfo) {
        historyLessonDao.insertHistoryLesson(lessonInfo)
    }
}
