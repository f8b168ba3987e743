/*
 * Integer codes for after-class task kinds, held as constants on a source-only annotation.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class AfterClassTaskDef {
    companion object {
        //学习任务 预习
        const val STAGE = 1
        //作业任务
        const val HOMEWORK = 2
    }
}
