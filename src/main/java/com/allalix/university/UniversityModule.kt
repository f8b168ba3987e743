package com.allalix.university

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Context
import com.allalix.hfs.apimodule.UniversityModuleApi
import com.allalix.university.task.UniversityTask
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.college.CollegeService
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.provider

/**
 * The university (target colleges) part of the app container: its task over the college server.
 * provider builds a new task on every lookup.
 */
val universityModule: Kodein.Module = Kodein.Module {
    bind<UniversityTask>() with provider { UniversityTask(ServiceCreator.create(CollegeService::class.java)) }
}

/**
 * Hands the university module to the app's start (KodeinInit) through ARouter.
 */
@Route(path = "/api_university/module")
class UniversityModuleApiImpl : UniversityModuleApi {

    override fun init(context: Context?) {
    }

    override val module: Kodein.Module
        get() = universityModule
}
