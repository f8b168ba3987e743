/*
 * Declares string keys as public static final literals, with no methods or state, so other code
 * only reads these fields. Each value is its constant's name in lowercase, except that in the
 * other_ group the last segment keeps a leading capital, as in other_xzgl_Bqchc. These are
 * compile-time constants, so the compiler copies each value into every class that reads it. An
 * edited value therefore only reaches those callers once they are recompiled as well.
 */
package com.allalix.hfs.umburypoint;

public class OtherConstants {
    /**
     * The other_ keys share one scheme: lowercase segments joined by underscores, then a last
     * segment starting with an uppercase letter. That letter is B on every line here except
     * other_wd_tccl_Tjstx, which uses T. Letter case is part of the string, so a value that
     * differs only in case is a different key.
     */
    public static final String OTHER_XZGL_BQCHC = "other_xzgl_Bqchc";
    public static final String OTHER_TZZX_BXXTZ = "other_tzzx_Bxxtz";
    public static final String OTHER_XXTZ_BXZGL = "other_xxtz_Bxzgl";
    public static final String OTHER_XXTZ_BCJPJTZ = "other_xxtz_Bcjpjtz";
    public static final String OTHER_XXTZ_BPTTZ = "other_xxtz_Bpttz";
    public static final String OTHER_XXTZXQ_PCJPJTZ_BQRJSBG = "other_xxtzxq_pcjpjtz_Bqrjsbg";
    public static final String OTHER_XZGL_BGYHFS = "other_xzgl_Bgyhfs";
    public static final String OTHER_XZGL_BTC = "other_xzgl_Btc";
    public static final String OTHER_TZZX_BLWZX = "other_tzzx_Blwzx";
    public static final String OTHER_TZZX_LWZX_BSDLW = "other_tzzx_lwzx_Bsdlw";
    public static final String OTHER_TZZX_LWZX_BZSJL = "other_tzzx_lwzx_Bzsjl";
    public static final String OTHER_TZZX_LWZX_BXYQQ = "other_tzzx_lwzx_Bxyqq";
    public static final String OTHER_TZZX_LWZX_SDLW_BDJLQ = "other_tzzx_lwzx_sdlw_Bdjlq";
    public static final String OTHER_TZZX_LWZX_XYQQ_BQZS = "other_tzzx_lwzx_xyqq_Bqzs";
    public static final String OTHER_TZZX_LWZX_XYQQ_BHLQQ = "other_tzzx_lwzx_xyqq_Bhlqq";
    public static final String OTHER_TZZX_BXTYJ = "other_tzzx_Bxtyj";
    public static final String OTHER_XZGL_BYJJQ = "other_xzgl_Byjjq";
    public static final String OTHER_XZGL_BWT = "other_xzgl_Bwt";
    public static final String OTHER_XZGL_BKFZX = "other_xzgl_Bkfzx";
    public static final String OTHER_WD_KHFW_BLJGZ = "other_wd_khfw_Bljgz";
    public static final String OTHER_WD_TCCL_TJSTX = "other_wd_tccl_Tjstx";
    public static final String OTHER_KHFW_TJLSWX_BFX = "other_khfw_tjlswx_Bfx";

    /**
     * These three grzx_ keys end in _show or _click instead of a capitalized segment, so they do
     * not follow the other_ scheme above.
     */
    public static final String GRZX_GRXX_ZSGRXX_SHOW = "grzx_grxx_zsgrxx_show";

    public static final String GRZX_GRXX_DJWDTX_CLICK = "grzx_grxx_djwdtx_click";

    public static final String GRZX_WDTX_DJBCTX_CLICK = "grzx_wdtx_djbctx_click";

    public static final String HFS_JKSC_TAB_CLICK = "hfs_jksc_tab_click";



    public static final String HFS_PARENT_JPUSH_CLICK = "hfs_parent_jpush_click";

    public static final String HFS_PARENT_SXB_FUNC_CLICK = "hfs_parent_sxb_func_click";
    public static final String HFS_PARENT_SXB_CLICK_WZDXS = "hfs_parent_sxb_click_wzdxs";
    public static final String HFS_PARENT_SXB_GET_TOKEN_FAIL = "hfs_parent_sxb_get_token_fail";
    public static final String HFS_PARENT_SXB_SET_PROVINCE_FAIL = "hfs_parent_sxb_set_province_fail";
    /**
     * These five keys all end in _num, while the keys just above end in _click or _fail.
     */
    public static final String HFS_PARENT_BZ_KP_QT_NUM = "hfs_parent_bz_kp_qt_num";
    public static final String HFS_PARENT_BZ_KP_CG_NUM = "hfs_parent_bz_kp_cg_num";
    public static final String HFS_PARENT_SYTJ_ZS_NUM = "hfs_parent_sytj_zs_num";
    public static final String HFS_PARENT_SYTJ_SC_DJ_NUM = "hfs_parent_sytj_sc_dj_num";
    public static final String HFS_PARENT_SYTJ_GG_DJ_NUM = "hfs_parent_sytj_gg_dj_num";

    /**
     * Twelve keys form show/click pairs: each of par and stu is crossed with mgzh, lgzh and rgzh.
     * A new variant needs both a show and a click constant to keep the grid of pairs complete.
     */
    public static final String HFS_SHOW_PAR_WX_MGZH = "hfs_show_par_wx_mgzh";
    public static final String HFS_CLICK_PAR_WX_MGZH = "hfs_click_par_wx_mgzh";
    public static final String HFS_SHOW_PAR_WX_LGZH = "hfs_show_par_wx_lgzh";
    public static final String HFS_CLICK_PAR_WX_LGZH = "hfs_click_par_wx_lgzh";
    public static final String HFS_SHOW_PAR_WX_RGZH = "hfs_show_par_wx_rgzh";
    public static final String HFS_CLICK_PAR_WX_RGZH = "hfs_click_par_wx_rgzh";
    public static final String HFS_SHOW_STU_WX_MGZH = "hfs_show_stu_wx_mgzh";
    public static final String HFS_CLICK_STU_WX_MGZH = "hfs_click_stu_wx_mgzh";
    public static final String HFS_SHOW_STU_WX_LGZH = "hfs_show_stu_wx_lgzh";
    public static final String HFS_CLICK_STU_WX_LGZH = "hfs_click_stu_wx_lgzh";
    public static final String HFS_SHOW_STU_WX_RGZH = "hfs_show_stu_wx_rgzh";
    public static final String HFS_CLICK_STU_WX_RGZH = "hfs_click_stu_wx_rgzh";
    public static final String HFS_PAR_WX_SQ = "hfs_par_wx_sq";
    public static final String HFS_STU_WX_SQ = "hfs_stu_wx_sq";
    public static final String HFS_APP_BEGIN_TIME = "hfs_app_begin_time";

    /**
     * The gzgzh_ keys mix two styles. The h5 pair ends in lowercase segments, while the dl and wd
     * keys end in Bgggz, with a capital B like the other_ group.
     */
    public static final String GZGZH_H5_SQCG_GZ = "gzgzh_h5_sqcg_gz";

    public static final String GZGZH_H5_SQCG_CG = "gzgzh_h5_sqcg_cg";

    public static final String GZGZH_DL_BGGGZ = "gzgzh_dl_Bgggz";

    public static final String GZGZH_WD_BGGGZ = "gzgzh_wd_Bgggz";

}
