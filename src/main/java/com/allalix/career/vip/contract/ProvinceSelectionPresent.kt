/*
 * Presenter call that loads the province list.
 */
package com.allalix.career.vip.contract



interface ProvinceSelectionPresent {
    fun loadProvinces()
}
