package com.allalix.hfs.fudao.datasource.event

/**
 * @description 刷新头部
 */
class HomeRefreshPackageEvent
