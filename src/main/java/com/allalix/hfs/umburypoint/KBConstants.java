/*
 * Knowledge-base analytics event IDs, held as compile-time String constants whose names are their
 * values upper-cased. Blank lines split them into blocks, and most blocks share the segment after
 * kb_, such as kb_xxjd_ or kb_zsdxq_. Casing exists only in the values, so copy a value from here
 * rather than rebuilding it from the name.
 */
package com.allalix.hfs.umburypoint;

/**
 * 课本（知识库）相关埋点事件 ID
 */
public class KBConstants {
    public static final String KB_XXJD_BXKQH = "kb_xxjd_Bxkqh";
    public static final String KB_XXJD_BSZJC = "kb_xxjd_Bszjc";
    public static final String KB_XXJD_BZSD = "kb_xxjd_Bzsd";
    public static final String KB_XXJD_SZJC_BHFMR = "kb_xxjd_szjc_Bhfmr";
    public static final String KB_XXJD_SZJC_BQD = "kb_xxjd_szjc_Bqd";

    /**
     * KB_ZSDXQ_BSM and KB_ZNLX_BSM below end in the same segment, but they are different IDs
     * because their middle segments differ.
     */
    public static final String KB_ZSDXQ_BSM = "kb_zsdxq_Bsm";
    public static final String KB_ZSDXQ_BKSQZ = "kb_zsdxq_Bksqz";
    public static final String KB_ZSDXQ_BZSJJ = "kb_zsdxq_Bzsjj";
    public static final String KB_ZSDXQ_BYKTM = "kb_zsdxq_Byktm";
    public static final String KB_ZSDXQ_BKSLX = "kb_zsdxq_Bkslx";
    public static final String KB_ZSDXQ_KSQZ_BXZDQ = "kb_zsdxq_ksqz_Bxzdq";
    public static final String KB_ZSDXQ_ZSJJ_BDJSP = "kb_zsdxq_zsjj_Bdjsp";
    public static final String KB_ZSDXQ_YKTM_BDJTM = "kb_zsdxq_yktm_Bdjtm";
    public static final String KB_ZSDXQ_BTMDH = "kb_zsdxq_Btmdh";
    public static final String KB_ZSDXQ_BJXLX = "kb_zsdxq_Bjxlx";
    public static final String KB_ZSDXQ_BTC = "kb_zsdxq_Btc";
    public static final String KB_ZSDXQ_TMDH_BKJDH = "kb_zsdxq_tmdh_Bkjdh";
    public static final String KB_ZSDXQ_TMDH_BTJDA = "kb_zsdxq_tmdh_Btjda";
    public static final String KB_ZSDXQ_TMDH_BQD = "kb_zsdxq_tmdh_Bqd";
    public static final String KB_ZSDXQ_TMDH_BGBCK = "kb_zsdxq_tmdh_Bgbck";
    public static final String KB_ZSDXQ_BCTJX = "kb_zsdxq_Bctjx";
    public static final String KB_ZSDXQ_BQBJX = "kb_zsdxq_Bqbjx";

    /**
     * This block mixes three middle segments, kb_lxjl_, kb_lxjltfbg_ and kb_znlxjl_, so its
     * grouping does not follow a single prefix.
     */
    public static final String KB_LXJL_BZNLXJL = "kb_lxjl_Bznlxjl";
    public static final String KB_LXJLTFBG_BTFJHH = "kb_lxjltfbg_Btfjhh";
    public static final String KB_ZNLXJL_BQHXK = "kb_znlxjl_Bqhxk";
    public static final String KB_ZNLXJL_BCKBG = "kb_znlxjl_Bckbg";

    public static final String KB_TFJH_BGMHY = "kb_tfjh_Bgmhy";
    public static final String KB_TFJH_BLJLC = "kb_tfjh_Bljlc";
    public static final String KB_TFJH_BCTBTFJH = "kb_tfjh_Bctbtfjh";
    public static final String KB_TFJH_BFXRWSZ = "kb_tfjh_Bfxrwsz";
    public static final String KB_TFJH_BZNLXTFJH = "kb_tfjh_Bznlxtfjh";
    public static final String KB_TFJH_BYJCJSYJH = "kb_tfjh_Byjcjsyjh";
    public static final String KB_TFJH_BTCJHLB = "kb_tfjh_Btcjhlb";
    public static final String KB_TFJH_BFQJH = "kb_tfjh_Bfqjh";

    public static final String KB_ZY_BSYSM = "kb_zy_Bsysm";
    public static final String KB_ZY_BYL = "kb_zy_Byl";
    public static final String KB_ZY_BLJLX = "kb_zy_Bljlx";
    public static final String KB_ZY_BCKBG = "kb_zy_Bckbg";

