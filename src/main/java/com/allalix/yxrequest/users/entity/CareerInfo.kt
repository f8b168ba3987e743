/*
 * Immutable, serializable record of a user's account type, role with its name and expiry,
 * province, phone, avatar and binding state.
 */
package com.allalix.yxrequest.users.entity

import java.io.Serializable

/**
 * powers is a List<Any>, so its entries have no declared type and callers must check or cast each
 * one.
 */
data class CareerInfo(val account_type : Int,
                      val avatar : String,
                      val hfs_id : String,
                      val isBoundHfs : Boolean,
                      val phone : String,
                      val powers : List<Any>,
                      val province : String,
                      val province_id : Int,
                      val role : Int,
                      val role_expire : String,
                      val role_name : String,
                      val userId : String,
                      val year : Int) : Serializable
