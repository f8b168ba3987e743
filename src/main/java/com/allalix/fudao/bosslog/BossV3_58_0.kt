/*
 * Holds four event-key strings. The two ht_xq keys differ only in their third segment.
 */
package com.allalix.fudao.bosslog

object BossV3_58_0 {

    const val WDKS_SYKS_QZF_CLICE = "wdks_syks_qzf_clice"
    const val WD_HT_XQ_SHOW = "wd_ht_xq_show"
    const val HT_XQ_KCZHBCXY_CLICK = "ht_xq_kczhbcxy_click"
    const val HT_XQ_FDYKBCGZ_CLICK = "ht_xq_fdykbcgz_click"

}