    public static final String KB_ZSK_BXZGL = "kb_zsk_Bxzgl";
    public static final String KB_ZSK_BZXSJ = "kb_zsk_Bzxsj";
    public static final String KB_ZSK_BGDSJ = "kb_zsk_Bgdsj";
    public static final String KB_ZSK_BWJZT = "kb_zsk_Bwjzt";
    public static final String KB_ZSK_BGDWJZT = "kb_zsk_Bgdwjzt";
    public static final String KB_ZSK_BSTKRK = "kb_zsk_Bstkrk";
    public static final String KB_ZSK_XZGL_BQK = "kb_zsk_xzgl_Bqk";
    public static final String KB_ZSK_XZGL_BDK = "kb_zsk_xzgl_Bdk";
    public static final String KB_ZSK_XZGL_BFX = "kb_zsk_xzgl_Bfx";
    public static final String KB_ZSK_BJXZST = "kb_zsk_Bjxzst";
    public static final String KB_ZSK_BXZSTHDA = "kb_zsk_Bxzsthda";

    public static final String KB_SJK_BXKRK = "kb_sjk_Bxkrk";
    public static final String KB_SJK_BSZJC = "kb_sjk_Bszjc";
    public static final String KB_SJK_BSXSJLX = "kb_sjk_Bsxsjlx";
    public static final String KB_SJK_BXZDQ = "kb_sjk_Bxzdq";
    public static final String KB_SJK_BXZNF = "kb_sjk_Bxznf";
    public static final String KB_SJK_BXZSJ = "kb_sjk_Bxzsj";
    /**
     * This value has two capitalised segments, "Rxzsj" followed by "Bcwhy", unlike its neighbours,
     * which have a single capitalised final segment; keep it exactly as written.
     */
    public static final String KB_SJK_RXZSJ_BCWHY = "kb_sjk_Rxzsj_Bcwhy";

    public static final String KB_ZYDS_SX_BJCSZ = "kb_zyds_sx_Bjcsz";
    public static final String KB_ZYDS_BGSTX = "kb_zyds_Bgstx";
    public static final String KB_ZYDS_SX_BSXZJ = "kb_zyds_sx_Bsxzj";
    public static final String KB_ZYDS_BSM = "kb_zyds_Bsm";
    public static final String KB_ZYDS_BSX = "kb_zyds_Bsx";
    public static final String KB_ZYDS_BWL = "kb_zyds_Bwl";
    public static final String KB_ZYDS_BHX = "kb_zyds_Bhx";
    public static final String KB_ZYDS_BSW = "kb_zyds_Bsw";

    public static final String KB_TBX_BLXJL = "kb_tbx_Blxjl";
    public static final String KB_TBX_BLXPK = "kb_tbx_Blxpk";
    public static final String KB_LXPK_BWYPK = "kb_lxpk_Bwypk";

    /**
     * The kb_znlxtm_ block repeats the endings of the kb_zsdxq_ block (Btmdh, Bjxlx, Btc, the
     * tmdh_ values, Bctjx, Bqbjx) under a different middle segment, so the two sets never collide;
     * only tmdh_Bjdtzp is new here.
     */
    public static final String KB_ZNLXTM_BTMDH = "kb_znlxtm_Btmdh";
    public static final String KB_ZNLXTM_BJXLX = "kb_znlxtm_Bjxlx";
    public static final String KB_ZNLXTM_BTC = "kb_znlxtm_Btc";
    public static final String KB_ZNLXTM_TMDH_BKJDH = "kb_znlxtm_tmdh_Bkjdh";
    public static final String KB_ZNLXTM_TMDH_BTJDA = "kb_znlxtm_tmdh_Btjda";
    public static final String KB_ZNLXTM_TMDH_BQD = "kb_znlxtm_tmdh_Bqd";
    public static final String KB_ZNLXTM_TMDH_BGBCK = "kb_znlxtm_tmdh_Bgbck";
    public static final String KB_ZNLXTM_TMDH_BJDTZP = "kb_znlxtm_tmdh_Bjdtzp";
    public static final String KB_ZNLXTM_BCTJX = "kb_znlxtm_Bctjx";
    public static final String KB_ZNLXTM_BQBJX = "kb_znlxtm_Bqbjx";

    public static final String KB_ZNLX_BSM = "kb_znlx_Bsm";
    public static final String KB_ZNLX_BKSLX = "kb_znlx_Bkslx";
    public static final String KB_ZNLX_BJXLX = "kb_znlx_Bjxlx";
    public static final String KB_ZNLX_BZSDSM = "kb_znlx_Bzsdsm";
    public static final String KB_ZNLX_BXKQHLB = "kb_znlx_Bxkqhlb";
    public static final String KB_ZNLX_BBRZSD = "kb_znlx_Bbrzsd";

