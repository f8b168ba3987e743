/*
 * Holds the two string values a contract version may take, kept as constants in a source-retained
 * annotation's companion.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import kotlin.annotation.AnnotationRetention

@Retention(AnnotationRetention.SOURCE)
annotation class ContractVersionDef {
    companion object {
        /**
         * 默认不用签署版本
         */
        const val DEFAULT = "default"
        /**
         * 需要签署合同的版本
         */
        const val NEED_SIGN = "need_sign"
    }
}
