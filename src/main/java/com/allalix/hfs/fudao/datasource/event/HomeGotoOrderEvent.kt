package com.allalix.hfs.fudao.datasource.event

/**
 * @description 首页 立即预约
 */
class HomeGotoOrderEvent
