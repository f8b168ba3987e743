/*
 * An empty serializable type that declares no fields and no methods.
 */
package com.allalix.yxrequest.userCenter.request;

import java.io.Serializable;

public class WxAdsReq implements Serializable {
}
