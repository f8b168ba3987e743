/*
 * Mutable serializable holder of five string fields, all declared var and all given defaults.
 */
package com.allalix.yxrequest.career.cwb

import java.io.Serializable

data class QprReq(var category:String = "", var subjects:String = "",var score:String = "",var rank:String = "",var batch:String = ""): Serializable{

}
