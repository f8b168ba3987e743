/*
 * Holds per-question homework answers in an in-memory map, with the answer DAO behind it. It also
 * stores per-homework "checked click" times as one JSON map in yxSP key-value storage. Answer
 * lookups try the memory map first, then the database row, and then build a blank answer that is
 * inserted. setQuestionDetails must be called before getAnswers, or before getAnswer reaches the
 * database, because both read the lateinit question list. The map is shared by the io-thread
 * callables, so every access to it is synchronized on the map itself.
 */
package com.allalix.hfs.fudao.datasource.channel.cache.impl

import android.support.v4.util.ArrayMap
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.allalix.fudao.util.HomeworkStyleHolder
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkAnswer
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkPdfDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HomeworkQuestionDetail
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TempAnswer
import com.allalix.hfs.fudao.datasource.channel.cache.HomeworkAnswerCache
import com.allalix.hfs.fudao.datasource.channel.db.dao.HomeworkAnswerDao
import com.allalix.hfs.fudao.datasource.channel.db.entities.HomeworkAnswerInfo
import com.allalix.hfs.fudao.datasource.channel.db.entities.toHomeworkAnswer
import com.allalix.yxsp.YxSP
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers

class HomeworkAnswerCacheImpl(private val dbName: String, private val yxSP: YxSP, private val homeworkAnswerDao: HomeworkAnswerDao) : HomeworkAnswerCache {


    /**
     * Null means not yet loaded. The first read or update parses the stored JSON once, and later
     * calls use this map.
     */
    private var checkedClickTimes: ArrayMap<String, Long>? = null
    /**
     * Question answers are keyed by question id. getPDFAnswer looks it up by homework id instead.
     */
    private var answerCache = ArrayMap<String, HomeworkAnswer>()
    private lateinit var questionDetails: List<HomeworkQuestionDetail>
    private val gson = Gson()

    /**
     * If parsing yields null or fails, the map becomes empty, so an unknown id returns 0L.
     * Example: a stored value of {"h1":5} gives 5 for "h1" and 0 for "h2".
     */
    override fun getLastClickCheckedHomeworkTimeById(homeworkId: String): Long {
        if (checkedClickTimes == null) {
            val json = checkedClickTimesJson
            var arrayMap: ArrayMap<String, Long>? = null
            try {
                arrayMap = gson.fromJson(
                        json,
                        object : TypeToken<ArrayMap<String, Long>>() {}.type) as ArrayMap<String, Long>?
            } catch (e: JsonSyntaxException) {
                // malformed stored data falls back to an empty map
            }
            checkedClickTimes = arrayMap ?: ArrayMap<String, Long>()
        }
        return checkedClickTimes?.get(homeworkId) ?: 0L
    }

    /**
     * Loads the map the same way as the getter. After each put, the whole map is written back as
     * JSON, so storage always holds every recorded id.
     */
    override fun updateClickCheckedHomeworkTime(homeworkId: String, time: Long) {
        if (checkedClickTimes == null) {
            val json = checkedClickTimesJson
            var arrayMap: ArrayMap<String, Long>? = null
            try {
                arrayMap = gson.fromJson(
                        json,
                        object : TypeToken<ArrayMap<String, Long>>() {}.type) as ArrayMap<String, Long>?
            } catch (e: JsonSyntaxException) {
                // malformed stored data falls back to an empty map
            }
            checkedClickTimes = arrayMap ?: ArrayMap<String, Long>()
        }
        checkedClickTimes?.put(homeworkId, time)
        checkedClickTimes?.let {
            checkedClickTimesJson = gson.toJson(it)
        }
    }

    /**
     * Every get and set goes straight to yxSP under CHECKED_CLICK_TIMES_KEY, with no caching of
     * its own.
     */
    private var checkedClickTimesJson: String
        get() = yxSP.getString(CHECKED_CLICK_TIMES_KEY, "")
        set(value) {
            yxSP.putString(CHECKED_CLICK_TIMES_KEY, value)
        }
    override fun setQuestionDetails(homeworkQuestionDetails: List<HomeworkQuestionDetail>) {
        questionDetails = homeworkQuestionDetails
    }

    /**
     * Kept in memory only. It starts at 0 and is not persisted.
     */
    override fun setLastUpdateTime(time: Long) {
        lastUpdateTime = time
    }

    override fun getLastUpdateTime(): Long = lastUpdateTime

    /**
     * The result follows the order of questionDetails. Each position i is used as the DAO index
     * together with HomeworkStyleHolder.style. This Flowable has no subscribeOn, so the DAO calls
     * run on the subscribing thread.
     */
    override fun getAnswers(homeworkId: String): Flowable<List<HomeworkAnswer>> = Flowable
            .fromCallable {
                questionDetails.mapIndexed { i, it ->
                    synchronized(answerCache) { answerCache[it.id] } ?: homeworkAnswerDao.queryAnswer(homeworkId, HomeworkStyleHolder.style, i, it.id)?.toHomeworkAnswer()?.apply {
                        rightAnswer = it.realRightAnswer
                        questionStyle = it.realQuestionType
                    } ?: HomeworkAnswer(it.id, it.realQuestionType, it.realRightAnswer, ArrayList<TempAnswer>(), ArrayList<String>(), it.checkResult)
                            .also {
                                homeworkAnswerDao.insertAnswer(HomeworkAnswerInfo(homeworkId, HomeworkStyleHolder.style, i, it.questionId, Gson().toJson(it), Gson().toJson(it.tempAnswer)))
                                synchronized(answerCache) { answerCache[it.questionId] = it }
                            }
                }
            }

