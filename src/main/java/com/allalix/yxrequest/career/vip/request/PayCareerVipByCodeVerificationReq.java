/*
 * Request type with no fields, so an instance serializes with no content.
 */
package com.allalix.yxrequest.career.vip.request;

import java.io.Serializable;

public class PayCareerVipByCodeVerificationReq implements Serializable {
}
