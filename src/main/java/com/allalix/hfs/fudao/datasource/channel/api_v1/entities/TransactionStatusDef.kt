/*
 * Groups transaction status codes 1 to 5 as constants in an annotation's companion; the annotation
 * is source-retained, so it leaves nothing at runtime while const values are inlined.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

//1:处理中, 2:成功, 3:失败, 4:已关闭, 5:已取消
@Target(AnnotationTarget.CLASS, AnnotationTarget.TYPE)
@Retention(AnnotationRetention.SOURCE)
annotation class TransactionStatusDef {
    companion object {

        const val PROCESSING = 1
        const val SUCCESS = 2
        const val FAILED = 3
        const val CLOSED = 4
        const val CANCEL = 5
    }
}
