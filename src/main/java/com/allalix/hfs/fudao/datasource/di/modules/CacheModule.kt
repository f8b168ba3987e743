/*
 * Registers Kodein bindings that build the app's cache objects on demand. One YxSP preferences
 * store is created once and handed to every cache that takes it; UserCache and AdConfigCache also
 * receive the shared UserInfoCache singleton. HomeworkAnswerCache is the only per-key binding, and
 * its instances are kept per database name.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import android.content.Context
import com.allalix.hfs.fudao.datasource.channel.cache.AdConfigCache
import com.allalix.hfs.fudao.datasource.channel.cache.AppointmentClassCache
import com.allalix.hfs.fudao.datasource.channel.cache.ContractConfirmCache
import com.allalix.hfs.fudao.datasource.channel.cache.GlobleConfigCache
import com.allalix.hfs.fudao.datasource.channel.cache.HomeworkAnswerCache
import com.allalix.hfs.fudao.datasource.channel.cache.UserCache
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.channel.cache.impl.AdConfigCacheImpl
import com.allalix.hfs.fudao.datasource.channel.cache.impl.AppointmentClassCacheImpl
import com.allalix.hfs.fudao.datasource.channel.cache.impl.ContractConfirmCacheImpl
import com.allalix.hfs.fudao.datasource.channel.cache.impl.GlobleConfigCacheImpl
import com.allalix.hfs.fudao.datasource.channel.cache.impl.HomeworkAnswerCacheImpl
import com.allalix.hfs.fudao.datasource.channel.cache.impl.UserCacheImpl
import com.allalix.hfs.fudao.datasource.channel.cache.impl.UserInfoCacheImpl
import com.allalix.hfs.fudao.datasource.channel.db.dao.HomeworkAnswerDao
import com.allalix.yxsp.YxSP
import com.allalix.yxsp.YxSPManager
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.instance
import org.kodein.di.generic.multiton
import org.kodein.di.generic.singleton

val cacheModule = Kodein.Module("cache") {

    // mode 4: multi-process shared preferences
    bind<YxSP>() with singleton {
        // Singleton, so every cache below reads and writes the same preferences file; the Context
        // comes from the container the first time YxSP is requested.
        YxSPManager.getSharedPreferences(instance<Context>(), "defaultsharepreference", 4)
    }

    bind<UserInfoCache>() with singleton {
        UserInfoCacheImpl(instance<YxSP>())
    }
    bind<GlobleConfigCache>() with singleton {
        GlobleConfigCacheImpl(instance<YxSP>())
    }
    bind<UserCache>() with singleton {
        // Gets the same UserInfoCache instance as every other dependent, so user info read here
        // matches what UserInfoCache holds.
        UserCacheImpl(instance<YxSP>(), instance<UserInfoCache>())
    }
    // Multiton: requesting "a" twice returns one instance, while "a" and "b" give two instances
    // that still share the YxSP store and the HomeworkAnswerDao.
    bind<HomeworkAnswerCache>() with multiton { dbName: String ->
        HomeworkAnswerCacheImpl(dbName, instance<YxSP>(), instance<HomeworkAnswerDao>())
    }
    bind<AppointmentClassCache>() with singleton {
        // Built with no preferences or other dependencies.
        AppointmentClassCacheImpl()
    }
    bind<AdConfigCache>() with singleton {
        AdConfigCacheImpl(instance<YxSP>(), instance<UserInfoCache>())
    }
    bind<ContractConfirmCache>() with singleton {
        ContractConfirmCacheImpl(instance<YxSP>())
    }

}
