/*
 * Kodein module binding the three raise tasks with provider, so each lookup builds a fresh
 * instance; allowSilentOverride = false means rebinding these types needs an explicit override.
 */
package com.allalix.hfs.raise

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.provider
import com.allalix.hfs.raise.task.ImprovePlanTask
import com.allalix.hfs.raise.task.PracticesTask
import com.allalix.hfs.raise.task.RaiseTask

val practiceModule = Kodein.Module(allowSilentOverride = false) {
    bind<ImprovePlanTask>() with provider { ImprovePlanTask() }
    bind<PracticesTask>() with provider { PracticesTask() }
    bind<RaiseTask>() with provider { RaiseTask() }
}
