package com.allalix.hfs.fudao.datasource.repositories

import android.graphics.Rect
import com.allalix.hfs.fudao.datasource.channel.api.entities.ResourcePkg
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.QuestionDetailV2
import com.allalix.hfs.fudao.datasource.channel.db.entities.RateInfo
import io.reactivex.Flowable

/**
 * 辅导上课状态数据源 datasource状态中转
 *
 */
interface FudaoClassSource {

    // get====
    /**
     * 获取上课班级编号
     */
    fun getClassCode(): String

    /**
     * 放大比例. 学生
     */
    fun getZoomScale(): Float

    /**
     * 播放速率 . 老师
     */
    fun getPlaybackRate(): Float

    /**
     * 总播放时长. 老师
     */
    fun getTotalDuration(): Long

    /**
     * 当前播放位置. 老师
     */
    fun getCurrentPosition(): Long

    /**
     * 插槽信息. 学生
     */
    fun getSlotText(): Triple<String, String, String>?

    /**
     * 笔记文本. 学生
     */
    fun getNoteText(): String?

    /**
     * 课件相关高亮矩形信息. 老师
     */
    fun getHighlightRects() : Flowable<MutableList<Pair<Rect, Int>>>

    /**
     * 课件相关题目矩形信息. 老师
     */
    fun getQuestionRects(): Flowable<MutableList<Pair<Rect, QuestionDetailV2>>>

    /**
     * 课程包插槽信息（resourceId, subSection, slotIndex）. 老师
     */
    fun getLessonSlot(): Triple<String, String, Int>?

    /**
     * 当前PDF页码. 老师
     */
    fun getPageIndex(): Int

    /**
     * 资源包列表. 老师
     */
    fun getResourcePackages(): Flowable<MutableList<ResourcePkg>>

    /**
     * 倍速列表. 老师
     */
    fun getRateInfos(): Flowable<MutableList<RateInfo>>

    /**
     * 当前选中ID和标记状态. 老师
     */
    fun getSelectionState(): Pair<Int, Boolean>?

    /**
     * 获取上课开始时间戳 学生/老师
     */
    fun getStartTime(): Long

    /**
     * 获取服务器时间
     */
    fun getElapsedTime(): Long


    // set=======
    /**
     * 放大比例. 学生
     */
    fun setZoomScale(scale: Float)

    /**
     * 播放速率. 老师
     */
    fun setPlaybackRate(id: Float)

    /**
     * 总播放时长. 老师
     */
    fun setTotalDuration(id: Long)

    /**
     * 当前播放位置. 老师
     */
    fun setCurrentPosition(id: Long)

    /**
     * 插槽信息. 学生
     */
    fun setSlotText(id: Triple<String, String, String>?)

    /**
     * 笔记文本. 学生
     */
    fun setNoteText(id: String?)

    /**
     * 课件相关高亮矩形信息. 老师
     */
    fun addHighlightRect(id: Rect, zoomScale: Int)

    /**
     * 课件相关题目矩形信息. 老师
     */
    fun addQuestionRect(id: Rect, zoomScale: QuestionDetailV2)

    /**
     * 课程包插槽信息（resourceId, subSection, slotIndex）. 老师
     */
    fun setLessonSlot(id: Triple<String, String, Int>?)

    /**
     * 当前PDF页码. 老师
     */
    fun setPageIndex(id: Int)

    /**
     * 资源包列表. 老师
     */
    fun setResourcePackage(id: ResourcePkg)

    /**
     * 倍速列表. 老师
     */
    fun setRateInfo(id: RateInfo)

    /**
     * 当前选中ID和标记状态. 老师
     */
    fun setSelectionState(id: Pair<Int, Boolean>?)

    /**
     * 设置上课开始时间戳 学生/老师
     */
    fun setStartTime(id: Long)

    /**
     * 设置服务器时间
     */
    fun setElapsedTime(id: Long)

    /**
     * 设置上课班级编号
     */
    fun setClassCode(id: String)

    /**
     * 重置所有状态
     */
    fun resetState()
}
