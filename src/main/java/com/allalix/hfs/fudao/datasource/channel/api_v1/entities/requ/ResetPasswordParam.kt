/*
 * Bundles a user type, phone, password and vCode into one serializable value.
 */
package com.allalix.hfs.fudao.datasource.channel.api_v1.entities.requ

import java.io.Serializable

data class ResetPasswordParam(val userType: Int,val phone: String, val password: String, val vCode: String) : Serializable{
}
