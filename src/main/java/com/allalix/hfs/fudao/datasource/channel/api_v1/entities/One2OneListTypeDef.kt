/*
 * Restricts Int values annotated with One2OneListTypeDef to the three list kinds below, 1 to 3.
 * Source retention means only lint checks this, never the running app.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

import android.support.annotation.IntDef

/**
 *
 * @description 一对一列表的几种类型，有购买享学、预约购买免费体验课以及直接购买正式课
 *
 **/
@Retention(AnnotationRetention.SOURCE)
@IntDef(One2OneListTypeDef.HISTORY_LIST, One2OneListTypeDef.NO_BUY_LIST,One2OneListTypeDef.BOUGHT_LIST)
annotation class One2OneListTypeDef {
    companion object {
        const val HISTORY_LIST = 1  //历史列表
        const val NO_BUY_LIST = 2   //预约体验课
        const val BOUGHT_LIST = 3   //购买课程
    }
}
