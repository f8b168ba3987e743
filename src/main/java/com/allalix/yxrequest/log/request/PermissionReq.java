/*
 * Declares nothing beyond Serializable, so an instance holds no data.
 */
package com.allalix.yxrequest.log.request;

import java.io.Serializable;

public class PermissionReq implements Serializable {
}
