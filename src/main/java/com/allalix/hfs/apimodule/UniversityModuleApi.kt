/*
 * ARouter provider interface that exposes a Kodein dependency module.
 */
package com.allalix.hfs.apimodule

import com.alibaba.android.arouter.facade.template.IProvider
import com.github.salomonbrys.kodein.Kodein

/**
 * 院校模块API
 */
interface UniversityModuleApi : IProvider {
    val module: Kodein.Module
}
