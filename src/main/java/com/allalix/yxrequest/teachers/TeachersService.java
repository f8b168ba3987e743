/*
 * Retrofit service interface with a BaseUrl annotation; it declares no methods.
 */
package com.allalix.yxrequest.teachers;

import com.allalix.network.BaseUrl;

@BaseUrl(baseUrl = "https://api.example")
public interface TeachersService {
}
