/*
 * Registers the app's Kodein bindings by adding one config block to the shared KodeinConfig
 * instance, which imports the feature and common modules together.
 */
package com.allalix.haofenshu

import com.alibaba.android.arouter.launcher.ARouter
import com.allalix.di.KodeinConfig
import com.allalix.exam.examModule
import com.allalix.hfs.commonModule
import com.allalix.hfs.module
import com.allalix.hfs.apimodule.UniversityModuleApi
import com.allalix.hfs.raise.practiceModule
import com.allalix.live.gensee.courseModule
import com.allalix.user.userModule

object KodeinInit {
    fun registerModules() {
        // The university module is looked up through ARouter when this runs, so ARouter must
        // already be initialized before registerModules is called.
        KodeinConfig.instance.addConfig {
            // module 引入
            import(courseModule)
            import(examModule)
            import(module)
            import(practiceModule)
            import(ARouter.getInstance().navigation(UniversityModuleApi::class.java).module)
            import(userModule)

            import(commonModule)
        }
    }
}
