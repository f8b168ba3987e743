/*
 * Holds event-key strings, each labelled 统计点 in a KDoc that repeats its value. All but
 * FD_SKPT_YQLM_CLICK share the ywzs prefix and are split by the second segment into rck (one key),
 * jk (two) and jkkt (eleven). The jkkt kqsp and gbsp keys mirror the kcfw_skjm pair of the same
 * final segments in BossV3_30_0.
 */
package com.allalix.fudao.bosslog

/**
 * It holds only const vals inlined into callers, so it needs no setup and no call order, and a
 * changed value reaches only recompiled callers.
 */
object CourseLogV1_11_0 {
    /**
     * 统计点：fd_skpt_yqlm_click
     */
    const val FD_SKPT_YQLM_CLICK = "fd_skpt_yqlm_click"
    /**
     * 统计点：ywzs_rck_ymbs_show
     */
    const val YWZS_RCK_YMBS_SHOW = "ywzs_rck_ymbs_show"
    /**
     * 统计点：ywzs_jk_ymbs_show
     */
    const val YWZS_JK_YMBS_SHOW = "ywzs_jk_ymbs_show"
    /**
     * 统计点：ywzs_jk_qjk_click
     */
    const val YWZS_JK_QJK_CLICK = "ywzs_jk_qjk_click"
    /**
     * 统计点：ywzs_jkkt_kqsp_click
     */
    const val YWZS_JKKT_KQSP_CLICK = "ywzs_jkkt_kqsp_click"
    /**
     * 统计点：ywzs_jkkt_gbsp_click
     */
    const val YWZS_JKKT_GBSP_CLICK = "ywzs_jkkt_gbsp_click"

    /**
     * 统计点：ywzs_jkkt_lmyqcg_show
     */
    const val YWZS_JKKT_LMYQCG_SHOW = "ywzs_jkkt_lmyqcg_show"
    /**
     * 统计点：ywzs_jkkt_kqspsc_show
     */
    const val YWZS_JKKT_KQSPSC_SHOW = "ywzs_jkkt_kqspsc_show"
    /**
     * 统计点：ywzs_jkkt_jzdc_click
     */
    const val YWZS_JKKT_JZDC_CLICK = "ywzs_jkkt_jzdc_click"
    /**
     * 统计点：ywzs_jkkt_jzwdc_click
     */
    const val YWZS_JKKT_JZWDC_CLICK = "ywzs_jkkt_jzwdc_click"
    /**
     * 统计点：ywzs_jkkt_wdzy_click
     */
    const val YWZS_JKKT_WDZY_CLICK = "ywzs_jkkt_wdzy_click"
    /**
     * 统计点：ywzs_jkkt_zyfs_click
     */
    const val YWZS_JKKT_ZYFS_CLICK = "ywzs_jkkt_zyfs_click"
    /**
     * 统计点：ywzs_jkkt_sczp_click
     */
    const val YWZS_JKKT_SCZP_CLICK = "ywzs_jkkt_sczp_click"

    /**
     * 统计点：ywzs_jkkt_ktxq_click
     */
    const val YWZS_JKKT_KTXQ_CLICK = "ywzs_jkkt_ktxq_click"
    /**
     * 统计点：ywzs_jkkt_bz_click
     */
    const val YWZS_JKKT_BZ_CLICK = "ywzs_jkkt_bz_click"


}
