/*
 * Gathers the string constants that name tracked events into one singleton, so callers use a name
 * instead of typing the string. Each entry is a const val, which Kotlin copies into every call
 * site at compile time. A changed value therefore reaches only code that is recompiled, and
 * callers pass on the value, not the constant name. Most values are the constant name in lower
 * case, made of underscore-separated segments ending in click or show, and entries are mostly
 * grouped by their first segment.
 */
package com.allalix.fudao.bosslog

/**
 * Being an object with only constants, it has one instance and no mutable state, so reading from
 * it needs no setup and no call order.
 */
object BossV3_14_0 {
    const val QDCS_APP_QDAPP_UP = "qdcs_app_qdapp_up"
    const val QDCS_APP_QHAPP_SHOW = "qdcs_app_qhapp_show"
    const val QDCS_APP_YCAPP_HIDE = "qdcs_app_ycapp_hide"
    /**
     * The dl keys form parallel sets for three roles. zc_click appears under xsdl, jzdl and lsdl,
     * and wczc_click under xszc, jzzc and lszc. The comments in BossV3_29_0 label xsdl, jzdl and
     * lsdl as the student, parent and teacher sides when they add a ljdl_click key to each.
     */
    const val DL_XZJS_WSXS_CLICK = "dl_xzjs_wsxs_click"
    const val DL_XZJS_WSJZ_CLICK = "dl_xzjs_wsjz_click"
    const val DL_XZJS_WSLS_CLICK = "dl_xzjs_wsls_click"
    const val DL_XSDL_HFSKS_CLICK = "dl_xsdl_hfsks_click"
    const val DL_XSDL_ZC_CLICK = "dl_xsdl_zc_click"
    const val DL_JZDL_ZC_CLICK = "dl_jzdl_zc_click"
    const val DL_JZDL_HFSJZ_CLICK = "dl_jzdl_hfsjz_click"
    const val DL_LSDL_ZC_CLICK = "dl_lsdl_zc_click"
    const val DL_XSZC_WCZC_CLICK = "dl_xszc_wczc_click"
    const val DL_JZZC_WCZC_CLICK = "dl_jzzc_wczc_click"
    const val DL_LSZC_WCZC_CLICK = "dl_lszc_wczc_click"
    const val CZ_CZYM_LXPK_CLICK = "cz_czym_lxpk_click"
    /**
     * The xxrw keys nest. A cz-level key such as xxrw_cz_xxmb_click is followed by keys whose
     * second segment is its third segment with xq appended (xxmb becomes xxmbxq), and xksy pairs
     * with xksyxq the same way.
     */
    const val XXRW_CZ_LJHQ_CLICK = "xxrw_cz_ljhq_click"
    const val XXRW_CZ_XXMB_CLICK = "xxrw_cz_xxmb_click"
    const val XXRW_XXMBXQ_YZW_CLICK = "xxrw_xxmbxq_yzw_click"
    const val XXRW_XXMBXQ_WZW_CLICK = "xxrw_xxmbxq_wzw_click"
    const val XXRW_XXMBXQ_WXX_CLICK = "xxrw_xxmbxq_wxx_click"
    const val XXRW_CZ_XKSY_CLICK = "xxrw_cz_xksy_click"
    const val XXRW_XKSYXQ_SYSM_CLICK = "xxrw_xksyxq_sysm_click"
    const val XXRW_XKSYXQ_TSXQ_CLICK = "xxrw_xksyxq_tsxq-click"
    const val XXGH_CZ_GMJLL_CLICK = "xxgh_cz_gmjll_click"
    const val XXGH_CZ_GHXQ_CLICK = "xxgh_cz_ghxq_click"
    const val XXQH_GHXQ_YDYHF_CLICK = "xxqh_ghxq_ydyhf_click"

    /**
     * The ghxq run, which starts with the ydyhf key just above, and the xxxq run list the same
     * five final segments: ydyhf, yx, fx, ssbj and lb.
     */
    const val XXGH_GHXQ_YX_CLICK = "xxgh_ghxq_yx_click"
    const val XXGH_GHXQ_FX_CLICK = "xxgh_ghxq_fx_click"
    const val XXGH_GHXQ_SSBJ_CLICK = "xxgh_ghxq_ssbj_click"
    const val XXGH_GHXQ_LB_CLICK = "xxgh_ghxq_lb_click"
    const val XXGH_XXXQ_YDYHF_CLICK = "xxgh_xxxq_ydyhf_click"
    const val XXGH_XXXQ_YX_CLICK = "xxgh_xxxq_yx_click"
    const val XXGH_XXXQ_FX_CLICK = "xxgh_xxxq_fx_click"
    const val XXGH_XXXQ_SSBJ_CLICK = "xxgh_xxxq_ssbj_click"
    const val XXGH_XXXQ_LB_CLICK = "xxgh_xxxq_lb_click"

