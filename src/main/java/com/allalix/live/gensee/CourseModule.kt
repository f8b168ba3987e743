package com.allalix.live.gensee

import com.allalix.live.gensee.task.LiveTask
import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.provider

/**
 * The live courses' part of the app container: the task that talks to the live-course server.
 * provider builds a new task on every lookup, so nothing is shared between callers.
 */
val courseModule: Kodein.Module = Kodein.Module {
    bind<LiveTask>() with provider { LiveTask() }
}
