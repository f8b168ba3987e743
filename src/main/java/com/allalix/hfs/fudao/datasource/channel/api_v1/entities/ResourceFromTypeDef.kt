/*
 * Limits an Int marked with this annotation to SELFUPLOAD or COURSEWARES; lint checks it only at
 * source level, as retention is SOURCE.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef

/**
 *description
 *兴趣学堂 - 课件/资料 from 判断
 */
@IntDef(ResourceFromTypeDef.SELFUPLOAD, ResourceFromTypeDef.COURSEWARES)
@Retention(AnnotationRetention.SOURCE)
annotation class ResourceFromTypeDef {
    companion object {
        const val SELFUPLOAD = 1 //自上传
        const val COURSEWARES = 2 //课件
    }
}
