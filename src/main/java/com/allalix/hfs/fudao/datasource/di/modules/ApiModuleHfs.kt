/*
 * Registers the app's remote service interfaces in a dependency-injection module, so callers ask
 * the container for a typed service instead of building one. Each binding maps one interface type
 * to a singleton made by passing that interface's Class object to createService. Nothing runs
 * until the module is imported into a Kodein container and a service is first retrieved. The
 * singleton block then runs once, and later retrievals from that container get the same instance.
 * The bindings do not depend on each other, so their order here has no effect.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.channel.api_v1.AdService
import com.allalix.hfs.fudao.datasource.channel.api_v1.ClassroomService
import com.allalix.hfs.fudao.datasource.channel.api_v1.ClassroomTempService
import com.allalix.hfs.fudao.datasource.channel.api_v1.ConfigService
import com.allalix.hfs.fudao.datasource.channel.api_v1.CourseService
import com.allalix.hfs.fudao.datasource.channel.api_v1.CoursewaresService
import com.allalix.hfs.fudao.datasource.channel.api_v1.DMPService
import com.allalix.hfs.fudao.datasource.channel.api_v1.EvaluationService
import com.allalix.hfs.fudao.datasource.channel.api_v1.ExamPaperService
import com.allalix.hfs.fudao.datasource.channel.api_v1.FormalLessonService
import com.allalix.hfs.fudao.datasource.channel.api_v1.FreeLessonsService
import com.allalix.hfs.fudao.datasource.channel.api_v1.HomeworkService
import com.allalix.hfs.fudao.datasource.channel.api_v1.IMDataService
import com.allalix.hfs.fudao.datasource.channel.api_v1.KbpService
import com.allalix.hfs.fudao.datasource.channel.api_v1.KeFuService
import com.allalix.hfs.fudao.datasource.channel.api_v1.LessonsService
import com.allalix.hfs.fudao.datasource.channel.api_v1.OrderService
import com.allalix.hfs.fudao.datasource.channel.api_v1.PackagePlanService
import com.allalix.hfs.fudao.datasource.channel.api_v1.PaymentsService
import com.allalix.hfs.fudao.datasource.channel.api_v1.PeriodPackageService
import com.allalix.hfs.fudao.datasource.channel.api_v1.PlaybacksService
import com.allalix.hfs.fudao.datasource.channel.api_v1.PriceConfigService
import com.allalix.hfs.fudao.datasource.channel.api_v1.QALessonsService
import com.allalix.hfs.fudao.datasource.channel.api_v1.ResourcesService
import com.allalix.hfs.fudao.datasource.channel.api_v1.SessionResourceService
import com.allalix.hfs.fudao.datasource.channel.api_v1.StudentService
import com.allalix.hfs.fudao.datasource.channel.api_v1.StudyPlanService
import com.allalix.hfs.fudao.datasource.channel.api_v1.TaskService
import com.allalix.hfs.fudao.datasource.channel.api_v1.TestLessonService
import com.allalix.hfs.fudao.datasource.channel.api_v1.UserCenterService
import com.allalix.hfs.fudao.datasource.channel.api_v1.UsersService
import com.allalix.hfs.fudao.datasource.channel.api_v1.entities.WeChatService
import com.allalix.hfs.fudao.datasource.channel.api_v2.LessonsV2Service
import com.allalix.hfs.fudao.datasource.channel.api_v2.OrderV2Service
import com.allalix.hfs.fudao.datasource.channel.api_v2.PackagePlanV2Service
import com.allalix.hfs.fudao.datasource.channel.api_v2.PaymentsV2Service
import com.allalix.hfs.fudao.datasource.channel.api_v2.PlaybackV2Service
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.singleton
import com.allalix.hfs.fudao.datasource.net.core.createService

/**
 * The name labels the module inside Kodein. Importing it twice into one container, or binding one
 * of these types again elsewhere without allowing an override, makes Kodein reject the duplicate
 * binding.
 */
