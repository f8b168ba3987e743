/*
 * Registers the data-source layer with a Kodein container by being passed to a Kodein builder as a
 * module-style function. Each statement pairs a binding key from a DsBindType class with one of
 * three strategies: 22 scoped singletons, 10 providers and 1 factory. Every strategy receives its
 * creator from a DsBody object. The container looks up creators and runs them only on retrieval,
 * so this registration builds no data source itself.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import org.kodein.di.Kodein
import org.kodein.di.TT
import org.kodein.di.bindings.Factory
import org.kodein.di.bindings.Provider
import org.kodein.di.bindings.Singleton

// Registers the data source bindings: singletons share one instance, providers create a new one per lookup.
internal object DsModuleBindings : (Kodein.Builder) -> Unit {
  /**
   * Each statement calls Bind with a key built from a fresh DsBindType instance through TT, which
   * captures its full generic type. The statement then attaches a binding whose declared result
   * type comes from a separate type token, such as DsSingletonType or DsProviderType.
   */
  override fun invoke(kodein: Kodein.Builder) {
    // Singletons take kodein.scope and kodein.contextType, so their instance is cached per scope
    // context. With sync = true, the creator runs under a lock, so threads racing on the first
    // retrieval get the same object.
    kodein.Bind(TT(DsBindType1())).with(Singleton<Any?, LocalDatabaseDelegate>(kodein.scope , kodein.contextType , TT(DsSingletonType1()), sync = true, creator = DsBody1))
    kodein.Bind(TT(DsBindType2())).with(Singleton<Any?, LocalDatabaseController>(kodein.scope , kodein.contextType , TT(DsSingletonType2()), sync = true, creator = DsBody2))
    // Bindings typed with a fully qualified interface name work the same way as the others. Only
    // the spelling of the result type differs.
    kodein.Bind(TT(DsBindType3())).with(Singleton<Any?, com.allalix.hfs.fudao.datasource.datasource.IDeviceInfoLocalDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType3()), sync = true, creator = DsBody3))
    kodein.Bind(TT(DsBindType4())).with(Singleton<Any?, com.allalix.hfs.fudao.datasource.datasource.IUpdateVersionInfoLocalDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType4()), sync = true, creator = DsBody4))
    kodein.Bind(TT(DsBindType5())).with(Singleton<Any?, com.allalix.hfs.fudao.datasource.datasource.DataBaseCleaner>(kodein.scope , kodein.contextType , TT(DsSingletonType5()), sync = true, creator = DsBody5))
    // A Provider takes no scope and caches nothing. DsBody6 runs again on every retrieval, so two
    // lookups yield two separate ILoginUserLocalDataSource objects.
    kodein.Bind(TT(DsBindType6())).with(Provider<Any?, ILoginUserLocalDataSource>(kodein.contextType , TT(DsProviderType1()), creator = DsBody6))
    // The result type is the same as on the line above, but the key and creator differ. Callers
    // choose between the two through their DsBindType key, not through the interface.
    kodein.Bind(TT(DsBindType7())).with(Provider<Any?, ILoginUserLocalDataSource>(kodein.contextType , TT(DsProviderType2()), creator = DsBody7))
    kodein.Bind(TT(DsBindType8())).with(Singleton<Any?, ISurroundingCourseLocalDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType6()), sync = true, creator = DsBody8))
    kodein.Bind(TT(DsBindType9())).with(Singleton<Any?, ISchemeLocalDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType7()), sync = true, creator = DsBody9))
    kodein.Bind(TT(DsBindType10())).with(Singleton<Any?, IMomentLocalDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType8()), sync = true, creator = DsBody10))
    // The factory is the only binding that needs an argument. A caller must supply a LocalDatabase
    // when retrieving it, and DsBody11 builds an ISchemeCourseLocalDataSource from that database
    // with no caching.
    kodein.Bind(TT(DsBindType11())).with(Factory<Any?, LocalDatabase, ISchemeCourseLocalDataSource>(kodein.contextType , TT(DsFactoryArgType()), TT(DsFactoryResultType()), creator = DsBody11))
    kodein.Bind(TT(DsBindType12())).with(Provider<Any?, IKidInfoLocalDataSource>(kodein.contextType , TT(DsProviderType3()), creator = DsBody12))
    kodein.Bind(TT(DsBindType13())).with(Singleton<Any?, IHomeworkLocalDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType9()), sync = true, creator = DsBody13))
    kodein.Bind(TT(DsBindType14())).with(Singleton<Any?, IClassScheduleRemoteDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType10()), sync = true, creator = DsBody14))
    kodein.Bind(TT(DsBindType15())).with(Singleton<Any?, ISubjectLocalDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType11()), sync = true, creator = DsBody15))
    kodein.Bind(TT(DsBindType16())).with(Singleton<Any?, IChildComposingAttitudeAssessRemoteDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType12()), sync = true, creator = DsBody16))
    // ISchemeLocalDataSource is also bound as a singleton through DsBindType9. The key decides
    // whether a caller gets the shared instance or a new one from DsBody17.
    kodein.Bind(TT(DsBindType17())).with(Provider<Any?, ISchemeLocalDataSource>(kodein.contextType , TT(DsProviderType4()), creator = DsBody17))
    // This binding and the two after it follow the same pattern. IMomentLocalDataSource,
    // ISchemeCourseLocalDataSource and ILiveLocalDataSource each have a second, non-singleton
    // binding under a different key.
    kodein.Bind(TT(DsBindType18())).with(Provider<Any?, IMomentLocalDataSource>(kodein.contextType , TT(DsProviderType5()), creator = DsBody18))
    kodein.Bind(TT(DsBindType19())).with(Provider<Any?, ISchemeCourseLocalDataSource>(kodein.contextType , TT(DsProviderType6()), creator = DsBody19))
    kodein.Bind(TT(DsBindType20())).with(Provider<Any?, ILiveLocalDataSource>(kodein.contextType , TT(DsProviderType7()), creator = DsBody20))
    kodein.Bind(TT(DsBindType21())).with(Provider<Any?, ISemesterScoreRemoteDataSource>(kodein.contextType , TT(DsProviderType8()), creator = DsBody21))
    kodein.Bind(TT(DsBindType22())).with(Provider<Any?, ITaskLocalDataSource>(kodein.contextType , TT(DsProviderType9()), creator = DsBody22))
    kodein.Bind(TT(DsBindType23())).with(Singleton<Any?, IIdentifySituationRemoteDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType13()), sync = true, creator = DsBody23))
    kodein.Bind(TT(DsBindType24())).with(Singleton<Any?, ICourseSignRemoteDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType14()), sync = true, creator = DsBody24))
    // This provider matches the ISurroundingCourseLocalDataSource singleton bound through
    // DsBindType8. Each retrieval through DsBindType25 builds a fresh object instead of reusing
    // the shared one.
    kodein.Bind(TT(DsBindType25())).with(Provider<Any?, ISurroundingCourseLocalDataSource>(kodein.contextType , TT(DsProviderType10()), creator = DsBody25))
    kodein.Bind(TT(DsBindType26())).with(Singleton<Any?, ICourseSignLocalDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType15()), sync = true, creator = DsBody26))
    kodein.Bind(TT(DsBindType27())).with(Singleton<Any?, IGrowthReportRemoteDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType16()), sync = true, creator = DsBody27))
    kodein.Bind(TT(DsBindType28())).with(Singleton<Any?, ILiveLocalDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType17()), sync = true, creator = DsBody28))
    // ITaskLocalDataSource is bound here as a singleton and also as a provider through
    // DsBindType22. Code changing either creator should check which key its callers use.
    kodein.Bind(TT(DsBindType29())).with(Singleton<Any?, ITaskLocalDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType18()), sync = true, creator = DsBody29))
    kodein.Bind(TT(DsBindType30())).with(Singleton<Any?, IAttitudeLocalDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType19()), sync = true, creator = DsBody30))
    kodein.Bind(TT(DsBindType31())).with(Singleton<Any?, IMessageCenterRemoteDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType20()), sync = true, creator = DsBody31))
    kodein.Bind(TT(DsBindType32())).with(Singleton<Any?, IPracticalTrainingRemoteDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType21()), sync = true, creator = DsBody32))
    // The last binding follows the same singleton pattern. A new data source is added with another
    // Bind statement, using its own key type, result type token and creator.
    kodein.Bind(TT(DsBindType33())).with(Singleton<Any?, ILiveReportsRemoteDataSource>(kodein.scope , kodein.contextType , TT(DsSingletonType22()), sync = true, creator = DsBody33))
  }
}
