package com.allalix.hfs

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.provider
import com.allalix.hfs.ad.ExamReleaseTask
import com.allalix.hfs.error.KnowledgeVideoTask
import com.allalix.hfs.mine.task.ConfigTask
import com.allalix.hfs.mine.task.MineTask
import com.allalix.hfs.score.FeedTask

/**
 *
 * @description: kodein 绑定
 */
val commonModule = Kodein.Module(init = {
    bind<CommonBizApi>() with provider { CommonBizApi() }
    bind<ExamReleaseTask>() with provider { ExamReleaseTask() }
    bind<KnowledgeVideoTask>() with provider { KnowledgeVideoTask() }
    bind<ConfigTask>() with provider { ConfigTask() }
    bind<MineTask>() with provider { MineTask() }
    bind<IGotoModuleMgr>() with provider { IGotoModuleMgr() }
    bind<FeedTask>() with provider { FeedTask() }
})
