/*
 * A callback interface that receives a BaseResource when one is selected.
 */
package com.allalix.fudao.api.resource.base

interface OnResourceSelectListener {
    fun onResourceSelected(resources: BaseResource)
}
