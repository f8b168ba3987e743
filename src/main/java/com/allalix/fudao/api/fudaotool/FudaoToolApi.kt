/*
 * Declares a tool-initialisation service with a single call, exposed as an ARouter provider.
 */
package com.allalix.fudao.api.fudaotool

import com.alibaba.android.arouter.facade.template.IProvider

interface FudaoToolApi : IProvider{
    fun initTool()
}
