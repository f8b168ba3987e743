/*
 * Holds event-key string constants plus two independent stopwatch pairs. The timers keep their
 * start times in two public mutable fields of this singleton, so all callers share one start per
 * timer. Each stop returns the current wall-clock milliseconds minus the stored start and then
 * resets the start to 0. A stop with no start since the last stop therefore returns the full time
 * since the epoch. No method reads or writes both fields, so the two timers can run at the same
 * time.
 */
package com.allalix.fudao.bosslog

import kotlin.jvm.JvmStatic

/**
 * Because the start times live in this single instance rather than in a caller, a start from one
 * caller and a stop from another still pair up. A second start before a stop replaces the first.
 */
object BossV3_64_0 {

    const val CZ_BDKFTC_BD_CLICK = "cz_bdkftc_bd_click"
    const val HTXQ_DBGDL_QRGMHT_CLICK = "htxq_dbgdl_qrgmht_click"
    const val GKHTQR_WSXX_XYB_CLICK = "gkhtqr_wsxx_xyb_click"
    const val GKHTQR_YLHT_XYB_CLICK = "gkhtqr_ylht_xyb_click"
    const val GKHTQR_SQQR_TJQZ_CLICK = "gkhtqr_sqqr_tjqz_click"
    const val GKHTQR_SQQR_QR_CLICK = "gkhtqr_sqqr_qr_click"
    const val ZXYK_XZLS_QR_CLICK = "zxyk_xzls_qr_click"
    const val ZXYK_XZSJ_TJ_CLICK = "zxyk_xzsj_tj_click"
    const val ZXYK_YKXXQR_QR_CLICK = "zxyk_ykxxqr_qr_click"
    const val KCB_SKLB_QJ_CLICK = "kcb_sklb_qj_click"
    const val KCB_QJXXQR_QR_CLICK = "kcb_qjxxqr_qr_click"
    const val ZYB_WWCLB_ZZY_CLICK = "zyb_wwclb_zzy_click"
    /**
     * The sbjc checks and the zycp entries below share the middle segments ysqjc, mkfjc and sxtjc,
     * so the same check step has keys under both prefixes. wljc appears only under sbjc.
     */
    const val SBJC_WLJC_QJC_CLICK = "sbjc_wljc_qjc_click"
    const val SBJC_YSQJC_QJC_CLICK = "sbjc_ysqjc_qjc_click"
    const val SBJC_MKFJC_QJC_CLICK = "sbjc_mkfjc_qjc_click"
    const val SBJC_SXTJC_QJC_CLICK = "sbjc_sxtjc_qjc_click"
    const val SBJC_WLJC_QIC_CLICK = "sbjc_wljc_qic_click"
    const val ZYCP_YSQJC_ZCP_CLICK = "zycp_ysqjc_zcp_click"
    const val ZYCP_MKFJC_ZCP_CLICK = "zycp_mkfjc_zcp_click"
    const val ZYCP_SXTJC_ZCP_CLICK = "zycp_sxtjc_zcp_click"
    /**
     * 我的->我的订单
     */
    const val WD_LB_WDDD_CLICK = "wd_lb_wddd_click"
    /**
     * 订单->订单详情
     */
    const val WDDD_LB_DDXQ_CLICK = "wddd_lb_ddxq_click"
    /**
     * 订单详情->申请退款
     */
    const val DDXQ_YCAN_SQTK_CKICK = "ddxq_ycan_sqtk_ckick"
    const val SY_TJKSB_KSB_CLICK = "sy_tjksb_ksb_click"
    /**
     * This key shares the dbgdl segment before the control with the HTXQ, ZFDD, PAD_KCXQ and KCXQ
     * keys nearby.
     */
    const val KSBXQ_DBGDL_LJGM_CLICK = "ksbxq_dbgdl_ljgm_click"
    const val ZFDD_DBGDL_QRZF_CLICK = "zfdd_dbgdl_qrzf_click"

    /**
     * This value is KCXQ_DBGDL_LJGM_CLICK's value with pad_ prepended, so the two strings stay
     * distinct.
     */
    const val PAD_KCXQ_DBGDL_LJGM_CLICK = "pad_kcxq_dbgdl_ljgm_click"

    const val GMKS_TJKSB_CKXQ_CLICK = "gmks_tjksb_ckxq_click"

    const val KCXQ_DBGDL_LJGM_CLICK = "kcxq_dbgdl_ljgm_click"

    const val GMCG_GZGZH_LJGZ_CLICK = "gmcg_gzgzh_ljgz_click"

    const val XFJL_SYKS_ZSKS_CLICK = "xfjl_syks_zsks_click"

    const val XFJL_DBDHL_YE_CLICK = "xfjl_dbdhl_ye_click"

