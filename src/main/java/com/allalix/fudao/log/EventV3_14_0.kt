/*
 * Lists compile-time event id strings, each constant named as the camelCase form of its string.
 * Each id is made of segments split by underscores. The first segment groups the ids (kf, uc,
 * value, other, app). Because const val strings are inlined at each use, renaming a constant
 * leaves the id unchanged. Changing a string changes the id that callers pass once those callers
 * are recompiled.
 */
package com.allalix.fudao.log

object EventV3_14_0 {

    const val ucSfrzBscsfz = "uc_sfrz_Bscsfz"

    const val ucSfrzBscqtzj = "uc_sfrz_Bscqtzj"

    const val ucSfrzBwcrz = "uc_sfrz_Bwcrz"

    const val ucSfrzBksty = "uc_sfrz_Bksty"

    /**
     * Each kf_zdh_ id here (Bsy, Byk, Bcz, Bfx, Bwd) comes before a run whose second segment is
     * that last segment without the B, as kf_sy_ follows kf_zdh_Bsy.
     */
    const val kfZdhBsy = "kf_zdh_Bsy"

    const val kfSyBsbjc = "kf_sy_Bsbjc"

    /**
     * This is a separate id from kf_sbjc_Bzdjc in EventsV2_7AndV2_8, because the extra sy segment
     * changes the string.
     */
    const val kfSySbjcBzdjc = "kf_sy_sbjc_Bzdjc"

    const val kfSyBzxzx = "kf_sy_Bzxzx"

    const val kfSyBjsgs = "kf_sy_Bjsgs"

    const val kfSyBags = "kf_sy_Bags"

    const val kfSyBlqcpk = "kf_sy_Blqcpk"

    const val kfSyLqtcBljlq = "kf_sy_lqtc_Bljlq"

    /**
     * The four ids ending in Bljbm differ only in their middle segment, as do the five ending in
     * Blqmsk below.
     */
    const val kfSyJztpkBljbm = "kf_sy_jztpk_Bljbm"

    const val kfSyTbshkBljbm = "kf_sy_tbshk_Bljbm"

    const val kfSyZxqhkBljbm = "kf_sy_zxqhk_Bljbm"

    const val kfSyKqcckBljbm = "kf_sy_kqcck_Bljbm"

    const val kfSyDnlsBlqmsk = "kf_sy_dnls_Blqmsk"

    const val kfSyHxxlsBlqmsk = "kf_sy_hxxls_Blqmsk"

    const val kfSyWyylsBlqmsk = "kf_sy_wyyls_Blqmsk"

    const val kfSyMyblsBlqmsk = "kf_sy_mybls_Blqmsk"

    const val kfSyZsclsBlqmsk = "kf_sy_zscls_Blqmsk"

    const val kfSyBqyk = "kf_sy_Bqyk"

    const val kfSyBkb = "kf_sy_Bkb"

    const val kfSyBkqgt = "kf_sy_Bkqgt"

    const val kfSyBxmt = "kf_sy_Bxmt"

    const val kfSyXzyxqBtj = "kf_sy_xzyxq_Btj"

    /**
     * kf_sy_Bljhq and kf_cz_Bljhq share a last segment but are different ids.
     */
    const val kfSyBljhq = "kf_sy_Bljhq"

    const val kfSyLxlstcBbd = "kf_sy_lxlstc_Bbd"

    const val kfSyBjxyk = "kf_sy_Bjxyk"

    const val kfZdhByk = "kf_zdh_Byk"

    const val kfYkZxykByygh = "kf_yk_zxyk_Byygh"

    const val kfZdhBcz = "kf_zdh_Bcz"

    const val kfCzBlxpk = "kf_cz_Blxpk"

    const val kfCzBljhq = "kf_cz_Bljhq"

    const val kfCzBxxmb = "kf_cz_Bxxmb"

    const val kfCzXxmbxqByzw = "kf_cz_xxmbxq_Byzw"

    const val kfCzXxmbxqBwzw = "kf_cz_xxmbxq_Bwzw"

    const val kfCzXxmbxqBwxx = "kf_cz_xxmbxq_Bwxx"

    const val kfCzBxksy = "kf_cz_Bxksy"

    const val kfCzXksyxqBsysm = "kf_cz_xksyxq_Bsysm"

    const val kfCzXksyxqBtsxq = "kf_cz_xksyxq_Btsxq"

    const val kfCzBczgh = "kf_cz_Bczgh"

    /**
     * The ghxq run and the xxxq run below use the same five last segments in the same order and
     * differ only in their middle segment.
     */
    const val kfCzGhxqBydykchf = "kf_cz_ghxq_Bydykchf"

    const val kfCzGhxqByx = "kf_cz_ghxq_Byx"

    const val kfCzGhxqBfx = "kf_cz_ghxq_Bfx"

    const val kfCzGhxqBssbj = "kf_cz_ghxq_Bssbj"

    const val kfCzGhxqBjclb = "kf_cz_ghxq_Bjclb"

    const val kfCzBxxjl = "kf_cz_Bxxjl"