val apiModuleHfs = Kodein.Module(name = "api") {
    bind<UserCenterService>() with singleton {
        // Kodein keys the binding on the type given to bind, so a request for UserCenterService
        // from a container that imports this module resolves to this block.
        createService(UserCenterService::class.java)
    }

    // PaymentsService and PaymentsV2Service below are separate interface types, so each has its
    // own binding and its own singleton, and callers pick the version by the type they request.
    bind<PaymentsService>() with singleton {
        createService(PaymentsService::class.java)
    }

    bind<AdService>() with singleton {
        createService(AdService::class.java)
    }

    bind<PriceConfigService>() with singleton {
        createService(PriceConfigService::class.java)
    }

    bind<UsersService>() with singleton {
        createService(UsersService::class.java)
    }
    bind<StudentService>() with singleton {
        createService(StudentService::class.java)
    }
    bind<KbpService>() with singleton {
        createService(KbpService::class.java)
    }

    bind<PeriodPackageService>() with singleton {
        createService(PeriodPackageService::class.java)
    }

    bind<PackagePlanService>() with singleton {
        createService(PackagePlanService::class.java)
    }

    // The V2 interfaces come from the api_v2 package and sit beside their api_v1 counterparts
    // rather than replacing them, so a new versioned interface needs a binding of its own.
    bind<PackagePlanV2Service>() with singleton {
        createService(PackagePlanV2Service::class.java)
    }


    bind<ClassroomService>() with singleton {
        createService(ClassroomService::class.java)
    }

    bind<ClassroomTempService>() with singleton {
        createService(ClassroomTempService::class.java)
    }

    bind<FreeLessonsService>() with singleton {
        createService(FreeLessonsService::class.java)
    }

    bind<HomeworkService>() with singleton {
        createService(HomeworkService::class.java)
    }

    bind<EvaluationService>() with singleton {
        createService(EvaluationService::class.java)
    }

    bind<ExamPaperService>() with singleton {
        createService(ExamPaperService::class.java)
    }

    // QALessonsService
    bind<QALessonsService>() with singleton {
        // Singletons are created lazily, so createService never runs for a service that no caller
        // retrieves.
        createService(QALessonsService::class.java)
    }
    // test lesson
    bind<TestLessonService>() with singleton {
        createService(TestLessonService::class.java)
    }
    bind<IMDataService>() with singleton {
        createService(IMDataService::class.java)
    }
    // CourseService
    bind<CourseService>() with singleton {
        createService(CourseService::class.java)
    }

    bind<FormalLessonService>() with singleton {
        createService(FormalLessonService::class.java)
    }

    bind<KeFuService>() with singleton {
        createService(KeFuService::class.java)
    }

    // WeChatService
    bind<WeChatService>() with singleton {
        // WeChatService is imported from the entities subpackage rather than api_v1 itself, but it
        // is bound in the same way as every other service here.
        createService(WeChatService::class.java)
    }

    bind<PlaybackV2Service>() with singleton {
        createService(PlaybackV2Service::class.java)
    }

    bind<PaymentsV2Service>() with singleton {
        createService(PaymentsV2Service::class.java)
    }

    bind<OrderV2Service>() with singleton {
        createService(OrderV2Service::class.java)
    }

    bind<LessonsService>() with singleton {
        createService(LessonsService::class.java)
    }

    bind<LessonsV2Service>() with singleton {
        createService(LessonsV2Service::class.java)
    }

    bind<StudyPlanService>() with singleton {
        createService(StudyPlanService::class.java)
    }

    bind<OrderService>() with singleton {
        // An exception thrown by createService shows up at the first retrieval of that service,
        // not when the module is declared, so a broken service definition fails only the code that
        // asks for it.
        createService(OrderService::class.java)
    }

    bind<DMPService>() with singleton {
        createService(DMPService::class.java)
    }

    bind<SessionResourceService>() with singleton {
        createService(SessionResourceService::class.java)
    }

    bind<ResourcesService>() with singleton {
        createService(ResourcesService::class.java)
    }

    bind<TaskService>() with singleton {
        createService(TaskService::class.java)
    }
    bind<ConfigService>() with singleton {
        createService(ConfigService::class.java)
    }
    bind<PlaybacksService>() with singleton {
        createService(PlaybacksService::class.java)
    }

    // To add a service, import its interface and append a binding of this same shape. Within this
    // module, nothing else has to change.
    bind<CoursewaresService>() with singleton {
        createService(CoursewaresService::class.java)
    }

}
