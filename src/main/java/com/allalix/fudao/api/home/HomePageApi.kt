package com.allalix.fudao.api.home

import com.alibaba.android.arouter.facade.template.IProvider

/** The pad home page, found by route: the container that homework pages are pushed into. */
interface HomePageApi : IProvider {
    fun containerId(): Int
}
