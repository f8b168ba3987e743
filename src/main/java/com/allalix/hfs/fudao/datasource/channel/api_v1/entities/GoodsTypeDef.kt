/*
 * Groups the integer goods-type codes 1 to 5 under a source-retained annotation, so the annotation
 * itself is gone after compilation.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class GoodsTypeDef {
    companion object {
        const val FEE = 1//报课品
        const val STUDY_BEAN = 2//豆豆品
        const val STANDARD_CLASS_PACKAGE = 3//标准化班包
        const val SCP_UPGRADE = 4//标准化班包升级包
        const val TEACHING_CLASS_PACKAGE = 5//教学班包
    }
}