    /**
     * Unlike its neighbours, this value has no click or show suffix. It shares the gzgzh segment
     * with GMCG_GZGZH_LJGZ_CLICK.
     */
    const val KCGM_GZGZH_MSGZ = "kcgm_gzgzh_msgz"

    const val ZXYFK_XQ_TXYJFK_CLICK = "zxyfk_xq_txyjfk_click"

    const val SPHF_SPLB_BF_CLICK = "sphf_splb_bf_click"

    const val SPHF_SPXQ_BF_CLICK = "sphf_spxq_bf_click"

    const val WDKB_SKLB_QSK_CLICK = "wdkb_sklb_qsk_click"

    const val LJDY_LSLB_LJDY_CLICK = "ljdy_lslb_ljdy_click"

    const val WDXX_LTXQ_FS_CLICK = "wdxx_ltxq_fs_click"

    /**
     * zycp_wwc_zzy_click
     */
    const val ZYCP_WWC_ZZY_CLICK = "zycp_wwc_zzy_click"
    /**
     * zycp_zyxq_tj_click
     */
    const val ZYCP_ZYXQ_TJ_CLICK = "zycp_zyxq_tj_click"
    /**
     * zycp_ywc_ck_click
     */
    const val ZYCP_YWC_CK_CLICK = "zycp_ywc_ck_click"
    /**
     * zycp_zybg_dtqk_click
     */
    const val ZYCP_ZYBG_DTQK_CLICK = "zycp_zybg_dtqk_click"
    /**
     * zycp_zybg_tmjx_click
     */
    const val ZYCP_ZYBG_TMJX_CLICK = "zycp_zybg_tmjx_click"
    /**
     * zycp_jdcp_zcp_click
     */
    const val ZYCP_JDCP_ZCP_CLICK = "zycp_jdcp_zcp_click"
    /**
     * zycp_jdcp_ckbg_click
     */
    const val ZYCP_JDCP_CKBG_CLICK = "zycp_jdcp_ckbg_click"
    /**
     * zycp_cpbg_cktmxq_click
     */
    const val ZYCP_CPBG_CKTMXQ_CLICK = "zycp_cpbg_cktmxq_click"

    /**
     * zxyk_xzls_ymbs_show
     */
    const val ZXYK_XZLS_YMBS_SHOW = "zxyk_xzls_ymbs_show"

    /**
     * zxyk_xzsj_ymbs_show
     */
    const val ZXYK_XZSJ_YMBS_SHOW = "zxyk_xzsj_ymbs_show"

    /**
     * zyb_wwclb_ymbs_show
     */
    const val ZYB_WWCLB_YMBS_SHOW = "zyb_wwclb_ymbs_show"

    /**
     * zyb_ywclb_ymbs_show
     */
    const val ZYB_YWCLB_YMBS_SHOW = "zyb_ywclb_ymbs_show"

    /**
     * zyb_zzyym_sytmym_show
     */
    const val ZYB_ZZYYM_SYTMYM_SHOW = "zyb_zzyym_sytmym_show"

    /**
     * zyb_zybg_ymbs_show
     */
    const val ZYB_ZYBG_YMBS_SHOW = "zyb_zybg_ymbs_show"

    /**
     * zyb_zybg_ckjx_show
     */
    const val ZYB_ZYBG_CKJX_SHOW = "zyb_zybg_ckjx_show"

    /**
     * jdcp_cplb_ymbs_show
     */
    const val JDCP_CPLB_YMBS_SHOW = "jdcp_cplb_ymbs_show"
    /**
     * jdcp_zcpym_sytmym_show
     */
    const val JDCP_ZCPYM_SYTMYM_SHOW = "jdcp_zcpym_sytmym_show"

    /**
     * jdcp_cpbg_ymbs_show
     */
    const val JDCP_CPBG_YMBS_SHOW = "jdcp_cpbg_ymbs_show"

    /**
     * fx_kcxq_ymbs_show
     */
    const val FX_KCXQ_YMBS_SHOW = "fx_kcxq_ymbs_show"

    /**
     * kcxq_kqyx_ymbs_show
     */
    const val KCXQ_KQYX_YMBS_SHOW = "kcxq_kqyx_ymbs_show"

    /**
     * kcxq_kqyx_ktmb_show
     */
    const val KCXQ_KQYX_KTMB_SHOW = "kcxq_kqyx_ktmb_show"

    /**
     * kcxq_kqspyx_bfy_show
     */
    const val KCXQ_KQSPYX_BFY_SHOW = "kcxq_kqspyx_bfy_show"

    /**
     * kcxq_kqspyx_ymbs_show
     */
    const val KCXQ_KQSPYX_YMBS_SHOW = "kcxq_kqspyx_ymbs_show"

    /**
     * kcxq_kqspyx_kpxq_show
     */
    const val KCXQ_KQSPYX_KPXQ_SHOW = "kcxq_kqspyx_kpxq_show"

