/*
 * Declares a Kodein module of user bindings, each a provider, so every lookup builds a new
 * instance; requests for AppTask get a UserSetupTask.
 */
package com.allalix.user

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.provider

internal val userModule = Kodein.Module {
    bind<LoginSuccessEvent>() with provider { LoginSuccessEvent() }
    bind<NotificationSettingServiceApi>() with provider { NotificationSettingServiceApi() }
    bind<AppTask>() with provider { UserSetupTask() }
    bind<UserTask>() with provider { UserTask() }
}
