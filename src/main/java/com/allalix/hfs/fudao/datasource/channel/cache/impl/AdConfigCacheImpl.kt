/*
 * Keeps ad data in YxSP as JSON. Config lists go under a per-type key. Statistic logs alternate
 * between two keys: writes go to currentAdStatisticKey and reads and clears use
 * activeStatisticKey. switchStatisticKey splits the two so a batch can be reported while new logs
 * collect elsewhere, and clearAdStatistic joins them again. Each save posts AdNeedUpdateEvent on
 * RxBus once the write slot reaches the limit.
 */
package com.allalix.hfs.fudao.datasource.channel.cache.impl

import android.content.Context
import android.text.format.DateUtils
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.allalix.fudao.eaterEgg.CommonUtils
import com.allalix.hfs.fudao.RxBus
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AdData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AdsLog
import com.allalix.hfs.fudao.datasource.channel.cache.AdConfigCache
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.event.AdNeedUpdateEvent
import com.allalix.yxsp.YxSP
import org.kodein.di.direct
import org.kodein.di.generic.instance
import timber.log.Timber

class AdConfigCacheImpl(private val yxSP: YxSP, private val userInfoCache: UserInfoCache) : AdConfigCache {

    companion object {
        //广告配置的prefix
        private const val adConfigKeyPrefix = "ad_config_info_key_"

        //广告统计使用的key
        private const val adStatisticKey = "ad_statistic_key"

        //广告统计使用的备用key
        private const val adStatisticBackUpKey = "ad_statistic_back_up_key"

        //广告主页面点击的时间记录
        private const val adMainDialogClickPrefix = "ad_main_dialog_click_"

        //缓存条数上限
        private const val adLimitKey = "ad_limit"

        //保存统计的mid
        private const val adMsgIdKey = "ad_msg_id"
    }

    private val gson = Gson()

    //当前写入使用的广告统计key
    private var currentAdStatisticKey: String = adStatisticKey

    //读取和清除使用的广告统计key
    private var activeStatisticKey: String = adStatisticKey

    /**
     * Switches only while both point to one slot. Starting with both on the main key, a switch
     * moves writes to the backup key. A second switch before clearAdStatistic does nothing, so
     * writes never go back into the batch being reported.
     */
    override fun switchStatisticKey() {
        if (currentAdStatisticKey == activeStatisticKey) {
            currentAdStatisticKey = if (currentAdStatisticKey == adStatisticKey) adStatisticBackUpKey else adStatisticKey
        }
    }

    /**
     * The reified TypeToken keeps the list's element type for Gson. A parse failure is logged and
     * gives null, as does an empty stored string, and callers then fall back to an empty list.
     */
    private inline fun <reified T> getBeanFromJson(s: String): T? = try {
        gson.fromJson<T>(s, object : TypeToken<T>() {}.type)
    } catch (e: Exception) {
        Timber.e(e)
        null
    }

    override fun saveAdConfig(datas: List<AdData>, type: String) {
        yxSP.putString("$adConfigKeyPrefix$type", gson.toJson(datas))
    }

    override fun getAdConfig(type: String): List<AdData> {
        // Each type has its own key, so saving one type's list never replaces another's.
        val json = yxSP.getString("$adConfigKeyPrefix$type", "")
        return getBeanFromJson(json)
                ?: emptyList()
    }

    override fun getAdStatistic(): List<AdsLog> {
        return getBeanFromJson<List<AdsLog>>(yxSP.getString(activeStatisticKey, ""))
                ?: ArrayList<AdsLog>()
    }

    override fun saveAdStatistic(ads_id: String, materia_id: String, index: Int) {
        Timber.d("----广告统计---存入一条统计信息：currentAdStatisticKey = $currentAdStatisticKey")
        val mid = getAdMsgId()
        val userInfo: UserInfoCache = lateInitKodein.direct.instance()
        val timestamp = System.currentTimeMillis()
        // Besides the ad arguments, each log carries the session id, the device id, the time in
        // milliseconds, the stored message id and a fixed final 2.
        val log = AdsLog("5ed8641a45449b5e7835dc72", ads_id, materia_id, index, userInfo.sessionId, CommonUtils.getDeviceId(lateInitKodein.direct.instance<Context>()), timestamp, mid, 2)
        // This is a read-modify-write of the whole list. Stored JSON that is missing or can't be
        // parsed starts a new list, and the old text is overwritten.
        val list = getBeanFromJson<MutableList<AdsLog>>(yxSP.getString(currentAdStatisticKey, "")) ?: ArrayList<AdsLog>()
        list.add(log)
        yxSP.putString(currentAdStatisticKey, gson.toJson(list))
        //达到上限条数时上报
        if (list.size >= getAdLimit()) {
            RxBus.post(AdNeedUpdateEvent())
        }
    }

    override fun clearAdStatistic() {
        //清除激活的statisticKey的值
        yxSP.remove(activeStatisticKey)
        Timber.d("----广告统计---清除了统计信息，清除的key = $activeStatisticKey")
        // Pointing reads at the write slot means the next getAdStatistic returns the logs saved
        // since the switch.
        activeStatisticKey = currentAdStatisticKey
    }

    override fun recordAdDialogClick(id: String) {
        // The key combines the session id and the ad id, so each user's click on each ad is
        // tracked separately.
        yxSP.putLong("${adMainDialogClickPrefix}${userInfoCache.sessionId}_$id", System.currentTimeMillis())
    }

    override fun shouldShowAdDialog(id: String): Boolean {
        val lastTime = yxSP.getLong("${adMainDialogClickPrefix}${userInfoCache.sessionId}_$id", 0L)
        // The default of 0 is never today, so an ad that was never clicked is shown. After a click
        // today it stays hidden until the next local calendar day.
        return !DateUtils.isToday(lastTime)
    }

    override fun setAdMsgId(msgId: String) {
        yxSP.putString(adMsgIdKey, msgId)
    }

    override fun getAdMsgId(): String {
        return yxSP.getString(adMsgIdKey, "")
    }

    override fun setAdLimit(limit: Int) {
        yxSP.putInt(adLimitKey, limit)
    }

    override fun getAdLimit(): Int {
        // Returns 10 until setAdLimit has stored a value.
        return yxSP.getInt(adLimitKey, 10)
    }

}
