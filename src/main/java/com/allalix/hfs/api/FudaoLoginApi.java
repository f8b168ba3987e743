package com.allalix.hfs.api;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.allalix.networkmodule.request.YxHttpResult;

import io.reactivex.Flowable;

/**
 * Signs the tutoring part in with the token the sign-in answered (fdToken). Served by the tutoring
 * module.
 */
public interface FudaoLoginApi extends IProvider {

    Flowable<YxHttpResult<Object>> login(String fdToken);
}
