/*
 * Records, for one course and user, whether the wx join view has been shown in the live room and
 * whether it was clicked.
 */
package com.allalix.live.gensee.entity

import java.io.Serializable

data class WxJoinInfo(var courseId: String = "",
                      var userId: String = "",
                      /**当前直播间是否展示了这个view*/
                      var key_has_show_wx_join: Boolean = false,
                      /**是否点击了提示*/
                      var key_has_click_wx_join: Boolean = false) : Serializable
