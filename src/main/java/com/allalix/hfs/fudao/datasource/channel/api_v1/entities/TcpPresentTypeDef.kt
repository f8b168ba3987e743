/*
 * Source-only annotation holding the two present kinds as integer codes: 1 is physical and 2 is
 * virtual.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class TcpPresentTypeDef {
    companion object {
        /**
         * 实物
         */
        const val REAL = 1

        /**
         * 虚拟物品
         */
        const val VIRTUAL = 2
    }
}
