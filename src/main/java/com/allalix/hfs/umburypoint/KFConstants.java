/*
 * Analytics event IDs held as compile-time String constants whose names are their values
 * upper-cased. The values use four prefixes, kf_, sy_, uc_ and feed_, which are interleaved rather
 * than grouped, so search by value rather than by position in the file.
 */
package com.allalix.hfs.umburypoint;

/**
 * 首页、我的等页面相关埋点事件 ID
 */
public class KFConstants {
    public static final String KF_WD_BWDXB = "kf_wd_Bwdxb";
    public static final String KF_WD_BWDQB = "kf_wd_Bwdqb";
    public static final String KF_WD_BMBDX = "kf_wd_Bmbdx";
    /**
     * The kf_zdh_ values continue with KF_ZDH_PSY and KF_ZDH_PUSHXX further down.
     */
    public static final String KF_ZDH_BSY = "kf_zdh_Bsy";
    public static final String KF_ZDH_BWD = "kf_zdh_Bwd";
    public static final String KF_ZDH_BTZ = "kf_zdh_Btz";
    public static final String KF_SY_BSC = "kf_sy_Bsc";
    public static final String KF_SY_BPHB = "kf_sy_Bphb";
    public static final String KF_SY_BKS = "kf_sy_Bks";
    /**
     * Every sy_ value in this class, starting with this one, is fully lower case with no
     * capitalised segment.
     */
    public static final String SY_AICTB_CLICK = "sy_aictb_click";
    public static final String KF_SY_BZBKTJ = "kf_sy_Bzbktj";
    public static final String KF_SY_BAFD = "kf_sy_Bafd";
    public static final String KF_WD_BTF = "kf_wd_Btf";
    public static final String KF_SY_BLJGZ = "kf_sy_Bljgz";
    public static final String KF_SY_BQXGZTC = "kf_sy_Bqxgztc";
    public static final String KF_SY_QXGZTC_BGZLFL = "kf_sy_qxgztc_Bgzlfl";
    public static final String KF_SY_QXGZTC_BKLYX = "kf_sy_qxgztc_Bklyx";
    public static final String KF_SY_QXGZTC_BWYGZ = "kf_sy_qxgztc_Bwygz";
    public static final String KF_WD_JBWXTC_BJB = "kf_wd_jbwxtc_Bjb";
    public static final String KF_WD_PGRXX = "kf_wd_Pgrxx";
    public static final String KF_WD_GRXX_BBDWXYB = "kf_wd_grxx_Bbdwxyb";
    public static final String KF_WD_SZ_BKQHYMS = "kf_wd_sz_Bkqhyms";
    public static final String KF_WD_SZ_BGBHYMS = "kf_wd_sz_Bgbhyms";
    public static final String KF_WD_SZ_ZHYAQ_BGHBDSJH = "kf_wd_sz_zhyaq_Bghbdsjh";
    public static final String KF_WD_HZXX_BKSXM = "kf_wd_hzxx_Bksxm";
    public static final String KF_WD_BSZ = "kf_wd_Bsz";
    public static final String KF_WD_BGRZX = "kf_wd_Bgrzx";
    public static final String KF_WD_BLHFW = "kf_wd_Blhfw";
    public static final String KF_WD_BPHB = "kf_wd_Bphb";
    /**
     * The kf_zhyaq_ and kf_zxzh_ values end in a capitalised segment without the B or P letter
     * used elsewhere, for example "kf_zxzh_Xyb" and "kf_zxzh_wfzx_Fh".
     */
    public static final String KF_ZHYAQ_ZXZH = "kf_zhyaq_Zxzh";
    public static final String KF_ZXZH_XYB = "kf_zxzh_Xyb";
    public static final String KF_ZXZH_WFZX_FH = "kf_zxzh_wfzx_Fh";
    public static final String KF_WD_GRZX_BKSXM = "kf_wd_grzx_Bksxm";
    public static final String KF_ZXZH_QRZX_QRHQ = "kf_zxzh_qrzx_Qrhq";
    public static final String KF_ZXZH_QRZX_QXZX = "kf_zxzh_qrzx_Qxzx";
    public static final String KF_ZXZH_TJZX = "kf_zxzh_Tjzx";
    public static final String SY_ZYCY_CLICK = "sy_zycy_click";
    public static final String SY_TCCL_CLICK = "sy_tccl_click";
    public static final String SY_KC_CLICK = "sy_kc_click";
    public static final String SY_SX_CLICK = "sy_sx_click";
    public static final String SY_SYCP_CLICK = "sy_sycp_click";
    public static final String KF_WD_BWDYD = "kf_wd_Bwdyd";
    public static final String KF_WD_GRXX_BBDWXWB = "kf_wd_grxx_Bbdwxwb";
    public static final String KF_WD_JBWXTC_BQX = "kf_wd_jbwxtc_Bqx";
    public static final String KF_SY_PFDBMKP = "kf_sy_Pfdbmkp";
    public static final String KF_SY_FDBMKP_BDJCKSXQ = "kf_sy_fdbmkp_Bdjcksxq";
    public static final String KF_SY_FDBMKP_BZDTFJH = "kf_sy_fdbmkp_Bzdtfjh";
    public static final String KF_ZDH_PSY = "kf_zdh_Psy";
    /**
     * Unlike its neighbours, "kf_zdh_pushxx" is fully lower case, while KF_ZDH_PSY just above
     * holds "kf_zdh_Psy".
     */
    public static final String KF_ZDH_PUSHXX = "kf_zdh_pushxx";
    public static final String KF_SY_BLXG = "kf_sy_Blxg";
    public static final String KF_SY_LXG_BZNLX = "kf_sy_lxg_Bznlx";
    public static final String KF_SY_LXG_BTBX = "kf_sy_lxg_Btbx";
    public static final String KF_SY_LXG_BZYDS = "kf_sy_lxg_Bzyds";
    public static final String SY_ZSK_CLICK = "sy_zsk_click";
    public static final String SY_ZJS = "sy_zjs";
    public static final String KF_SY_LXG_BKYPK = "kf_sy_lxg_Bkypk";
    public static final String KF_SY_BTX = "kf_sy_Btx";
    public static final String KF_WD_BSC = "kf_wd_Bsc";
    public static final String KF_WD_BJZD = "kf_wd_Bjzd";
    /**
     * The only value in this class that ends in a digit; the name keeps that digit as BHY1.
     */
    public static final String KF_SY_BHY1 = "kf_sy_Bhy1";
    public static final String KF_SY_BCZDA = "kf_sy_Bczda";
    /**
     * Of the four uc_bdxs_ values, UC_BDXS_PCMTC is the one whose final segment starts with P.
     */
    public static final String UC_BDXS_BBDXSZJ = "uc_bdxs_Bbdxszj";
    public static final String UC_BDXS_BBDXSC = "uc_bdxs_Bbdxsc";
    public static final String UC_BDXS_PCMTC = "uc_bdxs_Pcmtc";
    public static final String UC_BDXS_BCMQR = "uc_bdxs_Bcmqr";
    /**
     * The only feed_ value in the class.
     */
    public static final String FEED_ZT_SYL = "feed_zt_syl";
    /**
     * KF_SY_HGTC_BDJLQ nests the hgtc_ segment of KF_SY_PHGTC, which sits just above it, in the
     * same way as the other nested kf_sy_ values.
     */
    public static final String KF_SY_PHGTC = "kf_sy_Phgtc";
    public static final String KF_SY_HGTC_BDJLQ = "kf_sy_hgtc_Bdjlq";
}
