/*
 * Tabs, each a code and a name; every property is a var defaulting to null or 0.
 */
package com.allalix.yxrequest.lives.entity

import java.io.Serializable

class ActivateTabs(
        var activatedTab: List<ActivateTabs.ActivatedTabBean>? = null
) : Serializable {
    class ActivatedTabBean(
            var tabCode: Int = 0,
            var tabName: String? = null
    ) : Serializable
}
