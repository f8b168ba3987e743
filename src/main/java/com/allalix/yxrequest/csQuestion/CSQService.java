package com.allalix.yxrequest.csQuestion;

import com.allalix.network.BaseUrl;
import com.allalix.yxrequest.BuildConfig;

@BaseUrl(baseUrl = BuildConfig.HOST_HFS_CSQ)
public interface CSQService {
}
