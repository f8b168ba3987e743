package com.allalix.hfs.fudao.datasource.net.accessInvalid

/**
 * code= 1003 需要更新版本
 */
class NeedUpdateEvent {

}
