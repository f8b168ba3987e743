package com.allalix.hfs.fudao.datasource.net.core

import com.allalix.network.YxNetworkManager

/**
 * A Retrofit service of the tutoring module, made by the "fd" network set up in
 * [NetConfig.initNetwork]; its base URL comes from the service's @BaseUrl.
 */
fun <T> createService(clazz: Class<T>): T = YxNetworkManager.get("fd").create(clazz)