    const val kfCzXxxqBydykchf = "kf_cz_xxxq_Bydykchf"

    const val kfCzXxxqByx = "kf_cz_xxxq_Byx"

    const val kfCzXxxqBfx = "kf_cz_xxxq_Bfx"

    const val kfCzXxxqBssbj = "kf_cz_xxxq_Bssbj"

    const val kfCzXxxqBjclb = "kf_cz_xxxq_Bjclb"

    const val kfZdhBfx = "kf_zdh_Bfx"

    const val kfFxBzyb = "kf_fx_Bzyb"

    const val kfFxBkchf = "kf_fx_Bkchf"

    const val kfFxBjdcp = "kf_fx_Bjdcp"

    const val kfFxBxxjl = "kf_fx_Bxxjl"

    /**
     * The kf_cz_kcxq ids sit after the kf_fx run rather than with the other kf_cz ids, and their
     * order here has no effect on their values.
     */
    const val kfCzKcxqByxsp = "kf_cz_kcxq_Byxsp"

    const val kfCzKcxqByxkp = "kf_cz_kcxq_Byxkp"

    const val kfCzKcxqBxzsp = "kf_cz_kcxq_Bxzsp"

    const val kfCzKcxqBckhf = "kf_cz_kcxq_Bckhf"

    const val kfCzKcxqBckzy = "kf_cz_kcxq_Bckzy"

    const val kfCzKcxqBzybg = "kf_cz_kcxq_Bzybg"

    const val kfCzKcxqBskbg = "kf_cz_kcxq_Bskbg"

    const val kfCzKcxqBssbj = "kf_cz_kcxq_Bssbj"

    const val kfCzKcxqBfxkp = "kf_cz_kcxq_Bfxkp"

    const val kfCzKcxqBfxsp = "kf_cz_kcxq_Bfxsp"

    const val kfZdhBwd = "kf_zdh_Bwd"

    const val kfWdBsz = "kf_wd_Bsz"

    const val kfWdBghtx = "kf_wd_Bghtx"

    const val kfWdBwdxf = "kf_wd_Bwdxf"

    const val kfWdBwddy = "kf_wd_Bwddy"

    const val kfWdBsyks = "kf_wd_Bsyks"

    const val kfWdBksdsj = "kf_wd_Bksdsj"

    const val valueWdYeBcz = "value_wd_ye_Bcz"

    const val valueCzymBwx = "value_czym_Bwx"

    const val valueCzymBqcje = "value_czym_Bqcje"

    const val valueCzymBzfb = "value_czym_Bzfb"

    const val otherSzymBhyms = "other_szym_Bhyms"

    const val otherSzymBgkxx = "other_szym_Bgkxx"

    /**
     * These three app_app_self_ ids are the only ones in this object whose last segment does not
     * start with B.
     */
    const val appAppSelfShow = "app_app_self_show"

    const val appAppSelfUp = "app_app_self_up"

    const val appAppSelfHide = "app_app_self_hide"

    const val ucXzjsXsdlBksdl = "uc_xzjs_xsdl_Bksdl"

    const val ucXzjsJzdlBksdl = "uc_xzjs_jzdl_Bksdl"

    /**
     * uc_xszc, uc_jzzc and uc_lszc each repeat the last segments Bhqyzm, Bwczc and Bdl, and each
     * group is preceded by an id ending in Bzc.
     */
    const val ucXsdlBzc = "uc_xsdl_Bzc"

    const val ucXszcBhqyzm = "uc_xszc_Bhqyzm"

    const val ucXszcBwczc = "uc_xszc_Bwczc"

    const val ucXszcBdl = "uc_xszc_Bdl"

    const val ucJzdlBzc = "uc_jzdl_Bzc"

    const val ucJzzcBhqyzm = "uc_jzzc_Bhqyzm"

    const val ucJzzcBwczc = "uc_jzzc_Bwczc"

    const val ucJzzcBdl = "uc_jzzc_Bdl"

    const val ucLsdlBzc = "uc_lsdl_Bzc"

    const val ucLszcBhqyzm = "uc_lszc_Bhqyzm"

    const val ucLszcBwczc = "uc_lszc_Bwczc"

    const val ucLszcBdl = "uc_lszc_Bdl"

    /**
     * The uc_jbxx_ and uc_jxxx_ runs both end with a Bxyb id, and those two strings differ only in
     * their second segment.
     */
    const val ucJbxxBsctx = "uc_jbxx_Bsctx"

    const val ucJbxxBxb = "uc_jbxx_Bxb"

    const val ucJbxxBcsny = "uc_jbxx_Bcsny"

    const val ucJbxxBczdq = "uc_jbxx_Bczdq"

    const val ucJbxxBxyb = "uc_jbxx_Bxyb"

    const val ucJxxxBsf = "uc_jxxx_Bsf"

    const val ucJxxxBjxjd = "uc_jxxx_Bjxjd"

    const val ucJxxxBsckm = "uc_jxxx_Bsckm"

    const val ucJxxxBxyb = "uc_jxxx_Bxyb"
}
