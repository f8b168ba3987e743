/*
 * Source-only annotation listing follower role codes 1 to 6, with a companion lookup that turns a
 * code into its Chinese role label.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities

@Retention(AnnotationRetention.SOURCE)
annotation class FollowerTypeDef {

    companion object {
        const val NONE = 1               //未知
        const val CONSULTANT = 2         //咨询师
        const val CLASS_MANAGER = 3      //班主任
        const val CUSTOMER_SERVICE = 4   //学管师
        const val PLANNER = 5            //规划师
        const val OPERATION = 6          //运营

        /**
         * Any code outside 1–6 gives an empty string; e.g. 3 gives 班主任, while -1, FollowInfo's
         * default type, gives "".
         */
        fun followerTypeText(type: Int): String {
            return when (type) {
                NONE -> "未知"
                CONSULTANT -> "咨询师"
                CLASS_MANAGER -> "班主任"
                CUSTOMER_SERVICE -> "学管师"
                PLANNER -> "规划师"
                OPERATION -> "运营"
                else -> ""
            }
        }
    }
}
