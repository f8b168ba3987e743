package com.allalix.fudao.hfs

import com.alibaba.android.arouter.facade.template.IProvider
import io.reactivex.Flowable

/**
 * What the score app gives the fudao module (filled by haofenshu.fudao.HfsDataProviderImpl at
 * "/Hfs/DataProvider"): the fudao token of the signed-in score user, "" when the server gives none.
 */
interface HfsDataProvider : IProvider {
    fun fetchFdToken(): Flowable<String>
}