    const val SY_SBJC_ZDJC_CLICK = "sy_sbjc_zdjc_click"   //设备检测
    const val SY_SYYM_ZXZX_CLICK = "sy_syym_zxzx_click"
    const val SY_SYYM_JSGS_CLICK = "sy_syym_jsgs_click"
    const val SY_SYYM_BAGS_CLICK = "sy_syym_bags_click"
    const val SY_SYYM_LQCPK_CLICK = "sy_syym_lqcpk_click"

    /**
     * Each KCTX pair reuses the third segment of the sy-level key as the second segment of its
     * follow-up key. For example, jztpk appears in both KCTX_SY_JZTPK_CLICK and
     * KCTX_JZTPK_LJBM_CLICK.
     */
    const val KCTX_SY_JZTPK_CLICK = "kctx_sy_jztpk_click"
    const val KCTX_JZTPK_LJBM_CLICK = "kctx_jztpk_ljbm_click" // 立即报名
    const val KCTX_SY_TBSHK_CLICK = "kctx_sy_tbshk_click"
    const val KCTX_TBSHK_LJBM_CLICK = "kctx_tbshk_ljbm_click"   //立即报名
    const val KCTX_SY_ZXQHK_CLICK = "kctx_sy_zxqhk_click"
    const val KCTX_ZXQHK_LJBM_CLICK = "kctx_zxqhk_ljbm_click"    //立即报名
    const val KCTX_SY_KQCCK_CLICK = "kctx_sy_kqcck_click"
    const val KCTX_KQCCK_LIBM_CLICK = "kctx_kqcck_libm_click" // 立即报名

    /**
     * The MSTD pairs follow the xq rule: dnls becomes dnlsxq, and each of the five detail keys
     * ends in lqmsk_click.
     */
    const val MSTD_SY_DNLS_CLICK = "mstd_sy_dnls_click"
    const val MSTD_DNLSXQ_LQMSK_CLICK = "mstd_dnlsxq_lqmsk_click"
    const val MSTD_SY_HXXLS_CLICK = "mstd_sy_hxxls_click"
    const val MSTD_HXXLSXQ_LQMSK_CLICK = "mstd_hxxlsxq_lqmsk_click"
    const val MSTD_SY_WYYLS_CLICK = "mstd_sy_wyyls_click"
    const val MSTD_WYYLSXQ_LQMSK_CLICK = "mstd_wyylsxq_lqmsk_click"
    const val MSTD_SY_MYBLS_CLICK = "mstd_sy_mybls_click"
    const val MSTD_MYBLSXQ_LQMSK_CLICK = "mstd_myblsxq_lqmsk_click"
    const val MSTD_SY_ZSCLS_CLICK = "mstd_sy_zscls_click"
    const val MSTD_ZSCLSXQ_LQMSK_CLICK = "mstd_zsclsxq_lqmsk_click"


    const val KB_SY_QYK_CLICK = "kb_sy_qyk_click"
    const val KB_SY_CKKB_CLICK = "kb_sy_ckkb_click"
    const val KB_SY_KQGT_CLICK = "kb_sy_kqgt_click"

    const val HQKSB_SY_LJHQ_CLICK = "hqksb_sy_ljhq_click"


    const val KHLX_SY_XMT_CLICK = "khlx_sy_xmt_click"
    const val KHLX_SY_JXYK_CLICK = "khlx_sy_jxyk_click"


    const val YK_YKYM_LQCPK_CLICK = "yk_ykym_lqcpk_click"
    const val YK_YKYM_LJYK_CLICK = "yk_ykym_ljyk_click"
    const val YK_YKYM_WDKB_CLICK = "yk_ykym_wdkb_click"   //我的课表
    const val YK_ZZYKTC_LXXXGW_CLICK = "yk_zzyktc_lxxxgw_click"


    const val FX_FXYM_ZYB_CLICK = "fx_fxym_zyb_click"
    const val FX_FXYM_KCHF_CLICK = "fx_fxym_kchf_click"
    const val FX_FXYM_JDCP_CLICK = "fx_fxym_jdcp_click"


    const val REVIEW_TFMJ_ENTER_CLICK = "review_tfmj_enter_click"
    const val FX_YWCZYYM_WPG_CLICK = "fx_ywczyym_wpg_click"
    const val FX_YWCZYYM_CKBG_CLICLK = "fx_ywczyym_ckbg_cliclk"
    const val FX_ZYBGYM_TMJX_CLICK = "fx_zybgym_tmjx_click"
    const val FX_ZYCKJX_DCZY_CLICK = "fx_zyckjx_dczy_click"
    const val FX_JDCPYM_CKBG_CLICK = "fx_jdcpym_ckbg_click"

