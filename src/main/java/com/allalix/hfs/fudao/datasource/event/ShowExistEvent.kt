/*
 * Holds one Boolean flag and is not a data class, so equality is by identity.
 */
package com.allalix.hfs.fudao.datasource.event

import java.io.Serializable

class ShowExistEvent(val isShow: Boolean) : Serializable {

}
