/*
 * Carries an action name, school id and grade as one serializable request body.
 */
package com.allalix.yxrequest.operate

import java.io.Serializable

data class ActionLogReq(val action : String,val schoolId : String, val grade : String) : Serializable {
}
