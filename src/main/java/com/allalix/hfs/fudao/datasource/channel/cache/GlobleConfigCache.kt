package com.allalix.hfs.fudao.datasource.channel.cache

/**
 * 全局配置缓存
 */
interface GlobleConfigCache {
    fun getConfigValue1(): Long
    fun getConfigValue2(): Long
    fun getConfigValue3(): Long
    fun getConfigValue4(): Int
    fun getConfigValue5(): Int
    fun getConfigValue6(): Int

    /**
     * Writes all six values in one call, in the order of getConfigValue1 through getConfigValue6.
     */
    fun saveConfig(configValue1: Long, configValue2: Long, configValue3: Long, configValue4: Int, configValue5: Int, configValue6: Int)
}
