/*
 * Defines integer codes one to five for download task states in a companion object.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * SOURCE retention keeps the annotation out of compiled classes.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class DownloadTaskStatusDef {
    companion object {
        /*等待下载*/
        const val WAITING = 1
        /*下载中*/
        const val DOWNLOADING = 2
        /*暂停下载*/
        const val PAUSE = 3
        /*下载完成*/
        const val COMPLETE = 4
        /*取消下载*/
        const val CANCEL = 5
    }
}
