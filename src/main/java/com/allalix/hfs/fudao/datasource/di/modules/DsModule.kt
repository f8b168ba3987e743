/*
 * Registers the data-layer bindings into a Kodein builder; each interface maps to one creator
 * object, either as a singleton or as a provider. A singleton is built lazily on first lookup and
 * then shared for the container's life. Callers retrieve by interface type, so each interface is
 * bound once here; binding one again would make Kodein fail unless overriding is allowed. The
 * order of bind calls does not matter, since lookups resolve only after the container is built.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.repositories.AccountDataSource
import com.allalix.hfs.fudao.datasource.repositories.AdDataSource
import com.allalix.hfs.fudao.datasource.repositories.AfdDataSource
import com.allalix.hfs.fudao.datasource.repositories.AskDataSource
import com.allalix.hfs.fudao.datasource.repositories.ClassroomDataSource
import com.allalix.hfs.fudao.datasource.repositories.ClassroomTempDataSource
import com.allalix.hfs.fudao.datasource.repositories.ConfigDataSource
import com.allalix.hfs.fudao.datasource.repositories.DMPDataSource
import com.allalix.hfs.fudao.datasource.repositories.EvaluationDataSource
import com.allalix.hfs.fudao.datasource.repositories.ExamPaperDataSource
import com.allalix.hfs.fudao.datasource.repositories.FudaoDataSource
import com.allalix.hfs.fudao.datasource.repositories.HomeworkDataSource
import com.allalix.hfs.fudao.datasource.repositories.KSCloudDataSource
import com.allalix.hfs.fudao.datasource.repositories.KbpDataSource
import com.allalix.hfs.fudao.datasource.repositories.KeFuDataSource
import com.allalix.hfs.fudao.datasource.repositories.LessonDataSource
import com.allalix.hfs.fudao.datasource.repositories.OrderDataSource
import com.allalix.hfs.fudao.datasource.repositories.PackagePlanDataSource
import com.allalix.hfs.fudao.datasource.repositories.PlaybackDataSource
import com.allalix.hfs.fudao.datasource.repositories.PriceConfigDataSource
import com.allalix.hfs.fudao.datasource.repositories.ResourceDataSource
import com.allalix.hfs.fudao.datasource.repositories.SessionResourceDataSource
import com.allalix.hfs.fudao.datasource.repositories.StudyPlanDataSource
import com.allalix.hfs.fudao.datasource.repositories.TaskDataSource
import com.allalix.hfs.fudao.datasource.repositories.TeacherDataSource
import com.allalix.hfs.fudao.datasource.repositories.UserDataSource
import com.allalix.hfs.fudao.datasource.repositories.toolre.SoftwareCheckDataSource
import com.allalix.hfs.fudao.datasource.repositories.toolre.SuperviseClassroomDataSource
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.factory
import org.kodein.di.generic.provider
import org.kodein.di.generic.singleton

/**
 * Binds each data source that callers look up to its repository. The creators are the
 * *RepositoryBinding objects of this package: those taking a NoArgSimpleBindingKodein are
 * singletons, those taking a NoArgBindingKodein are providers (a new repository per lookup).
 */
fun Kodein.Builder.dsModule() {
    // Singleton: the repository and any state it holds are shared by every caller for the life of
    // the container.
    bind<AccountDataSource>() with singleton(creator = AccountRepositoryBinding)
    bind<AdDataSource>() with singleton(creator = AdRepositoryBinding)
    bind<AfdDataSource>() with singleton(creator = AfdRepositoryBinding)
    bind<AskDataSource>() with singleton(creator = AskRepositoryBinding)
    bind<ClassroomDataSource>() with singleton(creator = ClassroomRepositoryBinding)
    bind<ClassroomTempDataSource>() with singleton(creator = ClassroomTempRepositoryBinding)
    bind<ConfigDataSource>() with singleton(creator = ConfigRepositoryBinding)
    bind<DMPDataSource>() with singleton(creator = DMPRepositoryBinding)
    bind<EvaluationDataSource>() with singleton(creator = EvaluationRepositoryBinding)
    bind<ExamPaperDataSource>() with singleton(creator = ExamPaperRepositoryBinding)
    // Provider: each lookup builds a new repository, so state held in one instance is never seen
    // by another caller; switching to singleton would start sharing it.
    bind<FudaoDataSource>() with provider(FudaoRepositoryBinding)
    bind<HomeworkDataSource>() with provider(HomeworkRepositoryBinding)
    bind<KbpDataSource>() with singleton(creator = KbpRepositoryBinding)
    bind<KSCloudDataSource>() with singleton(creator = KSCloudRepositoryBinding)
    bind<KeFuDataSource>() with provider(KeFuRespositoryBinding)
    // This LessonDataSource is the one imported from the repositories package; the tutoring-tool
    // interface with the same simple name is bound separately below under its full name.
    bind<LessonDataSource>() with provider(LessonRepositoryBinding)
    bind<OrderDataSource>() with singleton(creator = OrderRepositoryBinding)
    bind<PackagePlanDataSource>() with singleton(creator = PackagePlanRepositoryBinding)
    bind<PlaybackDataSource>() with provider(PlaybackRepositoryBinding)
    bind<PriceConfigDataSource>() with singleton(creator = PriceConfigRepositoryBinding)
    bind<SessionResourceDataSource>() with provider(SessionResourceRepositoryBinding)
    bind<TaskDataSource>() with provider(TaskRepositoryBinding)
    bind<ResourceDataSource>() with singleton(creator = ResourceRepositoryBinding)
    bind<StudyPlanDataSource>() with singleton(creator = StudyPlanRepositoryBinding)
    bind<TeacherDataSource>() with provider(TeacherRepositoryBinding)
    // Same for UserDataSource: this binding uses the imported repositories type, and the toolre
    // type is bound below under its qualified name.
    bind<UserDataSource>() with singleton(creator = UserRepositoryBinding)
    // the tutoring-tool data sources
    bind<com.allalix.hfs.fudao.datasource.repositories.toolre.LessonDataSource>() with singleton(creator = ToolreLessonRepositoryBinding)
    // This is a distinct type from the UserDataSource above despite the shared simple name, so
    // both bindings coexist without overriding.
    bind<com.allalix.hfs.fudao.datasource.repositories.toolre.UserDataSource>() with singleton(creator = ToolreUserRepositoryBinding)
    // SoftwareCheckDataSource and SuperviseClassroomDataSource come from the toolre package,
    // imported by simple name.
    bind<SoftwareCheckDataSource>() with singleton(creator = SoftwareCheckRepositoryBinding)
    // Adding a data source needs both its interface import and a creator object visible in this
    // package.
    bind<SuperviseClassroomDataSource>() with singleton(creator = SuperviseClassroomRepositoryBinding)
}
