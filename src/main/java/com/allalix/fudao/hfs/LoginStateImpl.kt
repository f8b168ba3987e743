/*
 * Lets a CheckReply continue only when the cached user info says the user is logged in; otherwise
 * it shows a short toast and never calls proceed. Both the cache and the Context come from
 * lateInitKodein.
 */
package com.allalix.fudao.hfs

import android.content.Context
import android.widget.Toast
import com.allalix.fudao.check.CheckReply
import com.allalix.fudao.check.LoginState
import com.allalix.hfs.fudao.datasource.channel.cache.UserInfoCache
import com.allalix.hfs.fudao.datasource.di.lateInitKodein
import org.kodein.di.direct
import org.kodein.di.generic.instance

object LoginStateImpl : LoginState {
    override fun check(checkReply: CheckReply) {
        if (userInfoCache.isLoggedIn) {
            checkReply.proceed()
        } else {
            // Without proceed, the checked action stops here. The Context is looked up in the
            // container on every failed check.
            Toast.makeText(lateInitKodein.direct.instance<Context>(), "未登录", Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Resolved lazily on the first check, so lateInitKodein must be ready before check is first
     * called.
     */
    private val userInfoCache: UserInfoCache by lazy() {
        lateInitKodein.direct.instance<UserInfoCache>()
    }
}