    /**
     * Three of these final segments, kchf, skbg and ssbj, also appear in kcxq_ keys in
     * BossV3_64_0, which end in show instead of click.
     */
    const val FX_KCXQ_YXSP_CLICK = "fx_kcxq_yxsp_click"
    const val FX_KCXQ_YXKP_CLICK = "fx_kcxq_yxkp_click"
    const val FX_KCXQ_KCHF_CLICK = "fx_kcxq_kchf_click"
    const val FX_KCXQ_XZ_CLICK = "fx_kcxq_xz_click"
    const val FX_KCXQ_XZY_CLICK = "fx_kcxq_xzy_click"
    const val FX_KCXQ_ZYBG_CLICK = "fx_kcxq_zybg_click"
    const val FX_KCXQ_SKBG_CLICK = "fx_kcxq_skbg_click"
    const val FX_KCXQ_SSBJ_CLICK = "fx_kcxq_ssbj_click"
    const val FX_KCXQ_FXKP_CLICK = "fx_kcxq_fxkp_click"
    const val FX_KCXQ_FXSP_CLICK = "fx_kcxq_fxsp_click"

    const val TFMJ_TFMJLB_BRZSD_CLICK = "tfmj_tfmjlb_brzsd_click"
    const val TFMJ_TFMJLB_CKGLKC_CLICK = "tfmj_tfmjlb_ckglkc_click"
    const val TFMJ_ZSDXQ_SHAREBTN_CLICK = "tfmj_zsdxq_sharebtn_click"
    const val TFMJ_ZSDXQ_FXDWXHY_CLICK = "tfmj_zsdxq_fxdwxhy_click"
    const val TFMJ_ZSDXQ_FXDPYQ_CLICK = "tfmj_zsdxq_fxdpyq_click"

    //我的
    const val WD_WDYM_KSDSJ_CLICK = "wd_wdym_ksdsj_click"
    /**
     * As the group comments 余额页面 and 充值页面 show for yeym and czym, the second wd segment names a
     * page and the third a control. So WD_WDYM_WDDY_CLICK and WD_DYYM_WDDY_CLICK share a control
     * segment on different pages.
     */
    const val WD_WDYM_SYKS_CLICK = "wd_wdym_syks_click"
    const val WD_WDYM_WDXF_CLICK = "wd_wdym_wdxf_click"
    const val WD_WDYM_WDDY_CLICK = "wd_wdym_wddy_click"
    const val WD_WDYM_ZXYFK_CLICK = "wd_wdym_zxyfk_click"
    const val WD_WDYM_SZ_CLICK = "wd_wdym_sz_click"     //设置
    const val WD_WDYM_GHTX_CLICK = "wd_wdym_ghtx_click"

    //余额页面
    const val WD_YEYM_CZ_CLICK = "wd_yeym_cz_click"   //充值

    //充值页面
    const val WD_CZYM_WXZF_CLICK = "wd_czym_wxzf_click"   //微信支付
    const val WD_CZYM_ZFBZF_CLICK = "wd_czym_zfbzf_click"  //支付宝
    const val WD_CZYM_CZJE_CLICK = "wd_czym_czje_click"   //充值金额
    const val WD_CZYM_QRZF_CLICK = "wd_czym_qrzf_click"   //确认支付
    const val WD_CZYM_QCCZJE_CLICK = "wd_czym_qcczje_click"
    const val WD_FDCZZX_KYXF_CLICK = "wd_fdczzx_kyxf_click"
    const val WD_FDCZZX_KGL_CLICK = "wd_fdczzx_kgl_click"
    const val WD_FDCZZX_YQHY_CLICK = "wd_fdczzx_yqhy_click"
    const val WD_DYYM_DYD_CLICK = "wd_dyym_dyd_click"
    const val WD_DYYM_WDDY_CLICK = "wd_dyym_wddy_click"
    const val WD_DYYM_TYLS_CLICK = "wd_dyym_tyls_click"
    const val WD_ZXYFK_LXXGS_CLICK = "wd_zxyfk_lxxgs_click"
    const val WD_ZXYFK_ZXZX_CLICK = "wd_zxyfk_zxzx_click"
    const val WD_SZYM_HYMS_CLICK = "wd_szym_hyms_click"
    const val WD_SZYM_QCHC_CLICK = "wd_szym_qchc_click"
    const val WD_SZYM_GWPF_CLICK = "wd_szym_gwpf_click"
    const val WD_SZYM_XGMM_CLICK = "wd_szym_xgmm_click"
    const val WD_SZYM_SBYC_CLICK = "wd_szym_sbyc_click"   //上报异常
    const val WD_SZYM_GYHFSFD_CLICK = "wd_szym_gyhfsfd_click"
    const val WD_GYHFSFD_YSXY_CLICK = "wd_gyhfsfd_ysxy_click"
    const val WD_SZYM_GKXY_CLICK = "wd_szym_gkxy_click"
    const val WD_SZYM_TCDL_CLICK = "wd_szym_tcdl_click"
}
