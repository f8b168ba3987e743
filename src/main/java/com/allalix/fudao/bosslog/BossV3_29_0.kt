/*
 * Adds five event-key strings. Three of them put a ljdl_click key beside the xsdl, jzdl and lsdl
 * keys in BossV3_14_0.
 */
package com.allalix.fudao.bosslog

object BossV3_29_0 {
    const val SY_SYYM_KQYC_CLICK = "sy_syym_kqyc_click"  // 考前预测
    const val FX_KCXQ_YXKJ_CLICK = "fx_kcxq_yxkj_click"
    const val DL_XSDL_LJDL_CLICK = "dl_xsdl_ljdl_click"  // 学生端立即登录按钮点击
    const val DL_JZDL_LJDL_CLICK = "dl_jzdl_ljdl_click"  // 家长端立即登录按钮点击
    const val DL_LSDL_LJDL_CLICK = "dl_lsdl_ljdl_click"  // 老师端立即登录按钮点击

}
