/*
 * Groups ad slot ID strings as constants on a source-only annotation.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

/**
 * SOURCE retention drops the annotation from compiled classes, but the companion constants stay
 * usable in code.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class AdTypeDef {
    companion object {
        //弹窗广告
        const val HOME_DIALOG = "5ed876af4c954f2e7f60bf92"
        //开屏广告
        const val LAUNCHER = "5ed876674c954f2e7f60bf91"
        //个人页面小banner
        const val PERSON_BANNER="5ed86f2f4c954f2e7f60bf8b"
        const val BANNER="5ed877f84c954f2e7f60bf95"
    }
}
