package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * Codes must stay distinct. The negative codes are kept apart from the positive server-style
 * codes.
 */
object ErrorCodes {

    const val SUCCESS = 0 // 成功
    const val NO_ITEM_NOW = 1 // 无可续约项目
    const val CHECK_USER_INFO_ERR = 1000 // teacher:给老师打电话, student:请核对信息
    const val ALREADY_EXISTS = 1004 // 已经存在, 请核对信息
    const val INVALID_CODE = 1005 // 试听码 错误 或者已经过期
    const val NOT_FOUND = 1006 // 老师被删  找不到老师
    const val NOT_MATCH = 1007 // 课程已更换
    const val NOT_ENOUGH = 1010 // 课时不足
    const val NOT_ENOUGH_TEACHER = 1011 // 此老师剩余共享课时为 0 , 抱歉
    /**
     * 1008 is listed after 1011, so check the whole list before choosing a new value.
     */
    const val OCCUPIED = 1008 // 您下标的课程已经有课了
    const val DATA_EMPTY_CODE = -2 // 数据为空.
    const val NET_ERROR_CODE = -1 //网络错误
    const val NEED_BIND_STUDENT = 1102 //未绑定学生
    const val CAPTCHA_NOT_MATCH = 2100 //校验码不对
}
