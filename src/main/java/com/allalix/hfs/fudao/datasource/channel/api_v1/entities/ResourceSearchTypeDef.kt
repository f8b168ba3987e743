/*
 * Limits an annotated Int to RESOURCE (1) or COURSEWARE (2), checked by lint only, as retention is
 * SOURCE.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef

@IntDef(ResourceSearchTypeDef.RESOURCE, ResourceSearchTypeDef.COURSEWARE)
@Retention(AnnotationRetention.SOURCE)
annotation class ResourceSearchTypeDef{
    companion object {
        const val RESOURCE = 1
        const val COURSEWARE = 2
    }
}
