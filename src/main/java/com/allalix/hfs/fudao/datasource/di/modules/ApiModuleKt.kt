/*
 * Registers nine channel service interfaces with Kodein so callers can retrieve each one by its
 * type. Every binding passes its interface class to createService and is a singleton, so the
 * instance is built on first retrieval and then reused by that container.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.channel.api.VersionService
import com.allalix.hfs.fudao.datasource.channel.api_v1.AppointmentService
import com.allalix.hfs.fudao.datasource.channel.api_v1.SliderVerificationService
import com.allalix.hfs.fudao.datasource.channel.api_v1.TeacherService
import com.allalix.hfs.fudao.datasource.channel.toolapi.ConfigService
import com.allalix.hfs.fudao.datasource.channel.toolapi.LessonService
import com.allalix.hfs.fudao.datasource.channel.toolapi.SoftwareCheckService
import com.allalix.hfs.fudao.datasource.channel.toolapi.SuperviseClassroomService
import com.allalix.hfs.fudao.datasource.channel.toolapi.UserService
import com.allalix.hfs.fudao.datasource.net.core.createService
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton

/**
 * The module only declares bindings and does nothing until it is imported into a Kodein container;
 * binding one type twice there makes Kodein report an override conflict.
 */
val apiModule = Kodein.Module {
    // The class passed to createService must be the bound type, because the created object is
    // returned under that type.
    bind<VersionService>() with singleton { createService(VersionService::class.java) }
    bind<TeacherService>() with singleton { createService(TeacherService::class.java) }
    bind<AppointmentService>() with singleton { createService(AppointmentService::class.java) }
    bind<UserService>() with singleton { createService(UserService::class.java) }
    bind<SliderVerificationService>() with singleton { createService(SliderVerificationService::class.java) }
    bind<LessonService>() with singleton { createService(LessonService::class.java) }
    bind<SuperviseClassroomService>() with singleton { createService(SuperviseClassroomService::class.java) }
    bind<SoftwareCheckService>() with singleton { createService(SoftwareCheckService::class.java) }
    bind<ConfigService>() with singleton { createService(ConfigService::class.java) }
}
