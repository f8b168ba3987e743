/*
 * Holds eight event-key strings sharing the kcfw_skjm prefix, which the inline comments tie to
 * opening, closing, switching and resizing class video. Each is a const val inlined into callers.
 */
package com.allalix.fudao.bosslog

object BossV3_30_0 {
    const val KCFW_SKJM_SPCK_SHOW = "kcfw_skjm_spck_show"     // 视频查看次数
    const val KCFW_SKJM_KQSP_CLICK = "kcfw_skjm_kqsp_click"    // 开启视频
    const val KCFW_SKJM_GBSP_CLICK = "kcfw_skjm_gbsp_click"    // 关闭视频
    const val KCFW_SKJM_JRKTSPKQ_SHOW = "kcfw_skjm_jrktspkq_show" // 进入课堂视频开启次数
    const val KCFW_SKJM_JRKTSPGBP_SHOW = "kcfw_skjm_jrktspgbp_show"    // 进入课堂视频关闭次数
    const val KCFW_SKJM_QHJT_CLICK = "kcfw_skjm_qhjt_click"    // 切换镜头次数
    const val KCFW_SKJM_SPCKZDH_CLICK = "kcfw_skjm_spckzdh_click" // 课堂视频查看最大化
    const val KCFW_SKJM_SPCKZXH_CLICK = "kcfw_skjm_spckzxh_click" // 课堂视频查看最小化
}
