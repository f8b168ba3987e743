package com.allalix.hfs.fudao.datasource.event

import com.allalix.hfs.fudao.mvp.BaseFragment
import java.io.Serializable

/**
 * @description 打开卡券预约页面
 */
data class CardPreviewFragmentEvent(val fragment: BaseFragment, val tag: String) :
        Serializable