    /**
     * kcxq_kchf_bfy_show
     */
    const val KCXQ_KCHF_BFY_SHOW = "kcxq_kchf_bfy_show"

    /**
     * kcxq_skbg_ymbs_show
     */
    const val KCXQ_SKBG_YMBS_SHOW = "kcxq_skbg_ymbs_show"

    /**
     * kcxq_ssbjlb_ymbs_show
     */
    const val KCXQ_SSBJLB_YMBS_SHOW = "kcxq_ssbjlb_ymbs_show"

    /**
     * kcxq_ssbj_bjxq_show
     */
    const val KCXQ_SSBJ_BJXQ_SHOW = "kcxq_ssbj_bjxq_show"

    /**
     * kcxq_khfxkp_ymbs_show
     */
    const val KCXQ_KHFXKP_YMBS_SHOW = "kcxq_khfxkp_ymbs_show"

    /**
     * kcxq_khfxkp_kpxq_show
     */
    const val KCXQ_KHFXKP_KPXQ_SHOW = "kcxq_khfxkp_kpxq_show"

    /**
     * This is one of three kcxq keys ending in bfy_show, along with the kqspyx and kchf ones
     * above.
     */
    const val KCXQ_FXSP_BFY_SHOW = "kcxq_fxsp_bfy_show"

    /**
     * sphf_kchf_ymbs_show
     */
    const val SPHF_KCHF_YMBS_SHOW = "sphf_kchf_ymbs_show"

    /**
     * sphf_kchf_bfy_show
     */
    const val SPHF_KCHF_BFY_SHOW = "sphf_kchf_bfy_show"
    /**
     * zycp_zzyym_syzyym_show
     */
    const val ZYCP_ZZYYM_SYZYYM_SHOW = "zycp_zzyym_syzyym_show"

    /**
     * zycp_ywcym_ymbs_show
     */
    const val ZYCP_YWCYM_YMBS_SHOW = "zycp_ywcym_ymbs_show"

    /**
     * zycp_zybg_ymbs_show
     */
    const val ZYCP_ZYBG_YMBS_SHOW = "zycp_zybg_ymbs_show"

    /**
     * zycp_zybg_tmjx_show
     */
    const val ZYCP_ZYBG_TMJX_SHOW = "zycp_zybg_tmjx_show"

    /**
     * zycp_zcpym_sytmym_show
     */
    const val ZYCP_ZCPYM_SYTMYM_SHOW = "zycp_zcpym_sytmym_show"
    /**
     * zycp_jdcplb_ymbs_show
     */
    const val ZYCP_JDCPLB_YMBS_SHOW = "zycp_jdcplb_ymbs_show"



    /**
     * pad_jdcp_cpbg_ymbs_show
     */
    const val PAD_JDCP_CPBG_YMBS_SHOW = "pad_jdcp_cpbg_ymbs_show"

    /**
     * Start of the first timer in epoch milliseconds. It is 0 before the first start and after
     * each stop, and being a public var, any caller can read or overwrite it directly.
     */
    var firstStartTime: Long = 0L

    /**
     * Same role for the second timer, touched only by startSecondTimer and stopSecondTimer.
     */
    var secondStartTime: Long = 0L

    /**
     * JvmStatic lets Java call BossV3_64_0.startSegmentTimer() directly, without INSTANCE.
     */
    @JvmStatic
    fun startSegmentTimer() {
        // This overwrites any earlier start, so two starts before a stop measure only from the
        // second call.
        firstStartTime = System.currentTimeMillis()
    }

    /**
     * 返回自 [startSegmentTimer] 起经过的毫秒数，并重置起始时间
     */
    @JvmStatic
    fun stopSegmentTimer(): Long {
        // The result is a wall-clock difference, so a change to the system clock between start and
        // stop can make it negative or too large. For example, a start at 10_000 and a stop at
        // 12_500 gives 2500. Without a start the stored value is 0, and the result equals the
        // current epoch milliseconds.
        val elapsed = System.currentTimeMillis() - firstStartTime
        // The reset keeps a repeated stop from returning the same span twice. The repeated stop
        // then returns the time since the epoch instead.
        firstStartTime = 0L
        return elapsed
    }

    /**
     * The second timer runs independently of the first. For example, starting the first at 0 ms
     * and the second at 400 ms, then stopping both at 1000 ms, gives 1000 and 600.
     */
    @JvmStatic
    fun startSecondTimer() {
        secondStartTime = System.currentTimeMillis()
    }

    /**
     * 返回自 [startSecondTimer] 起经过的毫秒数，并重置起始时间
     */
    @JvmStatic
    fun stopSecondTimer(): Long {
        // Same wall-clock rules and example as stopSegmentTimer.
        val elapsed = System.currentTimeMillis() - secondStartTime
        secondStartTime = 0L
        return elapsed
    }

}
