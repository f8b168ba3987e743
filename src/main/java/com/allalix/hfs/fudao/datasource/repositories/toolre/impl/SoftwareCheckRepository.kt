/*
 * Implements SoftwareCheckDataSource by forwarding calls to SoftwareCheckService and
 * ConfigService, which are taken from the Kodein container unless they are passed in. Most methods
 * pass the service Flowable through filterMap, with a default value or a lambda that fills in
 * missing data. Only the gateway list keeps state. getTcpGateInfos reports abnormal responses to
 * CrashReport and stores a successful, non-empty list as JSON in UserInfoCache along with a
 * timestamp. In every other case it falls back to getCacheTcpGateInfoList, which reads that JSON
 * back only while the timestamp is less than three days old.
 */
package com.allalix.hfs.fudao.datasource.repositories.toolre.impl

import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.tencent.bugly.crashreport.CrashReport
import com.allalix.hfs.fudao.datasource.channel.api.entities.CourseExtensionInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.HfsResult
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.ResourceItem
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.TCPGateInfo
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.VideoAuth
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.channel.toolapi.ConfigService
import com.allalix.hfs.fudao.datasource.channel.toolapi.SoftwareCheckService
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import com.allalix.hfs.fudao.datasource.filterMap
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.IMStudentSimpleInfo
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SoftwareCheckClassExtendInfo
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SoftwareCheckClassTokenInfo
import com.allalix.hfs.fudao.datasource.repositories.entities.toolentity.SupervisePermissionCheckReq
import com.allalix.hfs.fudao.datasource.repositories.toolre.SoftwareCheckDataSource
import io.reactivex.Flowable
import org.kodein.di.direct
import org.kodein.di.generic.instance

