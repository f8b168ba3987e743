package com.allalix.hfs.fudao.datasource.event

/**
 * @description 首页 立即查看
 */
class HomeGetPackageEvent
