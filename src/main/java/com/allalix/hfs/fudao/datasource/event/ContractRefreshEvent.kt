package com.allalix.hfs.fudao.datasource.event

/**
 * 课程合同刷新
 */

class ContractRefreshEvent
