/*
 * Exposes four database access objects to Kodein injection, each bound by a provider that asks
 * AFDDataBase.getDatabase() for its DAO on every lookup.
 */
package com.allalix.hfs.fudao.datasource.di.modules

import com.allalix.hfs.fudao.datasource.channel.db.AFDDataBase
import com.allalix.hfs.fudao.datasource.channel.db.dao.FudaoDao
import com.allalix.hfs.fudao.datasource.channel.db.dao.HistoryLessonDao
import com.allalix.hfs.fudao.datasource.channel.db.dao.HomeworkAnswerDao
import com.allalix.hfs.fudao.datasource.channel.db.dao.PlaybackDownloadDao
import org.kodein.di.Kodein
import org.kodein.di.generic.bind
import org.kodein.di.generic.provider

/**
 * These bindings only resolve once this module is imported into a Kodein container.
 */
val dbModule = Kodein.Module("db") {
    // A provider reruns its lambda on each injection, so no DAO is cached here.
    bind<FudaoDao>() with provider { AFDDataBase.getDatabase().getFudaoDao() }
    bind<HomeworkAnswerDao>() with provider { AFDDataBase.getDatabase().getHomeworkAnswerDao() }
    bind<HistoryLessonDao>() with provider { AFDDataBase.getDatabase().getHistoryLessonDao() }
    bind<PlaybackDownloadDao>() with provider { AFDDataBase.getDatabase().getPlaybackDownloadDao() }
}
