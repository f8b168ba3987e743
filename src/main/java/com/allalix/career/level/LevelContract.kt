/*
 * Pairs the level screen's view callbacks with its presenter operations: the presenter loads
 * options and paged scores, and answers through the view's success or failure callbacks.
 */
package com.allalix.career.level

import com.allalix.hfs.base.BaseView
import com.allalix.yxrequest.career.level.LevelOptions
import com.allalix.yxrequest.career.level.LevelQueryResult

class LevelContract {
    interface LevelView : BaseView{
        fun getLevelOptionSuc(options: LevelOptions)
        /**
         * isLoadMore and isSetNewData come from loadLevelScore and are handed back unchanged, so
         * the view can tell which request a result belongs to.
         */
        fun getLevelScoreSuc(isLoadMore: Boolean,isSetNewData:Boolean,result: LevelQueryResult)
        fun getLevelScoreFailure(isLoadMore: Boolean)
    }

    interface LevelPresent {
        /**
         * 获取等级测试的选项
         */
        fun loadLevelOptions()

        /**
         * 获取等级测试成绩
         */
        fun loadLevelScore(isLoadMore: Boolean,isSetNewData:Boolean, year: String, category: String, firstSubject: String?, secondSubject: String?, page: Int)
    }
}
