/*
 * Wraps an optional Wxuser holding province, province_id, role, role_name, role_expire and year.
 * Every property has a default, so a no-argument construction yields nulls and zeros.
 */
package com.allalix.yxrequest.users.entity

import java.io.Serializable

class CareerWxUserInfo(
        var wxuser: CareerWxUserInfo.Wxuser? = null
) : Serializable {
    class Wxuser(
            var province: String? = null,
            var province_id: Int = 0,
            var role: Int = 0,
            var role_expire: String? = null,
            var role_name: String? = null,
            var year: Int = 0
    ) : Serializable
}
