/*
 * Holds string keys for action reports in a companion object, read as
 * ActionPointStatistics.REGISTER and so on; the values are sent as ids or action names.
 */
package com.allalix.hfs.action

/**
 * ActionPointStatistics
 */
interface ActionPointStatistics {

    companion object {

        const val REGISTER = "register"//注册

        const val DL_ZC = "dl_zc"//登录注册
        const val DL_ZC_YJZCSQ_CG = "dl_zc_yjzcsq_cg"//登录注册页签点击"一键注册授权"成功

        const val DL_ZC_YJZCSQ_SB = "dl_zc_yjzcsq_sb"
        const val YJZCSQY_YJZC = "yjzcsqy_yjzc"//一键注册授权页点击"一键注册"按钮
        const val YJZCSQY_YJZC_HQSJH_CG = "yjzcsqy_yjzc_hqsjh_cg"//一键注册授权页"一键注册"获取手机号成功

        const val YJZCSQY_YJZC_HQSJH_SB = "yjzcsqy_yjzc_hqsjh_sb"
        const val YJZCSQY_YJZC_DL_CG = "yjzcsqy_yjzc_dl_cg"//一键注册授权页"一键注册"登录成功


        const val YJZC_TJ_CG = "yjzc_tj_cg"//一键注册-提交成功
        const val YJZC_TJ_SB = "yjzc_tj_sb"

        const val DXZC_TJ_CG = "dxzc_tj_cg"//短信注册-提交成功
        const val DXZC_TJ_SB = "dxzc_tj_sb"
        // 统计事件 Key
        const val SHORT_LONG = "short_long"
        /**
         * V2WaitPayOrder builds its popup actions from literal strings such as _popup,
         * year_expiring and nonpay_close rather than these constants, so changing a value here
         * does not change what it sends.
         */
        const val POPUP_SUFFIX = "_popup" // 展示弹窗统计后缀
        const val YEAR_EXPIRING = "year_expiring" // 即将过期的年会员弹窗
        const val YEAR_CLOSE = "year_close" // 即将过期的年会员弹窗-关闭

        const val NONPAY = "nonpay" // 代付信息弹窗
        const val NONPAY_PUBLISH_SHOW = "nonpay_publish_show" // 代付信息弹窗显示
        const val NONPAY_PUBLISH_CLOSE = "nonpay_publish_close" // 代付信息弹窗关闭
        const val NONPAY_REVIEW_SHOW = "nonpay_review_show" // 代付信息弹窗显示
        const val NONPAY_REVIEW_CLOSE = "nonpay_review_close" // 代付信息弹窗关闭
        const val NONPAY_CLOSE = "nonpay_close" // 代付信息-代付信息页关闭
        const val NONPAY_POPUP = "nonpay_popup" // 代付信息弹窗展示

    }
}
