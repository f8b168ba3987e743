/*
 * Registers the app's request service interfaces with Kodein dependency injection so other code
 * can request them by type instead of building them itself. Each binding maps one interface type
 * to a lazily built singleton whose instance comes from ServiceCreator.createService. Nothing is
 * created when the module is declared: it takes effect only once a Kodein container imports it,
 * and each service is built the first time it is retrieved.
 */
package com.allalix.di.modules

import com.github.salomonbrys.kodein.Kodein
import com.github.salomonbrys.kodein.bind
import com.github.salomonbrys.kodein.singleton
import com.allalix.yxrequest.ServiceCreator
import com.allalix.yxrequest.creditmall.CreditMallService
import com.allalix.yxrequest.csQuestion.CSQService
import com.allalix.yxrequest.custom.CustomHostService
import com.allalix.yxrequest.exam.ExamServiceV2
import com.allalix.yxrequest.feed.FeedService
import com.allalix.yxrequest.homeworkApi.HomeworkService
import com.allalix.yxrequest.imageServ.ImageService
import com.allalix.yxrequest.knowledgeBase.KnowledgeBaseService
import com.allalix.yxrequest.lives.LiveService
import com.allalix.yxrequest.mails.MailService
import com.allalix.yxrequest.marquee.MarqueeService
import com.allalix.yxrequest.messages.MessageService
import com.allalix.yxrequest.messagesPush.MessagesPushService
import com.allalix.yxrequest.payments.PaymentsService
import com.allalix.yxrequest.psychoScales.PsychoScalesService
import com.allalix.yxrequest.raise.KnowledgesService
import com.allalix.yxrequest.raise.PracticesService
import com.allalix.yxrequest.regions.RegionsService
import com.allalix.yxrequest.sign.SignService
import com.allalix.yxrequest.students.StudentService
import com.allalix.yxrequest.teachers.TeachersService
import com.allalix.yxrequest.tikuApi.TikuService
import com.allalix.yxrequest.userCenter.UserCenterService
import com.allalix.yxrequest.userRegister.importedUsers.ImportedUsersService
import com.allalix.yxrequest.userRegister.nativeUsers.NativeUsersService
import com.allalix.yxrequest.users.UsersService
import com.allalix.yxrequest.v3.exam.ExamService
import com.allalix.yxrequest.wrongItems.WrongItemsService

/**
 * The module only describes bindings; it must be imported into a Kodein instance before any
 * injection can resolve these types. Kodein keys each binding by its generic type, so binding the
 * same interface twice, here or in another imported module, is rejected unless overriding is
 * allowed.
 */
val apiModule = Kodein.Module {

    // Each singleton block runs at most once per Kodein container. It runs on the first retrieval
    // of that type, and later retrievals return the same object, so a service built here is shared
    // by every caller.
    bind<CreditMallService>() with singleton { ServiceCreator.createService(CreditMallService::class.java) }
    bind<CSQService>() with singleton { ServiceCreator.createService(CSQService::class.java) }
    bind<CustomHostService>() with singleton { ServiceCreator.createService(CustomHostService::class.java) }
    // ExamServiceV2 and the ExamService bound further down are different types from different
    // packages, so they occupy separate keys and do not collide. A caller gets whichever one its
    // requested type names.
    bind<ExamServiceV2>() with singleton { ServiceCreator.createService(ExamServiceV2::class.java) }
    bind<FeedService>() with singleton { ServiceCreator.createService(FeedService::class.java) }
    bind<HomeworkService>() with singleton { ServiceCreator.createService(HomeworkService::class.java) }
    bind<ImageService>() with singleton { ServiceCreator.createService(ImageService::class.java) }
    bind<KnowledgeBaseService>() with singleton { ServiceCreator.createService(KnowledgeBaseService::class.java) }
    bind<LiveService>() with singleton { ServiceCreator.createService(LiveService::class.java) }
    bind<MailService>() with singleton { ServiceCreator.createService(MailService::class.java) }
    bind<MarqueeService>() with singleton { ServiceCreator.createService(MarqueeService::class.java) }
    bind<MessageService>() with singleton { ServiceCreator.createService(MessageService::class.java) }
    bind<MessagesPushService>() with singleton { ServiceCreator.createService(MessagesPushService::class.java) }
    bind<PaymentsService>() with singleton { ServiceCreator.createService(PaymentsService::class.java) }
    bind<PsychoScalesService>() with singleton { ServiceCreator.createService(PsychoScalesService::class.java) }
    // KnowledgesService and PracticesService come from the same package but are distinct
    // interfaces, so each needs its own binding and each gets its own instance.
    bind<KnowledgesService>() with singleton { ServiceCreator.createService(KnowledgesService::class.java) }
    bind<PracticesService>() with singleton { ServiceCreator.createService(PracticesService::class.java) }
    bind<RegionsService>() with singleton { ServiceCreator.createService(RegionsService::class.java) }
    bind<SignService>() with singleton { ServiceCreator.createService(SignService::class.java) }
    bind<StudentService>() with singleton { ServiceCreator.createService(StudentService::class.java) }
    bind<TeachersService>() with singleton { ServiceCreator.createService(TeachersService::class.java) }
    bind<TikuService>() with singleton { ServiceCreator.createService(TikuService::class.java) }
    bind<UserCenterService>() with singleton { ServiceCreator.createService(UserCenterService::class.java) }
    // Imported users and native users are served by separate interfaces. Code that injects one
    // type cannot receive the other through this module.
    bind<ImportedUsersService>() with singleton { ServiceCreator.createService(ImportedUsersService::class.java) }
    bind<NativeUsersService>() with singleton { ServiceCreator.createService(NativeUsersService::class.java) }
    bind<UsersService>() with singleton { ServiceCreator.createService(UsersService::class.java) }
    // This ExamService comes from the v3 package. Its import is the only one with that simple
    // name, so the type reference resolves to it without qualification.
    bind<ExamService>() with singleton { ServiceCreator.createService(ExamService::class.java) }
    // Adding a new service interface means adding one line of this form. Any type left unbound
    // here fails at retrieval time rather than when the module is built.
    bind<WrongItemsService>() with singleton { ServiceCreator.createService(WrongItemsService::class.java) }
}