    override fun saveAnswer(homeworkId: String, index: Int, homeworkAnswer: HomeworkAnswer) {
        homeworkAnswerDao.insertAnswer(HomeworkAnswerInfo(homeworkId, HomeworkStyleHolder.style, index, homeworkAnswer.questionId, Gson().toJson(homeworkAnswer), Gson().toJson(homeworkAnswer.tempAnswer)))
    }

    /**
     * The memory map is checked when this method is called, not when the result is subscribed. A
     * hit is emitted as it is.
     */
    override fun getAnswer(homeworkId: String, index: Int, homeworkQuestionDetail: HomeworkQuestionDetail): Flowable<HomeworkAnswer> {
        val answer = synchronized(answerCache) { answerCache[homeworkQuestionDetail.id] }
        return if (answer == null) {
            Flowable
                    .fromCallable {
                        // A database hit here is never put into answerCache, so repeated calls
                        // query the DAO again.
                        val info = homeworkAnswerDao.queryAnswer(homeworkId, HomeworkStyleHolder.style, index, homeworkQuestionDetail.id)
                        if (info == null) {
                            HomeworkAnswer(homeworkQuestionDetail.id, homeworkQuestionDetail.realQuestionType, homeworkQuestionDetail.realRightAnswer, ArrayList<TempAnswer>(), ArrayList<String>(), homeworkQuestionDetail.checkResult)
                                    .also {
                                        homeworkAnswerDao.insertAnswer(HomeworkAnswerInfo(homeworkId, HomeworkStyleHolder.style, index, it.questionId, Gson().toJson(it), Gson().toJson(it.tempAnswer)))
                                    }
                        } else {
                            info.toHomeworkAnswer()?.also {
                                // first throws NoSuchElementException when no detail has this
                                // question id. That includes the case after clearCache has emptied
                                // the list.
                                val question = questionDetails.first { question -> question.id == it.questionId }
                                it.questionStyle = question.realQuestionType
                                it.rightAnswer = question.realRightAnswer
                            }
                        }
                    }
                    .subscribeOn(Schedulers.io())
        } else {
            Flowable
                    .fromCallable { answer }
        }
    }

    /**
     * PDF answers use category 2 where the style would go, index 0, and the homework id as the
     * question id. A blank answer created here is inserted, but it is not cached in memory.
     */
    override fun getPDFAnswer(homeworkId: String, homeworkPdfDetail: HomeworkPdfDetail): Flowable<HomeworkAnswer> {
        val answer = synchronized(answerCache) { answerCache[homeworkId] }
        return if (answer == null) {
            Flowable
                    .fromCallable {
                        val category = 2
                        val info = homeworkAnswerDao.queryAnswer(homeworkId, category, 0, homeworkId)
                        if (info == null) {
                            HomeworkAnswer(homeworkId, 3, mutableListOf(), ArrayList<TempAnswer>(), ArrayList<String>(), 1)
                                    .also {
                                        homeworkAnswerDao.insertAnswer(HomeworkAnswerInfo(homeworkId, category, 0, homeworkId, Gson().toJson(it), Gson().toJson(it.tempAnswer)))
                                    }
                        } else {
                            info.toHomeworkAnswer()
                        }
                    }
                    .subscribeOn(Schedulers.io())
        } else {
            Flowable
                    .fromCallable { answer }
        }
    }

    /**
     * Nothing happens until subscription. Then the memory map is set before the row is updated on
     * an io thread. The memory key is the questionId argument, while the row uses
     * homeworkAnswer.questionId.
     */
    override fun cacheAnswer(homeworkId: String, index: Int, questionId: String, homeworkAnswer: HomeworkAnswer): Completable {
        return Completable.fromCallable {
            synchronized(answerCache) { answerCache[questionId] = homeworkAnswer }
            homeworkAnswerDao.updateAnswer(HomeworkAnswerInfo(homeworkId, HomeworkStyleHolder.style, index, homeworkAnswer.questionId, Gson().toJson(homeworkAnswer), Gson().toJson(homeworkAnswer.tempAnswer)))
        }
                .subscribeOn(Schedulers.io())
    }

    /**
     * Leaves stored rows, the click times and lastUpdateTime untouched. After this, getAnswers
     * emits an empty list.
     */
    override fun clearCache() {
        synchronized(answerCache) { answerCache.clear() }
        questionDetails = emptyList()
    }

    /**
     * Read and written only through setLastUpdateTime and getLastUpdateTime.
     */
    private var lastUpdateTime = 0L

    companion object {
        private const val CHECKED_CLICK_TIMES_KEY = "checkedHomeworkClickTimesStr"
    }


}
