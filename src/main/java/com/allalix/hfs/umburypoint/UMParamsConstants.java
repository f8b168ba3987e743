/*
 * Declares more string keys as public static final literals, with no methods or state. Each value
 * is the constant name in lowercase, keeping a capital B in the last segment where the value has
 * one. The compiler inlines these values into the classes that read them, so callers must be
 * recompiled after a value changes.
 */
package com.allalix.hfs.umburypoint;

public class UMParamsConstants {
    /**
     * Each key from here to KS_CTJGL_DCCG ends either in a segment starting with capital B or in
     * dccg.
     */
    public static final String SY_KS_BKS = "sy_ks_Bks";
    public static final String SY_AICTB_BAICTB = "sy_aictb_Baictb";
    public static final String SY_KC_BKC = "sy_kc_Bkc";
    public static final String SY_LX_BLX = "sy_lx_Blx";
    public static final String SY_SJXZ_BSJXZ = "sy_sjxz_Bsjxz";
    public static final String SY_TCCL_BTCCL = "sy_tccl_Btccl";
    public static final String SY_YYDC_BYYDC = "sy_yydc_Byydc";
    public static final String SY_SYCP_BSYCP = "sy_sycp_Bsycp";
    public static final String SY_DHFX_BFX = "sy_dhfx_Bfx";
    public static final String SY_VIP_BVIP = "sy_vip_Bvip";
    public static final String SY_DHYX_BYX = "sy_dhyx_Byx";
    public static final String SY_DHWD_BWD = "sy_dhwd_Bwd";
    public static final String KS_DTK_BBCTP = "ks_dtk_Bbctp";
    public static final String KS_CTDZ_DCCG = "ks_ctdz_dccg";
    public static final String SY_KSDA_BKSDA ="sy_ksda_Bksda";
    public static final String KS_JYFSL_DCCG ="ks_jyfsl_dccg";
    public static final String KS_CTJGL_DCCG ="ks_ctjgl_dccg";
    /**
     * Every key from here to the end of the class ends in _pay, thirteen in all; the blank line
     * below splits them into eight and five.
     */
    public static final String SY_VIPTC_LJKT_PAY = "sy_viptc_ljkt_pay";
    public static final String SY_VIPTC_QXF_PAY = "sy_viptc_qxf_pay";
    public static final String KC_KCXQ_KTHY_PAY = "kc_kcxq_kthy_pay";
    public static final String KC_KCXQ_VIPTC_QKT_PAY = "kc_kcxq_viptc_qkt_pay";
    public static final String SYCP_SY_KTHY_PAY = "sycp_sy_kthy_pay";
    public static final String SYCP_SYXT_BF_PAY = "sycp_syxt_bf_pay";
    public static final String SYCP_ZWCP_LJKQ_PAY = "sycp_zwcp_ljkq_pay";
    public static final String SYCP_CPJD_BF_PAY = "sycp_cpjd_bf_pay";

    public static final String AICTB_JRCTB_VIPTC_KTHY_PAY = "aictb_jrctb_viptc_kthy_pay";
    public static final String AICTB_DCCT_VIPTC_KTHY_PAY = "aictb_dcct_viptc_kthy_pay";
    public static final String WD_VIP_LJKT_PAY = "wd_vip_ljkt_pay";
    public static final String WD_VIP_LJCWHY_PAY = "wd_vip_ljcwhy_pay";
    public static final String KS_CJZL_DCBG_KTHY_PAY = "ks_cjzl_dcbg_kthy_pay";



}