    public static final String KB_WJZT_BCKXQ = "kb_wjzt_Bckxq";
    public static final String KB_WJZT_BJKYCT = "kb_wjzt_Bjkyct";
    public static final String KB_WJZT_BQBST = "kb_wjzt_Bqbst";
    public static final String KB_WJZT_BXZYCT = "kb_wjzt_Bxzyct";
    /**
     * Like the kb_sjk_Rxzsj_ value, these two carry an R-prefixed segment before Bcwhy.
     */
    public static final String KB_WJZT_RXZYCT_BCWHY = "kb_wjzt_Rxzyct_Bcwhy";
    public static final String KB_WJZT_RXBDA_BCWHY = "kb_wjzt_Rxbda_Bcwhy";

    /**
     * This block mixes kb_lxpk_, kb_zsdksdt_, kb_pklx_, kb_tmdh_, kb_pklxbg_, kb_pkxq_, kb_tbx_
     * and kb_pkjl_ values, and it continues the kb_lxpk_ set that begins with KB_LXPK_BWYPK above.
     */
    public static final String KB_LXPK_BMSQTZTX = "kb_lxpk_Bmsqtztx";
    public static final String KB_LXPK_BPKLB = "kb_lxpk_Bpklb";
    public static final String KB_LXPK_BXQ = "kb_lxpk_Bxq";
    /**
     * The final segment of this value starts with P rather than B.
     */
    public static final String KB_ZSDKSDT_PZSDKSDT = "kb_zsdksdt_Pzsdksdt";
    public static final String KB_ZSDKSDT_BKSDT = "kb_zsdksdt_Bksdt";
    public static final String KB_PKLX_BFHJT = "kb_pklx_Bfhjt";
    public static final String KB_PKLX_TCTC_BTC = "kb_pklx_tctc_Btc";
    public static final String KB_PKLX_TCTC_BJXDT = "kb_pklx_tctc_Bjxdt";
    public static final String KB_PKLX_BTJ = "kb_pklx_Btj";
    /**
     * The value "kb_tmdh_Btjda" has no page segment before tmdh, so it differs from the tmdh_Btjda
     * values of the kb_zsdxq_ and kb_znlxtm_ blocks.
     */
    public static final String KB_TMDH_BTJDA = "kb_tmdh_Btjda";
    public static final String KB_PKLXBG_BSTJX = "kb_pklxbg_Bstjx";
    public static final String KB_PKLXBG_BCKPKXQ = "kb_pklxbg_Bckpkxq";
    public static final String KB_PKXQ_BFX = "kb_pkxq_Bfx";
    public static final String KB_PKXQ_BKSDT = "kb_pkxq_Bksdt";
    public static final String KB_PKXQ_BXQ = "kb_pkxq_Bxq";
    public static final String KB_TBX_BPKJL = "kb_tbx_Bpkjl";
    public static final String KB_PKJL_BWDPK = "kb_pkjl_Bwdpk";
    public static final String KB_PKJL_BPKBG = "kb_pkjl_Bpkbg";

    public static final String KB_STK_BSZJC = "kb_stk_Bszjc";
    public static final String KB_STK_BXZTX = "kb_stk_Bxztx";
    public static final String KB_STK_BXZND = "kb_stk_Bxznd";
    public static final String KB_STK_BXZLY = "kb_stk_Bxzly";
    public static final String KB_STK_BXZXZ = "kb_stk_Bxzxz";
    public static final String KB_STK_BQXZ = "kb_stk_Bqxz";
    public static final String KB_STK_BTMXQ = "kb_stk_Btmxq";
    /**
     * KB_STK_RXZSJ_BCWHY and KB_SJK_RXZSJ_BCWHY differ only in stk versus sjk, so a typo there
     * silently switches between the two IDs.
     */
    public static final String KB_STK_RXZSJ_BCWHY = "kb_stk_Rxzsj_Bcwhy";
    public static final String KB_STK_RTMXQ_BCWHY = "kb_stk_Rtmxq_Bcwhy";

    /**
     * In the kb_yygd_ block, KB_YYGD_ML_BQHDY is the only value with a nested ml_ segment.
     */
    public static final String KB_YYGD_BML = "kb_yygd_Bml";
    public static final String KB_YYGD_ML_BQHDY = "kb_yygd_ml_Bqhdy";
    public static final String KB_YYGD_BJZGD = "kb_yygd_Bjzgd";
    public static final String KB_YYGD_BDCGD = "kb_yygd_Bdcgd";
    public static final String KB_YYGD_BTYLY = "kb_yygd_Btyly";
    public static final String KB_YYGD_BGD = "kb_yygd_Bgd";
    public static final String KB_YYGD_BTWDLY = "kb_yygd_Btwdly";
    public static final String KB_YYGD_BPHB = "kb_yygd_Bphb";
    public static final String KB_YYGD_BQHCT = "kb_yygd_Bqhct";
}
