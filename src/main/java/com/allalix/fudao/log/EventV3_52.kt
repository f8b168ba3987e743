/*
 * Lists compile-time event id strings that all begin with tab_fudao_. Each is named as the
 * camelCase form of its string, and no id repeats within the object.
 */
package com.allalix.fudao.log

object EventV3_52 {

    /**
     * Unlike most ids in EventV3_14_0, these end in a fully lowercase segment with no leading B.
     */
    const val tabFudaoKebiao = "tab_fudao_kebiao"

    const val tabFudaoKefu = "tab_fudao_kefu"

    const val tabFudaoQuyueke = "tab_fudao_quyueke"

    const val tabFudaoShangke = "tab_fudao_shangke"

    const val tabFudaoDownload = "tab_fudao_download"

    const val tabFudaoOpen = "tab_fudao_open"

    const val tabFudaoLixiankecheng = "tab_fudao_lixiankecheng"

    const val tabFudaoBianji = "tab_fudao_bianji"

    const val tabFudaoShanchu = "tab_fudao_shanchu"

    const val tabFudaoShangkebaogao = "tab_fudao_shangkebaogao"

    const val tabFudaoZuoyebaogao = "tab_fudao_zuoyebaogao"

    const val tabFudaoZuozuoye = "tab_fudao_zuozuoye"

    const val tabFudaoXiazaihuifang = "tab_fudao_xiazaihuifang"

    const val tabFudaoChakanhuifang = "tab_fudao_chakanhuifang"

    const val tabFudaoShijianshaixuan = "tab_fudao_shijianshaixuan"

    const val tabFudaoXuekeshaixuan = "tab_fudao_xuekeshaixuan"

    const val tabFudaoDingjibofang = "tab_fudao_dingjibofang"

    const val tabFudaoLianxipaike = "tab_fudao_lianxipaike"

    const val tabFudaoBodadianhua = "tab_fudao_bodadianhua"

    const val tabFudaoXueshengkebiao = "tab_fudao_xueshengkebiao"

    const val tabFudaoQupangting = "tab_fudao_qupangting"
}
