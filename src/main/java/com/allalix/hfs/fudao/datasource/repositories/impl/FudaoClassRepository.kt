/*
 * Keeps the state of a tutoring class in two stores: scalar values in a preferences file named
 * "fudaoClassState", and courseware, rate info, judge and question elements in DAO tables.
 * Property accessors read and write the preferences synchronously, and their getters fill in
 * defaults when a key is missing. DAO writes run fire-and-forget through doAsync. DAO reads are
 * wrapped in Flowables whose map steps run on the IO scheduler through obserOnIo. clear wipes both
 * stores.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import android.content.Context
import android.graphics.Rect
import com.google.gson.Gson
import com.allalix.hfs.fudao.datasource.channel.api.entities.ResourcePkg
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.QuestionDetailV2
import com.allalix.hfs.fudao.datasource.channel.db.dao.FudaoDao
import com.allalix.hfs.fudao.datasource.channel.db.entities.CourseWare
import com.allalix.hfs.fudao.datasource.channel.db.entities.JudgeElement
import com.allalix.hfs.fudao.datasource.channel.db.entities.QuestionElement
import com.allalix.hfs.fudao.datasource.channel.db.entities.RateInfo
import com.allalix.hfs.fudao.datasource.repositories.FudaoClassSource
import com.allalix.yxsp.YxSP
import com.allalix.yxsp.YxSPManager
import io.reactivex.Flowable
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.doAsync
import timber.log.Timber

class FudaoClassRepository(val context: Context, private val fudaoDao: FudaoDao) : FudaoClassSource {
    /**
     * Stored under the key "drawImageNumber", which reads back as 0 until it is first set.
     */
    override var pageIndex: Int
        get() = yxSp.getInt("drawImageNumber", 0)
        set(value: Int) {
            yxSp.putInt("drawImageNumber", value)
        }
    /**
     * Reads back null unless all three keys hold strings. Setting null writes null to each of the
     * three keys.
     */
    override var slotText: Triple<String, String, String>?
        get() = yxSp.getString("questionId", null)?.let {
            yxSp.getString("questionOptions", null)?.let { questionOptions ->
                yxSp.getString("answerOptions", null)?.let { answerOptions ->
                    Triple(it, questionOptions, answerOptions)
                }
            }
        }
        set(value) {
            (value ?: Triple(null, null, null)).let {
                yxSp.putString("questionId", it.first)
                yxSp.putString("questionOptions", it.second)
                yxSp.putString("answerOptions", it.third)
            }
        }

    /**
     * The value -1 under "pageIndex" means no selection. Setting null writes Pair(-1, false), so
     * reads then return null. For example, Pair(3, true) reads back as Pair(3, true), but Pair(-1,
     * true) reads back as null.
     */
    override var selectionState: Pair<Int, Boolean>?
        get() {
            return yxSp.getInt("pageIndex", -1).let {
                if (it == -1) null
                else Pair(it, yxSp.getBoolean("isRated", false))
            }
        }
        set(value) {
            (value ?: Pair(-1, false)).let {
                yxSp.putInt("pageIndex", it.first)
                yxSp.putBoolean("isRated", it.second)
            }
        }
    override var currentPosition: Long
        get() = yxSp.getLong("offlineTime", 0L)
        set(value) {
            yxSp.putLong("offlineTime", value)
        }

    override var noteText: String?
        get() = yxSp.getString("startTimeStr", null)
        set(value) = yxSp.putString("startTimeStr", value)


    override var classCode: String
        get() = yxSp.getString("beginFudao", "")
        set(code) = yxSp.putString("beginFudao", code)

    override var elapsedTime: Long
        get() = yxSp.getLong("startTime", 0L)
        set(elapsedTime) = yxSp.putLong("startTime", elapsedTime)

    override var totalDuration: Long
        get() = yxSp.getLong("alreadyLast", 0L)
        set(totalDuration) = yxSp.putLong("alreadyLast", totalDuration)


    /**
     * The preferences are cleared at once, but the four tables are emptied on a background thread,
     * so a query made right after this call may still return old rows.
     */
    override fun clear() {
        yxSp.clear()
        doAsync {
            fudaoDao.deleteAllCourseWares()
            fudaoDao.deleteAllRateInfos()
            fudaoDao.deleteAllJudgeElements()
            fudaoDao.deleteAllQuestionElements()
        }
    }


    /**
     * Emits once. Each CourseWare row's infoJson is parsed back into a ResourcePkg on the IO
     * thread.
     */
    override fun getResourcePackages(): Flowable<List<ResourcePkg>> =
            obserOnIo().map {
                fudaoDao.getCourseWares().map {
                    Gson().fromJson(it.infoJson, ResourcePkg::class.java)
                }
            }


    /**
     * The whole package is stored as JSON. Its type ordinal, rotation, index, title and id are
     * also written as separate columns.
     */
    override fun addCoursewareInfo(pkg: ResourcePkg) {
        doAsync {
            gson.toJson(pkg).let {
                fudaoDao.insertCourseWare(CourseWare(pkg.type.ordinal, pkg.sPkg.rotateDegree, pkg.sPkg.index, pkg.title, pkg.id, it))
            }
        }
    }


    /**
     * The getter always returns 0 as the third value. Setting null leaves the stored id and title
     * untouched. Otherwise it writes them and updates the course index row in the background,
     * logging how many rows changed.
     */
    override var currentCourse: Triple<String, String, Int>?
        // the index is kept in the database, not in the preferences
        get() = yxSp.getString("currentCourse_id", null)?.let {
            yxSp.getString("currentCourse_title", null)?.let { title ->
                Triple(it, title, 0)
            }
        }
        set(value) {
            value?.let {
                yxSp.putString("currentCourse_id", value.first)
                yxSp.putString("currentCourse_title", value.second)
                doAsync {
                    Timber.d("updateIndex:row:" + fudaoDao.updateCourseIndex(value.first, value.second, value.third))
                }
            }
        }


    /**
     * Emits the DAO's rate info list once, queried on the IO scheduler.
     */
    override fun getRateInfos(): Flowable<List<RateInfo>> =
            obserOnIo().map {
                fudaoDao.getRateInfos()
            }


    override fun insertOrUpdate(rateInfo: RateInfo) {
        doAsync {
            fudaoDao.insertOrUpdateRateInfo(rateInfo)
        }
    }

    override var playbackRate: Float
        get() = yxSp.getFloat("currentScrollY", 0f)
        set(value) {
            yxSp.putFloat("currentScrollY", value)
        }
    override var zoomScale: Float
        get() = yxSp.getFloat("contentBottom", 0f)
        set(value) {
            yxSp.putFloat("contentBottom", value)
        }


    /**
     * Turns each stored judge element into a Rect paired with its image number.
     */
    override fun getGradeElements(): Flowable<List<Pair<Rect, Int>>> =
            obserOnIo().map {
                fudaoDao.getJudgeElements()
            }.map {
                it.map {
                    Pair(Rect(it.left, it.top, it.right, it.bottom), it.imageNumber)
                }
            }


    /**
     * The four rectangle coordinates act as the lookup key. A match has its image number replaced;
     * otherwise a new row is inserted.
     */
    override fun addGradeElement(rect: Rect, imageNumber: Int) {
        doAsync {
            fudaoDao.findJudgeElement(rect.left, rect.top, rect.right, rect.bottom).let {
                if (it == null) {
                    fudaoDao.insertJudgeElement(JudgeElement(rect.left, rect.top, rect.right, rect.bottom, imageNumber))
                } else {
                    it.imageNumber = imageNumber
                    fudaoDao.updateJudgeElement(it)
                }
            }
        }
    }


    /**
     * Each row's detailJson is parsed back into a QuestionDetailV2 and paired with its rectangle.
     */
    override fun getQuestionElements(): Flowable<List<Pair<Rect, QuestionDetailV2>>> =
            obserOnIo().map {
                fudaoDao.getQuestionElements()
            }.map {
                it.map {
                    val rect = Rect(it.left, it.top, it.right, it.bottom)
                    val info = Gson().fromJson(it.detailJson, QuestionDetailV2::class.java)
                    Pair(rect, info)
                }
            }


    /**
     * Upserts by exact rectangle coordinates, like addGradeElement, but stores the question detail
     * as JSON.
     */
    override fun addQuestionElement(rect: Rect, questionDetail: QuestionDetailV2) {
        doAsync {
            fudaoDao.findQuestionElement(rect.left, rect.top, rect.right, rect.bottom).let {
                val info = Gson().toJson(questionDetail)
                if (it == null) {
                    fudaoDao.insertQuestionElement(QuestionElement(rect.left, rect.top, rect.right, rect.bottom, info))
                } else {
                    it.detailJson = info
                    fudaoDao.updateQuestionElement(it)
                }
            }
        }
    }


    override var startTime: Long
        get() = yxSp.getLong("activeTime", 0L)
        set(value) {
            yxSp.putLong("activeTime", value)
        }

    /**
     * The emitted true is only a trigger. observeOn moves the downstream map steps onto the IO
     * scheduler, so DAO queries do not run on the subscribing thread.
     */
    private fun obserOnIo(): Flowable<Boolean> = Flowable.just(true).observeOn(Schedulers.io())


    /**
     * Created on first use.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * Every property accessor reads this preferences file. It is assigned during construction,
     * before any accessor can run.
     */
    val yxSp: YxSP = YxSPManager.getYxSP(context, "fudaoClassState", 0)


}
