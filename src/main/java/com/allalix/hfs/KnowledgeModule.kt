package com.allalix.hfs

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.provider
import com.allalix.hfs.knowledge.task.KbCommonTask
import com.allalix.hfs.knowledge.task.RaiseBookTask

/**
 * 知识点模块
 */
val module = Kodein.Module(init = {
    bind<KbCommonTask>() with provider { KbCommonTask() }
    bind<RaiseBookTask>() with provider { RaiseBookTask() }
})
