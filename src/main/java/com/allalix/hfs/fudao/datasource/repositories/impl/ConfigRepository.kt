/*
 * Fetches app configuration from ConfigService and keeps local copies so some settings survive a
 * failed request. The BP config is stored as Gson JSON in YxSP under "bp_config", and is read back
 * when the server sends no data or the call fails. Class-timing values are pushed into
 * GlobleConfigCache in milliseconds. The TCP gate list is cached in UserInfoCache together with
 * its fetch time and is reused for up to three days. Every collaborator defaults to the instance
 * from lateInitKodein, so tests can pass their own.
 */
package com.allalix.hfs.fudao.datasource.repositories.impl

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.allalix.fudao.exception.BaseException
import com.allalix.hfs.fudao.datasource.channel.api.VersionService
import com.allalix.hfs.fudao.datasource.channel.api.entities.BpConfig
import com.allalix.hfs.fudao.datasource.channel.api.entities.MsmFpServer
import com.allalix.hfs.fudao.datasource.channel.api_v1.ConfigService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ClassConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.LessonResourceConfig
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TCPGateInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.UpMicConfigResp
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.VideoRoomToken
import com.allalix.hfs.fudao.datasource.channel.cache.AdConfigCache
import com.allalix.hfs.fudao.datasource.channel.cache.GlobleConfigCache
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.ConfigDataSource
import com.allalix.yxsp.YxSP
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class ConfigRepository(
    private val versionService: VersionService = lateInitKodein.direct.instance(),
    private val yxSP: YxSP = lateInitKodein.direct.instance(),
    private val globleConfigCache: GlobleConfigCache = lateInitKodein.direct.instance(),
    private val fdConfigService: ConfigService = lateInitKodein.direct.instance(),
    private val userInfoCacheImpl: UserInfoCache = lateInitKodein.direct.instance(),
    private val adConfigCache: AdConfigCache = lateInitKodein.direct.instance()
) : ConfigDataSource {

    /**
     * Three days in milliseconds: 3 * 24 * 60 * 60 * 1000 = 259,200,000, which still fits in an
     * Int.
     */
    private val cacheExpireMillis = 3 * 24 * 60 * 60 * 1000

    // ConfigDataSource names, matched by parameter types (a guess).
    override fun getMsmFpServer(username: String): Flowable<HfsResult<MsmFpServer>> {
        //获取全量服务器配置地址
        return fdConfigService.getFpServerInfo().filterMap(MsmFpServer(0, listOf())) { MsmFpServer(0, it.data ?: listOf()) }
    }

    override fun getMsmFpServerByRegion(username: String, teacher: String): Flowable<HfsResult<MsmFpServer>> {
        //获取当前老师的服务器配置地址
        return fdConfigService.getFpServerInfo(teacher).filterMap(MsmFpServer(0, listOf())) { MsmFpServer(0, it.data ?: listOf()) }
    }

    /**
     * The fallback to the stored BpConfig happens inside map, so subscribers see a result with
     * data even when the server fails.
     */
    override fun getBpConfig(): Flowable<HfsResult<BpConfig>> {
        return fdConfigService.getBpConfig().map {
            if (it.success) {
                // A success with null data keeps the last stored config instead of overwriting it,
                // and the value that is then saved is never null.
                it.data = it.data ?: readBpConfig()
                saveBpConfig(it.data!!)
            } else {
                // Code -1 is thrown as BaseException, which ends the Flowable with an error
                // instead of returning stored data.
                if (it.code == -1) {
                    throw BaseException("网络异常")
                }
                // Any other failure is turned into a code-0 result with an empty message that
                // carries the stored config.
                return@map HfsResult(0, "", readBpConfig())
            }
            it
        }
    }

    private fun readBpConfig(): BpConfig {
        val gson = Gson()
        val string = yxSP.getString("bp_config", "")
        // If the stored text parses to null, parsing "{}" returns an object whose fields have
        // Gson's default values.
        return gson.fromJson(string, BpConfig::class.java) ?: gson.fromJson("{}", BpConfig::class.java)
    }

    private fun saveBpConfig(c: BpConfig) {
        val json = Gson().toJson(c)
        yxSP.putString("bp_config", json)
    }

    override fun getVideoRoomToken(userId: String, roomName: String): Flowable<HfsResult<VideoRoomToken>> {
        val token = fdConfigService.getVideoRoomToken(userId, roomName)
        return token.filterMap()
    }

    /**
     * The service result is always passed through unchanged; the cache is only written on success
     * with non-null data.
     */
    override fun getClassConfig(): Flowable<HfsResult<ClassConfig>> {
        return fdConfigService.getAppointmentLessonConfig().map {
            if (it.success) {
                it.data?.run {
                    // The three window values are converted from minutes to milliseconds, so
                    // before = 10 is saved as 600,000. The notice times are passed as received.
                    globleConfigCache.saveConfig(
                        ecrConfig.before * 60 * 1000L,
                        ecrConfig.after * 60 * 1000L,
                        clConfig.after * 60 * 1000L,
                        qcNoticeTime,
                        lessonReportNoticeTime.formalLesson,
                        lessonReportNoticeTime.freeLesson
                    )
                }
            }
            it
        }
    }

    /**
     * Returns a plain list instead of an HfsResult, so callers cannot tell fresh gates from cached
     * ones.
     */
    override fun getTcpGateList(): Flowable<List<TCPGateInfo>> {
        return fdConfigService.getTcpGates().map {
            val resultList = mutableListOf<TCPGateInfo>()
            if (it.success && it.data != null && it.data!!.isNotEmpty()) {
                with(resultList) {
                    clear()
                    addAll(it.data!!)
                }
                // The gate list JSON is kept through setAvatarUrl and the fetch time through
                // setUserId. getCacheTcpGateInfoList reads both back in the same roles.
                userInfoCacheImpl.setAvatarUrl(Gson().toJson(it.data))
                userInfoCacheImpl.setUserId(System.currentTimeMillis())
            } else {
                with(resultList) {
                    clear()
                    addAll(getCacheTcpGateInfoList())
                }
            }
            resultList
        }
    }

    /**
     * 读取本地缓存
     */
    private fun getCacheTcpGateInfoList(): List<TCPGateInfo> {
        val gateList = mutableListOf<TCPGateInfo>()
        // An entry stored at time t expires at t + 259,200,001 ms. The stored JSON is then
        // cleared, so later reads also return an empty list.
        if ((System.currentTimeMillis() - userInfoCacheImpl.getUserId()) > cacheExpireMillis) {
            userInfoCacheImpl.setAvatarUrl("")
            return gateList
        }
        val tcpJson = userInfoCacheImpl.getAvatarUrl()
        if (tcpJson.isNotEmpty()) {
            try {
                val gsonResult: List<TCPGateInfo> = Gson().fromJson(
                    tcpJson,
                    object : TypeToken<List<TCPGateInfo>>() {}.type
                )
                with(gateList) {
                    clear()
                    addAll(gsonResult)
                }
            } catch (e: JsonParseException) {
            }
        }
        return gateList
    }

    override fun getLessonResourceConfig(): Flowable<HfsResult<LessonResourceConfig>> {
        // The block given to filterMap is empty, so this method adds no change of its own to the
        // data.
        return fdConfigService.getLessonResourceConfig().filterMap {}
    }

    override fun getUpMicConfig(): Flowable<HfsResult<UpMicConfigResp>> {
        return fdConfigService.getUpMicConfig().filterMap {}
    }
}
