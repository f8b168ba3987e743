/*
 * An empty service interface: only its BaseUrl annotation gives it a host, and it declares no
 * requests.
 */
package com.allalix.yxrequest.messagesPush;

import com.allalix.network.BaseUrl;

@BaseUrl(baseUrl = "https://api.example")
public interface MessagesPushService {
}
