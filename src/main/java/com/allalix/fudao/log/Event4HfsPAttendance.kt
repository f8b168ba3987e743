/*
 * Holds nine compile-time string constants shaped as event ids, each named as the camelCase form
 * of its own string.
 */
package com.allalix.fudao.log

object Event4HfsPAttendance {

    const val fdZdhPt = "fd_zdh_Pt"
    const val fdXskbQpt = "fd_xskb_Qpt"
    const val fdPtktKtxq = "fd_ptkt_Ktxq"
    const val kfZdhFdgg = "kf_zdh_Fdgg"
    const val kfZdhFdsk = "kf_zdh_Fdsk"
    const val hfsjzbKcptBdzhClick = "hfsjzb_kcpt_bdzh_click"
    const val hfsjzbKcptLxfsClick = "hfsjzb_kcpt_lxfs_click"
    const val hfsjzbBdzhBdzhClick = "hfsjzb_bdzh_bdzh_click"
    const val hfsjzbKcbSelfShow = "hfsjzb_kcb_self_show"


}
