/*
 * Retrofit service interface with a BaseUrl annotation and no declared calls.
 */
package com.allalix.yxrequest.sign;

import com.allalix.network.BaseUrl;

@BaseUrl(baseUrl = "https://api.example")
public interface SignService {
}
