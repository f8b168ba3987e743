/*
 * Fetches ad plans, uploads ad and user logs, and collects messages through AdService, keeping ad
 * state in AdConfigCache. Services, caches and the Android Context all come from
 * getLateInitKodein, so that container must be ready before construction and before each call.
 * Every call passes its response through a filterMap block that swaps null data for a default.
 * uploadAdsLogs and flushAdsLogs share the stored msgId and limit: a reply with data overwrites
 * them, and a reply without data is filled from them.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import android.content.Context
import android.os.Build
import android.text.TextUtils
import com.allalix.fudao.eaterEgg.CommonUtils
import com.allalix.fudao.util.DravotecUUID
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.channel.api_v1.AdService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.AdData
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.MsgRespond
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.AdsLog
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.EquipmentBean
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.MsgRequest
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ.UserLog
import com.allalix.hfs.fudao.datasource.channel.cache.AdConfigCache
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.getLateInitKodein
import com.allalix.hfs.fudao.datasource.repositories.AdDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class AdRepository(
    private val adService: AdService = getLateInitKodein().direct.instance(),
    private val adConfigCache: AdConfigCache = getLateInitKodein().direct.instance()
) : AdDataSource {
    companion object {
        const val appId = "YOUR_AD_APP_ID"
    }

    /**
     * A second AdConfigCache resolved from Kodein; it holds the msgId and limit that the two log
     * methods read and write.
     */
    private val adCache = getLateInitKodein().direct.instance<AdConfigCache>()

    // AdDataSource names: matched by parameter and result types (a guess).
    override fun getAdsByPosition(type: String): Flowable<HfsResult<List<AdData>>> {
        val cache = getLateInitKodein().direct.instance<UserInfoCache>()
        // The hfsId is read from UserInfoCache on each call, so a login change shows up on the
        // next request.
        return adService.getUserAdPlans(cache.hfsId, appId, type, 0, 12)
                .filterMap(false) {
                    // Null data becomes an empty list, so saveAdConfig never gets null and callers
                    // see an empty list for the position.
                    it.data = it.data ?: listOf()
                    adConfigCache.saveAdConfig(it.data!!, type)
                }
    }

    override fun uploadAdsLogs(ads: List<AdsLog>): Flowable<HfsResult<MsgRespond>> {
        return adService.uploadAdLogs(ads).filterMap(false) {
            // A reply without data is rebuilt from the last stored msgId and limit. A reply with
            // data saves its values, so later empty replies from either this method or
            // flushAdsLogs reuse them.
            if (it.data == null) {
                it.data = MsgRespond(adCache.getAdMsgId(), adCache.getAdLimit())
            } else {
                adCache.setAdMsgId(it.data!!.msgId)
                adCache.setAdLimit(it.data!!.limit)
            }
        }
    }

    override fun fetchAdStatus(): Flowable<HfsResult<Any>> {
        val sdkVersion = Build.VERSION.SDK_INT.toString()
        val brand = Build.BRAND
        val model = Build.MODEL
        val w = CommonUtils.getScreenWidth(getLateInitKodein().direct.instance<Context>())
        val h = CommonUtils.getScreenHeight(getLateInitKodein().direct.instance<Context>())
        val deviceCode = CommonUtils.getDeviceCode(getLateInitKodein().direct.instance<Context>()).toString()
        // Arguments are positional, and height comes before width here.
        val equipment = EquipmentBean(
            sdkVersion,
            0,
            brand,
            0,
            null,
            model,
            0,
            "Android",
            h,
            w,
            0,
            "Android",
            0,
            deviceCode,
            5210,
            null
        )
        val deviceId = CommonUtils.getDeviceId(getLateInitKodein().direct.instance<Context>())
        // TextUtils.isEmpty treats both null and "" as empty, so a user without an hfsId is logged
        // under the DravotecUUID value instead.
        val userId = if (TextUtils.isEmpty(getLateInitKodein().direct.instance<UserInfoCache>().hfsId)) {
            DravotecUUID(getLateInitKodein().direct.instance()).getUuid()
        } else {
            getLateInitKodein().direct.instance<UserInfoCache>().hfsId
        }
        // The log carries the current time in epoch milliseconds and is sent as a one-item list.
        val adLogs = UserLog(appId, deviceId, userId, equipment, System.currentTimeMillis())
        return adService.uploadUserLogs(listOf(adLogs)).filterMap(false) {
            // Null data becomes a bare Any(), so subscribers always get a non-null payload.
            it.data = it.data ?: Any()
        }

    }

    override fun flushAdsLogs(): Flowable<HfsResult<MsgRespond>> {
        // The hfsId is sent as stored, with no UUID fallback as in fetchAdStatus.
        val uid = getLateInitKodein().direct.instance<UserInfoCache>().hfsId
        val deviceId = CommonUtils.getDeviceId(getLateInitKodein().direct.instance<Context>())
        return adService.collectMsg(MsgRequest(appId, uid, deviceId)).filterMap(false) {
            // This is the same fallback-or-store rule as in uploadAdsLogs, and it shares the same
            // cached msgId and limit.
            if (it.data == null) {
                it.data = MsgRespond(adCache.getAdMsgId(), adCache.getAdLimit())
            } else {
                adCache.setAdMsgId(it.data!!.msgId)
                adCache.setAdLimit(it.data!!.limit)
            }
        }
    }
}
