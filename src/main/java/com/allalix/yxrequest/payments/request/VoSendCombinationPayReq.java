/*
 * Declares no members, so instances hold no data.
 */
package com.allalix.yxrequest.payments.request;

import java.io.Serializable;

public class VoSendCombinationPayReq implements Serializable {
}