class SoftwareCheckRepository(
        private val softwareCheckService: SoftwareCheckService = lateInitKodein().direct.instance(),
        private val configService: ConfigService = lateInitKodein().direct.instance(),
        private val userInfoCacheImpl: UserInfoCache = lateInitKodein().direct.instance()
) : SoftwareCheckDataSource {
    /**
     * Three days in milliseconds is 3*24*60*60*1000 = 259,200,000, which fits in an Int. It is
     * compared against a Long time difference.
     */
    private val cacheExpireMillis = 3 * 24 * 60 * 60 * 1000
    override fun getResourceItems(): Flowable<HfsResult<List<ResourceItem>>> {
        return softwareCheckService.getStaffCoursewares().filterMap(emptyList(), false) {
            // Null data is rewritten as an empty list on the result itself, so the mapping below
            // yields an empty list for both null and empty input.
            if (it.data.isNullOrEmpty()) {
                it.data = emptyList()
            }
            it.data?.map { it1 ->
                it1.toResourceItem()
            } ?: emptyList()
        }
    }

    override fun checkSupervisePermission(req: SupervisePermissionCheckReq): Flowable<HfsResult<Any>> {
        return softwareCheckService.checkSoftwareCheckPermission(
                req
        ).filterMap(false) {
            // Null data is replaced with a bare Any(), so the payload passed on is never null.
            it.data = it.data ?: Any()
        }
    }

    override fun getSoftwareCheckClassToken(timetableId: String): Flowable<HfsResult<SoftwareCheckClassTokenInfo>> {
        return softwareCheckService.getSoftwareCheckToken(timetableId)
    }

    /**
     * 获取路由表
     */
    override fun getTcpGateInfos(): Flowable<List<TCPGateInfo>> {
        return configService.getGates().map {
            // This call only reports problems to CrashReport. The branches below decide on their
            // own whether the returned list comes from the response or the cache.
            validateTcpGateResult(it)
            val result = mutableListOf<TCPGateInfo>()
            if (it.success) {
                if (!it.data.isNullOrEmpty()) {
                    result.run {
                        clear()
                        addAll(it.data ?: emptyList())
                    }
                    // gradeName holds the gate list as JSON and setUserId holds the time of
                    // writing. getCacheTcpGateInfoList needs both values, so they are written
                    // together.
                    userInfoCacheImpl.gradeName = Gson().toJson(it.data)
                    userInfoCacheImpl.setUserId(System.currentTimeMillis())

                } else {
                    result.run {
                        clear()
                        addAll(getCacheTcpGateInfoList())
                    }
                }
            } else {
                //如果http请求失败，则应该是请求参数，或者网络问题，则不应该更新缓存，而是继续使用上一次的数据
                result.run {
                    clear()
                    addAll(getCacheTcpGateInfoList())
                }
            }
            result
        }
    }

    private fun getCacheTcpGateInfoList(): MutableList<TCPGateInfo> {
        val backUpList = mutableListOf<TCPGateInfo>()
        // Example: a list written at time T and read at T plus 4 days gives 345,600,000, which is
        // more than 259,200,000. The stored JSON is then cleared and an empty list is returned.
        if (System.currentTimeMillis() - userInfoCacheImpl.getUserId() > cacheExpireMillis) {
            //缓存已过期
            userInfoCacheImpl.gradeName = ""
        } else {
            //缓存未过期
            userInfoCacheImpl.gradeName.orEmpty().let { tcpJson ->
                if (tcpJson.isNotEmpty()) {
                    // If the JSON fails to parse, backUpList stays empty and the caller receives
                    // an empty list.
                    try {
                        val gsonResult: List<TCPGateInfo> = Gson().fromJson(
                                tcpJson,
                                object : TypeToken<List<TCPGateInfo>>() {}.type
                        )
                        backUpList.run {
                            clear()
                            addAll(gsonResult)
                        }
                    } catch (e: JsonParseException) {

                    }
                }
            }
        }
        return backUpList
    }

    //region tcp routes exception detect
    private fun validateTcpGateResult(result: HfsResult<List<TCPGateInfo>>) {
        // A success flag with null or empty data is reported, even though the HTTP call succeeded.
        if (result.success) {
            if (result.data.isNullOrEmpty()) {
                CrashReport.postCatchedException(
                        TcpGateException("getTcpGateList error : code == 0 but data == null or data size is 0")
                )
            }
        } else {
            // Code -1 gets its own message. Any other failure code is reported with its code and
            // msg included.
            if (result.code == -1) {
                CrashReport.postCatchedException(
                        TcpGateException("getTcpGateList error : code == -1 http error, such as connection time out,ect")
                )
            } else {
                CrashReport.postCatchedException(
                        TcpGateException("getTcpGateList error : code == ${result.code} and message == ${result.msg}")
                )
            }

        }
    }

    /**
     * Serves only as the exception passed to CrashReport.postCatchedException, carrying the text
     * built in validateTcpGateResult.
     */
    inner class TcpGateException(val msg: String) : Exception(msg)
    //endregion


    override fun getImStudentInfo(userName: String): Flowable<IMStudentSimpleInfo> {
        /**
         * Unlike the other methods, this one unwraps data directly, with no filterMap and no
         * default.
         */
        return softwareCheckService.getStudentInfo(studentId = userName).map { it.data }
    }

    override fun getCourseExtensionInfo(sessionId: String): Flowable<HfsResult<CourseExtensionInfo>> {
        // The default is built from an empty SoftwareCheckClassExtendInfo. It is given to
        // filterMap and is also the fallback when the response data is null.
        val defaultInfo = SoftwareCheckClassExtendInfo().toCourseExtensionInfo()
        return softwareCheckService.getSessionExtendInfo(sessionId).filterMap(defaultInfo) {
            it.data?.toCourseExtensionInfo() ?: defaultInfo
        }
    }

    override fun sendSoftwareCheckNotice(lessonToken: String): Flowable<HfsResult<Any>> {
        // The call deletes the classroom for the token. As in checkSupervisePermission, null data
        // is replaced with Any().
        return softwareCheckService.deleteClassroomByToken(lessonToken).filterMap(false) {
            it.data = it.data ?: Any()
        }
    }

    override fun getVideoAuth(): Flowable<HfsResult<VideoAuth>> {
        // No default value and no rewrite of data are supplied, so the lambda leaves the result
        // unchanged.
        return softwareCheckService.getVideoAuth().filterMap {
        }
    }
}
