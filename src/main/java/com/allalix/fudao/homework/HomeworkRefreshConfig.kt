/*
 * Persists two boolean flags in YxSP. The homework list refresh flag is one value for the whole
 * app and defaults to false. The rough book guide flag is stored per nickname and defaults to
 * true.
 */
package com.allalix.fudao.homework

import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.yxsp.YxSP
import org.kodein.di.direct
import org.kodein.di.generic.instance

object HomeworkRefreshConfig {
    private const val HOMEWORK_LIST_REFRESH_KEY = "isHomeworkListNeedRefresh"

    /**
     * Resolved on first use of the object, so the container must be ready by then.
     */
    private val yxSp: YxSP = getLateInitKodein().direct.instance()

    fun setHomeworkListNeedRefresh(enabled: Boolean) {
        yxSp.putBoolean(HOMEWORK_LIST_REFRESH_KEY, enabled)
    }

    fun isHomeworkListNeedRefresh(): Boolean {
        return yxSp.getBoolean(HOMEWORK_LIST_REFRESH_KEY, false)
    }

    private const val ROUGH_BOOK_GUIDE_KEY = "isRoughBookGuideNeedShow"

    private val userInfoCache: UserInfoCache = getLateInitKodein().direct.instance()

    fun setRoughBookGuideNeedShow(enabled: Boolean) {
        // The key ends with the nickname, e.g. "isRoughBookGuideNeedShow" + "abc", so each
        // nickname keeps its own flag.
        yxSp.putBoolean("$ROUGH_BOOK_GUIDE_KEY${userInfoCache.nickname}", enabled)
    }

    fun isRoughBookGuideNeedShow(): Boolean {
        // The default is true, so the guide shows for each nickname until that nickname's flag is
        // set false.
        return yxSp.getBoolean("$ROUGH_BOOK_GUIDE_KEY${userInfoCache.nickname}", true)
    }
}
